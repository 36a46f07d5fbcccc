/*
 * Describes a payout card and derives its payability and masked display text from its status and
 * number, with SUFFIX_LENGTH setting how many trailing characters the masked forms keep.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class CardDto(
        val id: Int,
        val type: CardType,
        val number: String,
        val status: CardStatus,
        val bank: String,
        val isDefault: Boolean = false
) : Serializable {

        fun notApproved() = status != CardStatus.APPROVED

        /**
         * Only an approved card takes a payout, and only of a positive amount.
         */
        fun canPay(amount: MoneyDto) = !notApproved() && amount.amount > 0f

        /**
         * With an empty bank the full number is shown; otherwise bank "B" and number "12345678"
         * give "B *5678".
         */
        fun bankAndNumber() =
                if (bank.isEmpty()) {
                        number
                } else {
                        val lastFour = if (number.length >= SUFFIX_LENGTH) number.substring(number.length - SUFFIX_LENGTH) else number

                        "$bank *$lastFour"
                }

        fun formattedNumber(): String? {
                // Numbers shorter than SUFFIX_LENGTH are kept whole, so "12" becomes "*12".
                val lastFour = if (number.length >= SUFFIX_LENGTH) number.substring(number.length - SUFFIX_LENGTH) else number
                return "*$lastFour"
        }

        companion object {

                const val SUFFIX_LENGTH = 4
        }
}
