/*
 * Builds the navigation requests that leave the payment flow screen, each pairing an action id
 * from R.id with a Bundle of arguments under fixed string keys. Callers use only the companion
 * factory functions, which return NavDirections and keep the private data classes hidden. A
 * NavController then reads getActionId and getArguments when navigating. Object arguments are
 * packed as Parcelable or Serializable depending on their class, actions without arguments use
 * ActionOnlyNavDirections, and global actions are forwarded to HomeDirections.
 */
package ru.pelraro.payday.ui.payment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.pelraro.payday.dto.BankDto
import ru.pelraro.payday.dto.CardDto
import ru.pelraro.payday.dto.LoanCalculateResponse
import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.TariffDto
import ru.pelraro.payday.home.HomeDirections
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.card.dto.Cards
import ru.pelraro.payday.ui.payment.dto.PaymentAmountDetails

/**
 * The private constructor leaves the companion object as the only entry point; no instance of this
 * class is ever created here.
 */
class PaymentFlowFragmentDirections private constructor() {
  /**
   * As a data class, two directions built from equal details compare equal, which matters to code
   * that compares NavDirections values.
   */
  private data class ActionPaymentFlowFragmentToPaymentAmountFragment(
    val details: PaymentAmountDetails
  ) : NavDirections {

    override fun getActionId(): Int = R.id.action_paymentFlowFragment_to_paymentAmountFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The test runs on the declared class PaymentAmountDetails, not on the runtime object, so
      // one branch is fixed per type. Parcelable is tried first, so a class implementing both
      // interfaces is stored with putParcelable.
      if (Parcelable::class.java.isAssignableFrom(PaymentAmountDetails::class.java)) {
        result.putParcelable("details", this.details as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(PaymentAmountDetails::class.java)) {
        result.putSerializable("details", this.details as Serializable)
      } else {
        // Thrown only when getArguments is called, so building the direction succeeds and the
        // failure surfaces at navigation time.
        throw UnsupportedOperationException(PaymentAmountDetails::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  private data class ActionPaymentFlowFragmentToCardsBottomSheetFragment(val cards: Cards) :
      NavDirections {
    /**
     * Cards goes through the same Parcelable, then Serializable, then throw sequence, stored under
     * the key "cards".
     */
    override fun getActionId(): Int = R.id.action_paymentFlowFragment_to_cardsBottomSheetFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(Cards::class.java)) {
        result.putParcelable("cards", this.cards as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Cards::class.java)) {
        result.putSerializable("cards", this.cards as Serializable)
      } else {
        throw UnsupportedOperationException(Cards::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * The url is stored unchanged under "url"; a plain String needs no type check, so this
   * getArguments never throws.
   */
  private data class ActionPaymentFlowFragmentToCardBind(val url: String) : NavDirections {
    override fun getActionId(): Int = R.id.action_paymentFlowFragment_to_card_bind

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("url", this.url)
      return result
    }
  }

  /**
   * The factory repeats this default, so a call with only a tariff id, e.g. 5, yields a Bundle
   * holding tariffId 5 and fromReferral false.
   */
  private data class ActionPaymentFlowFragmentToLimitsFragment(
    val tariffId: Int,
    val fromReferral: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_paymentFlowFragment_to_limitsFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("tariffId", this.tariffId)
      result.putBoolean("fromReferral", this.fromReferral)
      return result
    }
  }

  private data class ActionPaymentFlowFragmentToPeriodsFragment(
    val periodId: Int,
    val residueActive: MoneyDto?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_paymentFlowFragment_to_periodsFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("periodId", this.periodId)
      if (Parcelable::class.java.isAssignableFrom(MoneyDto::class.java)) {
        // residueActive may be null; the nullable cast lets null through, so the Bundle still gets
        // a "residueActive" key whose value is null rather than leaving the key out.
        result.putParcelable("residueActive", this.residueActive as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(MoneyDto::class.java)) {
        result.putSerializable("residueActive", this.residueActive as Serializable?)
      } else {
        throw UnsupportedOperationException(MoneyDto::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * Card and bank are nullable while tariff and calculationResponse are not, so only "card" and
   * "bank" can be stored as null. On success, all four keys are written.
   */
  private data class ActionPaymentFlowFragmentToPaymentConfirmationFragment(
    val card: CardDto?,
    val tariff: TariffDto,
    val bank: BankDto?,
    val calculationResponse: LoanCalculateResponse
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_paymentFlowFragment_to_paymentConfirmationFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Each of the four arguments passes through the same Parcelable, then Serializable, then
      // throw sequence. The first type that matches neither stops the method, and any keys already
      // put are lost with the discarded Bundle.
      if (Parcelable::class.java.isAssignableFrom(CardDto::class.java)) {
        result.putParcelable("card", this.card as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(CardDto::class.java)) {
        result.putSerializable("card", this.card as Serializable?)
      } else {
        throw UnsupportedOperationException(CardDto::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(TariffDto::class.java)) {
        result.putParcelable("tariff", this.tariff as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(TariffDto::class.java)) {
        result.putSerializable("tariff", this.tariff as Serializable)
      } else {
        throw UnsupportedOperationException(TariffDto::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(BankDto::class.java)) {
        result.putParcelable("bank", this.bank as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(BankDto::class.java)) {
        result.putSerializable("bank", this.bank as Serializable?)
      } else {
        throw UnsupportedOperationException(BankDto::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(LoanCalculateResponse::class.java)) {
        result.putParcelable("calculationResponse", this.calculationResponse as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LoanCalculateResponse::class.java)) {
        result.putSerializable("calculationResponse", this.calculationResponse as Serializable)
      } else {
        throw UnsupportedOperationException(LoanCalculateResponse::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * Every function here returns the NavDirections interface, so callers can hand the result
   * straight to navigation without naming the private classes.
   */
  companion object {
    fun actionPaymentFlowFragmentToPaymentAmountFragment(details: PaymentAmountDetails): NavDirections =
        ActionPaymentFlowFragmentToPaymentAmountFragment(details)

    fun actionPaymentFlowFragmentToCardsBottomSheetFragment(cards: Cards): NavDirections =
        ActionPaymentFlowFragmentToCardsBottomSheetFragment(cards)

    fun actionPaymentFlowFragmentToCardBind(url: String): NavDirections =
        ActionPaymentFlowFragmentToCardBind(url)

    fun actionPaymentFlowFragmentToLimitsFragment(tariffId: Int, fromReferral: Boolean = false): NavDirections =
        ActionPaymentFlowFragmentToLimitsFragment(tariffId, fromReferral)

    /**
     * Destinations reached without arguments use ActionOnlyNavDirections, whose getArguments gives
     * an empty Bundle.
     */
    fun actionPaymentFlowFragmentToUserSbpBanks(): NavDirections =
        ActionOnlyNavDirections(R.id.action_paymentFlowFragment_to_userSbpBanks)

    fun actionPaymentFlowFragmentToPeriodsFragment(periodId: Int, residueActive: MoneyDto?): NavDirections =
        ActionPaymentFlowFragmentToPeriodsFragment(periodId, residueActive)

    fun actionPaymentFlowFragmentToPaymentConfirmationFragment(
      card: CardDto?,
      tariff: TariffDto,
      bank: BankDto?,
      calculationResponse: LoanCalculateResponse
    ): NavDirections =
        ActionPaymentFlowFragmentToPaymentConfirmationFragment(card, tariff, bank, calculationResponse)

    fun actionPaymentFlowFragmentToSbpBanksFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_paymentFlowFragment_to_sbpBanksFragment)

    /**
     * The global actions only forward to HomeDirections, so their action ids and argument keys are
     * defined there; a change in HomeDirections changes what these return.
     */
    fun actionGlobalErrorFragment(error: String): NavDirections =
        HomeDirections.actionGlobalErrorFragment(error)

    fun actionGlobalInviteFragment(code: String): NavDirections =
        HomeDirections.actionGlobalInviteFragment(code)

    /**
     * asDialog defaults to false here as well and is passed on unchanged.
     */
    fun actionGlobalSelectMulticw(asDialog: Boolean = false): NavDirections =
        HomeDirections.actionGlobalSelectMulticw(asDialog)

    fun actionGlobalDebugFragment(): NavDirections = HomeDirections.actionGlobalDebugFragment()
  }
}
