/*
 * Builds navigation actions for the error and debug destinations through companion factories,
 * hiding the concrete action types behind NavDirections.
 */
package ru.pelraro.payday.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class HistoryDirections private constructor() {
  private data class ActionGlobalErrorFragment(
    val error: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_error_fragment

    /**
     * A new Bundle is built on every call, holding the message under the key "error"; that key is
     * what the receiving destination reads.
     */
    override fun getArguments(): Bundle  = Bundle().apply {
        putString("error", this@ActionGlobalErrorFragment.error)
      }
  }

  companion object {
    fun actionGlobalErrorFragment(error: String): NavDirections = ActionGlobalErrorFragment(error)

    fun actionGlobalDebugFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_debugFragment)
  }
}
