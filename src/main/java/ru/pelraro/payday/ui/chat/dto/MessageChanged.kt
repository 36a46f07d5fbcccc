/*
 * Holds both the old and the new state of a changed message.
 */
package ru.pelraro.payday.ui.chat.dto

import com.webimapp.android.sdk.Message

data class MessageChanged(
  val from: Message,
  val to: Message
)
