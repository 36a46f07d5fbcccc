package ru.pelraro.payday;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "ru.pelraro.payday";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "user";
  public static final int VERSION_CODE = 113;
  public static final String VERSION_NAME = "1.13.1";
  public static final boolean DEVELOPER_VERSION = Boolean.parseBoolean("false");
  public static final boolean QA_VERSION = Boolean.parseBoolean("false");
  public static final String BUILD_TIME = "2022-04-27 09:29:09 +0200";
  public static final String GIT_BRANCH = "HEAD";
  public static final String GIT_REVISION = "92a19a35";
}
