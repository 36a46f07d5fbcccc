/*
 * Builds the navigation actions that leave the invite screen. The two actions that carry arguments
 * use private data classes that pack their fields into a Bundle under fixed keys. The three
 * argument-free destinations use ActionOnlyNavDirections. The error and debug actions delegate to
 * the profile directions. Callers only ever see the NavDirections interface, so the concrete
 * classes stay hidden.
 */
package ru.pelraro.payday.ui.referral

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.pelraro.payday.home.ProfileDirections
import ru.pelraro.payday.home.R

class InviteFragmentDirections private constructor() {
  private data class ActionInviteFragmentToPartnershipFragment(
    public val link: String
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_inviteFragment_to_partnershipFragment

    /**
     * A new Bundle is built on each call. The key "link" has to match the argument name declared
     * for the destination.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("link", this.link)
        return result
      }
  }

  private data class ActionInviteFragmentToLimitsFragment(
    public val tariffId: Int = 0,
    public val fromReferral: Boolean = false
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_inviteFragment_to_limitsFragment

    /**
     * Both values are always written, so the destination gets them even when the caller relied on
     * the defaults.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("tariffId", this.tariffId)
        result.putBoolean("fromReferral", this.fromReferral)
        return result
      }
  }

  companion object {
    public fun actionInviteFragmentToPartnershipFragment(link: String): NavDirections =
        ActionInviteFragmentToPartnershipFragment(link)

    public fun actionInviteFragmentToPaymentFlowFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_inviteFragment_to_paymentFlowFragment)

    /**
     * Calling with no arguments yields a Bundle holding tariffId 0 and fromReferral false.
     */
    public fun actionInviteFragmentToLimitsFragment(tariffId: Int = 0, fromReferral: Boolean =
        false): NavDirections = ActionInviteFragmentToLimitsFragment(tariffId, fromReferral)

    public fun actionInviteFragmentToReferralAdviceDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_inviteFragment_to_referralAdviceDialog)

    public fun actionInviteFragmentToCardListFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_inviteFragment_to_cardListFragment)

    public fun actionGlobalErrorFragment(error: String): NavDirections =
        ProfileDirections.actionGlobalErrorFragment(error)

    public fun actionGlobalDebugFragment(): NavDirections =
        ProfileDirections.actionGlobalDebugFragment()
  }
}
