/*
 * Dagger members injector that fills four fields of a PayDayApplication: the API host name, the
 * analytics manager, common preferences and the push background listener. create() stores one
 * Provider for each field. injectMembers then calls get() on each provider in turn. It hands each
 * value to the matching static inject method, which writes the field directly.
 */
package ru.pelraro.payday;

import dagger.MembersInjector;

import javax.inject.Named;
import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.webim.PushBackgroundListener;

public final class PayDayApplication_MembersInjector implements MembersInjector<PayDayApplication> {
  private final Provider<String> hostNameProvider;

  private final Provider<AnalyticManager> amProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PushBackgroundListener> listenerProvider;

  public PayDayApplication_MembersInjector(Provider<String> hostNameProvider,
      Provider<AnalyticManager> amProvider, Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PushBackgroundListener> listenerProvider) {
    this.hostNameProvider = hostNameProvider;
    this.amProvider = amProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.listenerProvider = listenerProvider;
  }

  public static MembersInjector<PayDayApplication> create(Provider<String> hostNameProvider,
      Provider<AnalyticManager> amProvider, Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PushBackgroundListener> listenerProvider) {
    return new PayDayApplication_MembersInjector(hostNameProvider, amProvider, commonPreferencesProvider, listenerProvider);
  }

  @Override
  public void injectMembers(PayDayApplication instance) {
    // Values are fetched here, at injection time, one get() per field in this fixed order. If a
    // provider throws, the fields set before it keep their new values and the later ones stay
    // unset.
    injectHostName(instance, hostNameProvider.get());
    injectAm(instance, amProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectListener(instance, listenerProvider.get());
  }

  /**
   * The API_HOST qualifier on this setter ties the host name to that named binding. Like the other
   * static setters, it can inject one field without building the injector, and it does no null
   * check.
   */
  @Named("API_HOST")
  public static void injectHostName(PayDayApplication instance, String hostName) {
    instance.hostName = hostName;
  }

  public static void injectAm(PayDayApplication instance, AnalyticManager am) {
    instance.am = am;
  }

  public static void injectCommonPreferences(PayDayApplication instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }

  public static void injectListener(PayDayApplication instance, PushBackgroundListener listener) {
    instance.listener = listener;
  }
}
