/*
 * Pairs a newly added message with the message before it, which may be null.
 */
package ru.pelraro.payday.ui.chat.dto

import com.webimapp.android.sdk.Message

data class MessageAdded(
  val before: Message?,
  val message: Message
)
