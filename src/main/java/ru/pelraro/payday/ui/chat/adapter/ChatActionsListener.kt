/*
 * Callbacks the chat list uses to report taps on images, suggestion buttons and attachments, with
 * image taps carrying a name and date.
 */
package ru.pelraro.payday.ui.chat.adapter

import java.util.Date
import ru.pelraro.payday.ui.chat.dto.AttachmentInfo

interface ChatActionsListener {
  fun onImageClicked(attachment: AttachmentInfo, name: String, date: Date)
  fun onSuggestionClicked(messageRequestId: String, buttonId: String)
  fun onAttachmentClicked(attachment: AttachmentInfo)
}
