package androidx.paging.runtime.ktx;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int end = 0x7d0700d4;

    public static final int icon = 0x7d0700fc;

    public static final int info = 0x7d070100;

    public static final int none = 0x7d070152;

    public static final int text = 0x7d0701e5;

    public static final int time = 0x7d0701ec;

    public static final int title = 0x7d0701ee;

    private id() {
    }
  }
}
