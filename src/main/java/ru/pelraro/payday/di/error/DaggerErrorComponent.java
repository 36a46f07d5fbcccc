/*
 * Implements ErrorComponent by setting an ErrorFragment's message resolver from the parent
 * AppComponent. The component gets that AppComponent through the nested factory and keeps it for
 * its whole life.
 */
package ru.pelraro.payday.di.error;

import dagger.internal.Preconditions;

import ru.pelraro.payday.di.AppComponent;
import ru.pelraro.payday.ui.error.ErrorFragment;
import ru.pelraro.payday.ui.error.ErrorFragment_MembersInjector;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerErrorComponent implements ErrorComponent {
  private final DaggerErrorComponent errorComponent = this;

  private final AppComponent appComponent;

  private DaggerErrorComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static ErrorComponent.Factory factory() {
    return new Factory();
  }

  @Override
  public void inject(ErrorFragment fragment) {
    injectErrorFragment(fragment);
  }

  private ErrorFragment injectErrorFragment(ErrorFragment instance) {
    // The resolver is read from the AppComponent on every injection. A null result throws
    // NullPointerException before the field is set.
    ErrorFragment_MembersInjector.injectMessageResolver(instance, Preconditions.checkNotNullFromComponent(appComponent.errorMessageResolver()));
    return instance;
  }

  private static final class Factory implements ErrorComponent.Factory {
    @Override
    public ErrorComponent create(AppComponent appComponent) {
      // A null parent fails here rather than later, on the first inject call.
      Preconditions.checkNotNull(appComponent);
      return new DaggerErrorComponent(appComponent);
    }
  }
}
