package ru.pelraro.payday.ui.chat.dto

import com.webimapp.android.sdk.Message

/**
 * Client side id of a day separator. Equal ids mean the same separator, so each day needs its own.
 */
data class MessageDateId(
  val id: String
) : Message.Id
