/*
 * Provides the navigation actions for the referral advice screen. One local action leads to the
 * partnership screen and carries a link argument, and two global actions pass straight through to
 * ProfileDirections.
 */
package ru.pelraro.payday.ui.referral

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.pelraro.payday.home.ProfileDirections
import ru.pelraro.payday.home.R

class ReferralAdviceFragmentDirections private constructor() {
  companion object {
    fun actionInviteFragmentToPartnershipFragment(link: String): NavDirections =
        ActionInviteFragmentToPartnershipFragment(link)

    fun actionGlobalErrorFragment(error: String): NavDirections =
        ProfileDirections.actionGlobalErrorFragment(error)

    fun actionGlobalDebugFragment(): NavDirections =
        ProfileDirections.actionGlobalDebugFragment()
  }

  private data class ActionInviteFragmentToPartnershipFragment(
    val link: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_inviteFragment_to_partnershipFragment

    /**
     * The link is stored under the key "link", so the destination must read it back with that same
     * key.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("link", this.link)
        return result
      }
  }
}
