/*
 * Maps one injected host string to the chat host string. get resolves the input from its provider,
 * and the ChatModule singleton produces a non-null result from it.
 */
package ru.pelraro.payday.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatModule_ProvideChatHostFactory implements Factory<String> {
  private final Provider<String> hostProvider;

  public ChatModule_ProvideChatHostFactory(Provider<String> hostProvider) {
    this.hostProvider = hostProvider;
  }

  @Override
  public String get() {
    // No value is stored, so each get call resolves the input string again and re-runs the module
    // method.
    return provideChatHost(hostProvider.get());
  }

  public static ChatModule_ProvideChatHostFactory create(Provider<String> hostProvider) {
    return new ChatModule_ProvideChatHostFactory(hostProvider);
  }

  public static String provideChatHost(String host) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null host never reaches a dependent.
    return Preconditions.checkNotNullFromProvides(ChatModule.INSTANCE.provideChatHost(host));
  }
}
