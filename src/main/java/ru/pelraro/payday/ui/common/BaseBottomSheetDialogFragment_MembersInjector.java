/*
 * Holds one provider for each injected field of BaseBottomSheetDialogFragment. When injectMembers
 * runs, it copies a fresh get() from each provider into the fragment. Nothing is fetched at
 * construction, and create only wraps the constructor.
 */
package ru.pelraro.payday.ui.common;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.pelraro.payday.analytics.AnalyticManager;
import ru.pelraro.payday.util.ErrorMessageResolver;

/**
 * Fills the fields every bottom-sheet screen shares. The screen injectors call its static setters
 * first, then set their own fields.
 */
public final class BaseBottomSheetDialogFragment_MembersInjector implements MembersInjector<BaseBottomSheetDialogFragment> {
  private final Provider<AnalyticManager> amProvider;

  private final Provider<ErrorMessageResolver> messageResolverProvider;

  public BaseBottomSheetDialogFragment_MembersInjector(Provider<AnalyticManager> amProvider,
      Provider<ErrorMessageResolver> messageResolverProvider) {
    this.amProvider = amProvider;
    this.messageResolverProvider = messageResolverProvider;
  }

  public static MembersInjector<BaseBottomSheetDialogFragment> create(
      Provider<AnalyticManager> amProvider,
      Provider<ErrorMessageResolver> messageResolverProvider) {
    return new BaseBottomSheetDialogFragment_MembersInjector(amProvider, messageResolverProvider);
  }

  @Override
  public void injectMembers(BaseBottomSheetDialogFragment instance) {
    // Each call asks the providers again, so two fragments share an AnalyticManager or resolver
    // only if the provider hands back the same object.
    injectAm(instance, amProvider.get());
    injectMessageResolver(instance, messageResolverProvider.get());
  }

  public static void injectAm(BaseBottomSheetDialogFragment instance, AnalyticManager am) {
    // This direct write works because a Kotlin lateinit var exposes its backing field with its
    // setter's visibility, here public.
    instance.am = am;
  }

  public static void injectMessageResolver(BaseBottomSheetDialogFragment instance,
      ErrorMessageResolver messageResolver) {
    instance.messageResolver = messageResolver;
  }
}
