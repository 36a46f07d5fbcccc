/*
 * Derives the chat account name string from a host string: get resolves the host from its provider
 * and passes it to the ChatModule singleton. The factory rejects a null result.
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
public final class ChatModule_ProvideChatAccountNameFactory implements Factory<String> {
  private final Provider<String> hostProvider;

  public ChatModule_ProvideChatAccountNameFactory(Provider<String> hostProvider) {
    this.hostProvider = hostProvider;
  }

  @Override
  public String get() {
    // The host is looked up on every call, so the account name follows whatever the host provider
    // returns at that moment.
    return provideChatAccountName(hostProvider.get());
  }

  public static ChatModule_ProvideChatAccountNameFactory create(Provider<String> hostProvider) {
    return new ChatModule_ProvideChatAccountNameFactory(hostProvider);
  }

  public static String provideChatAccountName(String host) {
    // If ChatModule.provideChatAccountName returns null, this throws a NullPointerException
    // instead of injecting null.
    return Preconditions.checkNotNullFromProvides(ChatModule.INSTANCE.provideChatAccountName(host));
  }
}
