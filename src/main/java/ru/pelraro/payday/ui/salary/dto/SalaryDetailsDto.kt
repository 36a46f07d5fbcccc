package ru.pelraro.payday.ui.salary.dto

import java.io.Serializable

import ru.pelraro.payday.dto.BalanceDto
import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.PeriodBasicInfoDto
import ru.pelraro.payday.dto.PeriodBasicInfoListResponseDto
import ru.pelraro.payday.dto.PeriodInfoListResponseDto
import ru.pelraro.payday.dto.PeriodInfo
import ru.pelraro.payday.dto.PeriodRegular
import ru.pelraro.payday.dto.PeriodState
import ru.pelraro.payday.dto.PeriodType

data class SalaryDetailsDto(
    val balance: BalanceDto,
    val currentPeriods: PeriodInfoListResponseDto,
    val archive: PeriodBasicInfoListResponseDto
) : Serializable {

    var currentActivePeriod: PeriodRegular? = null

    fun archivePeriods(): List<PeriodBasicInfoDto> {
        // The copies keep only the id and the start date.
        return archive.periods.map { PeriodBasicInfoDto(it.periodId, it.dateStart) }
    }

    fun hasPaidTodayPeriod(): Boolean =
        periodsFiltered().any { it.state == PeriodState.CLOSED_AND_PAID_TODAY }

    /**
     * Нет текущих периодов и в архиве ровно два,
     * либо среди текущих есть внешний период в состоянии CLOSED_AND_PAID_TODAY,
     * либо в архиве есть период, которого нет среди текущих
     */
    private val moreThanTwo get() = run {
        if (currentPeriods.periods.isEmpty() && archive.periods.size == 2) return@run true
        if (currentPeriods.periods.any {
            it.periodType == PeriodType.EXTERNAL && it.state == PeriodState.CLOSED_AND_PAID_TODAY
        }) return@run true
        // Requires a non-empty current list, so an empty current list with one or three archive
        // periods never matches here.
        if (currentPeriods.periods.isNotEmpty() &&
            archive.periods.any { i -> currentPeriods.periods.none { it.periodId == i.periodId } }) {
            return@run true
        }
        return@run false
    }
    /**
     * активный период только старый РП, данных о текущем доходе нет
     */
    private val onlyHistory get() = run {
        if (currentPeriods.periods.isEmpty() && archive.periods.size == 1) {
            return@run true
        }
        return@run false
    }

    /**
     * True when either the archive rule or the history-only rule holds.
     */
    fun showCalculations() = moreThanTwo || onlyHistory

    fun residueActive(): MoneyDto? =
        periodsFiltered().firstOrNull { it.state == PeriodState.ACTIVE }?.residue

    // Текущие периоды без внешних, закрытых и оплаченных сегодня
    fun periodsFiltered(): List<PeriodInfo> =
        currentPeriods.periods.filter {
            !(it.state == PeriodState.CLOSED_AND_PAID_TODAY && it.periodType == PeriodType.EXTERNAL)
        }
}
