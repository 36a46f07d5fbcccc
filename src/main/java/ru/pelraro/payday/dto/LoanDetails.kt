/*
 * Describes one loan's status, creation and payment dates, optional card, money sums, fiscal and
 * fee data, payout parameters and tariff delay, all Serializable.
 */
package ru.pelraro.payday.dto

import java.io.Serializable
import java.util.Date

data class LoanDetails(
        val status: LoanStatus,
        val createdAt: Date,
        val cardNumber: String?,
        val cardType: CardType?,
        val totalSum: MoneyDto,
        val feeSum: MoneyDto,
        val profit: MoneyDto,
        val fiscal: Fiscal,
        val paidAt: Date?,
        val fee: Fee,
        val payoutParams: PayoutParamsBase,
        val tariffDelay: Int) : Serializable {

    /**
     * Both checks test the runtime subtype of payoutParams, so any other PayoutParamsBase subtype
     * makes both return false.
     */
    fun paidByCard() = payoutParams is PayoutByCard
    fun paidByPhone() = payoutParams is PayoutByPhone
}
