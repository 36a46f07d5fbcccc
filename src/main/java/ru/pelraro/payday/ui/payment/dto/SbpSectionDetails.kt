/*
 * Pairs an SBP section type with optional banks and tariff; hide() and error() leave both null.
 */
package ru.pelraro.payday.ui.payment.dto

import ru.pelraro.payday.dto.BankDto
import ru.pelraro.payday.dto.TariffDto

data class SbpSectionDetails(
    val type: SbpSectionType,
    val banks: List<BankDto>? = null,
    val tariff: TariffDto? = null
) {
    companion object {
        fun hide() = SbpSectionDetails(SbpSectionType.HIDE_SECTION)

        /**
         * The only factory that sets banks and tariff, so readers should check for SHOW_SECTION
         * before using them.
         */
        fun show(banks: List<BankDto>, tariffDto: TariffDto) =
            SbpSectionDetails(SbpSectionType.SHOW_SECTION, banks, tariffDto)

        fun error() = SbpSectionDetails(SbpSectionType.ERROR)
    }
}
