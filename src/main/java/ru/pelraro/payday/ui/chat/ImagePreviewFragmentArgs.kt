/*
 * Moves the image preview screen's three arguments (an attachment, a name and a time) between a
 * Bundle and a typed object. toBundle writes each value under its own key, and fromBundle reads
 * the same keys back, so both methods must agree on "attachment", "name" and "time". fromBundle
 * rejects any missing or null value with IllegalArgumentException.
 */
package ru.pelraro.payday.ui.chat

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import java.util.Date
import ru.pelraro.payday.ui.chat.dto.AttachmentInfo

data class ImagePreviewFragmentArgs(
  val attachment: AttachmentInfo,
  val name: String,
  val time: Date
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // AttachmentInfo implements Serializable but not Parcelable, so this branch is skipped and the
    // next one stores it with putSerializable.
    if (Parcelable::class.java.isAssignableFrom(AttachmentInfo::class.java)) {
      result.putParcelable("attachment", this.attachment as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(AttachmentInfo::class.java)) {
      result.putSerializable("attachment", this.attachment as Serializable)
    } else {
      throw UnsupportedOperationException(AttachmentInfo::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putString("name", this.name)
    // java.util.Date is Serializable and not Parcelable, so time is always stored with
    // putSerializable.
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

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ImagePreviewFragmentArgs {
      // Sets the class loader so a stored value of an app class such as AttachmentInfo can be
      // rebuilt when it is read back.
      bundle.classLoader = ImagePreviewFragmentArgs::class.java.classLoader
      val __attachment : AttachmentInfo?
      if (bundle.containsKey("attachment")) {
        if (Parcelable::class.java.isAssignableFrom(AttachmentInfo::class.java) ||
            Serializable::class.java.isAssignableFrom(AttachmentInfo::class.java)) {
          // bundle.get returns an untyped value; the nullable cast lets a stored null reach the
          // check below, while a value of another type fails here with ClassCastException.
          __attachment = bundle.get("attachment") as AttachmentInfo?
        } else {
          throw UnsupportedOperationException(AttachmentInfo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__attachment == null) {
          throw IllegalArgumentException("Argument \"attachment\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"attachment\" is missing and does not have an android:defaultValue")
      }
      val __name : String?
      if (bundle.containsKey("name")) {
        // getString returns null both for a stored null and for a non-String value under this key,
        // so both cases end in the exception below.
        __name = bundle.getString("name")
        if (__name == null) {
          throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
      }
      val __time : Date?
      if (bundle.containsKey("time")) {
        if (Parcelable::class.java.isAssignableFrom(Date::class.java) ||
            Serializable::class.java.isAssignableFrom(Date::class.java)) {
          __time = bundle.get("time") as Date?
        } else {
          throw UnsupportedOperationException(Date::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__time == null) {
          throw IllegalArgumentException("Argument \"time\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"time\" is missing and does not have an android:defaultValue")
      }
      return ImagePreviewFragmentArgs(__attachment, __name, __time)
    }
  }
}
