/*
 * Injects the login and two-factor screens, taking every shared service from a parent AppComponent
 * and keeping no cached objects of its own. Each inject call fills the fields common to all login
 * fragments first, the analytics manager and error message resolver, then the fragment's own
 * fields. Fragments that hold a view-model factory receive a ViewModelProvider.Factory built over
 * a map of five view models. These are constructed anew on each call, together with new
 * CommonPreferences, PinPreferences and interactor objects over the parent's preferences and
 * repositories. A parent accessor returning null causes a NullPointerException at the point of
 * injection.
 */
package ru.pelraro.payday.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import ru.pelraro.payday.interactors.GetWorkerInformationInteractor;
import ru.pelraro.payday.interactors.SendPushTokenInteractor;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.PinPreferences;
import ru.pelraro.payday.ui.agreement.AgreementFragment;
import ru.pelraro.payday.ui.agreement.AgreementFragment_MembersInjector;
import ru.pelraro.payday.ui.agreement.AgreementViewModel;
import ru.pelraro.payday.ui.common.BaseLoginFragment_MembersInjector;
import ru.pelraro.payday.ui.error.CompanyWorkerDisabledFragment;
import ru.pelraro.payday.ui.error.ErrorLoginFragment;
import ru.pelraro.payday.ui.twofactor.MailValidationFragment;
import ru.pelraro.payday.ui.twofactor.MailValidationFragment_MembersInjector;
import ru.pelraro.payday.ui.twofactor.MailValidationViewModel;
import ru.pelraro.payday.ui.twofactor.PhoneStepFragment;
import ru.pelraro.payday.ui.twofactor.PhoneStepFragment_MembersInjector;
import ru.pelraro.payday.ui.twofactor.PhoneStepViewModel;
import ru.pelraro.payday.ui.twofactor.SmsValidationFragment;
import ru.pelraro.payday.ui.twofactor.SmsValidationFragment_MembersInjector;
import ru.pelraro.payday.ui.twofactor.SmsValidationViewModel;
import ru.pelraro.payday.ui.twofactor.TwoFactorNotificationFragment;
import ru.pelraro.payday.ui.twofactor.TwoFactorNotificationFragment_MembersInjector;
import ru.pelraro.payday.ui.twofactor.TwoFactorNotificationViewModel;

public final class DaggerLoginComponent implements LoginComponent {
  /**
   * Passed to every view-model provider method and to the factory builder; Factory.create makes
   * one per component.
   */
  private final ViewModelModule viewModelModule;

  private final AppComponent appComponent;

  private final DaggerLoginComponent loginComponent = this;

  private DaggerLoginComponent(ViewModelModule viewModelModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    this.viewModelModule = viewModelModuleParam;

  }

  public static LoginComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Not cached: each call wraps the parent's preferences in a new CommonPreferences, so view
   * models and fragments injected together still get separate objects over the same preferences.
   */
  private CommonPreferences commonPreferences(
      ) {
    return new CommonPreferences(Preconditions.checkNotNullFromComponent(appComponent.preferences()));
  }

  private ViewModel providePhoneStepViewModel() {
    return ViewModelModule_ProvidePhoneStepViewModelFactory.providePhoneStepViewModel(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.registrationRepository()), commonPreferences());
  }

  private ViewModel provideAgreementViewModel() {
    return ViewModelModule_ProvideAgreementViewModelFactory.provideAgreementViewModel(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.registrationRepository()));
  }

  /**
   * Built fresh for each view model that needs it, over the parent's worker repository and a new
   * CommonPreferences.
   */
  private SendPushTokenInteractor sendPushTokenInteractor(
      ) {
    return new SendPushTokenInteractor(Preconditions.checkNotNullFromComponent(appComponent.workerRepository()), commonPreferences());
  }

  /**
   * Registered under SmsValidationViewModel in the map below.
   */
  private ViewModel provideSmsConfirmationViewModel() {
    return ViewModelModule_ProvideSmsConfirmationViewModelFactory.provideSmsConfirmationViewModel(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.registrationRepository()), Preconditions.checkNotNullFromComponent(appComponent.preferences()), sendPushTokenInteractor(), Preconditions.checkNotNullFromComponent(appComponent.analyticManager()), commonPreferences());
  }

  /**
   * Combines the parent's worker repository with its worker information holder; a new interactor
   * on every call.
   */
  private GetWorkerInformationInteractor getWorkerInformationInteractor(
      ) {
    return new GetWorkerInformationInteractor(Preconditions.checkNotNullFromComponent(appComponent.workerRepository()), Preconditions.checkNotNullFromComponent(appComponent.workerInformationHolder()));
  }

  private PinPreferences pinPreferences() {
    return new PinPreferences(Preconditions.checkNotNullFromComponent(appComponent.preferences()));
  }

  private ViewModel provideTwoFactorNotificationViewModel() {
    return ViewModelModule_ProvideTwoFactorNotificationViewModelFactory.provideTwoFactorNotificationViewModel(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.registrationRepository()), getWorkerInformationInteractor(), commonPreferences(), Preconditions.checkNotNullFromComponent(appComponent.preferences()), pinPreferences(), sendPushTokenInteractor(), Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
  }

  /**
   * Takes the same arguments as the notification view model but is registered under
   * MailValidationViewModel.
   */
  private ViewModel provideTwoFactorValidateViewModel() {
    return ViewModelModule_ProvideTwoFactorValidateViewModelFactory.provideTwoFactorValidateViewModel(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.registrationRepository()), getWorkerInformationInteractor(), commonPreferences(), Preconditions.checkNotNullFromComponent(appComponent.preferences()), pinPreferences(), sendPushTokenInteractor(), Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
  }

  /**
   * Builds all five view models each time it is called, even when the screen uses only one,
   * because every put evaluates its provider method at once. For example, injecting
   * SmsValidationFragment constructs the PhoneStep, Agreement, SmsValidation,
   * TwoFactorNotification and MailValidation view models, plus three SendPushTokenInteractor and
   * two GetWorkerInformationInteractor objects.
   */
  private Map<Class<? extends ViewModel>, ViewModel> mapOfClassOfAndViewModel(
      ) {
    return MapBuilder.<Class<? extends ViewModel>, ViewModel>newMapBuilder(5).put(PhoneStepViewModel.class, providePhoneStepViewModel()).put(AgreementViewModel.class, provideAgreementViewModel()).put(SmsValidationViewModel.class, provideSmsConfirmationViewModel()).put(TwoFactorNotificationViewModel.class, provideTwoFactorNotificationViewModel()).put(MailValidationViewModel.class, provideTwoFactorValidateViewModel()).build();
  }

  /**
   * Hands the map to BaseViewModelModule, so each call yields a new factory and a new set of view
   * models; fragments injected separately never share view-model objects from here.
   */
  private ViewModelProvider.Factory viewModelProviderFactory(
      ) {
    return BaseViewModelModule_GetViewModelFactoryFactory.getViewModelFactory(viewModelModule, mapOfClassOfAndViewModel());
  }

  /**
   * The public inject methods only forward to the private helpers, which return the instance they
   * filled.
   */
  @Override
  public void inject(PhoneStepFragment fragment) {
    injectPhoneStepFragment(fragment);
  }

  @Override
  public void inject(SmsValidationFragment fragment) {
    injectSmsValidationFragment(fragment);
  }

  @Override
  public void inject(MailValidationFragment fragment) {
    injectMailValidationFragment(fragment);
  }

  @Override
  public void inject(TwoFactorNotificationFragment fragment) {
    injectTwoFactorNotificationFragment(fragment);
  }

  @Override
  public void inject(CompanyWorkerDisabledFragment fragment) {
    injectCompanyWorkerDisabledFragment(fragment);
  }

  @Override
  public void inject(AgreementFragment fragment) {
    injectAgreementFragment(fragment);
  }

  @Override
  public void inject(ErrorLoginFragment fragment) {
    injectErrorLoginFragment(fragment);
  }

  /**
   * Base-class fields are set before the subclass fields, the same order every helper below
   * follows.
   */
  private PhoneStepFragment injectPhoneStepFragment(PhoneStepFragment instance) {
    BaseLoginFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseLoginFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    PhoneStepFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
    return instance;
  }

  /**
   * Gets its own CommonPreferences, separate from those inside its view models, and a view-model
   * factory that rebuilds all five view models.
   */
  private SmsValidationFragment injectSmsValidationFragment(SmsValidationFragment instance) {
    BaseLoginFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseLoginFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    SmsValidationFragment_MembersInjector.injectHomeFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.homeFeature()));
    SmsValidationFragment_MembersInjector.injectPinCodeFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.pinCodeFeature()));
    SmsValidationFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    SmsValidationFragment_MembersInjector.injectOnboardingFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.onboardingFeature()));
    SmsValidationFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    return instance;
  }

  /**
   * Receives PinPreferences in addition to the three feature objects, as does the notification
   * fragment below.
   */
  private MailValidationFragment injectMailValidationFragment(MailValidationFragment instance) {
    BaseLoginFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseLoginFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    MailValidationFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    MailValidationFragment_MembersInjector.injectHomeFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.homeFeature()));
    MailValidationFragment_MembersInjector.injectOnboardingFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.onboardingFeature()));
    MailValidationFragment_MembersInjector.injectPinCodeFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.pinCodeFeature()));
    MailValidationFragment_MembersInjector.injectPinPreferences(instance, pinPreferences());
    return instance;
  }

  private TwoFactorNotificationFragment injectTwoFactorNotificationFragment(TwoFactorNotificationFragment instance) {
    BaseLoginFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseLoginFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    TwoFactorNotificationFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    TwoFactorNotificationFragment_MembersInjector.injectHomeFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.homeFeature()));
    TwoFactorNotificationFragment_MembersInjector.injectOnboardingFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.onboardingFeature()));
    TwoFactorNotificationFragment_MembersInjector.injectPinCodeFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.pinCodeFeature()));
    TwoFactorNotificationFragment_MembersInjector.injectPinPreferences(instance, pinPreferences());
    return instance;
  }

  /**
   * Only the base login fragment fields are injected, with no view-model factory;
   * ErrorLoginFragment below is handled the same way.
   */
  private CompanyWorkerDisabledFragment injectCompanyWorkerDisabledFragment(
      CompanyWorkerDisabledFragment instance) {
    BaseLoginFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseLoginFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    return instance;
  }

  private AgreementFragment injectAgreementFragment(AgreementFragment instance) {
    BaseLoginFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseLoginFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    AgreementFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
    return instance;
  }

  private ErrorLoginFragment injectErrorLoginFragment(ErrorLoginFragment instance) {
    BaseLoginFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseLoginFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    return instance;
  }

  private static final class Factory implements LoginComponent.Factory {
    @Override
    public LoginComponent create(AppComponent appComponent) {
      // A null parent is rejected here; a new ViewModelModule is created for each component.
      Preconditions.checkNotNull(appComponent);
      return new DaggerLoginComponent(new ViewModelModule(), appComponent);
    }
  }
}
