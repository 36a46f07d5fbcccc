/*
 * Supplies ProfileNotifications for the dagger Factory interface: create() returns one shared
 * factory, built on first use through the nested holder class, while get() and newInstance() each
 * build a new instance.
 */
package ru.pelraro.payday.utils;

import dagger.internal.Factory;

public final class ProfileNotifications_Factory implements Factory<ProfileNotifications> {
  @Override
  public ProfileNotifications get() {
    return newInstance();
  }

  public static ProfileNotifications_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfileNotifications newInstance() {
    return new ProfileNotifications();
  }

  private static final class InstanceHolder {
    private static final ProfileNotifications_Factory INSTANCE = new ProfileNotifications_Factory();
  }
}
