/*
 * Callback that receives the tariff tapped in TariffAdapter.
 */
package ru.pelraro.payday.ui.payment.adapter

import ru.pelraro.payday.dto.TariffDto

interface TariffActionsListener {
    fun onTariffSelected(tariff: TariffDto)
}
