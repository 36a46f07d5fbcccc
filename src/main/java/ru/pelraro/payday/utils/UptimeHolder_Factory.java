/*
 * create() returns the one factory kept in InstanceHolder, made on first use; every get()
 * delegates to newInstance(), which constructs a fresh UptimeHolder with no arguments.
 */
package ru.pelraro.payday.utils;

import dagger.internal.Factory;

public final class UptimeHolder_Factory implements Factory<UptimeHolder> {
  @Override
  public UptimeHolder get() {
    return newInstance();
  }

  public static UptimeHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UptimeHolder newInstance() {
    return new UptimeHolder();
  }

  private static final class InstanceHolder {
    private static final UptimeHolder_Factory INSTANCE = new UptimeHolder_Factory();
  }
}
