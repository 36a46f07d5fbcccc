/*
 * Groups a tariff, a balance and an initial amount; it implements Serializable, so TariffDto and
 * BalanceDto must also be serializable or writing it fails.
 */
package ru.pelraro.payday.ui.payment.dto

import java.io.Serializable

import ru.pelraro.payday.dto.BalanceDto
import ru.pelraro.payday.dto.TariffDto

data class PaymentAmountDetails(
    val tariff: TariffDto,
    val balance: BalanceDto,
    val initialValue: Int
) : Serializable
