/*
 * Builds the navigation actions that leave the cards bottom sheet. Each of the two private data
 * classes pairs an action id with a Bundle of its arguments, and the companion's factory methods
 * are the only way to create them. The global actions pass straight through to HomeDirections, so
 * their ids and arguments come from there.
 */
package ru.pelraro.payday.ui.card

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.pelraro.payday.dto.CardStatus
import ru.pelraro.payday.home.HomeDirections
import ru.pelraro.payday.home.R

class CardsBottomSheetFragmentDirections private constructor() {
  /**
   * Because this is a data class, two actions with the same url compare equal.
   */
  private data class ActionCardsBottomSheetFragmentToCardBind(
    val url: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_cardsBottomSheetFragment_to_card_bind

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        return result
      }
  }

  private data class ActionCardsBottomSheetFragmentToCardStatusNoAvailableFragment(
    val status: CardStatus
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_cardsBottomSheetFragment_to_cardStatusNoAvailableFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        // The CardStatus class is checked at runtime. A Parcelable type goes in with
        // putParcelable, and otherwise a Serializable type goes in with putSerializable. A type
        // that is neither makes getArguments throw UnsupportedOperationException, so the error
        // only shows up when navigating.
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

  companion object {
    public fun actionCardsBottomSheetFragmentToCardBind(url: String): NavDirections =
        ActionCardsBottomSheetFragmentToCardBind(url)

    public fun actionCardsBottomSheetFragmentToCardStatusNoAvailableFragment(status: CardStatus):
        NavDirections = ActionCardsBottomSheetFragmentToCardStatusNoAvailableFragment(status)

    public fun actionGlobalErrorFragment(error: String): NavDirections =
        HomeDirections.actionGlobalErrorFragment(error)

    public fun actionGlobalInviteFragment(code: String): NavDirections =
        HomeDirections.actionGlobalInviteFragment(code)

    @JvmOverloads
    public fun actionGlobalSelectMulticw(asDialog: Boolean = false): NavDirections =
        HomeDirections.actionGlobalSelectMulticw(asDialog)

    public fun actionGlobalDebugFragment(): NavDirections =
        HomeDirections.actionGlobalDebugFragment()
  }
}
