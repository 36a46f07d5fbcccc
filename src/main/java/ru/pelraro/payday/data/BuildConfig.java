package ru.pelraro.payday.data;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "ru.pelraro.payday.data";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "user";
  public static final String DEFAULT_HOSTNAME = "app.host.example";
}
