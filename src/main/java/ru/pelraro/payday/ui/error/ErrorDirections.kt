/*
 * Builds the global action to the error screen. The message is packed into a Bundle under the
 * "error" key, which ErrorFragment reads back.
 */
package ru.pelraro.payday.ui.error

import android.os.Bundle
import androidx.navigation.NavDirections

class ErrorDirections private constructor() {
  private data class ActionGlobalErrorFragment(
    val error: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_error_fragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("error", this.error)
        return result
    }
  }

  companion object {
    fun actionGlobalErrorFragment(error: String): NavDirections =
        ActionGlobalErrorFragment(error)
  }
}
