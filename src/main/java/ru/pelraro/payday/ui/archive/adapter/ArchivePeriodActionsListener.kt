/*
 * Receives the period a user taps in the archive list.
 */
package ru.pelraro.payday.ui.archive.adapter

import ru.pelraro.payday.dto.PeriodBasicInfoDto

interface ArchivePeriodActionsListener {

    fun onPeriodSelected(period: PeriodBasicInfoDto)
}
