package ru.pelraro.payday.login;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.pelraro.payday";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "user";
}
