/*
 * Header text with an earned amount; the prefix defaults to NEUTRAL, and the footer and image id
 * default to null.
 */
package ru.pelraro.payday.ui.periods.dto

import ru.pelraro.payday.dto.MoneyDto

data class Header(val header: String, val earned: MoneyDto, val moneyPrefix: MoneyPrefix = MoneyPrefix.NEUTRAL, val footerText: String? = null,
                  val titleImageResId: Int? = null)
