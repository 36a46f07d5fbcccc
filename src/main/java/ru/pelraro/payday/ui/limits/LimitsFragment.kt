/*
 * Displays the limits of a tariff and explains why limits are missing when the user has none.
 * Loading starts in onViewCreated for the tariff id from the navigation arguments, and the
 * fragment then observes the view model's processors LiveData. While loading, a skeleton covers
 * the content. On success, showData fills the header and passes the user's processors to
 * handleLimitError. That method either shows the no-limits block, with extra bank-binding or
 * fee-debt details, or fills the conditions list. The fromReferral argument switches most texts to
 * their referral variants.
 */
package ru.pelraro.payday.ui.limits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.google.android.material.card.MaterialCardView
import javax.inject.Inject
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.dto.ErrorLimiter
import ru.pelraro.payday.dto.ProcessorBase
import ru.pelraro.payday.dto.ProcessorType
import ru.pelraro.payday.dto.processors.ProcessorBikBindNotFound
import ru.pelraro.payday.dto.processors.ProcessorFeeDebt
import ru.pelraro.payday.dto.processors.ProcessorsDataParser
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.ui.limits.adapter.ConditionsAdapter
import ru.pelraro.payday.ui.limits.dto.LimitsProcessorsInformation
import ru.pelraro.payday.util.ErrorMessageResolver

class LimitsFragment : BaseFragment() {

    /**
     * The factory lambda runs only on first access to limitsViewModel, so viewModelProvider must
     * already be injected by then.
     */
    private val limitsViewModel: LimitsViewModel by viewModels(
        factoryProducer = { viewModelProvider }
    )

    /**
     * Created empty in onViewCreated. showData later gets it back from the RecyclerView by a cast
     * and does not use this field.
     */
    lateinit var adapter: ConditionsAdapter

    /**
     * Supplies tariffId for loading and fromReferral, which picks the strings and the visibility
     * of the headers.
     */
    private val args : LimitsFragmentArgs by navArgs()

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    @Inject
    lateinit var messageResolver: ErrorMessageResolver
    /**
     * Stays null until the first LOADING status. Each LOADING binds a new skeleton and replaces
     * this reference.
     */
    private var skeleton: SkeletonScreen? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.limits_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading is requested before the observer is attached. LiveData gives its latest value to
        // an observer that attaches later, so no result is lost.
        limitsViewModel.loadLimits(args.tariffId)

        adapter = ConditionsAdapter(arrayListOf(), requireContext())
        this.requireView().findViewById<RecyclerView>(R.id.conditionsRecyclerView).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // The layout animation plays when the RecyclerView first lays out the items it gets from
        // setItems.
        this.requireView().findViewById<RecyclerView>(R.id.conditionsRecyclerView).layoutAnimation = AnimationUtils.loadLayoutAnimation(requireContext(), R.anim.layout_up_to_down)
        this.requireView().findViewById<RecyclerView>(R.id.conditionsRecyclerView).adapter = adapter
        // The observer is bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        observeProcessors()
    }

    private fun observeSbpBanks() {
        // Registered only from the bank-binding branch of handleLimitError. Only SUCCESS changes
        // the UI.
        limitsViewModel.sbpBanks.observe(viewLifecycleOwner) { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    val data = resource.requiredData
                    val hasSeveralBanks = data.banks.size > 1
                    // The choice depends on bank count and referral flag. For example, two banks
                    // without referral gives limits_bik_bind_not_found_change_banks, and one bank
                    // with referral gives the change_bank_referral string.
                    view?.findViewById<TextView>(R.id.changeBankLabel)?.text = getString(
                        if (hasSeveralBanks.not() && args.fromReferral.not()) R.string.limits_bik_bind_not_found_change_bank
                        else if (hasSeveralBanks && (args.fromReferral.not()))
                            R.string.limits_bik_bind_not_found_change_banks
                        else if (hasSeveralBanks.not() && args.fromReferral)
                            R.string.limits_bik_bind_not_found_change_bank_referral
                        else R.string.limits_bik_bind_not_found_change_banks_referral
                    )
                    // The tappable SBP card appears only when there is more than one bank. With
                    // one bank, its name is shown as plain text instead.
                    view?.findViewById<MaterialCardView>(R.id.sbpContainer)?.visibility =
                        if (hasSeveralBanks) VISIBLE else GONE
                    view?.findViewById<TextView>(R.id.singleSbpBank)?.visibility =
                        if (hasSeveralBanks) GONE else VISIBLE
                    // The first bank's name is set even when more than one bank hides this text.
                    view?.findViewById<TextView>(R.id.singleSbpBank)?.text =
                        data.banks.first().name
                }
                else -> Unit
            }
        }
    }

    private fun observeProcessors() {
        // Statuses other than SUCCESS, ERROR and LOADING are ignored.
        limitsViewModel.processors.observe(viewLifecycleOwner) { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    showData(resource.requiredData)
                }
                ResourceStatus.ERROR -> {
                    // Passes the failure on to the base handling, with processError as the handler
                    // that shows the message.
                    handleError(resource.requiredThrowable, ::processError)
                }
                ResourceStatus.LOADING -> {
                    showProgress()
                }
                else -> Unit
            }
        }
    }

    private fun showProgress() {
        // Binds a shimmer skeleton over contentLayout, which stays until showData calls hide.
        skeleton = Skeleton.bind(
            requireView().findViewById<NestedScrollView>(
                R.id.contentLayout
            )
        ).load(R.layout.limits_fragment_skeleton)
            .color(ru.pelraro.payday.R.color.skeleton_shimmer_color)
            .duration(
                requireContext().resources.getInteger(R.integer.skeleton_shimmer_duration)
            )
            .show()
    }

    private fun showData(data: LimitsProcessorsInformation) {
        // A safe call, because a SUCCESS can arrive with no LOADING before it, leaving skeleton
        // null.
        skeleton?.hide()
        // A null maxDayCount hides the field. A non-null value only sets the text and does not
        // reset visibility.
        data.maxDayCount?.let {
            view?.findViewById<TextView>(R.id.maxDayCountTextView)?.text = data.maxDayCount
        } ?: run { view?.findViewById<TextView>(R.id.maxDayCountTextView)?.visibility = GONE }
        // For referrals, the invite header replaces the maximum loan amount.
        view?.findViewById<TextView>(R.id.maxLoanTextView)?.text = if (args.fromReferral.not()) {
            String.format(data.maxLoan)
        }
        else {
            (getString(R.string.invite_payment_header))
        }
        // Referral mode hides both titles. handleLimitError may later change the title's text, but
        // not its visibility.
        with(view) {
            this?.findViewById<TextView>(R.id.noLimitsTitle)?.isVisible = args.fromReferral.not()
            this?.findViewById<TextView>(R.id.headerTextView)?.isVisible = args.fromReferral.not()
        }

        // Without user processors, an error message is shown and the method returns, so the
        // conditions list stays empty.
        val processors = data.userProcessors ?: run {
            processError(getString(R.string.limits_no_processor_error)); return
        }

        // The callback fills the adapter with processorList and then checks whether feedback
        // should be shown.
        handleLimitError(
            processorsDataParser = processors,
            callBack = {
                (view?.findViewById<RecyclerView>(R.id.conditionsRecyclerView)?.adapter as ConditionsAdapter)
                    .setItems(data.processorList)
                checkIfFeedbackShouldBeDisplayed()
                view?.findViewById<TextView>(R.id.maxDayCountTextView)
            }
        )


    }

    // Shows the no-limits block for every error limiter; callBack runs for limiters without a dedicated handler.
    private fun handleLimitError(
        processorsDataParser: ProcessorsDataParser,
        callBack: () -> Unit
    ) {
        // Null entries are skipped. If the list is empty or holds only nulls, callBack never runs
        // and no conditions are shown. Several qualifying entries each call callBack, which sets
        // the same items again.
        processorsDataParser.errorLimitProcessors
            .forEach { processor: ErrorLimiter? ->
                if (processor == null) return@forEach
                // Every non-null limiter shows the block. Later limiters overwrite the title and
                // description set by earlier ones.
                view?.findViewById<ConstraintLayout>(R.id.noLimitsLayout)?.visibility = VISIBLE
                // title and description are string resource ids. descriptionData fills the
                // description's format arguments.
                view?.findViewById<TextView>(R.id.noLimitsTitle)?.text =
                    getString(processor.title)
                view?.findViewById<TextView>(R.id.noLimitsDescription)?.text =
                    getString(processor.description, processor.descriptionData)
                (processor as? ProcessorBase)
                    ?.also { base ->
                        if (base.type == ProcessorType.BIK_BIND_NOT_FOUND) {
                            (base as? ProcessorBikBindNotFound)
                                ?.also { bikBindNotFound ->
                                    view?.findViewById<TextView>(R.id.noLimitsDescription)?.text =
                                        getString(
                                            if (args.fromReferral.not()) ru.pelraro.payday.R.string
                                                .limits_bik_bind_not_found_reason
                                            else
                                                R.string.limits_bik_bind_not_found_reason_referral
                                        )
                                    // A cast that fails for this type shows neither this container
                                    // nor anything else, and callBack is not called.
                                    view?.findViewById<ConstraintLayout>(R.id.bikBindNotFoundContainer)?.visibility =
                                        VISIBLE
                                    view?.findViewById<TextView>(R.id.noLimitsDescription)?.text =
                                        getString(
                                            if (args.fromReferral.not()) R.string
                                                .limits_bik_bind_not_found_reason
                                            else
                                                R.string.limits_bik_bind_not_found_reason_referral
                                        )
                                    // Tapping the SBP card opens the SBP banks screen.
                                    view?.findViewById<MaterialCardView>(R.id.sbpContainer)?.setOnClickListener {
                                        navController.navigate(
                                            LimitsFragmentDirections.actionLimitsFragmentToSbpBanksFragment()
                                        )
                                    }
                                    // For example, one bank gives the "your bank" label and three
                                    // banks give the "your banks" label.
                                    val hasSeveralBanks = bikBindNotFound.banks.size > 1
                                    view?.findViewById<TextView>(R.id.userBanksLabel)?.text =
                                        getString(
                                            if (hasSeveralBanks.not()) R.string.limits_bik_bind_not_found_your_bank
                                            else R.string.limits_bik_bind_not_found_your_banks
                                        )
                                    // The same four-way choice as in observeSbpBanks, by bank
                                    // count and referral flag.
                                    view?.findViewById<TextView>(R.id.bankNotAvailableLabel)?.text =
                                        getString(
                                            if (hasSeveralBanks.not() && args.fromReferral.not()) R.string.limits_bik_bind_not_found_bank_not_available
                                            else if (hasSeveralBanks && args.fromReferral.not())
                                                R.string.limits_bik_bind_not_found_banks_not_available
                                            else if (hasSeveralBanks.not() && args.fromReferral)
                                                R.string.limits_bik_bind_not_found_bank_not_available_referral
                                            else R.string.limits_bik_bind_not_found_banks_not_available_referral
                                        )
                                    view?.findViewById<TextView>(R.id.userBanks)?.text =
                                        bikBindNotFound.formatBanksToString()
                                    // The observer is attached before the banks are requested. The
                                    // result later sets the change-bank label and chooses between
                                    // the card and the single-bank text.
                                    observeSbpBanks()
                                    limitsViewModel.loadBanks()
                                }
                        } else if (base.type == ProcessorType.FEE_DEBT) {
                            (base as? ProcessorFeeDebt)
                                ?.also { feeDebt ->
                                    view?.findViewById<MaterialCardView>(R.id.noLimitsButton)?.visibility =
                                        VISIBLE
                                    // Tapping the button opens loan details for the debt's loanId.
                                    // The first navigation argument is null.
                                    view?.findViewById<MaterialCardView>(R.id.noLimitsButton)
                                        ?.setOnClickListener {

                                            navController.navigate(
                                                LimitsFragmentDirections
                                                    .actionHistoryFragmentToLoanDetailsFragment(
                                                        null,
                                                        feeDebt.loanId
                                                    )
                                            )
                                        }
                                }
                        } else callBack()
                    } ?: callBack()

            }
    }

    override fun injectDependencies() {
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }

    /**
     * Uses toolbar2 from the home feature's resources, looked up in the current view, which may be
     * null.
     */
    override fun customToolbar(): Toolbar? = view?.findViewById(ru.pelraro.payday.home_feature.R.id.toolbar2)

    /**
     * The status bar uses the app's primary background colour.
     */
    override fun statusBarColorResId(): Int {
        return ru.pelraro.payday.R.color.colorBackgroundPrimary
    }
}
