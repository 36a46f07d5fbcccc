/*
 * Builds ResourceResolver objects from a Context provider.
 */
package ru.pelraro.payday.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourceResolver_Factory implements Factory<ResourceResolver> {
  private final Provider<Context> contextProvider;

  public ResourceResolver_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceResolver get() {
    // Each get() asks the provider for a Context and constructs a new resolver; no instance is
    // cached here.
    return newInstance(contextProvider.get());
  }

  public static ResourceResolver_Factory create(Provider<Context> contextProvider) {
    return new ResourceResolver_Factory(contextProvider);
  }

  public static ResourceResolver newInstance(Context context) {
    return new ResourceResolver(context);
  }
}
