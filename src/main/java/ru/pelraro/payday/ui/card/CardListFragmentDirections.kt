/*
 * Navigation directions for the card list screen. The companion's factory functions wrap their
 * arguments in private NavDirections objects. The navigation controller reads each object's action
 * ID and argument Bundle when navigate is called. The global error and debug actions are forwarded
 * unchanged to ProfileDirections.
 */
package ru.pelraro.payday.ui.card

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.pelraro.payday.dto.CardStatus
import ru.pelraro.payday.home.ProfileDirections
import ru.pelraro.payday.home.R

public class CardListFragmentDirections private constructor() {
  /**
   * fromProfile defaults to true, so CardListFragment, which passes only the URL, always puts true
   * under the "fromProfile" key.
   */
  private data class ActionCardListFragmentToCardBind(
    public val url: String,
    public val fromProfile: Boolean = true
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_cardListFragment_to_card_bind

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        result.putBoolean("fromProfile", this.fromProfile)
        return result
      }
  }

  private data class ActionCardListFragmentToCardStatusFragment(
    public val status: CardStatus
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.action_cardListFragment_to_cardStatusFragment

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // The check is on the CardStatus class, not on the value, so every call takes the same
        // branch. Parcelable is tried before Serializable. An enum that is not Parcelable takes
        // the Serializable branch, since Java enums are Serializable. A type that is neither
        // throws when the Bundle is built, not when the directions object is created.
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
    public fun actionCardListFragmentToCardBind(url: String, fromProfile: Boolean = true):
        NavDirections = ActionCardListFragmentToCardBind(url, fromProfile)

    public fun actionCardListFragmentToCardStatusFragment(status: CardStatus): NavDirections =
        ActionCardListFragmentToCardStatusFragment(status)

    public fun actionGlobalErrorFragment(error: String): NavDirections =
        ProfileDirections.actionGlobalErrorFragment(error)

    public fun actionGlobalDebugFragment(): NavDirections =
        ProfileDirections.actionGlobalDebugFragment()
  }
}
