/*
 * Hands out Gson objects from RestApiModule.INSTANCE.provideGson with no inputs, so one factory
 * object can serve every caller.
 */
package ru.pelraro.payday.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RestApiModule_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static RestApiModule_ProvideGsonFactory create() {
    // Returns the holder's single instance. The holder class initializes on first use, so that
    // instance is created lazily and only once per class loader.
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    // Each call asks the module again, so only the factory is shared here; whether the Gson is
    // shared depends on the module.
    return Preconditions.checkNotNullFromProvides(RestApiModule.INSTANCE.provideGson());
  }

  private static final class InstanceHolder {
    private static final RestApiModule_ProvideGsonFactory INSTANCE = new RestApiModule_ProvideGsonFactory();
  }
}
