/*
 * Shows the details of one loan. It requests the loan by id and, when a summary object came in the
 * navigation arguments, draws the header from it at once, then fills the whole screen when the
 * view model's loanDetails resource succeeds. Two LiveData streams drive the UI: loanDetails for
 * the content and feePay for retrying a failed fee payment, each handled by SUCCESS, ERROR or
 * LOADING. A skeleton overlay stands in for content on a normal load, while a pull-to-refresh
 * keeps the old content and only spins.
 */
package ru.pelraro.payday.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.LENGTH_SHORT

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.loan_details_fragment.view.*
import kotlinx.coroutines.launch

import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.dto.FeeState
import ru.pelraro.payday.dto.LoanDetails
import ru.pelraro.payday.dto.LoanStatus
import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.PayoutByCard
import ru.pelraro.payday.dto.PayoutByPhone
import ru.pelraro.payday.ext.customize
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.ext.formatPhoneNumberWithoutBrakes
import ru.pelraro.payday.ext.formatToTime
import ru.pelraro.payday.ext.getCardLogoImageRes
import ru.pelraro.payday.home.R
import ru.pelraro.payday.testutils.ChatMessages
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.util.ErrorMessageResolver

import timber.log.Timber

class LoanDetailsFragment : BaseFragment() {

    @Inject
    lateinit var chatMessages: ChatMessages

    @Inject
    lateinit var messageResolver: ErrorMessageResolver

    /**
     * Set only when a non-refresh LOADING state arrives, so it stays null, and showData skips
     * hiding it, if data comes without that state.
     */
    private var skeleton: SkeletonScreen? = null

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Built through the injected factory, so injectDependencies must run before the first access.
     */
    private val loanDetailsViewModel by viewModels<LoanDetailsViewModel> { viewModelProvider }

    /**
     * Either loan (a summary object) or loanId identifies the loan; every id lookup here takes
     * loan's id first and falls back to loanId.
     */
    private val args: LoanDetailsFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.loan_details_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The load is requested before the observers attach; LiveData hands the latest value to a
        // new observer, so an early result is not lost.
        loanDetailsViewModel.load(args.loan?.id ?: args.loanId)
        observeDetails()
        observeFeePay()
        // The header is drawn from the summary before the full details arrive; tariffDelay stays
        // at its default 0 here, so the no-fee-wait description waits for showData.
        if (args.loan != null) showBasicData(args.loan!!.value, args.loan!!.status, args.loan!!.fee.state)
        // Calls reload rather than load; while the spinner is on, the LOADING branch in
        // observeDetails skips the skeleton.
        requireView().swipeRefresh.setOnRefreshListener { loanDetailsViewModel.reload(args.loan?.id ?: args.loanId) }
    }

    private fun observeFeePay() {
        // Each branch calls consumeFeePay on the view model after it updates the retry button.
        loanDetailsViewModel.feePay.observe(viewLifecycleOwner, Observer { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.SUCCESS -> handleFeePaySuccess()
                ResourceStatus.ERROR -> handleError(resource.requiredThrowable) { handleFeePayError(it) }
                ResourceStatus.LOADING -> handleFeePayProgress()
            }
        })
    }

    /**
     * Restores the retry button label, consumes the result, then shows the message in a customized
     * snackbar.
     */
    private fun handleFeePayError(message: String) {
        hideFeePayProgress()
        loanDetailsViewModel.consumeFeePay()
        Snackbar.make(requireView(), message, LENGTH_SHORT).customize(requireContext()).show()
    }

    /**
     * Replaces the button label with a spinner in the brand color; hideFeePayProgress puts the
     * label back.
     */
    private fun handleFeePayProgress() {
        requireView().feeRetryButton.showProgress { progressColorRes = ru.pelraro.payday.R.color.colorBrandBlue }
        loanDetailsViewModel.consumeFeePay()
    }

    /**
     * After a paid fee the retry block goes away and the description switches to the fee-wait
     * text, the same text showBasicData shows for a WAIT fee state.
     */
    private fun handleFeePaySuccess() {
        loanDetailsViewModel.consumeFeePay()
        hideFeePayProgress()
        requireView().feeRetryBlock.visibility = GONE
        requireView().divider.visibility = VISIBLE
        requireView().statusDescription.text = getString(R.string.loan_details_status_fee_wait_description)
        requireView().statusDescription.visibility = VISIBLE
    }

    private fun hideFeePayProgress() = requireView().feeRetryButton
        .hideProgress(R.string.loan_details_fee_retry)

    private fun observeDetails() {
        loanDetailsViewModel.loanDetails.observe(viewLifecycleOwner, Observer { resource ->
            when (resource.resourceStatus) {
                // The refreshing flag is read before showData turns the spinner off; showData only
                // logs it.
                ResourceStatus.SUCCESS -> showData(resource.requiredData, requireView().swipeRefresh.isRefreshing)
                // handleError turns the throwable into a message that processError receives.
                ResourceStatus.ERROR -> handleError(resource.requiredThrowable) { processError(it) }
                // A pull-to-refresh already shows its own spinner, so the skeleton is drawn only
                // for other loads.
                ResourceStatus.LOADING -> if (!requireView().swipeRefresh.isRefreshing) showProgress()
            }
        })
    }

    private fun showProgress() {
        // Covers additionalInformationLayout with the shimmering placeholder layout until showData
        // hides it.
        skeleton = Skeleton.bind(requireView().additionalInformationLayout)
            .load(R.layout.loan_details_fragment_skeleton)
            .color(ru.pelraro.payday.R.color.skeleton_shimmer_color)
            .duration(requireContext().resources.getInteger(R.integer.skeleton_shimmer_duration))
            .show()
    }

    /**
     * Three parallel when blocks map status and fee state to icon, text color and label. APPROVED
     * with fee DONE gives the success icon, green and the approved label; APPROVED with WAIT gives
     * the fiscal-failed icon and orange but the fee-wait label, since only the label block checks
     * WAIT.
     */
    private fun showBasicData(
        totalSumValue: MoneyDto,
        statusValue: LoanStatus,
        feeState: FeeState,
        tariffDelay: Int = 0
    ) {
        requireView().totalSum.text = totalSumValue.format()
        requireView().status.setImageResource(
            when (statusValue) {
                LoanStatus.NEW, LoanStatus.PENDING, LoanStatus.UNKNOWN -> R.drawable.payment_status_pending
                LoanStatus.ROLLBACK -> R.drawable.payment_status_failed
                LoanStatus.APPROVED, LoanStatus.RETURNED -> when (feeState) {
                    FeeState.DONE, FeeState.CANCELED -> R.drawable.payment_status_success
                    else -> R.drawable.payment_status_fiscal_failed
                }
            }
        )
        val color = when (statusValue) {
            LoanStatus.NEW, LoanStatus.PENDING, LoanStatus.UNKNOWN -> ru.pelraro.payday.R.color.colorTertiary
            LoanStatus.ROLLBACK -> ru.pelraro.payday.R.color.colorError
            LoanStatus.APPROVED, LoanStatus.RETURNED -> when (feeState) {
                FeeState.DONE, FeeState.CANCELED -> ru.pelraro.payday.R.color.colorGreen
                else -> ru.pelraro.payday.R.color.colorOrange
            }
        }
        requireView().statusText.setTextColor(ContextCompat.getColor(requireContext(), color))
        val stringResId = when (statusValue) {
            LoanStatus.NEW, LoanStatus.PENDING, LoanStatus.UNKNOWN -> R.string.loan_details_status_new
            LoanStatus.ROLLBACK -> R.string.loan_details_status_rollback
            LoanStatus.APPROVED, LoanStatus.RETURNED -> when (feeState) {
                FeeState.DONE, FeeState.CANCELED -> R.string.loan_details_status_approved
                FeeState.WAIT -> R.string.loan_details_status_fee_wait
                else -> R.string.loan_details_status_fiscal_bad
            }
        }
        requireView().statusText.text = getString(stringResId)
        // Visibility starts from ROLLBACK alone; the checks below can turn the description on, and
        // the text they set replaces any earlier one.
        requireView().statusDescription.visibility = if (statusValue == LoanStatus.ROLLBACK) VISIBLE else GONE
        if (feeState == FeeState.WAIT && statusValue.approvedOrReturned()) {
            requireView().statusDescription.text = getString(R.string.loan_details_status_fee_wait_description)
            requireView().statusDescription.visibility = VISIBLE
        }
        // With NEW and a tariffDelay of 30, the description shows the no-fee-wait text with 30
        // passed through formatToTime.
        if (statusValue == LoanStatus.NEW && tariffDelay > 0) {
            requireView().statusDescription.visibility = VISIBLE
            requireView().statusDescription.text =
                getString(R.string.loan_details_status_no_fee_wait_description, tariffDelay.formatToTime(resources))
        }
    }

    private fun showData(loanDetails: LoanDetails, refreshing: Boolean) {
        // The skeleton is hidden, the content shown and the spinner stopped before any field is
        // filled.
        skeleton?.hide()
        requireView().contentLayout.visibility = VISIBLE
        requireView().swipeRefresh.isRefreshing = false
        Timber.d("data = $loanDetails, refreshing = $refreshing")

        showBasicData(loanDetails.totalSum, loanDetails.status, loanDetails.fee.state, loanDetails.tariffDelay)
        // The toolbar title is redone from the loaded createdAt, because getToolbarTitle can only
        // use the argument's date.
        getHomeActivity()?.supportActionBar?.title = createTitle(loanDetails.createdAt)

        requireView().totalSumWithoutFee.text = loanDetails.profit.format()
        requireView().feeSum.text = loanDetails.feeSum.format()
        // Dates are formatted with the Russian locale; a new SimpleDateFormat is built on each
        // call.
        requireView().dateTime.text = SimpleDateFormat(DATE_TIME_FORMAT, Locale("ru")).format(loanDetails.createdAt)
        // The label is chosen by whether tariffDelay is above zero.
        requireView().dateTimeLabel.text = getString(
            if (loanDetails.tariffDelay > 0) R.string.loan_details_date_label
            else R.string.loan_details_date_moment_label
        )

        // Block visibility follows paidByPhone and paidByCard; the fallback branch below turns the
        // card block on when neither holds.
        requireView().phoneBlock.visibility = if (loanDetails.paidByPhone()) VISIBLE else GONE
        requireView().cardBlock.visibility = if (loanDetails.paidByCard()) VISIBLE else GONE
        if (loanDetails.paidByCard()) {
            // The cast depends on paidByCard matching a PayoutByCard payoutParams; any other type
            // throws ClassCastException.
            val params = loanDetails.payoutParams as PayoutByCard
            requireView().card.text = params.number
            requireView().cardLogo.setImageResource(
                params
                    .paymentSystem
                    .getCardLogoImageRes()
            )
        } else if (loanDetails.paidByPhone()) {
            val params = loanDetails.payoutParams as PayoutByPhone
            requireView().phone.text = params.number.formatPhoneNumberWithoutBrakes()
            requireView().bank.text = params.bank.name
        } else {
            // Neither card nor phone payout: use the card fields of the loan itself
            loanDetails.cardNumber?.let { requireView().card.text = it }
            // A null cardNumber or cardType leaves whatever the view showed before.
            loanDetails.cardType?.let { requireView().cardLogo.setImageResource(it.getCardLogoImageRes()) }
            requireView().cardBlock.visibility = VISIBLE
        }

        // The icon and its label both open the chat with the same loan.
        requireView().askQuestion.setOnClickListener { openChat(loanDetails) }
        requireView().askQuestionLabel.setOnClickListener { openChat(loanDetails) }

        // paidAt drives three views together; the date text is set only when it is present.
        requireView().operationDate.visibility = if (loanDetails.paidAt != null) VISIBLE else GONE
        requireView().operationDateLabel.visibility = if (loanDetails.paidAt != null) VISIBLE else GONE
        requireView().divider2.visibility = if (loanDetails.paidAt != null) VISIBLE else GONE
        loanDetails.paidAt?.let {
            requireView().operationDate.text = SimpleDateFormat(DATE_FORMAT, Locale("ru")).format(it)
        }

        // Receipt row and divider3 both follow fiscal.ready(); the divider becomes INVISIBLE, not
        // GONE, so it keeps its space in the layout.
        requireView().receiptBlock.visibility = if (loanDetails.fiscal.ready()) VISIBLE else GONE
        requireView().divider3.visibility = if (!loanDetails.fiscal.ready()) INVISIBLE else VISIBLE
        requireView().receiptBlock.setOnClickListener {
            // A null fiscal url is passed to the receipt screen as an empty string.
            navController.navigate(
                LoanDetailsFragmentDirections.actionLoanDetailsFragmentToLoanReceiptFragment(
                    loanDetails.fiscal.url ?: ""
                )
            )
        }

        // The retry block shows only for a FAILED fee on a status where approvedOrReturned() is
        // true, and the divider becomes INVISIBLE in exactly that case.
        requireView().feeRetryBlock.visibility =
            if ((loanDetails.fee.state == FeeState.FAILED) && loanDetails.status.approvedOrReturned()) VISIBLE else GONE
        requireView().divider.visibility =
            if ((loanDetails.fee.state == FeeState.FAILED) && loanDetails.status.approvedOrReturned()) INVISIBLE else VISIBLE

        // Uses the same id lookup as the load; the result comes back through observeFeePay.
        requireView().feeRetryButton.setOnClickListener {
            loanDetailsViewModel.feePay(args.loan?.id ?: args.loanId)
        }

        // Runs after every successful load, refreshes included.
        checkIfFeedbackShouldBeDisplayed()
    }

    /**
     * The message is offered in a coroutine on lifecycleScope, while the bottom navigation
     * switches to the chat at once without waiting for offerMessage.
     */
    private fun openChat(data: LoanDetails) {
        lifecycleScope.launch {
            chatMessages.offerMessage(
                getString(
                    R.string.loan_details_chat_message,
                    data.totalSum.format(),
                    SimpleDateFormat(DATE_TIME_FORMAT, Locale("ru")).format(data.createdAt),
                    args.loan?.id ?: args.loanId
                )
            )
        }
        getHomeActivity()?.selectBottomNavigationItem(R.id.chat)
    }

    /**
     * The cast requires the host activity to be HomeActivity; any other host throws
     * ClassCastException.
     */
    override fun injectDependencies() {
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }

    /**
     * Empty when only loanId was passed; showData sets the real title once the details load.
     */
    override fun getToolbarTitle(): String = args.loan?.let { createTitle(it.createdAt) } ?: ""

    override fun swipeRefresh(): SwipeRefreshLayout? = requireView().swipeRefresh

    private fun createTitle(createdAt: Date) =
        getString(R.string.loan_details_title, SimpleDateFormat(DATE_FORMAT, Locale("ru")).format(createdAt))

    companion object {
        // With Locale("ru"), MMM gives short Russian month names; the Cyrillic letter is not a
        // pattern letter, so it prints as it is.
        const val DATE_FORMAT = "dd MMM yyyy г."
        const val DATE_TIME_FORMAT = "dd MMM yyyy г. HH:mm"
    }
}
