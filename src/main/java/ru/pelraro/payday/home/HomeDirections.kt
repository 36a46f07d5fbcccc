/*
 * Provides companion factories for four navigation actions: an invite action carrying a code
 * string, an error action carrying a message, a multi-select action carrying an asDialog flag, and
 * an argument-free debug action. Each factory that takes arguments wraps them in a private data
 * class, whose getArguments builds a fresh Bundle on every call and whose equality compares those
 * arguments.
 */
package ru.pelraro.payday.home

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class HomeDirections private constructor() {
  private data class ActionGlobalInviteFragment(
    val code: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_inviteFragment

    override fun getArguments(): Bundle  = Bundle().apply {
        putString("code", this@ActionGlobalInviteFragment.code)
      }
  }

  private data class ActionGlobalErrorFragment(
    val error: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_error_fragment

    override fun getArguments(): Bundle  = Bundle().apply {
        putString("error", this@ActionGlobalErrorFragment.error)
      }
  }

  /**
   * asDialog defaults to false, so calling actionGlobalSelectMulticw() with no argument still puts
   * false under "asDialog" rather than leaving the key out.
   */
  private data class ActionGlobalSelectMulticw(
    val asDialog: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_select_multicw

    override fun getArguments(): Bundle  = Bundle().apply {
        putBoolean("asDialog", this@ActionGlobalSelectMulticw.asDialog)
      }
  }

  companion object {
    fun actionGlobalErrorFragment(error: String): NavDirections = ActionGlobalErrorFragment(error)

    fun actionGlobalInviteFragment(code: String): NavDirections = ActionGlobalInviteFragment(code)

    fun actionGlobalSelectMulticw(asDialog: Boolean = false): NavDirections =
        ActionGlobalSelectMulticw(asDialog)

    fun actionGlobalDebugFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_debugFragment)
  }
}
