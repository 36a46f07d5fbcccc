/*
 * Holds the four arguments of the payment confirmation screen and converts them to and from an
 * Android Bundle. toBundle writes each value under a key equal to its property name, choosing
 * putParcelable or putSerializable by a runtime check of whether the DTO class implements
 * Parcelable or Serializable. fromBundle reads the same four keys back in a fixed order and throws
 * on the first problem it meets. Both methods must keep the key strings "card", "tariff", "bank"
 * and "calculationResponse" identical. card and bank may be null, while tariff and
 * calculationResponse must be present and non-null.
 */
package ru.pelraro.payday.ui.payment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.pelraro.payday.dto.BankDto
import ru.pelraro.payday.dto.CardDto
import ru.pelraro.payday.dto.LoanCalculateResponse
import ru.pelraro.payday.dto.TariffDto

/**
 * As a data class it gets equals, hashCode and copy over all four values, so two argument sets
 * with equal DTOs compare equal.
 */
data class PaymentConfirmationFragmentArgs(
    val card: CardDto?,
    val tariff: TariffDto,
    val bank: BankDto?,
    val calculationResponse: LoanCalculateResponse,
) : NavArgs {

    /**
     * The suppression silences the warning on the casts below; each cast runs only in a branch
     * reached after isAssignableFrom has matched that interface.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a class implementing both is stored as
        // Parcelable. A null card is still put under its key, which lets fromBundle's containsKey
        // check pass and return null.
        if (Parcelable::class.java.isAssignableFrom(CardDto::class.java)) {
            result.putParcelable("card", this.card as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CardDto::class.java)) {
            result.putSerializable("card", this.card as Serializable?)
        } else {
            // The check depends only on the class, not on the value, so if CardDto implements
            // neither interface every call fails here.
            throw UnsupportedOperationException(
                CardDto::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // tariff is non-null, so its key always holds a real value. fromBundle relies on this when
        // it rejects null.
        if (Parcelable::class.java.isAssignableFrom(TariffDto::class.java)) {
            result.putParcelable("tariff", this.tariff as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TariffDto::class.java)) {
            result.putSerializable("tariff", this.tariff as Serializable?)
        } else {
            throw UnsupportedOperationException(
                TariffDto::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // bank is nullable like card, and a null is stored so that the key still exists.
        if (Parcelable::class.java.isAssignableFrom(BankDto::class.java)) {
            result.putParcelable("bank", this.bank as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(BankDto::class.java)) {
            result.putSerializable("bank", this.bank as Serializable?)
        } else {
            throw UnsupportedOperationException(
                BankDto::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        if (Parcelable::class.java.isAssignableFrom(LoanCalculateResponse::class.java)) {
            result.putParcelable(
                "calculationResponse",
                this.calculationResponse as Parcelable?
            )
        } else if (Serializable::class.java.isAssignableFrom(
                LoanCalculateResponse::class.java
            )
        ) {
            result.putSerializable(
                "calculationResponse",
                this.calculationResponse as Serializable?
            )
        } else {
            throw UnsupportedOperationException(
                LoanCalculateResponse::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        // The result holds exactly four entries, one per property, which is the set fromBundle
        // requires.
        return result
    }

    companion object {
        /**
         * JvmStatic lets Java callers write PaymentConfirmationFragmentArgs.fromBundle without
         * going through Companion.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentConfirmationFragmentArgs {
            // Without the app's class loader the Bundle may fail to unparcel the custom DTO types
            // when they are first read.
            bundle.classLoader = PaymentConfirmationFragmentArgs::class.java.classLoader
            // Presence is checked separately from nullness, so the key must exist even though a
            // null card is accepted.
            if (!bundle.containsKey("card")) {
                throw IllegalArgumentException(
                    "Required argument \"card\" is missing and does not have an android:defaultValue"
                )
            } else {
                val card: CardDto?
                if (Parcelable::class.java.isAssignableFrom(CardDto::class.java) ||
                    Serializable::class.java.isAssignableFrom(CardDto::class.java)
                ) {
                    // If the key holds a value of another type, this cast throws
                    // ClassCastException rather than IllegalArgumentException.
                    card = bundle.get("card") as CardDto?
                } else {
                    throw UnsupportedOperationException(
                        CardDto::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                // The checks are nested, so failures are reported in the order card, tariff, bank,
                // calculationResponse, and only the first one surfaces.
                if (!bundle.containsKey("tariff")) {
                    throw IllegalArgumentException(
                        "Required argument \"tariff\" is missing and does not have an android:defaultValue"
                    )
                } else {
                    val tariff: TariffDto?
                    if (Parcelable::class.java.isAssignableFrom(TariffDto::class.java) ||
                        Serializable::class.java.isAssignableFrom(TariffDto::class.java)
                    ) {
                        tariff = bundle.get("tariff") as TariffDto?
                        if (tariff == null) {
                            throw IllegalArgumentException(
                                "Argument \"tariff\" is marked as non-null but was passed a null value."
                            )
                        } else if (!bundle.containsKey("bank")) {
                            throw IllegalArgumentException(
                                "Required argument \"bank\" is missing and does not have an android:defaultValue"
                            )
                        } else {
                            // bank is read like card, and a null value is accepted once the key
                            // exists.
                            val bank: BankDto?
							bank = if (Parcelable::class.java.isAssignableFrom(BankDto::class.java) ||
								Serializable::class
                                    .java
                                    .isAssignableFrom(BankDto::class.java)
							) {
								bundle["bank"] as BankDto?
							} else {
								throw UnsupportedOperationException(
									BankDto::class.java.name +
										" must implement Parcelable or Serializable or must be an Enum."
								)
							}

                            if (!bundle.containsKey("calculationResponse")) {
                                throw IllegalArgumentException(
                                    "Required argument \"calculationResponse\" is missing and does not have an android:defaultValue"
                                )
                            } else {
                                val calculationResponse: LoanCalculateResponse?
                                if (!Parcelable::class.java.isAssignableFrom(LoanCalculateResponse::class.java)
                                    && !Serializable::class.java.isAssignableFrom(LoanCalculateResponse::class.java)
                                ) {
                                    throw UnsupportedOperationException(
                                        LoanCalculateResponse::class.java.name +
                                            " must implement Parcelable or Serializable or must be an Enum."
                                    )
                                } else {
                                    // As with tariff, both a missing key and a stored null end in
                                    // IllegalArgumentException, each with its own message.
                                    calculationResponse = bundle.get("calculationResponse") as LoanCalculateResponse?
                                    if (calculationResponse == null) {
                                        throw IllegalArgumentException(
                                            "Argument \"calculationResponse\" is marked as non-null but was passed a null value."
                                        )
                                    } else {
                                        // This is the only normal exit; every other path throws.
                                        return PaymentConfirmationFragmentArgs(
                                            card,
                                            tariff,
                                            bank,
                                            calculationResponse
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        // This is reached only when TariffDto implements neither Parcelable nor
                        // Serializable.
                        throw UnsupportedOperationException(
                            TariffDto::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                }
            }
        }
    }
}
