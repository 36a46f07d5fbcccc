/*
 * Carries the single asDialog navigation argument, writing it to a Bundle under the key "asDialog"
 * and reading it back, with true as the value when the key is absent.
 */
package ru.pelraro.payday.ui.multicw

import android.os.Bundle
import androidx.navigation.NavArgs

data class MultiCwFragmentArgs(
  val asDialog: Boolean = true
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("asDialog", this.asDialog)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MultiCwFragmentArgs {
      bundle.classLoader = MultiCwFragmentArgs::class.java.classLoader
      val __asDialog : Boolean
      if (bundle.containsKey("asDialog")) {
        __asDialog = bundle.getBoolean("asDialog")
      } else {
        __asDialog = true
      }
      return MultiCwFragmentArgs(__asDialog)
    }
  }
}
