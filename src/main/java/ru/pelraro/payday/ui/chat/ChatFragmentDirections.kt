/*
 * Builds navigation actions that lead out of the chat fragment. The global debug action is
 * delegated to ChatDirections. The image-preview action carries the attachment, sender name and
 * time. The action class is private, so it is only created through the companion factory. Its
 * getArguments packs each value into a Bundle under the keys "attachment", "name" and "time".
 */
package ru.pelraro.payday.ui.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import java.util.Date
import ru.pelraro.payday.home.ChatDirections
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.chat.dto.AttachmentInfo

class ChatFragmentDirections private constructor() {
  private data class ActionChatFragmentToImagePreviewFragment(
    val attachment: AttachmentInfo,
    val name: String,
    val time: Date
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_chatFragment_to_imagePreviewFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Each value's type is tested at runtime. Parcelable is tried first and Serializable second;
      // any other type throws. java.util.Date is Serializable and not Parcelable, so "time" always
      // takes the second branch.
      if (Parcelable::class.java.isAssignableFrom(AttachmentInfo::class.java)) {
        result.putParcelable("attachment", this.attachment as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(AttachmentInfo::class.java)) {
        result.putSerializable("attachment", this.attachment as Serializable)
      } else {
        throw UnsupportedOperationException(AttachmentInfo::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("name", this.name)
      if (Parcelable::class.java.isAssignableFrom(Date::class.java)) {
        result.putParcelable("time", this.time as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Date::class.java)) {
        result.putSerializable("time", this.time as Serializable)
      } else {
        throw UnsupportedOperationException(Date::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    /**
     * Forwards to ChatDirections so the chat graph shares the same global debug action.
     */
    fun actionGlobalDebugFragment(): NavDirections = ChatDirections.actionGlobalDebugFragment()

    fun actionChatFragmentToImagePreviewFragment(
      attachment: AttachmentInfo,
      name: String,
      time: Date
    ): NavDirections = ActionChatFragmentToImagePreviewFragment(attachment, name, time)
  }
}
