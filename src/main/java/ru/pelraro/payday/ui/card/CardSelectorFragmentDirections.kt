/*
 * Navigation directions for the card selector screen. The companion's factory functions build
 * private NavDirections objects, each carrying an action ID and a Bundle of arguments. The global
 * error, invite, actionGlobalSelectMulticw and debug actions are delegated to HomeDirections.
 */
package ru.pelraro.payday.ui.card

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.pelraro.payday.dto.CardStatus
import ru.pelraro.payday.home.HomeDirections
import ru.pelraro.payday.home.R

public class CardSelectorFragmentDirections private constructor() {
  /**
   * Unlike the card list's bind action, this one carries only the URL under "url", with no
   * fromProfile flag.
   */
  private data class ActionCardSelectorFragmentToCardBindFragment(
    public val url: String
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_cardSelectorFragment_to_cardBindFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        return result
      }
  }

  private data class ActionCardSelectorFragmentToCardStatusNoAvailableFragment(
    public val status: CardStatus
  ) : NavDirections {
    public override fun getActionId(): Int =
        R.id.action_cardSelectorFragment_to_cardStatusNoAvailableFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The status is stored under "status" as Parcelable when CardStatus implements Parcelable,
        // and otherwise as Serializable. The test is on the class, so the branch is the same for
        // every value. A CardStatus that implements neither makes this method throw
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(CardStatus::class.java)) {
          result.putParcelable("status", this.status as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CardStatus::class.java)) {
          result.putSerializable("status", this.status as Serializable)
        } else {
          throw UnsupportedOperationException(CardStatus::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionCardSelectorFragmentToCardBindFragment(url: String): NavDirections =
        ActionCardSelectorFragmentToCardBindFragment(url)

    public fun actionCardSelectorFragmentToCardStatusNoAvailableFragment(status: CardStatus):
        NavDirections = ActionCardSelectorFragmentToCardStatusNoAvailableFragment(status)

    public fun actionGlobalErrorFragment(error: String): NavDirections =
        HomeDirections.actionGlobalErrorFragment(error)

    public fun actionGlobalInviteFragment(code: String): NavDirections =
        HomeDirections.actionGlobalInviteFragment(code)

    /**
     * asDialog defaults to false and is passed unchanged to HomeDirections.
     */
    public fun actionGlobalSelectMulticw(asDialog: Boolean = false): NavDirections =
        HomeDirections.actionGlobalSelectMulticw(asDialog)

    public fun actionGlobalDebugFragment(): NavDirections = HomeDirections.actionGlobalDebugFragment()
  }
}
