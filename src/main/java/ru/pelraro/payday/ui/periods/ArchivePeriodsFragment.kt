/*
 * Feeds the shared archive screen its period list and dialog mode from navigation arguments, and
 * turns a tap on a period into navigation to that period's screen, passing the active residue
 * along unchanged.
 */
package ru.pelraro.payday.ui.periods

import androidx.navigation.fragment.navArgs

import ru.pelraro.payday.dto.PeriodBasicInfoDto
import ru.pelraro.payday.ui.archive.ArchiveFragment
import ru.pelraro.payday.ui.archive.adapter.ArchivePeriodActionsListener

class ArchivePeriodsFragment: ArchiveFragment() {
    val args: ArchivePeriodsFragmentArgs by navArgs()

    override fun asDialog(): Boolean {
        return args.asDialog
    }

    override fun periods(): Array<PeriodBasicInfoDto> {
        return args.list
    }

    /**
     * Reads args from the enclosing fragment, so the period id comes from the tapped item while
     * the residue is always the one this screen received.
     */
    inner class PeriodActionsListenerImpl: ArchivePeriodActionsListener {
        override fun onPeriodSelected(period: PeriodBasicInfoDto) {
            navController.navigate(ArchivePeriodsFragmentDirections.actionArchiveFragmentToPeriod(
                period.periodId, args.residueActive
            ))
        }
    }

    override var listener: ArchivePeriodActionsListener = PeriodActionsListenerImpl()
}
