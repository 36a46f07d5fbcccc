/*
 * Builds the dependency graph for the onboarding, stories and document screens on top of an
 * AppComponent, and fills the fields of those screens on request. A component is obtained through
 * factory().create(appComponent). The constructor stores the module and the parent, then wires
 * every provider in initialize. Preferences and both repositories are read from the parent on
 * every request, while each of the five ViewModels is cached once per component instance. Each
 * inject method delegates to a private helper that hands the target a fresh
 * ViewModelProvider.Factory and, for some targets, objects taken from the parent.
 */
package ru.pelraro.payday.di.onboarding;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import ru.pelraro.payday.di.AppComponent;
import ru.pelraro.payday.di.BaseViewModelModule_GetViewModelFactoryFactory;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.CommonPreferences_Factory;
import ru.pelraro.payday.preferences.IPreferences;
import ru.pelraro.payday.preferences.PinPreferences;
import ru.pelraro.payday.preferences.PinPreferences_Factory;
import ru.pelraro.payday.repositories.RegistrationRepository;
import ru.pelraro.payday.repositories.WorkerRepository;
import ru.pelraro.payday.ui.document.BaseDocumentFragment_MembersInjector;
import ru.pelraro.payday.ui.document.DocumentFragment;
import ru.pelraro.payday.ui.document.DocumentFragment_MembersInjector;
import ru.pelraro.payday.ui.document.DocumentViewModel;
import ru.pelraro.payday.ui.document.ExplainFragment;
import ru.pelraro.payday.ui.document.ExplainFragment_MembersInjector;
import ru.pelraro.payday.ui.document.ExplainViewModel;
import ru.pelraro.payday.ui.document.WaitOfVerifyFragment;
import ru.pelraro.payday.ui.document.WaitOfVerifyFragment_MembersInjector;
import ru.pelraro.payday.ui.document.WaitOfVerifyViewModel;
import ru.pelraro.payday.ui.onboarding.OnboardingActivity;
import ru.pelraro.payday.ui.onboarding.OnboardingActivity_MembersInjector;
import ru.pelraro.payday.ui.onboarding.OnboardingFragment;
import ru.pelraro.payday.ui.onboarding.OnboardingFragment_MembersInjector;
import ru.pelraro.payday.ui.onboarding.OnboardingViewModel;
import ru.pelraro.payday.ui.stories.StoriesContainerFragment;
import ru.pelraro.payday.ui.stories.StoriesContainerFragment_MembersInjector;
import ru.pelraro.payday.ui.stories.StoryFragment;
import ru.pelraro.payday.ui.stories.StoryFragment_MembersInjector;
import ru.pelraro.payday.ui.stories.StoryViewModel;

public final class DaggerOnboardingComponent implements OnboardingComponent {
  /**
   * Passed to the view model factory builder each time a ViewModelProvider.Factory is made; the
   * same instance also backs every ViewModel provider built in initialize.
   */
  private final ViewModelModule viewModelModule;

  /**
   * Parent component; every preference, feature and repository handed out here is read from it,
   * and each read is null-checked.
   */
  private final AppComponent appComponent;

  private final DaggerOnboardingComponent onboardingComponent = this;

  /**
   * Adapter over appComponent.preferences(); the CommonPreferences and PinPreferences factories
   * are both built from it.
   */
  private Provider<IPreferences> preferencesProvider;

  private Provider<CommonPreferences> commonPreferencesProvider;

  /**
   * Like the other four Provider<ViewModel> fields, this is wrapped in DoubleCheck, so the first
   * get() builds the ViewModel and later calls on this component return that same object.
   */
  private Provider<ViewModel> provideStoryViewModelProvider;

  private Provider<WorkerRepository> workerRepositoryProvider;

  private Provider<PinPreferences> pinPreferencesProvider;

  private Provider<ViewModel> provideExplainViewModelProvider;

  private Provider<ViewModel> provideWaitOfVerifyViewModelProvider;

  private Provider<RegistrationRepository> registrationRepositoryProvider;

  private Provider<ViewModel> provideDocumentViewModelProvider;

  private Provider<ViewModel> provideOnboardingViewModelProvider;

  /**
   * Private so callers go through factory(); initialize has to run here because every provider
   * field is null until it does, and the inject helpers read them.
   */
  private DaggerOnboardingComponent(ViewModelModule viewModelModuleParam,
      AppComponent appComponentParam) {
    this.viewModelModule = viewModelModuleParam;
    this.appComponent = appComponentParam;
    initialize(viewModelModuleParam, appComponentParam);
  }

  /**
   * Each create call on the returned builder yields a separate component with its own cached
   * ViewModels.
   */
  public static OnboardingComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Calls get() on all five ViewModel providers, so the first inject of any screen creates all
   * five ViewModels, not just the one that screen uses. Because the providers are
   * DoubleCheck-wrapped, later calls build a new map that holds the same five instances. The 5 is
   * the expected entry count given to MapBuilder.
   */
  private Map<Class<? extends ViewModel>, ViewModel> mapOfClassOfAndViewModel() {
    return MapBuilder.<Class<? extends ViewModel>, ViewModel>newMapBuilder(5).put(StoryViewModel.class, ((ViewModel) (provideStoryViewModelProvider.get()))).put(ExplainViewModel.class, ((ViewModel) (provideExplainViewModelProvider.get()))).put(WaitOfVerifyViewModel.class, ((ViewModel) (provideWaitOfVerifyViewModelProvider.get()))).put(DocumentViewModel.class, ((ViewModel) (provideDocumentViewModelProvider.get()))).put(OnboardingViewModel.class, ((ViewModel) (provideOnboardingViewModelProvider.get()))).build();
  }

  /**
   * Builds a new factory on each call: two screens injected one after the other get distinct
   * factory objects, but the ViewModels in their maps are the same instances.
   */
  private ViewModelProvider.Factory viewModelProviderFactory() {
    return BaseViewModelModule_GetViewModelFactoryFactory.getViewModelFactory(viewModelModule, mapOfClassOfAndViewModel());
  }

  /**
   * Unlike commonPreferencesProvider, this builds a CommonPreferences straight from the parent's
   * preferences on each call, so each injected screen gets its own instance; a null from
   * appComponent.preferences() raises NullPointerException here.
   */
  private CommonPreferences commonPreferences() {
    return new CommonPreferences(Preconditions.checkNotNullFromComponent(appComponent.preferences()));
  }

  /**
   * Order matters: each create call captures the current value of the provider fields it is given.
   * preferencesProvider must be set before the CommonPreferences and PinPreferences factories, and
   * those and the repository adapters before the ViewModel factories that use them; moving a line
   * up would hand a null provider to a factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ViewModelModule viewModelModuleParam,
      final AppComponent appComponentParam) {
    this.preferencesProvider = new AppComponentPreferencesProvider(appComponentParam);
    this.commonPreferencesProvider = CommonPreferences_Factory.create(preferencesProvider);
    this.provideStoryViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideStoryViewModelFactory.create(viewModelModuleParam, commonPreferencesProvider));
    this.workerRepositoryProvider = new AppComponentWorkerRepositoryProvider(appComponentParam);
    this.pinPreferencesProvider = PinPreferences_Factory.create(preferencesProvider);
    this.provideExplainViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideExplainViewModelFactory.create(viewModelModuleParam, commonPreferencesProvider, workerRepositoryProvider, pinPreferencesProvider));
    this.provideWaitOfVerifyViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideWaitOfVerifyViewModelFactory.create(viewModelModuleParam, commonPreferencesProvider, workerRepositoryProvider, pinPreferencesProvider));
    this.registrationRepositoryProvider = new AppComponentRegistrationRepositoryProvider(appComponentParam);
    this.provideDocumentViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideDocumentViewModelFactory.create(viewModelModuleParam, commonPreferencesProvider, registrationRepositoryProvider));
    // Uses all four inputs (common and pin preferences plus both repositories), so it is assigned
    // last.
    this.provideOnboardingViewModelProvider = DoubleCheck.provider(ViewModelModule_ProvideOnboardingViewModelFactory.create(viewModelModuleParam, commonPreferencesProvider, workerRepositoryProvider, registrationRepositoryProvider, pinPreferencesProvider));
  }

  /**
   * Each public inject overload only delegates to its private helper and discards the instance the
   * helper returns.
   */
  @Override
  public void inject(OnboardingActivity onboardingActivity) {
    injectOnboardingActivity(onboardingActivity);
  }

  @Override
  public void inject(OnboardingFragment onboardingFragment) {
    injectOnboardingFragment(onboardingFragment);
  }

  @Override
  public void inject(StoryFragment storyFragment) {
    injectStoryFragment(storyFragment);
  }

  @Override
  public void inject(StoriesContainerFragment containerFragment) {
    injectStoriesContainerFragment(containerFragment);
  }

  @Override
  public void inject(ExplainFragment explainFragment) {
    injectExplainFragment(explainFragment);
  }

  @Override
  public void inject(DocumentFragment documentFragment) {
    injectDocumentFragment(documentFragment);
  }

  @Override
  public void inject(WaitOfVerifyFragment waitOfVerifyFragment) {
    injectWaitOfVerifyFragment(waitOfVerifyFragment);
  }

  /**
   * Fields are set in this sequence: ViewModel factory, login and home features, a new
   * CommonPreferences, then the raw preferences. A null from the parent throws
   * NullPointerException partway through, leaving the earlier fields already set.
   */
  private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
    OnboardingActivity_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    OnboardingActivity_MembersInjector.injectLoginFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.loginFeature()));
    OnboardingActivity_MembersInjector.injectHomeFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.homeFeature()));
    OnboardingActivity_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    OnboardingActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
    return instance;
  }

  private OnboardingFragment injectOnboardingFragment(OnboardingFragment instance) {
    OnboardingFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    OnboardingFragment_MembersInjector.injectHomeFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.homeFeature()));
    OnboardingFragment_MembersInjector.injectLoginFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.loginFeature()));
    OnboardingFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
    return instance;
  }

  /**
   * Story screens, like the stories container below, get only a ViewModel factory and nothing from
   * the parent directly.
   */
  private StoryFragment injectStoryFragment(StoryFragment instance) {
    StoryFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    return instance;
  }

  private StoriesContainerFragment injectStoriesContainerFragment(
      StoriesContainerFragment instance) {
    StoriesContainerFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    return instance;
  }

  /**
   * Fields declared on the shared document base class are set first, then the subclass's own
   * ViewModel factory; the document and wait-of-verify helpers below follow the same sequence.
   */
  private ExplainFragment injectExplainFragment(ExplainFragment instance) {
    BaseDocumentFragment_MembersInjector.injectHomeFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.homeFeature()));
    BaseDocumentFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseDocumentFragment_MembersInjector.injectLoginFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.loginFeature()));
    BaseDocumentFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
    ExplainFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    return instance;
  }

  private DocumentFragment injectDocumentFragment(DocumentFragment instance) {
    BaseDocumentFragment_MembersInjector.injectHomeFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.homeFeature()));
    BaseDocumentFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseDocumentFragment_MembersInjector.injectLoginFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.loginFeature()));
    BaseDocumentFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
    DocumentFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    return instance;
  }

  private WaitOfVerifyFragment injectWaitOfVerifyFragment(WaitOfVerifyFragment instance) {
    BaseDocumentFragment_MembersInjector.injectHomeFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.homeFeature()));
    BaseDocumentFragment_MembersInjector.injectCommonPreferences(instance, commonPreferences());
    BaseDocumentFragment_MembersInjector.injectLoginFeature(instance, Preconditions.checkNotNullFromComponent(appComponent.loginFeature()));
    BaseDocumentFragment_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.preferences()));
    WaitOfVerifyFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    return instance;
  }

  /**
   * Rejects a null parent up front with NullPointerException and creates a fresh ViewModelModule
   * for each component, so no two components share a module.
   */
  private static final class Factory implements OnboardingComponent.Factory {
    @Override
    public OnboardingComponent create(AppComponent appComponent) {
      Preconditions.checkNotNull(appComponent);
      return new DaggerOnboardingComponent(new ViewModelModule(), appComponent);
    }
  }

  /**
   * Adapts a parent accessor to Provider so it can be passed to the factories in initialize. Each
   * get() calls the parent again and null-checks the result, with no caching; the worker and
   * registration repository adapters below work the same way.
   */
  private static final class AppComponentPreferencesProvider implements Provider<IPreferences> {
    private final AppComponent appComponent;

    AppComponentPreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public IPreferences get() {
      return Preconditions.checkNotNullFromComponent(appComponent.preferences());
    }
  }

  private static final class AppComponentWorkerRepositoryProvider implements Provider<WorkerRepository> {
    private final AppComponent appComponent;

    AppComponentWorkerRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public WorkerRepository get() {
      return Preconditions.checkNotNullFromComponent(appComponent.workerRepository());
    }
  }

  private static final class AppComponentRegistrationRepositoryProvider implements Provider<RegistrationRepository> {
    private final AppComponent appComponent;

    AppComponentRegistrationRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RegistrationRepository get() {
      return Preconditions.checkNotNullFromComponent(appComponent.registrationRepository());
    }
  }
}
