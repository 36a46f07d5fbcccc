/*
 * Provides LoanNotifications, which need no dependencies, constructing a fresh object on every
 * get() call.
 */
package ru.pelraro.payday.testutils;

import dagger.internal.Factory;

public final class LoanNotifications_Factory implements Factory<LoanNotifications> {
  @Override
  public LoanNotifications get() {
    return newInstance();
  }

  public static LoanNotifications_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoanNotifications newInstance() {
    return new LoanNotifications();
  }

  /**
   * Defers creating the shared factory until create() first runs; class initialization guarantees
   * this happens once.
   */
  private static final class InstanceHolder {
    private static final LoanNotifications_Factory INSTANCE = new LoanNotifications_Factory();
  }
}
