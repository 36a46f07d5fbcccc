/*
 * Wires the debug screen: a component built from an AppComponent and an Activity that injects a
 * DebugFragment with a ViewModelProvider.Factory and a ReviewManager. Construction stores the
 * module and the AppComponent, then runs initialize(), so the provider graph exists before any
 * inject() call. The ViewModel map, and the DebugViewModel in it, are rebuilt on each injection,
 * while the ReviewManager is created once per component and reused. Dependencies owned by the
 * AppComponent are fetched through small provider classes that query it on every get().
 */
package ru.pelraro.payday.di.debug;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import ru.pelraro.payday.di.AppComponent;
import ru.pelraro.payday.di.BaseViewModelModule_GetViewModelFactoryFactory;
import ru.pelraro.payday.preferences.CommonPreferences;
import ru.pelraro.payday.preferences.CommonPreferences_Factory;
import ru.pelraro.payday.preferences.IPreferences;
import ru.pelraro.payday.repositories.WorkerRepository;
import ru.pelraro.payday.ui.common.ReviewManager;
import ru.pelraro.payday.ui.common.ReviewManager_Factory;
import ru.pelraro.payday.ui.debug.DebugFragment;
import ru.pelraro.payday.ui.debug.DebugFragment_MembersInjector;
import ru.pelraro.payday.ui.debug.DebugPreferences;
import ru.pelraro.payday.ui.debug.DebugViewModel;

public final class DaggerDebugComponent implements DebugComponent {
  private final AppComponent appComponent;

  private Provider<Context> contextProvider;

  private Provider<Activity> activityProvider;

  private Provider<WorkerRepository> workerRepositoryProvider;

  private Provider<IPreferences> preferencesProvider;

  private Provider<CommonPreferences> commonPreferencesProvider;

  private Provider<ReviewManager> reviewManagerProvider;

  private final DebugViewModelModule debugViewModelModule;

  private final DaggerDebugComponent debugComponent = this;

  private DaggerDebugComponent(DebugViewModelModule debugViewModelModuleParam,
      AppComponent appComponentParam, Activity activityParam) {
    this.debugViewModelModule = debugViewModelModuleParam;
    this.appComponent = appComponentParam;
    initialize(debugViewModelModuleParam, appComponentParam, activityParam);

  }

  /**
   * The only way to obtain an instance, since the constructor is private. The returned factory
   * checks both of its inputs for null.
   */
  public static DebugComponent.Factory factory() {
    return new Factory();
  }

  private DebugPreferences debugPreferences() {
    // Wraps the AppComponent preferences in a new DebugPreferences on every call. A null from the
    // AppComponent raises NullPointerException through checkNotNullFromComponent.
    return new DebugPreferences(Preconditions.checkNotNullFromComponent(appComponent.preferences()));
  }

  private ViewModel provideDebugViewModel() {
    // Calls the static provide method directly with resolved values, so no Factory object is made.
    // The API host string comes straight from the AppComponent.
    return DebugViewModelModule_ProvideDebugViewModelFactory.provideDebugViewModel(debugViewModelModule, debugPreferences(), Preconditions.checkNotNullFromComponent(appComponent.preferences()), Preconditions.checkNotNullFromComponent(appComponent.apiHost()));
  }

  private Map<Class<? extends ViewModel>, ViewModel> mapOfClassOfAndViewModel() {
    // The map is immutable and has exactly one entry, keyed by DebugViewModel.class. The ViewModel
    // in it is built before the map, every time this method runs.
    return Collections.<Class<? extends ViewModel>, ViewModel>singletonMap(DebugViewModel.class, provideDebugViewModel());
  }

  private ViewModelProvider.Factory viewModelProviderFactory() {
    return BaseViewModelModule_GetViewModelFactoryFactory.getViewModelFactory(debugViewModelModule, mapOfClassOfAndViewModel());
  }

  private void initialize(final DebugViewModelModule debugViewModelModuleParam,
      final AppComponent appComponentParam, final Activity activityParam) {
    this.contextProvider = new ContextProvider(appComponentParam);
    // Wraps the activity passed at creation, and every get() returns that same object.
    this.activityProvider = InstanceFactory.create(activityParam);
    this.workerRepositoryProvider = new WorkerRepositoryProvider(appComponentParam);
    this.preferencesProvider = new PreferencesProvider(appComponentParam);
    this.commonPreferencesProvider = CommonPreferences_Factory.create(preferencesProvider);
    // DoubleCheck memoizes the result. The first get() builds the ReviewManager from the context,
    // activity, worker repository and common preferences, and later calls on this component return
    // that same object. Its input providers must already be set, which is why it is assigned last.
    this.reviewManagerProvider = DoubleCheck.provider(ReviewManager_Factory.create(contextProvider, activityProvider, workerRepositoryProvider, commonPreferencesProvider));
  }

  @Override
  public void inject(DebugFragment instance) {
    injectDebugFragment(instance);
  }

  private DebugFragment injectDebugFragment(DebugFragment instance) {
    // The view-model factory is built fresh for each injection, so injecting twice creates two
    // DebugViewModel objects.
    DebugFragment_MembersInjector.injectViewModelProvider(instance, viewModelProviderFactory());
    DebugFragment_MembersInjector.injectReviewManager(instance, reviewManagerProvider.get());
    return instance;
  }

  private static final class Factory implements DebugComponent.Factory {
    @Override
    public DebugComponent create(AppComponent appComponent, Activity activity) {
      Preconditions.checkNotNull(appComponent);
      Preconditions.checkNotNull(activity);
      return new DaggerDebugComponent(new DebugViewModelModule(), appComponent, activity);
    }
  }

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
}
