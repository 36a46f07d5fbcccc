/*
 * Supplies ChatMessages objects, which need no dependencies; each get() makes a new one.
 */
package ru.pelraro.payday.testutils;

import dagger.internal.Factory;

public final class ChatMessages_Factory implements Factory<ChatMessages> {
  @Override
  public ChatMessages get() {
    return newInstance();
  }

  public static ChatMessages_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatMessages newInstance() {
    return new ChatMessages();
  }

  /**
   * The JVM initializes this class once, on the first create() call, so all callers share one
   * stateless factory.
   */
  private static final class InstanceHolder {
    private static final ChatMessages_Factory INSTANCE = new ChatMessages_Factory();
  }
}
