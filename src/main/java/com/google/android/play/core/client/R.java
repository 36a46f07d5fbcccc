package com.google.android.play.core.client;

public final class R {

  private R() {}

  public static final class style {

    /**
     * The Theme.PlayCore.Transparent style.
     */
    public static final int Theme_PlayCore_Transparent = 0x7f100205;

    private style() {}
  }
}
