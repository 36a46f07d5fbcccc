/*
 * Bundles tariffs, balance, and current and archived periods, and decides from the period lists
 * which calculation view applies.
 */
package ru.pelraro.payday.dto

data class AvailablePaymentDetails(
        val tariffs: List<TariffDto>,
        val balance: BalanceDto,
        val currentPeriods: PeriodInfoListResponseDto,
        val archive: PeriodBasicInfoListResponseDto
) {

    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it.
     */
    var currentActivePeriod: PeriodRegular? = null

    /**
     * Returns true in any of three cases: there are no current periods and exactly two archived
     * ones; a current external period is closed and paid today; or the current list is non-empty
     * and some archived id is missing from it. For example, current {1,2} with archive {1,3} gives
     * true, while an empty current list with three archived gives false.
     */
    private fun showCalculationsForMany() : Boolean {
        if (currentPeriods.periods.isEmpty() && archive.periods.size == 2) {
            return true
        }

        val closedExternal = currentPeriods.periods.firstOrNull { it.periodType == PeriodType.EXTERNAL && it.state == PeriodState.CLOSED_AND_PAID_TODAY }

        if (closedExternal != null) {
            return true
        }

        // An archived period that is missing from the current ones
        if (!currentPeriods.periods.isEmpty()) {
            for (info in archive.periods) {
                val currentPeriod = currentPeriods.periods.firstOrNull { it.periodId == info.periodId }

                if (currentPeriod == null) {
                    return true
                }

            }
        }

        return false

    }

    private fun showCalculationsForOne() : Boolean {
        return currentPeriods.periods.isEmpty() && archive.periods.size == 1
    }
}
