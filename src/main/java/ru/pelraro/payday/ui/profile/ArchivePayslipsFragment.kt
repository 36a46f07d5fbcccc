/*
 * Shows the archive list from the navigation arguments, turns a tapped period into a payslip
 * request, and opens the payslip screen once it loads. The listener reads the year and month from
 * the period's start date and passes them to the view model. The fragment observes the view
 * model's result and, on success, logs an event, marks the result consumed and navigates with the
 * month and year. Dependencies are injected in onAttach from the hosting activity's component, so
 * nothing injected may be used before then.
 */
package ru.pelraro.payday.ui.profile

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import java.util.Calendar
import javax.inject.Inject
import ru.pelraro.payday.analytics.AnalyticManager
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.dto.PeriodBasicInfoDto
import ru.pelraro.payday.ui.archive.ArchiveFragment
import ru.pelraro.payday.ui.archive.adapter.ArchivePeriodActionsListener
import ru.pelraro.payday.ui.home.HomeActivity

class ArchivePayslipsFragment : ArchiveFragment() {

    @Inject
    lateinit var am: AnalyticManager

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * Created lazily through the injected factory, so the first access must come after onAttach
     * has run the injection.
     */
    private val archivePayslipsViewModel: ArchivePayslipsViewModel by viewModels { viewModelProvider }
    val args: ArchivePayslipsFragmentArgs by navArgs()

    override fun asDialog(): Boolean {
        return args.asDialog
    }

    override fun periods(): Array<PeriodBasicInfoDto> {
        return args.list
    }

    /**
     * An inner class, so the listener handed to the base class can reach this fragment's view
     * model.
     */
    override var listener: ArchivePeriodActionsListener = PayslipsActionsListenerImpl()

    inner class PayslipsActionsListenerImpl: ArchivePeriodActionsListener {
        override fun onPeriodSelected(period: PeriodBasicInfoDto) {
            val calendar = Calendar.getInstance()
            calendar.time = period.dateStart
            // Calendar months are zero-based, the payslip API expects 1..12.
            archivePayslipsViewModel.selectPayslip(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so a recreated view is handed the latest value again; only
        // SUCCESS navigates.
        archivePayslipsViewModel.selectedPayslip.observe(viewLifecycleOwner) { payslip ->
            when (payslip.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    am.trackEvent("payslipRequest", mapOf("month" to payslip.requiredData.month.toString()))
                    // Consumed first, so coming back to the list does not open the payslip again.
                    archivePayslipsViewModel.consumePayslip()
                    navController.navigate(
                        ArchivePayslipsFragmentDirections.
                        actionArchiveFragmentToPayslipFragment(payslip.requiredData.month, payslip.requiredData.year)
                    )}
                ResourceStatus.ERROR -> payslip.requiredThrowable
                else -> {
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if any other activity hosts this fragment.
        val activity = requireActivity() as HomeActivity
        activity.homeComponent.inject(this)
    }
}
