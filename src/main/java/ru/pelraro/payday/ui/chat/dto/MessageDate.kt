/*
 * Builds a MessageImpl of type CONTACT_REQUEST from only the server URL, id, sender name, text,
 * time and quote; every other constructor argument is passed as null or false.
 */
package ru.pelraro.payday.ui.chat.dto

import com.webimapp.android.sdk.Message
import com.webimapp.android.sdk.impl.MessageImpl

class MessageDate(
  serverUrl: String,
  id: Message.Id,
  senderName: String,
  text: String,
  timeMicros: Long,
  quote: Message.Quote?
) : MessageImpl(
  serverUrl,
  id,
  null,
  null,
  null,
  senderName,
  Message.Type.CONTACT_REQUEST,
  text,
  timeMicros,
  null,
  null,
  false,
  null,
  false,
  false,
  false,
  false,
  quote,
  null,
  null,
  null
)
