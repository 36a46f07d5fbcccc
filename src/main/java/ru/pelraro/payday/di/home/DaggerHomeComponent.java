/*
 * Builds the home-screen dependency graph and uses it to set fields on the home activity and on
 * each screen fragment. Factory.create makes one component per AppComponent and Activity pair. The
 * constructor stores the AppComponent and a fresh ViewModelModule, then initialize wires the
 * provider fields that the inject methods later read. Shared services are fetched from
 * AppComponent through small Provider classes that call its getter on each get and throw on null.
 * Nine view models, the UptimeHolder and the ReviewManager are memoized per component by
 * DoubleCheck; everything else is built anew on each call.
 */
package ru.pelraro.payday.di.home;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import ru.pelraro.payday.di.AppComponent;
import ru.pelraro.payday.di.BaseViewModelModule_GetViewModelFactoryFactory;
import ru.pelraro.payday.feature.HomeFeatureImpl;
import ru.pelraro.payday.firebase.PushMessagesService;
import ru.pelraro.payday.notification.NotificationManager;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.CommonPreferences_Factory;
import ru.pelraro.payday.preferences.IPreferences;
import ru.pelraro.payday.preferences.PinPreferences;
import ru.pelraro.payday.repositories.RegistrationRepository;
import ru.pelraro.payday.repositories.WorkerRepository;
import ru.pelraro.payday.testutils.ChatMessages;
import ru.pelraro.payday.testutils.HttpErrorsNotifications;
import ru.pelraro.payday.testutils.LoanNotifications;
import ru.pelraro.payday.ui.card.BaseCardsFragment_MembersInjector;
import ru.pelraro.payday.ui.card.CardBindFragment;
import ru.pelraro.payday.ui.card.CardBindFragment_MembersInjector;
import ru.pelraro.payday.ui.card.CardBindViewModel;
import ru.pelraro.payday.ui.card.CardListFragment;
import ru.pelraro.payday.ui.card.CardSelectorFragment;
import ru.pelraro.payday.ui.card.CardSelectorViewModel;
import ru.pelraro.payday.ui.card.CardStatusFragment;
import ru.pelraro.payday.ui.card.CardsBottomSheetFragment;
import ru.pelraro.payday.ui.card.CardsBottomSheetFragment_MembersInjector;
import ru.pelraro.payday.ui.chat.ChatFragment;
import ru.pelraro.payday.ui.chat.ChatFragment_MembersInjector;
import ru.pelraro.payday.ui.chat.ChatViewModel;
import ru.pelraro.payday.ui.chat.ImagePreviewFragment;
import ru.pelraro.payday.ui.chat.ImagePreviewFragment_MembersInjector;
import ru.pelraro.payday.ui.common.BaseBottomSheetDialogFragment_MembersInjector;
import ru.pelraro.payday.ui.common.BaseFragment_MembersInjector;
import ru.pelraro.payday.ui.common.ReviewManager;
import ru.pelraro.payday.ui.common.ReviewManager_Factory;
import ru.pelraro.payday.ui.debug.DebugPreferences;
import ru.pelraro.payday.ui.debug.DebugPreferences_Factory;
import ru.pelraro.payday.ui.debug.DebugViewModel;
import ru.pelraro.payday.ui.history.HistoryFragment;
import ru.pelraro.payday.ui.history.HistoryFragment_MembersInjector;
import ru.pelraro.payday.ui.history.HistoryViewModel;
import ru.pelraro.payday.ui.history.LoanDetailsFragment;
import ru.pelraro.payday.ui.history.LoanDetailsFragment_MembersInjector;
import ru.pelraro.payday.ui.history.LoanDetailsViewModel;
import ru.pelraro.payday.ui.history.LoanReceiptFragment;
import ru.pelraro.payday.ui.home.HomeActivity;
import ru.pelraro.payday.ui.home.HomeActivity_MembersInjector;
import ru.pelraro.payday.ui.home.HomeViewModel;
import ru.pelraro.payday.ui.limits.AllSbpBanksFragment;
import ru.pelraro.payday.ui.limits.AllSbpBanksFragment_MembersInjector;
import ru.pelraro.payday.ui.limits.AllSbpBanksViewModel;
import ru.pelraro.payday.ui.limits.LimitsFragment;
import ru.pelraro.payday.ui.limits.LimitsFragment_MembersInjector;
import ru.pelraro.payday.ui.limits.LimitsViewModel;
import ru.pelraro.payday.ui.multicw.MultiCwFragment;
import ru.pelraro.payday.ui.multicw.MultiCwFragment_MembersInjector;
import ru.pelraro.payday.ui.multicw.MultiCwViewModel;
import ru.pelraro.payday.ui.payment.MoneyVisibilityViewModel;
import ru.pelraro.payday.ui.payment.PaymentAmountFragment;
import ru.pelraro.payday.ui.payment.PaymentAmountFragment_MembersInjector;
import ru.pelraro.payday.ui.payment.PaymentAmountViewModel;
import ru.pelraro.payday.ui.payment.PaymentConfirmationFragment;
import ru.pelraro.payday.ui.payment.PaymentConfirmationFragment_MembersInjector;
import ru.pelraro.payday.ui.payment.PaymentConfirmationViewModel;
import ru.pelraro.payday.ui.payment.PaymentFlowFragment;
import ru.pelraro.payday.ui.payment.PaymentFlowFragment_MembersInjector;
import ru.pelraro.payday.ui.payment.PaymentFlowViewModel;
import ru.pelraro.payday.ui.payment.PaymentSuccessFragment;
import ru.pelraro.payday.ui.payment.PaymentSuccessFragment_MembersInjector;
import ru.pelraro.payday.ui.payment.UserSbpBanksFragment;
import ru.pelraro.payday.ui.payment.UserSbpBanksFragment_MembersInjector;
import ru.pelraro.payday.ui.payment.UserSbpBanksViewModel;
import ru.pelraro.payday.ui.periods.PeriodRegularFragment;
import ru.pelraro.payday.ui.periods.PeriodShiftsFragment;
import ru.pelraro.payday.ui.periods.PeriodsFragment;
import ru.pelraro.payday.ui.periods.PeriodsFragment_MembersInjector;
import ru.pelraro.payday.ui.periods.PeriodsViewModel;
import ru.pelraro.payday.ui.profile.AboutAppFragment;
import ru.pelraro.payday.ui.profile.AboutAppFragment_MembersInjector;
import ru.pelraro.payday.ui.profile.ArchivePayslipsFragment;
import ru.pelraro.payday.ui.profile.ArchivePayslipsFragment_MembersInjector;
import ru.pelraro.payday.ui.profile.ArchivePayslipsViewModel;
import ru.pelraro.payday.ui.profile.PartnershipProgramFragment;
import ru.pelraro.payday.ui.profile.PersonalDataFragment;
import ru.pelraro.payday.ui.profile.PersonalDataFragment_MembersInjector;
import ru.pelraro.payday.ui.profile.PersonalDataViewModel;
import ru.pelraro.payday.ui.profile.ProfileDataFragment;
import ru.pelraro.payday.ui.profile.ProfileDataFragment_MembersInjector;
import ru.pelraro.payday.ui.profile.ProfileDataViewModel;
import ru.pelraro.payday.ui.profile.ProfileFragment;
import ru.pelraro.payday.ui.profile.ProfileFragment_MembersInjector;
import ru.pelraro.payday.ui.profile.ProfileSettingsFragment;
import ru.pelraro.payday.ui.profile.ProfileSettingsFragment_MembersInjector;
import ru.pelraro.payday.ui.profile.ProfileSettingsViewModel;
import ru.pelraro.payday.ui.profile.ProfileViewModel;
import ru.pelraro.payday.ui.profile.PushSettingsFragment;
import ru.pelraro.payday.ui.profile.PushSettingsFragment_MembersInjector;
import ru.pelraro.payday.ui.profile.PushSettingsViewModel;
import ru.pelraro.payday.ui.profile.ThemeFragment;
import ru.pelraro.payday.ui.profile.payslip.PayslipFragment;
import ru.pelraro.payday.ui.profile.payslip.PayslipFragment_MembersInjector;
import ru.pelraro.payday.ui.profile.payslip.PayslipViewModel;
import ru.pelraro.payday.ui.referral.InviteFragment;
import ru.pelraro.payday.ui.referral.InviteFragment_MembersInjector;
import ru.pelraro.payday.ui.referral.InviteViewModel;
import ru.pelraro.payday.ui.referral.ReferralAdviceFragment;
import ru.pelraro.payday.ui.salary.SalaryFragment;
import ru.pelraro.payday.ui.salary.SalaryFragment_MembersInjector;
import ru.pelraro.payday.ui.salary.SalaryViewModel;
import ru.pelraro.payday.ui.tariff.TariffSelectorFragment;
import ru.pelraro.payday.ui.tariff.TariffSelectorFragment_MembersInjector;
import ru.pelraro.payday.ui.tariff.TariffSelectorViewModel;
import ru.pelraro.payday.util.IResourceResolver;
import ru.pelraro.payday.util.ResourceResolver;
import ru.pelraro.payday.utils.ProfileNotifications;
import ru.pelraro.payday.utils.UptimeHolder;
import ru.pelraro.payday.utils.UptimeHolder_Factory;

public final class DaggerHomeComponent implements HomeComponent {
  private final DaggerHomeComponent homeComponent = this;

  /**
   * Set in initialize to a LoanNotificationsProvider, which calls appComponent.loanNotifications()
   * on every get; nothing here memoizes the result.
   */
  private Provider<LoanNotifications> loanNotificationsProvider;

  private Provider<WorkerRepository> workerRepositoryProvider;

  private Provider<RegistrationRepository> registrationRepositoryProvider;

  private Provider<ProfileNotifications> profileNotificationsProvider;

  /**
   * Source of IPreferences for the DebugPreferences and CommonPreferences factories and for the
   * home view model; it must be assigned before those factories are created.
   */
  private Provider<IPreferences> preferencesProvider;

  private Provider<DebugPreferences> debugPreferencesProvider;

  /**
   * Not wrapped in DoubleCheck, so it is not memoized here; the memoized view models that capture
   * it read from it when DoubleCheck first resolves them.
   */
  private Provider<CommonPreferences> commonPreferencesProvider;

  private Provider<PushMessagesService> pushMessagesServiceProvider;

  private Provider<IResourceResolver> resourceResolverProvider;

  /**
   * DoubleCheck-wrapped, so the first get builds the PaymentFlowViewModel and every later get on
   * this component returns that same object.
   */
  private Provider<ViewModel> providePaymentFlowViewModelProvider;

  private Provider<ViewModel> provideHistoryViewModelProvider;

  private Provider<ViewModel> provideProfileViewModelProvider;

  private Provider<ViewModel> provideProfileDataViewModelProvider;

  private Provider<ViewModel> provideProfileSettingsViewModelProvider;

  private Provider<ViewModel> provideMoneyVisibilityViewModelProvider;

  /**
   * Feeds the chat and home view model factories; it defers appComponent.application() until one
   * of those view models is first built.
   */
  private Provider<Application> applicationProvider;

  /**
   * Supplies a String to the chat view model factory, read from AppComponent at get time and
   * checked for null there.
   */
  private Provider<String> chatAccountNameProvider;

  private Provider<DownloadManager> downloadManagerProvider;

  private Provider<ChatMessages> chatMessagesProvider;

  private Provider<NotificationManager> notificationManagerProvider;

  private Provider<HttpErrorsNotifications> httpErrorsNotificationsProvider;

  private Provider<ViewModel> provideChatViewModelProvider;

  private Provider<ViewModel> provideHomeViewModelProvider;

  private Provider<ViewModel> provideSalaryViewModelProvider;

  /**
   * Read only by the ReviewManager factory, together with the activity instance.
   */
  private Provider<Context> contextProvider;

  /**
   * Holds the Activity passed to Factory.create; every get returns that same object.
   */
  private Provider<Activity> activityProvider;

  /**
   * DoubleCheck-wrapped, so HomeActivity and every fragment injected through this component share
   * one UptimeHolder.
   */
  private Provider<UptimeHolder> uptimeHolderProvider;

  /**
   * DoubleCheck-wrapped, so the base-fragment injections and PaymentSuccessFragment all receive
   * the same ReviewManager instance.
   */
  private Provider<ReviewManager> reviewManagerProvider;

  /**
   * Reached only through Factory.create, which has already null-checked appComponent and
   * activityParam.
   */
  private DaggerHomeComponent(ViewModelModule viewModelModuleParam, AppComponent appComponent,
      Activity activityParam) {
    // Both final fields are set before initialize, because the private provide and inject methods
    // read these fields, while initialize works from its parameters.
    this.appComponent = appComponent;
    this.viewModelModule = viewModelModuleParam;
    // Must finish before any inject call: the inject methods dereference the provider fields that
    // initialize assigns, and before it runs they are null.
    initialize(viewModelModuleParam, appComponent, activityParam);
  }

  /**
   * Factory keeps no state, so a new one per call behaves the same as a shared one.
   */
  public static HomeComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Builds the object stored under PaymentAmountViewModel.class in the view model map, new on each
   * call. Both dependencies are fetched from AppComponent at call time; checkNotNullFromComponent
   * throws NullPointerException if a getter returns null, so a missing binding fails here rather
   * than inside the view model.
   */
  private ViewModel provideAmountFlowViewModel() {
    return ViewModelModule_ProvideAmountFlowViewModelFactory.provideAmountFlowViewModel(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.workerRepository()), Preconditions.checkNotNullFromComponent(appComponent.resourceResolver()));
  }

  /**
   * New TariffSelectorViewModel per call, needing only the worker repository.
   */
  private ViewModel provideTariffSelectorViewModel() {
    return ViewModelModule_ProvideTariffSelectorViewModelFactory.provideTariffSelectorViewModel(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.workerRepository()));
  }

  /**
   * Wraps whatever appComponent.preferences() returns in a new CommonPreferences on each call, so
   * the activity, each fragment and each view model built through this method hold separate
   * wrapper objects.
   */
  private CommonPreferences commonPreferences() {
    return new CommonPreferences(Preconditions.checkNotNullFromComponent(appComponent.preferences()));
  }

  /**
   * Needs the worker repository, loan notifications and a fresh CommonPreferences; built again
   * each time the view model map is rebuilt.
   */
  private ViewModel providePaymentConfirmationViewModel() {
    return ViewModelModule_ProvidePaymentConfirmationViewModelFactory.providePaymentConfirmationViewModel(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.workerRepository()), Preconditions.checkNotNullFromComponent(appComponent.loanNotifications()), commonPreferences());
  }

  /**
   * New per call; depends only on the worker repository.
   */
  private ViewModel provideLoanDetailsViewModel() {
    return ViewModelModule_ProvideLoanDetailsViewModelFactory.provideLoanDetailsViewModel(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.workerRepository()));
  }

  /**
   * New per call; depends only on the worker repository.
   */
  private ViewModel providePeriodsViewModel() {
    return ViewModelModule_ProvidePeriodsViewModelFactory.providePeriodsViewModel(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.workerRepository()));
  }

  /**
   * Takes the most dependencies of the unmemoized view models, six in all.
   * appComponent.preferences() is called twice here: once passed straight through and once wrapped
   * by commonPreferences().
   */
  private ViewModel provideMultiCwViewModel() {
    return ViewModelModule_ProvideMultiCwViewModelFactory.provideMultiCwViewModel(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()), Preconditions.checkNotNullFromComponent(appComponent.registrationRepository()), Preconditions.checkNotNullFromComponent(appComponent.workerRepository()), commonPreferences(), Preconditions.checkNotNullFromComponent(appComponent.preferences()), Preconditions.checkNotNullFromComponent(appComponent.profileNotifications()));
  }

  /**
   * Uses the registration repository rather than the worker repository.
   */
  private ViewModel providePersonalDataViewModel() {
    return ViewModelModule_ProvidePersonalDataViewModelFactory.providePersonalDataViewModel(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.registrationRepository()));
  }

  /**
   * New per call; depends only on the worker repository.
   */
  private ViewModel provideArchivePayslipsViewModel() {
    return ViewModelModule_ProvideArchivePayslipsViewModelFactory.provideArchivePayslipsViewModel(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.workerRepository()));
  }

  /**
   * Gets the DownloadManager directly from appComponent, not through downloadManagerProvider, so
   * each call reads the getter again.
   */
  private ViewModel providePayslipViewModel() {
    return ViewModelModule_ProvidePayslipViewModelFactory.providePayslipViewModel(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.workerRepository()), Preconditions.checkNotNullFromComponent(appComponent.downloadManager()));
  }

  /**
   * The only dependency is a fresh CommonPreferences.
   */
  private ViewModel providePushSettingsViewModel() {
    return ViewModelModule_ProvidePushSettingsViewModelFactory.providePushSettingsViewModel(viewModelModule, commonPreferences());
  }

  /**
   * Builds a concrete ResourceResolver from appComponent.context(). This differs from
   * resourceResolverProvider, which returns appComponent.resourceResolver(): the limits view model
   * gets this new object, while the amount and payment flow view models get the one from
   * AppComponent.
   */
  private ResourceResolver resourceResolver() {
    return new ResourceResolver(Preconditions.checkNotNullFromComponent(appComponent.context()));
  }

  /**
   * Pairs the worker repository with a newly built ResourceResolver on each call.
   */
  private ViewModel provideLimitsViewModel() {
    return ViewModelModule_ProvideLimitsViewModelFactory.provideLimitsViewModel(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.workerRepository()), resourceResolver());
  }

  /**
   * New per call; depends only on the worker repository.
   */
  private ViewModel provideAllSbpBanksViewModel() {
    return ViewModelModule_ProvideAllSbpBanksViewModelFactory.provideAllSbpBanksViewModel(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.workerRepository()));
  }

  /**
   * New per call; depends only on the worker repository.
   */
  private ViewModel provideUserSbpBanksViewModel() {
    return ViewModelModule_ProvideUserSbpBanksViewModelFactory.provideUserSbpBanksViewModel(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.workerRepository()));
  }

  /**
   * Same two dependencies as the card bind view model, but built through its own module method.
   */
  private ViewModel provideCardSelectorViewModel() {
    return ViewModelModule_ProvideCardSelectorViewModelFactory.provideCardSelectorViewModel(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.workerRepository()), Preconditions.checkNotNullFromComponent(appComponent.loanNotifications()));
  }

  /**
   * Same two dependencies as the card selector view model; each gets its own instance.
   */
  private ViewModel provideCardBindViewModel() {
    return ViewModelModule_ProvideCardBindViewModelFactory.provideCardBindViewModel(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.workerRepository()), Preconditions.checkNotNullFromComponent(appComponent.loanNotifications()));
  }

  /**
   * Wraps appComponent.preferences() in a new DebugPreferences on each call.
   */
  private DebugPreferences debugPreferences() {
    return new DebugPreferences(Preconditions.checkNotNullFromComponent(appComponent.preferences()));
  }

  /**
   * Combines a fresh DebugPreferences, the raw IPreferences and appComponent.apiHost(); a null
   * from any of those getters makes the whole view model map fail to build.
   */
  private ViewModel provideDebugViewModel() {
    return ViewModelModule_ProvideDebugViewModelFactory.provideDebugViewModel(viewModelModule, debugPreferences(), Preconditions.checkNotNullFromComponent(appComponent.preferences()), Preconditions.checkNotNullFromComponent(appComponent.apiHost()));
  }

  /**
   * New per call; needs the worker repository and a fresh CommonPreferences.
   */
  private ViewModel provideInviteViewModel() {
    return ViewModelModule_ProvideInviteViewModelFactory.provideInviteViewModel(viewModelModule, Preconditions.checkNotNullFromComponent(appComponent.workerRepository()), commonPreferences());
  }

  /**
   * Builds the class-to-instance map in a single pass, eagerly creating every value. Of the 26
   * entries, 9 come from DoubleCheck providers (payment flow, history, profile, profile data,
   * profile settings, money visibility, chat, home, salary) and return the same objects each time;
   * the other 17 are constructed anew on every call. So one HomeActivity injection builds 17 new
   * view models even if the screen uses one, and a null from any AppComponent getter those 17 need
   * fails every injection that asks for the factory.
   */
  private Map<Class<? extends ViewModel>, ViewModel> mapOfClassOfAndViewModel() {
    // 26 is the expected size handed to MapBuilder and equals the number of put calls; adding a
    // view model means a new provide method, a new put and a matching change to this count.
    return MapBuilder.<Class<? extends ViewModel>, ViewModel>newMapBuilder(26).put(PaymentFlowViewModel.class, providePaymentFlowViewModelProvider.get()).put(PaymentAmountViewModel.class, provideAmountFlowViewModel()).put(TariffSelectorViewModel.class, provideTariffSelectorViewModel()).put(PaymentConfirmationViewModel.class, providePaymentConfirmationViewModel()).put(HistoryViewModel.class, provideHistoryViewModelProvider.get()).put(LoanDetailsViewModel.class, provideLoanDetailsViewModel()).put(PeriodsViewModel.class, providePeriodsViewModel()).put(MultiCwViewModel.class, provideMultiCwViewModel()).put(ProfileViewModel.class, provideProfileViewModelProvider.get()).put(ProfileDataViewModel.class, provideProfileDataViewModelProvider.get()).put(ProfileSettingsViewModel.class, provideProfileSettingsViewModelProvider.get()).put(PersonalDataViewModel.class, providePersonalDataViewModel()).put(ArchivePayslipsViewModel.class, provideArchivePayslipsViewModel()).put(PayslipViewModel.class, providePayslipViewModel()).put(PushSettingsViewModel.class, providePushSettingsViewModel()).put(LimitsViewModel.class, provideLimitsViewModel()).put(AllSbpBanksViewModel.class, provideAllSbpBanksViewModel()).put(UserSbpBanksViewModel.class, provideUserSbpBanksViewModel()).put(CardSelectorViewModel.class, provideCardSelectorViewModel()).put(CardBindViewModel.class, provideCardBindViewModel()).put(DebugViewModel.class, provideDebugViewModel()).put(MoneyVisibilityViewModel.class, provideMoneyVisibilityViewModelProvider.get()).put(ChatViewModel.class, provideChatViewModelProvider.get()).put(HomeViewModel.class, provideHomeViewModelProvider.get()).put(SalaryViewModel.class, provideSalaryViewModelProvider.get()).put(InviteViewModel.class, provideInviteViewModel()).build();
  }

  /**
   * Returns a new ViewModelProvider.Factory around a newly built map on every call, so each
   * injected screen holds its own factory and its own copies of the 17 unmemoized view models.
   */
  private ViewModelProvider.Factory viewModelProviderFactory() {
    return BaseViewModelModule_GetViewModelFactoryFactory.getViewModelFactory(viewModelModule, mapOfClassOfAndViewModel());
  }

  /**
   * New PinPreferences wrapper around appComponent.preferences() per call; used by HomeActivity,
   * ProfileFragment and ProfileSettingsFragment.
   */
  private PinPreferences pinPreferences() {
    return new PinPreferences(Preconditions.checkNotNullFromComponent(appComponent.preferences()));
  }

  /**
   * Assignment order matters: each factory captures the provider objects passed to it at creation,
   * so a provider must be assigned before any factory that takes it, or the factory would hold
   * null and fail on its first get.
   */
  private void initialize(final ViewModelModule viewModelModuleParam, final AppComponent appComponent,
      final Activity activityParam) {
    // UptimeHolder has no dependencies, so it can be created first; DoubleCheck makes it a single
    // instance per component.
    this.uptimeHolderProvider = DoubleCheck.provider(UptimeHolder_Factory.create());
    // These AppComponent-backed providers are needed by the preference factories and the view
    // model factories below, so they come first.
    this.registrationRepositoryProvider = new RegistrationRepositoryProvider(appComponent);
    this.workerRepositoryProvider = new WorkerRepositoryProvider(appComponent);
    this.loanNotificationsProvider = new LoanNotificationsProvider(appComponent);
    this.profileNotificationsProvider = new ProfileNotificationsProvider(appComponent);
    // Assigned before the DebugPreferences and CommonPreferences factories, which capture it.
    this.preferencesProvider = new PreferencesProvider(appComponent);
    // Each get through this factory uses the IPreferences from preferencesProvider; not memoized.
    this.debugPreferencesProvider = DebugPreferences_Factory.create(preferencesProvider);
    this.commonPreferencesProvider = CommonPreferences_Factory.create(preferencesProvider);
    this.pushMessagesServiceProvider = new PushMessagesServiceProvider(appComponent);
    this.resourceResolverProvider = new ResourceResolverProvider(appComponent);
    // Captures eight providers; none of them is read until DoubleCheck first resolves this view
    // model, and after that the same PaymentFlowViewModel is returned for the life of the
    // component.
    this.providePaymentFlowViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvidePaymentFlowViewModelFactory.create(viewModelModuleParam, registrationRepositoryProvider, workerRepositoryProvider, loanNotificationsProvider, profileNotificationsProvider, debugPreferencesProvider, commonPreferencesProvider, pushMessagesServiceProvider, resourceResolverProvider));
    // Memoized like the payment flow view model; built from the worker repository, loan
    // notifications and the push messages service.
    this.provideHistoryViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideHistoryViewModelFactory.create(viewModelModuleParam, workerRepositoryProvider, loanNotificationsProvider, pushMessagesServiceProvider));
    // Memoized; shares commonPreferencesProvider and the repositories with the other profile view
    // models but gets its own instance.
    this.provideProfileViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideProfileViewModelFactory.create(viewModelModuleParam, workerRepositoryProvider, commonPreferencesProvider, registrationRepositoryProvider, profileNotificationsProvider));
    this.provideProfileDataViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideProfileDataViewModelFactory.create(viewModelModuleParam, workerRepositoryProvider, commonPreferencesProvider, registrationRepositoryProvider, loanNotificationsProvider, profileNotificationsProvider));
    this.provideProfileSettingsViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideProfileSettingsViewModelFactory.create(viewModelModuleParam, workerRepositoryProvider, commonPreferencesProvider));
    // Memoized view model whose only dependency is DebugPreferences.
    this.provideMoneyVisibilityViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideMoneyVisibilityViewModelFactory.create(viewModelModuleParam, debugPreferencesProvider));
    // The four providers that follow are first needed by the chat view model factory just after
    // them.
    this.applicationProvider = new ApplicationProvider(appComponent);
    this.chatAccountNameProvider = new ChatAccountNameProvider(appComponent);
    this.downloadManagerProvider = new DownloadManagerProvider(appComponent);
    this.chatMessagesProvider = new ChatMessagesProvider(appComponent);
    this.notificationManagerProvider = new NotificationManagerProvider(appComponent);
    // Captures eight providers, including the application, chat account name and download manager
    // ones just assigned.
    this.provideChatViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideChatViewModelFactory.create(viewModelModuleParam, applicationProvider, workerRepositoryProvider, chatAccountNameProvider, downloadManagerProvider, chatMessagesProvider, commonPreferencesProvider, notificationManagerProvider, profileNotificationsProvider));
    // Assigned just before the home view model factory, which is its only user.
    this.httpErrorsNotificationsProvider = new HttpErrorsNotificationsProvider(appComponent);
    // Also reuses applicationProvider, which was assigned for the chat view model earlier.
    this.provideHomeViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideHomeViewModelFactory.create(viewModelModuleParam, httpErrorsNotificationsProvider, preferencesProvider, registrationRepositoryProvider, pushMessagesServiceProvider, applicationProvider, commonPreferencesProvider, workerRepositoryProvider, loanNotificationsProvider));
    // Memoized; built from the worker repository, loan notifications, DebugPreferences and the
    // push messages service.
    this.provideSalaryViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideSalaryViewModelFactory.create(viewModelModuleParam, workerRepositoryProvider, loanNotificationsProvider, debugPreferencesProvider, pushMessagesServiceProvider));
    // The context and activity providers are needed only by the ReviewManager factory, so they are
    // set just before it.
    this.contextProvider = new ContextProvider(appComponent);
    // InstanceFactory hands back the given activity on each get; InstanceFactory.create rejects
    // null.
    this.activityProvider = InstanceFactory.create(activityParam);
    // Last because it depends on the context, activity, worker repository and CommonPreferences
    // providers; DoubleCheck keeps one ReviewManager per component.
    this.reviewManagerProvider = DoubleCheck.provider(ReviewManager_Factory.create(contextProvider, activityProvider, workerRepositoryProvider, commonPreferencesProvider));
  }

  @Override
  public void inject(HomeFeatureImpl feature) {
  }

  @Override
  public void inject(HomeActivity activity) {
    // Delegates to the private method, which sets the activity's fields in place.
    injectHomeActivity(activity);
  }

  @Override
  public void inject(PaymentFlowFragment fragment) {
    // Each inject overload selects the member setup for its exact type; the private helper returns
    // its argument, but the result is not used here.
    injectPaymentFlowFragment(fragment);
  }

  @Override
  public void inject(PaymentAmountFragment fragment) {
    injectPaymentAmountFragment(fragment);
  }

  @Override
  public void inject(PaymentConfirmationFragment fragment) {
    injectPaymentConfirmationFragment(fragment);
  }

  @Override
  public void inject(PaymentSuccessFragment fragment) {
    injectPaymentSuccessFragment(fragment);
  }

  @Override
  public void inject(HistoryFragment fragment) {
    injectHistoryFragment(fragment);
  }

  @Override
  public void inject(CardStatusFragment fragment) {
  }

  @Override
  public void inject(CardSelectorFragment fragment) {
    injectCardSelectorFragment(fragment);
  }

  @Override
  public void inject(CardBindFragment fragment) {
    injectCardBindFragment(fragment);
  }

  @Override
  public void inject(CardListFragment fragment) {
    injectCardListFragment(fragment);
  }

  @Override
  public void inject(PeriodsFragment fragment) {
    injectPeriodsFragment(fragment);
  }

  @Override
  public void inject(PeriodShiftsFragment fragment) {
    injectPeriodShiftsFragment(fragment);
  }

  @Override
  public void inject(ChatFragment fragment) {
    injectChatFragment(fragment);
  }

  @Override
  public void inject(LimitsFragment fragment) {
    injectLimitsFragment(fragment);
  }

  @Override
  public void inject(ProfileFragment fragment) {
    injectProfileFragment(fragment);
  }

  @Override
  public void inject(TariffSelectorFragment fragment) {
    injectTariffSelectorFragment(fragment);
  }

  @Override
  public void inject(PeriodRegularFragment fragment) {
    injectPeriodRegularFragment(fragment);
  }

  @Override
  public void inject(PersonalDataFragment fragment) {
    injectPersonalDataFragment(fragment);
  }

  @Override
  public void inject(AboutAppFragment fragment) {
    injectAboutAppFragment(fragment);
  }

  @Override
  public void inject(InviteFragment fragment) {
    injectInviteFragment(fragment);
  }

  @Override
  public void inject(PartnershipProgramFragment fragment) {
    injectPartnershipProgramFragment(fragment);
  }

  @Override
  public void inject(ThemeFragment fragment) {
    injectThemeFragment(fragment);
  }

  @Override
  public void inject(ImagePreviewFragment fragment) {
    injectImagePreviewFragment(fragment);
  }

  @Override
  public void inject(LoanDetailsFragment fragment) {
    injectLoanDetailsFragment(fragment);
  }

  @Override
  public void inject(CardsBottomSheetFragment fragment) {
    injectCardsBottomSheetFragment(fragment);
  }

  @Override
  public void inject(LoanReceiptFragment fragment) {
    injectLoanReceiptFragment(fragment);
  }

  @Override
  public void inject(AllSbpBanksFragment fragment) {
    injectAllSbpBanksFragment(fragment);
  }

  @Override
  public void inject(SalaryFragment fragment) {
    injectSalaryFragment(fragment);
  }

  @Override
  public void inject(ProfileSettingsFragment fragment) {
    injectProfileSettingsFragment(fragment);
  }

  @Override
  public void inject(ProfileDataFragment fragment) {
    injectProfileDataFragment(fragment);
  }

  @Override
  public void inject(PushSettingsFragment fragment) {
    injectPushSettingsFragment(fragment);
  }

  @Override
  public void inject(ArchivePayslipsFragment fragment) {
    injectArchivePayslipsFragment(fragment);
  }

  @Override
  public void inject(PayslipFragment fragment) {
    injectPayslipFragment(fragment);
  }

  @Override
  public void inject(UserSbpBanksFragment fragment) {
    injectUserSbpBanksFragment(fragment);
  }

  @Override
  public void inject(ReferralAdviceFragment fragment) {
    injectReferralAdviceFragment(fragment);
  }

  @Override
  public void inject(MultiCwFragment fragment) {
    injectMultiCwFragment(fragment);
  }

  /**
   * Sets nine fields on the activity. The UptimeHolder is the shared memoized one, while the
   * ViewModelProvider.Factory, PinPreferences and CommonPreferences are built fresh for this call.
   * The error message resolver, chat host, pin code feature, analytics manager and login feature
   * are read from AppComponent and null-checked.
   */
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    HomeActivity_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    HomeActivity_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    // This call builds the full view model map, so all 17 unmemoized view models are created
    // during activity injection.
    HomeActivity_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    HomeActivity_MembersInjector.injectChatHost(instance, Preconditions.checkNotNullFromComponent(appComponent.chatHost()));
    HomeActivity_MembersInjector.injectPinPreferences(instance, pinPreferences());
    HomeActivity_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    HomeActivity_MembersInjector.injectPinCodeFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.pinCodeFeature()));
    HomeActivity_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    HomeActivity_MembersInjector.injectLoginFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.loginFeature()));
    return instance;
  }

  /**
   * Fragments that extend the base fragment follow the same pattern: the four base fields
   * (analytics, uptime holder, CommonPreferences, ReviewManager) are set first, then the fields of
   * the subclass.
   */
  private PaymentFlowFragment injectPaymentFlowFragment(PaymentFlowFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    // A separate factory and map from those given to the activity, though the 9 memoized view
    // models in both maps are the same objects.
    PaymentFlowFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
    PaymentFlowFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    return instance;
  }

  private PaymentAmountFragment injectPaymentAmountFragment(PaymentAmountFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    PaymentAmountFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
    PaymentAmountFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    return instance;
  }

  /**
   * Bottom-sheet fragments get only two base fields, analytics and the error message resolver,
   * with no uptime holder, preferences or ReviewManager.
   */
  private PaymentConfirmationFragment injectPaymentConfirmationFragment(
      PaymentConfirmationFragment instance) {
    BaseBottomSheetDialogFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseBottomSheetDialogFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    PaymentConfirmationFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
    return instance;
  }

  /**
   * Uses its own injector for analytics, CommonPreferences and the shared ReviewManager, and gets
   * no view model factory, so no map is built here.
   */
  private PaymentSuccessFragment injectPaymentSuccessFragment(PaymentSuccessFragment instance) {
    PaymentSuccessFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    PaymentSuccessFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    PaymentSuccessFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    return instance;
  }

  /**
   * Base fields first, then its own factory and message resolver.
   */
  private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    HistoryFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    HistoryFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    return instance;
  }

  /**
   * The view model factory and message resolver go through the shared cards injector, the same one
   * used for CardListFragment.
   */
  private CardSelectorFragment injectCardSelectorFragment(CardSelectorFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    BaseCardsFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    BaseCardsFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    return instance;
  }

  /**
   * Gets a view model factory through its own injector but no message resolver.
   */
  private CardBindFragment injectCardBindFragment(CardBindFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    CardBindFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    return instance;
  }

  /**
   * Same injection steps as CardSelectorFragment, through the shared cards injector.
   */
  private CardListFragment injectCardListFragment(CardListFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    BaseCardsFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    BaseCardsFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    return instance;
  }

  /**
   * Base fields first, then the periods fragment's factory and message resolver.
   */
  private PeriodsFragment injectPeriodsFragment(PeriodsFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    PeriodsFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    PeriodsFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    return instance;
  }

  /**
   * Only the two bottom-sheet fields; no view model factory is built.
   */
  private PeriodShiftsFragment injectPeriodShiftsFragment(PeriodShiftsFragment instance) {
    BaseBottomSheetDialogFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseBottomSheetDialogFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    return instance;
  }

  /**
   * Base fields first, then the chat fragment's factory and message resolver.
   */
  private ChatFragment injectChatFragment(ChatFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    ChatFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    ChatFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    return instance;
  }

  /**
   * Base fields first, then the limits fragment's factory and message resolver.
   */
  private LimitsFragment injectLimitsFragment(LimitsFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    LimitsFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    LimitsFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    return instance;
  }

  /**
   * Gets a PinPreferences of its own in addition to the factory and message resolver.
   */
  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    ProfileFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    ProfileFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    ProfileFragment_MembersInjector.injectPinPreferences(instance, pinPreferences());
    return instance;
  }

  /**
   * Base fields first, then its factory and message resolver.
   */
  private TariffSelectorFragment injectTariffSelectorFragment(TariffSelectorFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    TariffSelectorFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    TariffSelectorFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    return instance;
  }

  /**
   * Same two bottom-sheet fields as PeriodShiftsFragment and nothing else.
   */
  private PeriodRegularFragment injectPeriodRegularFragment(PeriodRegularFragment instance) {
    BaseBottomSheetDialogFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseBottomSheetDialogFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    return instance;
  }

  /**
   * Sets the message resolver before the factory; each injector call sets one independent field.
   */
  private PersonalDataFragment injectPersonalDataFragment(PersonalDataFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    PersonalDataFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    PersonalDataFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    return instance;
  }

  /**
   * Only the base fields and the login feature from AppComponent; no view model map is built.
   */
  private AboutAppFragment injectAboutAppFragment(AboutAppFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    AboutAppFragment_MembersInjector.injectLoginFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.loginFeature()));
    return instance;
  }

  /**
   * Base fields first, then the invite fragment's factory and message resolver.
   */
  private InviteFragment injectInviteFragment(InviteFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    InviteFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    InviteFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    return instance;
  }

  /**
   * Base fields only.
   */
  private PartnershipProgramFragment injectPartnershipProgramFragment(
      PartnershipProgramFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    return instance;
  }

  /**
   * Base fields only.
   */
  private ThemeFragment injectThemeFragment(ThemeFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    return instance;
  }

  /**
   * The DownloadManager is read straight from AppComponent at injection time.
   */
  private ImagePreviewFragment injectImagePreviewFragment(ImagePreviewFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    ImagePreviewFragment_MembersInjector.injectDownloadManager(instance, Preconditions.checkNotNullFromComponent(appComponent.downloadManager()));
    return instance;
  }

  /**
   * Besides the factory and message resolver, receives ChatMessages read from AppComponent.
   */
  private LoanDetailsFragment injectLoanDetailsFragment(LoanDetailsFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    LoanDetailsFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    LoanDetailsFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    LoanDetailsFragment_MembersInjector.injectChatMessages(instance, Preconditions.checkNotNullFromComponent(appComponent.chatMessages()));
    return instance;
  }

  /**
   * Bottom-sheet base fields, then a view model factory through its own injector.
   */
  private CardsBottomSheetFragment injectCardsBottomSheetFragment(CardsBottomSheetFragment instance) {
    BaseBottomSheetDialogFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseBottomSheetDialogFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    CardsBottomSheetFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    return instance;
  }

  /**
   * Base fields only; no view model factory.
   */
  private LoanReceiptFragment injectLoanReceiptFragment(LoanReceiptFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    return instance;
  }

  /**
   * Base fields first, then its factory and message resolver.
   */
  private AllSbpBanksFragment injectAllSbpBanksFragment(AllSbpBanksFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    AllSbpBanksFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    AllSbpBanksFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    return instance;
  }

  /**
   * Base fields first, then its factory and message resolver.
   */
  private SalaryFragment injectSalaryFragment(SalaryFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    SalaryFragment_MembersInjector.injectViewModelFactory(instance, viewModelProviderFactory());
    SalaryFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    return instance;
  }

  /**
   * Gets a view model factory and its own PinPreferences, but no message resolver.
   */
  private ProfileSettingsFragment injectProfileSettingsFragment(ProfileSettingsFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    ProfileSettingsFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    ProfileSettingsFragment_MembersInjector.injectPinPreferences(instance, pinPreferences());
    return instance;
  }

  /**
   * Base fields first, then a view model factory only.
   */
  private ProfileDataFragment injectProfileDataFragment(ProfileDataFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    ProfileDataFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    return instance;
  }

  /**
   * Base fields first, then a view model factory only.
   */
  private PushSettingsFragment injectPushSettingsFragment(PushSettingsFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    PushSettingsFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    return instance;
  }

  /**
   * Sets only two fields, both through its own injector and neither through the base-fragment
   * injector; the view model factory is set before analytics.
   */
  private ArchivePayslipsFragment injectArchivePayslipsFragment(ArchivePayslipsFragment instance) {
    ArchivePayslipsFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    ArchivePayslipsFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    return instance;
  }

  /**
   * Base fields first, then its factory and message resolver.
   */
  private PayslipFragment injectPayslipFragment(PayslipFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    PayslipFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    PayslipFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    return instance;
  }

  /**
   * Base fields first, then its factory and message resolver.
   */
  private UserSbpBanksFragment injectUserSbpBanksFragment(UserSbpBanksFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    UserSbpBanksFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    UserSbpBanksFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    return instance;
  }

  /**
   * Base fields only.
   */
  private ReferralAdviceFragment injectReferralAdviceFragment(ReferralAdviceFragment instance) {
    BaseFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseFragment_MembersInjector.injectUptimeHolder(instance, uptimeHolderProvider.get());
    BaseFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    return instance;
  }

  /**
   * Bottom-sheet base fields, then a view model factory and three feature objects (login, home,
   * onboarding), each read from AppComponent and null-checked.
   */
  private MultiCwFragment injectMultiCwFragment(MultiCwFragment instance) {
    BaseBottomSheetDialogFragment_MembersInjector.injectAm(instance, Preconditions.checkNotNullFromComponent(appComponent.analyticManager()));
    BaseBottomSheetDialogFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    MultiCwFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    MultiCwFragment_MembersInjector.injectLoginFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.loginFeature()));
    MultiCwFragment_MembersInjector.injectHomeFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.homeFeature()));
    MultiCwFragment_MembersInjector.injectOnboardingFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.onboardingFeature()));
    return instance;
  }

  /**
   * Source of every shared service; the private provide and inject methods call its getters
   * directly each time they run.
   */
  private final AppComponent appComponent;

  /**
   * Created once per component by Factory.create and passed to every view model module method,
   * including the one that builds the ViewModelProvider.Factory.
   */
  private final ViewModelModule viewModelModule;

  /**
   * The only way to build this component; each create call returns a new component with its own
   * memoized instances.
   */
  private static final class Factory implements HomeComponent.Factory {
    @Override
    public HomeComponent create(AppComponent appComponent, Activity activity) {
      // Both arguments are checked up front, so a null fails here with NullPointerException
      // instead of during injection.
      Preconditions.checkNotNull(appComponent);
      Preconditions.checkNotNull(activity);
      // A new ViewModelModule per component, so no module state is shared between components.
      return new DaggerHomeComponent(new ViewModelModule(), appComponent, activity);
    }
  }

  /**
   * Each of these Provider classes holds only the AppComponent and calls one getter on each get,
   * so the lookup is deferred until a factory first needs the value.
   */
  private static final class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      // A null from AppComponent fails here with NullPointerException through
      // checkNotNullFromComponent.
      return Preconditions.checkNotNullFromComponent(appComponent.application());
    }
  }

  /**
   * Provides the String used by the chat view model factory, read on each get.
   */
  private static final class ChatAccountNameProvider implements Provider<String> {
    private final AppComponent appComponent;

    ChatAccountNameProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNullFromComponent(appComponent.chatAccountName());
    }
  }

  /**
   * Used by the chat view model factory; the payslip view model and ImagePreviewFragment call the
   * same getter directly instead.
   */
  private static final class DownloadManagerProvider implements Provider<DownloadManager> {
    private final AppComponent appComponent;

    DownloadManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DownloadManager get() {
      return Preconditions.checkNotNullFromComponent(appComponent.downloadManager());
    }
  }

  private static final class ChatMessagesProvider implements Provider<ChatMessages> {
    private final AppComponent appComponent;

    ChatMessagesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ChatMessages get() {
      return Preconditions.checkNotNullFromComponent(appComponent.chatMessages());
    }
  }

  /**
   * Returns the NotificationManager imported from the app's notification package, not the Android
   * system service of the same simple name.
   */
  private static final class NotificationManagerProvider implements Provider<NotificationManager> {
    private final AppComponent appComponent;

    NotificationManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NotificationManager get() {
      return Preconditions.checkNotNullFromComponent(appComponent.notificationManager());
    }
  }

  private static final class HttpErrorsNotificationsProvider implements Provider<HttpErrorsNotifications> {
    private final AppComponent appComponent;

    HttpErrorsNotificationsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public HttpErrorsNotifications get() {
      return Preconditions.checkNotNullFromComponent(appComponent.httpErrorsNotifications());
    }
  }

  /**
   * Used only by the ReviewManager factory; resourceResolver() calls appComponent.context()
   * directly.
   */
  private static final class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNullFromComponent(appComponent.context());
    }
  }

  /**
   * Returns the AppComponent's IResourceResolver, unlike resourceResolver(), which builds a new
   * ResourceResolver.
   */
  private static final class ResourceResolverProvider implements Provider<IResourceResolver> {
    private final AppComponent appComponent;

    ResourceResolverProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IResourceResolver get() {
      return Preconditions.checkNotNullFromComponent(appComponent.resourceResolver());
    }
  }

  private static final class PushMessagesServiceProvider implements Provider<PushMessagesService> {
    private final AppComponent appComponent;

    PushMessagesServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PushMessagesService get() {
      return Preconditions.checkNotNullFromComponent(appComponent.pushMessagesService());
    }
  }

  /**
   * Backs the DebugPreferences and CommonPreferences factories and the home view model.
   */
  private static final class PreferencesProvider implements Provider<IPreferences> {
    private final AppComponent appComponent;

    PreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IPreferences get() {
      return Preconditions.checkNotNullFromComponent(appComponent.preferences());
    }
  }

  private static final class ProfileNotificationsProvider implements Provider<ProfileNotifications> {
    private final AppComponent appComponent;

    ProfileNotificationsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ProfileNotifications get() {
      return Preconditions.checkNotNullFromComponent(appComponent.profileNotifications());
    }
  }

  /**
   * Captured by the payment flow, profile, profile data and home view model factories.
   */
  private static final class RegistrationRepositoryProvider implements Provider<RegistrationRepository> {
    private final AppComponent appComponent;

    RegistrationRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RegistrationRepository get() {
      return Preconditions.checkNotNullFromComponent(appComponent.registrationRepository());
    }
  }

  /**
   * The most widely captured provider: ReviewManager and most memoized view models take it, and
   * each get calls appComponent.workerRepository() again.
   */
  private static final class WorkerRepositoryProvider implements Provider<WorkerRepository> {
    private final AppComponent appComponent;

    WorkerRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public WorkerRepository get() {
      return Preconditions.checkNotNullFromComponent(appComponent.workerRepository());
    }
  }

  /**
   * Captured by the payment flow, history, profile data, home and salary view model factories.
   */
  private static final class LoanNotificationsProvider implements Provider<LoanNotifications> {
    private final AppComponent appComponent;

    LoanNotificationsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public LoanNotifications get() {
      return Preconditions.checkNotNullFromComponent(appComponent.loanNotifications());
    }
  }
}
