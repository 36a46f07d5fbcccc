/*
 * Shows a scrollable list of pay periods, with a balance row and payment breakdowns, for the
 * period id passed in the navigation arguments. onViewCreated wires a PeriodsAdapter into the
 * RecyclerView, subscribes to PeriodsViewModel.periods and then asks the view model to load.
 * LOADING binds a shimmer skeleton, ERROR is routed to handleError and SUCCESS hides the skeleton
 * and flattens the BalanceCalculation into an untyped row list for the adapter. Taps on rows come
 * back through PeriodsActionsListenerImpl, which estimates the pixel height of the detail sheet
 * and opens either a full-screen or a dialog destination. The skeleton reference is shared by
 * showProgress and the SUCCESS branch.
 */
package ru.pelraro.payday.ui.periods

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen

import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.dto.LoanDto
import ru.pelraro.payday.dto.Payroll
import ru.pelraro.payday.dto.PayrollType
import ru.pelraro.payday.dto.Period
import ru.pelraro.payday.dto.PeriodExternal
import ru.pelraro.payday.dto.PeriodExternalEarned
import ru.pelraro.payday.dto.PeriodRegular
import ru.pelraro.payday.dto.PeriodShifts
import ru.pelraro.payday.dto.PeriodState
import ru.pelraro.payday.dto.PeriodType
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.ui.periods.adapter.PeriodsActionsListener
import ru.pelraro.payday.ui.periods.adapter.PeriodsAdapter
import ru.pelraro.payday.ui.periods.dto.BalanceCalculation
import ru.pelraro.payday.ui.periods.dto.NoPayments
import ru.pelraro.payday.ui.periods.dto.NoPaymentsType
import ru.pelraro.payday.ui.periods.dto.Payment
import ru.pelraro.payday.ui.periods.dto.PaymentContainer
import ru.pelraro.payday.util.ErrorMessageResolver

import timber.log.Timber

class PeriodsFragment : BaseFragment() {

    /**
     * Filled by injectDependencies through the activity's homeComponent, so it is unusable until
     * that injection has run.
     */
    @Inject
    lateinit var messageResolver: ErrorMessageResolver

    /**
     * Factory read lazily by periodsViewModel, so it must be injected before the view model is
     * first touched in onViewCreated.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    private val args: PeriodsFragmentArgs by navArgs()

    private val periodsViewModel by viewModels<PeriodsViewModel>(factoryProducer = { viewModelProvider })

    /**
     * Null until the first LOADING emission; each LOADING binds a new skeleton and replaces this
     * reference, and SUCCESS hides whichever one is current.
     */
    private var skeleton: SkeletonScreen? = null

    /**
     * Created in onViewCreated and used by processPeriods, so no data may be processed before the
     * view exists.
     */
    private lateinit var periodsAdapter: PeriodsAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View?  {
        val view = inflater.inflate(
            R.layout.periods_fragment,
            container, false
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts empty; real rows arrive later through setItems, so the adapter must tolerate an
        // empty list.
        val items = arrayListOf<Any>()
        periodsAdapter = PeriodsAdapter(items, requireContext(), PeriodsActionsListenerImpl())
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Plain vertical, non-reversed list.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val recycler = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recycler.adapter = periodsAdapter
        // The observer is bound to viewLifecycleOwner, so it is dropped when the view is destroyed
        // and registered again when the view is recreated.
        observePeriods()
        // Triggers the load only after the observer is attached, so the LOADING and SUCCESS states
        // for periodId reach the UI.
        periodsViewModel.loadPeriodsFirstTime(args.periodId)
    }

    private fun observePeriods() {
        periodsViewModel.periods.observe(viewLifecycleOwner) {
            when(it.resourceStatus) {
                ResourceStatus.LOADING -> {
                    showProgress()
                }
                ResourceStatus.ERROR -> {
                    // The resolved message id goes to processError; the container's visibility is
                    // left unchanged here.
                    handleError(it.requiredThrowable) { errorMessageId ->
                        processError(errorMessageId)
                    }
                }
                ResourceStatus.SUCCESS -> {
                    // The container is made visible before the rows are set, and the feedback
                    // check runs only after the list has been filled.
                    skeleton?.hide()
                    val container = requireView().findViewById<ConstraintLayout>(R.id.recyclerViewContainer)
                    container.visibility = View.VISIBLE
                    processPeriods(it.requiredData)
                    checkIfFeedbackShouldBeDisplayed()
                }
            }
        }
    }

    /**
     * Builds rows in this order: the balance value for args.residueActive, then each period, each
     * followed by its payment container unless it is EXTERNAL, then one trailing container chosen
     * from the state and type of the last Period seen. An empty periods list yields only the
     * balance row plus the Boolean true.
     */
    private fun processPeriods(balanceCalculation: BalanceCalculation) {
        val items = ArrayList<Any>()
        items.add(balanceCalculation.getBalanceValueForDate(args.residueActive))
        // These three are overwritten for every Period element, so after the loop they hold the
        // last Period's values. The defaults OTHER, REGULAR and null survive only when no element
        // is a Period.
        var state: PeriodState = PeriodState.OTHER
        var paymentContainer: PaymentContainer? = null
        var periodType: PeriodType = PeriodType.REGULAR
        if (balanceCalculation.periods.isNotEmpty()) {
            balanceCalculation.periods.forEach { period ->
                items.add(period)
                val paymentItems: MutableList<Any>
                // Elements that are not a Period are still added as rows but get no payment
                // container.
                if (period is Period) {
                    state = period.state
                    periodType = period.periodType
                    paymentItems = ArrayList<Any>()

                    // A period with no payrolls shows a single BY_WORK placeholder instead of
                    // payment rows.
                    if (period.payrolls.items.isEmpty()) {
                        paymentItems.add(
                            NoPayments(NoPaymentsType.BY_WORK)
                        )
                    } else {
                        period.payrolls.items.forEach { payroll ->
                            paymentItems.add(
                                Payment(
                                    amount = payroll.amount,
                                    title = getTitleFromPayroll(payroll)
                                )
                            )
                        }
                    }

                    // Root title: a state that is not paid and not CLOSED_AND_NOT_PAID gets the
                    // plain by-work string. Any other state, for example CLOSED_AND_NOT_PAID, gets
                    // the paid_state variant.
                    run {
                        paymentContainer = PaymentContainer(
                            root = Payment(
                                amount = period.payrolls.total,
                                title = getString(
                                    if (!state.paid()
                                        && state != PeriodState.CLOSED_AND_NOT_PAID) {
                                        R.string.period_footer_paid_by_work_v2
                                    } else {
                                        R.string.period_footer_paid_by_work_v2_paid_state
                                    }
                                )
                            ),
                            list = paymentItems,
                            periodState = state,
                            limited = (period as? PeriodRegular)?.details?.limited
                        ).also {
                            // EXTERNAL containers are not listed here but stay in
                            // paymentContainer, where the closed external branch below may reuse
                            // them.
                            if (periodType != PeriodType.EXTERNAL) {
                                items.add(it)
                            }
                        }
                    }
                }
            }
            // noPaidByWork is tested before the external flags, so the external branches run only
            // when it is false. None of the three flags looks at periods other than the last one.
            val noPaidByWork = (!state.paid() && state != PeriodState.INACTIVE_AND_NOT_CLOSED && state != PeriodState.CLOSED_AND_NOT_PAID)
            val paidByExternal = periodType == PeriodType.EXTERNAL
                    && (state == PeriodState.CLOSED_AND_PAID || state == PeriodState.CLOSED_AND_PAID_TODAY)
            val paidByCashedExternal = periodType == PeriodType.EXTERNAL
                    && (state == PeriodState.ACTIVE || state == PeriodState.INACTIVE_AND_NOT_CLOSED || state == PeriodState.CLOSED_AND_NOT_PAID)
            if (noPaidByWork) {
                // One Payment per open loan, amounted by leftToPay. With no open loans a single
                // BY_PAYDAY placeholder is shown, and the root amount is leftToPayTotal.
                balanceCalculation.balanceValue.notClosedLoans.loans.map {
                    Payment(
                        amount = it.leftToPay,
                        title = getTitleFromLoan(it)
                    )
                }.toMutableList<Any>().apply {
                    if (this.size == 0) {
                        add(
                            NoPayments(NoPaymentsType.BY_PAYDAY)
                        )
                    }
                    PaymentContainer(
                        root = Payment(
                            amount = balanceCalculation.balanceValue.notClosedLoans.leftToPayTotal,
                            title = getString(R.string.period_footer_paid_by_text_v2)
                        ),
                        list = this,
                        periodState = state
                    ).also {
                        items.add(it)
                    }
                }
            } else if (paidByExternal || paidByCashedExternal) {
                // For a closed last period the last Period's container is retitled and re-added.
                // If paymentContainer is still null, no trailing container is added.
                if (state.closed()) {
                    paymentContainer?.run {
                        val text = if (paidByExternal) {
                            getString(R.string.period_footer_paid_by_text_v2_external_type)
                        } else {
                            getString(R.string.period_footer_paid_by_text_v2)
                        }
                        var paymentContainerV2 = copy(
                            root = root.copy(
                                title = text
                            )
                        )
                        // Inside apply, copy binds to the retitled container, so the new title is
                        // kept. The only NoPayments this method puts into a period's list is
                        // BY_WORK, and it is replaced here by BY_PAYDAY.
                        paymentContainerV2.takeIf {
                            it.list.size == 1 && it.list[0] is NoPayments
                        }?.apply {
                            paymentContainerV2 = copy(
                                list = listOf(
                                    NoPayments(NoPaymentsType.BY_PAYDAY)
                                )
                            )
                        }
                        items.add(paymentContainerV2)
                    }
                } else {
                    // Same loan-based container as the noPaidByWork branch, except that the root
                    // title depends on paidByExternal.
                    balanceCalculation.balanceValue.notClosedLoans.loans.map {
                        Payment(
                            amount = it.leftToPay,
                            title = getTitleFromLoan(it)
                        )
                    }.toMutableList<Any>().apply {
                        if (this.size == 0) {
                            add(
                                NoPayments(NoPaymentsType.BY_PAYDAY)
                            )
                        }
                        val text = if (paidByExternal) {
                            getString(R.string.period_footer_paid_by_text_v2_external_type)
                        } else {
                            getString(R.string.period_footer_paid_by_text_v2)
                        }
                        PaymentContainer(
                            root = Payment(
                                amount = balanceCalculation.balanceValue.notClosedLoans.leftToPayTotal,
                                title = text
                            ),
                            list = this,
                            periodState = state
                        ).also {
                            items.add(it)
                        }
                    }
                }

            }
        } else {
            // With no periods the list holds the balance row followed by the Boolean true, and
            // PeriodsAdapter has to recognise that row by its type.
            items.add(true)
        }
        // Replaces the adapter's whole content on every SUCCESS emission.
        periodsAdapter.setItems(items)
    }

    /**
     * The exhaustive when makes any new PayrollType fail to compile here. The formatted date is
     * passed as the string resource's format argument.
     */
    private fun getTitleFromPayroll(payroll: Payroll): String = getString(
        when (payroll.type) {
            PayrollType.SALARY -> R.string.payroll_type_salary
            PayrollType.ADVANCE_PAYMENT -> R.string.payroll_type_advance_payment
            PayrollType.PAYDAY_LOAN -> R.string.payroll_type_payday_loan
        },
        SimpleDateFormat(ONLY_DATE_FORMAT, Locale.getDefault()).format(payroll.date)
    )

    /**
     * A loan is labelled with its creation date and time; the formatter uses the device's default
     * locale for month names.
     */
    private fun getTitleFromLoan(loan: LoanDto): String = getString(
        R.string.payroll_type_loan,
        SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).format(loan.createdAt)
    )

    /**
     * Overlays the skeleton layout on the container; it stays until the next SUCCESS calls hide.
     */
    private fun showProgress() {
        val container = requireView().findViewById<ConstraintLayout>(R.id.recyclerViewContainer)
        skeleton = Skeleton.bind(container)
            .load(R.layout.periods_fragment_skeleton)
            .color(ru.pelraro.payday.R.color.skeleton_shimmer_color)
            .duration(requireContext().resources
                .getInteger(R.integer.skeleton_shimmer_duration))
            .show()
    }

    override fun customToolbar(): Toolbar? {
        // The toolbar id comes from the home_feature module's R class, not this module's.
        return view?.findViewById(ru.pelraro.payday.home_feature.R.id.toolbar2)
    }

    override fun injectDependencies() {
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }

    /**
     * Name reported when the screen opens.
     */
    override fun getScreenTrackName(): String = "balanceInfoScreenDidOpen"

    override fun statusBarColorResId(): Int = ru.pelraro.payday.R.color.colorBackgroundPrimary

    /**
     * Each handler estimates the sheet height in pixels and divides it by the fragment view's
     * height. A ratio above 0.9 opens the full-screen destination with false, anything else opens
     * the dialog variant with true.
     */
    inner class PeriodsActionsListenerImpl : PeriodsActionsListener {
        override fun onPeriodShiftsSelected(periodShifts: PeriodShifts) {
            // Example: a header of 100 px, 50 px items, 3 shifts and non-null points give 100 +
            // 150 + 50 + 1 = 301. Adding 2 deductions with a 40 px header and 30 px items gives
            // 401, which on a 1000 px view is a ratio of 0.401, so the dialog opens.
            val header = resources.getDimensionPixelSize(R.dimen.period_sheet_header_height).toFloat()
            val itemHeight = resources.getDimensionPixelSize(R.dimen.period_shift_item_height).toFloat()
            val shiftsCount = (header
                    + itemHeight * (periodShifts.details.shifts.size)
                    + (if (periodShifts.points != null) {
                itemHeight
            } else 0f)
                    + 1
                    ).let {
                val deductions = periodShifts.deductions.list
                if (deductions.isNotEmpty()) {
                    val headerHeight = resources.getDimensionPixelSize(R.dimen.period_common_deduction_header_height)
                    // This Int itemHeight shadows the Float one above; the sum still stays Float
                    // because it is a Float.
                    val itemHeight = resources.getDimensionPixelSize(R.dimen.period_common_deduction_height)
                    it + headerHeight + itemHeight * deductions.size
                } else it
            }
            // Float divided by Int yields a Float. A view height of 0 gives Infinity, which is
            // above 0.9, so the full-screen route is chosen.
            val fillRatio = shiftsCount / requireView().height
            val direction = if (fillRatio > 0.9) {
                PeriodsFragmentDirections.actionPeriodsFragmentToPeriodShiftsFragment(periodShifts, false)
            } else {
                PeriodsFragmentDirections.actionPeriodsFragmentToPeriodShiftsFragmentDialog(periodShifts, true)
            }
            Timber.d("fillRatio = $fillRatio, direction = $direction")
            navController.navigate(direction)
        }

        override fun onPeriodRegularSelected(period: PeriodRegular) {
            // Regular sheets count only the header, 1 px and any deductions; shifts and points do
            // not apply.
            val header = resources.getDimensionPixelSize(R.dimen.period_sheet_regular_height).toFloat()
            val packSize = (header
                    + 1
                    ).let {
                val deductions = period.deductions.list
                if (deductions.isNotEmpty()) {
                    val headerHeight = resources.getDimensionPixelSize(R.dimen.period_common_deduction_header_height)
                    val itemHeight = resources.getDimensionPixelSize(R.dimen.period_common_deduction_height)
                    it + headerHeight + itemHeight * deductions.size
                } else it
            }
            val fillRatio = packSize / requireView().height
            val direction = if (fillRatio > 0.9) {
                PeriodsFragmentDirections.actionPeriodsFragmentToPeriodRegularFragment(period, false)
            } else {
                PeriodsFragmentDirections.actionPeriodsFragmentToPeriodRegularFragmentDialog(period, true)
            }
            Timber.d("fillRatio = $fillRatio, direction = $direction")
            navController.navigate(direction)
        }

        override fun onPeriodExternalSelected(period: PeriodExternal) {
            // Same estimate as the regular sheet, sending the external period to its own pair of
            // destinations.
            val header = resources.getDimensionPixelSize(R.dimen.period_sheet_regular_height).toFloat()
            val packSize = (header
                    + 1
                    ).let {
                val deductions = period.deductions.list
                if (deductions.isNotEmpty()) {
                    val headerHeight = resources.getDimensionPixelSize(R.dimen.period_common_deduction_header_height)
                    val itemHeight = resources.getDimensionPixelSize(R.dimen.period_common_deduction_height)
                    it + headerHeight + itemHeight * deductions.size
                } else it
            }
            val fillRatio = packSize / requireView().height
            val direction = if (fillRatio > 0.9) {
                PeriodsFragmentDirections.actionPeriodsFragmentToPeriodExternalFragment(period, false)
            } else {
                PeriodsFragmentDirections.actionPeriodsFragmentToPeriodExternalFragmentDialog(period, true)
            }
            Timber.d("fillRatio = $fillRatio, direction = $direction")
            navController.navigate(direction)
        }

        override fun onPeriodExternalEarnedSelected(period: PeriodExternalEarned) {
            // Same estimate again, for earned external periods.
            val header = resources.getDimensionPixelSize(R.dimen.period_sheet_regular_height).toFloat()
            val packSize = (header
                    + 1
                    ).let {
                val deductions = period.deductions.list
                if (deductions.isNotEmpty()) {
                    val headerHeight = resources.getDimensionPixelSize(R.dimen.period_common_deduction_header_height)
                    val itemHeight = resources.getDimensionPixelSize(R.dimen.period_common_deduction_height)
                    it + headerHeight + itemHeight * deductions.size
                } else it
            }
            val fillRatio = packSize / requireView().height
            val direction = if (fillRatio > 0.9) {
                PeriodsFragmentDirections.actionPeriodsFragmentToPeriodExternalEarnedFragment(period, false)
            } else {
                PeriodsFragmentDirections.actionPeriodsFragmentToPeriodExternalEarnedFragmentDialog(period, true)
            }
            Timber.d("fillRatio = $fillRatio, direction = $direction")
            navController.navigate(direction)
        }

        override fun onPaymentContainerSelected(container: PaymentContainer) {
            // No extra pixel here. For example, a 100 px header and 4 payments of 60 px give 340,
            // and on a 300 px view the ratio is about 1.13, so the full-screen payments fragment
            // opens.
            val header = resources.getDimensionPixelSize(R.dimen.period_sheet_header_height).toFloat()
            val itemHeight = resources.getDimensionPixelSize(R.dimen.period_payment_height).toFloat()
            val direction = if ((header
                    + container.list.size * itemHeight
                            ) / requireView().height > 0.9) {
                PeriodsFragmentDirections.actionPeriodsFragmentToPaymentsFragment(container, false)
            } else {
                PeriodsFragmentDirections.actionPeriodsFragmentToPaymentsFragmentDialog(container, true)
            }
            Timber.d("direction = $direction")
            navController.navigate(direction)
        }
    }

    companion object {
        /**
         * Patterns for SimpleDateFormat. In DATE_TIME_FORMAT the Cyrillic letter and dot are not
         * ASCII pattern letters, so they are printed as text. Month abbreviations follow
         * Locale.getDefault().
         */
        const val ONLY_DATE_FORMAT = "dd MMM yyyy"
        const val DATE_TIME_FORMAT = "dd MMM yyyy г. HH:mm"
    }
}
