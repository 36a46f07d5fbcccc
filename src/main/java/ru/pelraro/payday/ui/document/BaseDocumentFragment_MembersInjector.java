/*
 * Writes the two preference stores and the home and login feature objects into a
 * BaseDocumentFragment. injectMembers fetches one value from each stored provider and passes it to
 * that field's static setter. Those setters are the shared part: the DocumentFragment,
 * ExplainFragment and WaitOfVerifyFragment injectors call them with their own providers. A field
 * added to BaseDocumentFragment therefore needs a setter here and a matching call in each of those
 * injectors.
 */
package ru.pelraro.payday.ui.document;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.feature.HomeFeature;
import ru.pelraro.payday.feature.LoginFeature;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.IPreferences;

/**
 * Setters for the fields declared on BaseDocumentFragment. The subclass injectors call these
 * before filling their own view-model factory.
 */
public final class BaseDocumentFragment_MembersInjector implements MembersInjector<BaseDocumentFragment> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<IPreferences> preferencesProvider;

  private final Provider<HomeFeature> homeFeatureProvider;

  private final Provider<LoginFeature> loginFeatureProvider;

  public BaseDocumentFragment_MembersInjector(Provider<CommonPreferences> commonPreferencesProvider,
      Provider<IPreferences> preferencesProvider, Provider<HomeFeature> homeFeatureProvider,
      Provider<LoginFeature> loginFeatureProvider) {
    // The providers are only stored here; no value is fetched until injectMembers runs.
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesProvider = preferencesProvider;
    this.homeFeatureProvider = homeFeatureProvider;
    this.loginFeatureProvider = loginFeatureProvider;
  }

  /**
   * Only the four base fields are set, so a subclass's own fields, such as its view-model factory,
   * stay unset if only this method runs.
   */
  @Override
  public void injectMembers(BaseDocumentFragment instance) {
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectHomeFeature(instance, homeFeatureProvider.get());
    injectLoginFeature(instance, loginFeatureProvider.get());
  }

  public static void injectCommonPreferences(BaseDocumentFragment instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }

  public static void injectPreferences(BaseDocumentFragment instance, IPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectHomeFeature(BaseDocumentFragment instance, HomeFeature homeFeature) {
    instance.homeFeature = homeFeature;
  }

  public static void injectLoginFeature(BaseDocumentFragment instance, LoginFeature loginFeature) {
    instance.loginFeature = loginFeature;
  }
}
