/*
 * Callback contract the tariff list uses to report a tapped tariff.
 */
package ru.pelraro.payday.ui.tariff.adapter

import ru.pelraro.payday.dto.TariffDto

interface TariffActionsListener {
  fun onTariffSelected(tariff: TariffDto)
}
