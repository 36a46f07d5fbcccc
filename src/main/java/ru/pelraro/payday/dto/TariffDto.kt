/*
 * Serializable tariff record carrying price, delay, an optional payment method and a selection
 * flag.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class TariffDto(
    val id: Int,
    val name: String,
    val nick: String,
    val isTrial: Boolean,
    val isDefault: Boolean,
    val price: MoneyDto,
    val delay: Int,
    val paymentMethod: PaymentMethod? = null,
    val isSelected: Boolean = false
) : Serializable {

    /**
     * True only when nick equals TARIFF_TODAY exactly, so TARIFF_TOMORROW or any other nick gives
     * false.
     */
    fun inMoment() = nick == TARIFF_TODAY

    companion object {
        const val TARIFF_TODAY = "now"
        const val TARIFF_TOMORROW = "tomorrow"
    }
}
