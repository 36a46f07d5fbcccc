/*
 * Drives the loan payout screen: it observes LiveData streams from the payment, card-bind and
 * money-visibility view models, and turns each resource state (success, loading, error) into
 * changes to the SBP bank section, card section, tariff selector, amount suggestion chips and the
 * next button. Control starts with loadCompany in onViewCreated. The company result goes back into
 * the view model, which then publishes tariffs, payment details and calculation results for the
 * other observers to render. Results from other destinations arrive through the current back stack
 * entry's savedStateHandle under string keys, and that handle also holds the latest calculation
 * response. A swipe gesture registered with the host activity collapses or raises the total amount
 * card, and the shared collapsingAnimationInProgress flag stops the two animations from
 * overlapping.
 */
package ru.pelraro.payday.ui.payment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ui.onNavDestinationSelected
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.shape.ShapeAppearanceModel
import com.robinhood.ticker.TickerView

import javax.inject.Inject

import kotlin.math.roundToInt

import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.dto.AvailablePaymentDetails
import ru.pelraro.payday.dto.BankDto
import ru.pelraro.payday.dto.CardBindResponse
import ru.pelraro.payday.dto.CardDto
import ru.pelraro.payday.dto.Currency
import ru.pelraro.payday.dto.LoanCalculateResponse
import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.TariffDto
import ru.pelraro.payday.ext.clearFromSigns
import ru.pelraro.payday.ext.dp
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.ext.formatInteger
import ru.pelraro.payday.ext.formatPhoneNumberWithoutBrakes
import ru.pelraro.payday.ext.pxToDp
import ru.pelraro.payday.ext.sizeScaleAnimation
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.card.CardBindViewModel
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.ui.payment.adapter.CardSectionAdapter
import ru.pelraro.payday.ui.payment.adapter.CardsSectionListener
import ru.pelraro.payday.ui.payment.adapter.OnSuggestionClicked
import ru.pelraro.payday.ui.payment.adapter.TariffActionsListener
import ru.pelraro.payday.ui.payment.adapter.TariffAdapter
import ru.pelraro.payday.ui.payment.dto.CardSectionDetails
import ru.pelraro.payday.ui.payment.dto.CardSectionType
import ru.pelraro.payday.ui.payment.dto.LoanCalculationDetails
import ru.pelraro.payday.ui.payment.dto.SbpSectionDetails
import ru.pelraro.payday.ui.payment.dto.SbpSectionType
import ru.pelraro.payday.util.ErrorMessageResolver
import ru.pelraro.payday.utils.OnSwipeTouchListener
import ru.pelraro.payday.view.LockableNestedScrollView
import ru.pelraro.payday.view.SpaceItemDecoration

import timber.log.Timber

class PaymentFlowFragment : BaseFragment(), OnSuggestionClicked {

    /**
     * Heights are in dp and are converted with dp before animating. collapseAmount and riseAmount
     * convert the current height back to dp, round it and require an exact match with one of these
     * values: a card at 142 dp may only collapse and one at 60 dp may only rise. The text scale of
     * 0.8 shrinks the labels on collapse, and its inverse, 1.25, restores them on rise.
     */
    companion object {
        const val SELECTED_CARD_KEY = "SELECTED_CARD"
        const val TOTAL_CONTAINER_COLLAPSED_HEIGHT = 60
        const val TOTAL_CONTAINER_RISEN_HEIGHT = 142
        const val TOTAL_CONTAINER_ANIMATION_DURATION = 600L
        const val TOTAL_CONTAINER_ANIMATION_ZERO_DURATION = 0L
        const val TOTAL_CONTAINER_TEXT_SCALE = 0.8f
        const val ANIMATION_DELAY = 300L
        /**
         * These three fixed chips always come first. setupAmountSuggestView appends a fourth chip,
         * which is either the formatted loan limit or the hidden-balance placeholder.
         */
        val amountValues = listOf("500 ₽", "2 000 ₽", "3 000 ₽")
    }

    /**
     * All three delegates resolve lazily through viewModelFactory, so the factory must be injected
     * before any of these properties is first read.
     */
    private val paymentFlowViewModel: PaymentFlowViewModel by viewModels { viewModelFactory }
    private val cardBindViewModel: CardBindViewModel by viewModels { viewModelFactory }
    private val moneyVisibilityViewModel: MoneyVisibilityViewModel by viewModels { viewModelFactory }

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject lateinit var messageResolver: ErrorMessageResolver

    /**
     * Holds the last value delivered by moneyVisibility. It chooses the eye menu icon, and it
     * decides whether the fourth suggestion chip shows the loan limit or the placeholder.
     */
    private var visibleBalance = true
    /**
     * Only updateBalanceVisibility sets this to true, so only a tap on the eye item animates the
     * swap. The observer resets it to false after every delivery, so the first delivery and any
     * re-delivery apply at once.
     */
    private var animateBalanceHide = false
    /**
     * Stays null until showSkeleton first runs, which is why processAvailablePaymentDetails hides
     * it through a safe call.
     */
    private var skeleton: SkeletonScreen? = null
    private lateinit var adapter: TariffAdapter
    private lateinit var cardsSectionAdapter: CardSectionAdapter

    /**
     * This is the fragment's copy of the view model's localCwId, taken when tariffs load. A stored
     * calculation response is applied only while the two values match. When they differ, the
     * response is skipped and the copy is updated instead.
     */
    private var localCwId: String? = null

    override fun swipeRefresh(): SwipeRefreshLayout = requireView().findViewById(R.id.swipeRefresh)

    override fun customToolbar(): Toolbar? = view?.findViewById(ru.pelraro.payday.home_feature.R.id.toolbar2)

    /**
     * Assumes the fragment is hosted by HomeActivity. Any other host makes this cast throw
     * ClassCastException.
     */
    override fun injectDependencies() {
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }

    override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.payment_flow_fragment,
            container,
            false
        )

        // Without this call the fragment receives none of the menu callbacks below, so the eye
        // item that toggles balance visibility would never appear or respond.
        setHasOptionsMenu(true)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both adapters are built before any observer is registered, because the observer handlers
        // write into these lateinit adapter fields.
        setupCardsSection()
        setupTariffsView()
        observeSbpBanks()
        observeCompany()
        observeTariffs()
        observeAvailablePaymentDetails()
        observeBalanceVisibility()
        observeAmountDetails()
        observeLoanCalculate()
        observeBalanceValue()
        observeCardSectionDetails()
        observeBindCardResponse()
        listenForResults()
        observeSkeleton()

        // Turning off the collapsing toolbar's own title leaves only the custom toolbar content,
        // which the scroll listener below fades in and out.
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).setTitleEnabled(false)

        // The card is restored to the state saved in the view model with zero duration, so it
        // jumps there without animating. Each call still checks the current height first, so it
        // does nothing unless the card is at the opposite end.
        if (paymentFlowViewModel.isTotalAmountCardCollapsed) {
            collapseAmount(TOTAL_CONTAINER_ANIMATION_ZERO_DURATION)
        } else {
            riseAmount(TOTAL_CONTAINER_ANIMATION_ZERO_DURATION)
        }

        // The listener is registered with the activity rather than with a view, so swipes anywhere
        // in the host reach it. Both handlers ignore gestures while toolbar_content is visible,
        // which is the case once the page has scrolled past 100 px.
        getHomeActivity()?.registerGestureListener(object : OnSwipeTouchListener(requireContext()) {
            override fun onSwipeTop() {
                val mainContainer = requireView().findViewById<ConstraintLayout?>(R.id.mainContainer)
                // Compares the content height with the usable screen height. For example, a 1500
                // px container plus a 150 px toolbar gives 1650, which is below a 2256 px screen,
                // so there is nothing to collapse for. A missing container gives 0 and never
                // triggers a collapse.
                val totalHeight = if (mainContainer == null) 0
                else mainContainer.height + requireView().findViewById<MaterialToolbar>(R.id.toolbar2).height
                if (requireView().findViewById<ConstraintLayout>(R.id.toolbar_content).visibility == View.VISIBLE) {
                    return
                }
                if (totalHeight > getScreenHeight()) {
                    collapseAmount()
                }
            }

            override fun onSwipeBottom() {
                if (requireView().findViewById<ConstraintLayout>(R.id.toolbar_content).visibility == View.VISIBLE) {
                    return
                }
                // riseAmount also scrolls back to the top and locks scrolling again, so a downward
                // swipe always restores the full-height card.
                riseAmount()
            }
        })

        // Starts the data chain. The company result is fed back into processCompany by
        // observeCompany, and the later streams render from there.
        paymentFlowViewModel.loadCompany()

        // Scrolling starts locked. collapseAmount unlocks it after its animation and riseAmount
        // locks it again. The listener shows the toolbar content and an 8 dp app bar elevation
        // only while scrollY is above 100.
        requireView().findViewById<LockableNestedScrollView>(R.id.scrollView).apply {
            scrollingEnabled = false
            isNestedScrollingEnabled = false
            setOnScrollChangeListener { _, _, scrollY, _, _ ->
                val fadeVisibility = if (scrollY > 100) {
                    requireView().findViewById<AppBarLayout>(R.id.homeAppBarLayout)?.elevation = 8.dp
                    View.VISIBLE
                } else {
                    requireView().findViewById<AppBarLayout>(R.id.homeAppBarLayout)?.elevation = 0f
                    View.INVISIBLE
                }
                requireView().findViewById<ConstraintLayout>(R.id.toolbar_content).visibility = fadeVisibility
            }
        }

        // Only requests the details. Navigation to the amount screen happens in
        // observeAmountDetails once they arrive.
        requireView().findViewById<MaterialCardView>(R.id.amountContainer).setOnClickListener {
            paymentFlowViewModel.requestAmountDetails()
        }

        // The calculation error is cleared before reloading so that an old message does not
        // outlive the refresh. processAvailablePaymentDetails stops the refreshing indicator.
        requireView().findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            hideLoanCalculateError()
            paymentFlowViewModel.clearAndRefreshBalance()
        }

        requireView().findViewById<MaterialButton>(R.id.nextButton).setOnClickListener {
            paymentFlowViewModel.openPaymentConfirmation(navController)
        }

        getHomeActivity()?.hideHomeIcon()
    }

    /**
     * On success the response carries the URL that is passed to the card-bind destination. Both
     * paths consume the response in the view model first, because LiveData hands its latest value
     * to each new observer when the view is recreated.
     */
    private fun observeBindCardResponse() {
        cardBindViewModel.bindResponse.observe(viewLifecycleOwner) { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.SUCCESS -> handleCardBindSuccess(resource.requiredData)
                ResourceStatus.ERROR -> handleError(resource.requiredThrowable, ::handleCardBindError)
                else -> {}
            }
        }
    }

    /**
     * Only a true value acts. It clears the stored calculation response so that it is not
     * re-applied, hides the card and SBP sections behind the shimmer, and consumes the signal so
     * it runs once.
     */
    private fun observeSkeleton() {
        paymentFlowViewModel.skeletonData.observe(viewLifecycleOwner) {
            if (it) {
                navController.currentBackStackEntry?.savedStateHandle?.set("LOAN_CALCULATE_RESPONSE", null)
                hideCards()
                hideSbp()
                showSkeleton()
                paymentFlowViewModel.consumeSkeleton()
            }
        }
    }

    private fun handleCardBindSuccess(response: CardBindResponse) {
        cardBindViewModel.consumeBindCardResponse()
        navController.navigate(PaymentFlowFragmentDirections.actionPaymentFlowFragmentToCardBind(response.url))
    }

    private fun handleCardBindError(message: String) {
        cardBindViewModel.consumeBindCardResponse()
        processError(message)
    }

    /**
     * Reads results that other destinations write into this entry's savedStateHandle. The
     * LOAN_CALCULATE_RESPONSE key is also written by observeLoanCalculate, so a successful
     * calculation loops back through this observer into setCalculateResponse. It is cleared to
     * null by the skeleton, by a successful payment and by a suggestion click.
     */
    private fun listenForResults() {
        navController.currentBackStackEntry?.savedStateHandle?.let { handle ->
            handle.getLiveData<LoanCalculateResponse>("LOAN_CALCULATE_RESPONSE")
                .observe(viewLifecycleOwner) { response ->
                    if (response == null || localCwId != paymentFlowViewModel.localCwId) {
                        paymentFlowViewModel.localCwId?.let { localCwId = it }
                    } else {
                        paymentFlowViewModel.setCalculateResponse(response)
                    }
                }
            // The key is reset to null right after reading, so a re-delivered value cannot select
            // the same card twice. The null that this reset produces is ignored.
            handle.getLiveData<CardDto>(SELECTED_CARD_KEY).observe(viewLifecycleOwner) { card ->
                if (card != null) {
                    handle.set(SELECTED_CARD_KEY, null)
                    paymentFlowViewModel.selectCard(card)
                }
            }
            // Any non-null value counts, even false. The stored calculation is dropped and the
            // amount is reset to zero roubles, which updateAmountTextview shows in the zero
            // colour.
            handle.getLiveData<Boolean>("SUCCESS_PAYMENT_FLAG").observe(viewLifecycleOwner) { received ->
                if (received != null) {
                    handle.set("LOAN_CALCULATE_RESPONSE", null)
                    handle.set("SUCCESS_PAYMENT_FLAG", null)
                    updateAmountTextview(MoneyDto(0f, Currency.RUB))
                }
            }
            // This key is reset to false rather than null, and only true triggers the forced
            // card-section reload.
            handle.getLiveData<Boolean>("REQUEST_CARDS_RELOAD").observe(viewLifecycleOwner) { received ->
                if (received != null && received) {
                    handle.set("REQUEST_CARDS_RELOAD", false)
                    paymentFlowViewModel.updateCardsSection(true)
                }
            }
        }
    }

    private fun observeBalanceValue() {
        paymentFlowViewModel.balanceText.observe(viewLifecycleOwner) { tickerText ->
            requireView().findViewById<TickerView>(R.id.balanceTextView).text = tickerText
        }
    }

    /**
     * A failed load is rendered the same way as an explicit ERROR section, so both paths end in
     * setSbpError.
     */
    private fun observeSbpBanks() {
        paymentFlowViewModel.sbpBanks.observe(viewLifecycleOwner) { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.SUCCESS -> renderSbp(resource.requiredData)
                ResourceStatus.LOADING -> setSbpLoading()
                ResourceStatus.ERROR -> handleError(resource.requiredThrowable) {
                    renderSbp(SbpSectionDetails(SbpSectionType.ERROR, null))
                }
                else -> {}
            }
        }
    }

    private fun observeCompany() {
        paymentFlowViewModel.company.observe(viewLifecycleOwner) { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.SUCCESS -> paymentFlowViewModel.processCompany(resource.requiredData)
                ResourceStatus.ERROR -> handleError(resource.requiredThrowable, ::processError)
                else -> {}
            }
        }
    }

    /**
     * The copy of localCwId is taken before setupTariff, so that listenForResults compares stored
     * responses against the id that these tariffs belong to.
     */
    private fun observeTariffs() {
        paymentFlowViewModel.tariff.observe(viewLifecycleOwner) { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    localCwId = paymentFlowViewModel.localCwId
                    paymentFlowViewModel.setupTariff(resource.requiredData)
                }
                ResourceStatus.ERROR -> handleError(resource.requiredThrowable, ::processError)
                else -> {}
            }
        }
    }

    /**
     * The grid has 2 spans, and every position takes adapter.getSpanCount() of them. If that
     * returns 2, each tariff fills a row. If it returns 1, tariffs sit two to a row.
     */
    private fun setupTariffsView() {
        adapter = TariffAdapter(
            arrayListOf(),
            requireContext(),
            TariffActionsListenerImpl()
        )

        with(requireView().findViewById<RecyclerView>(R.id.tariffsRecyclerView)) {
            adapter = this@PaymentFlowFragment.adapter
            addItemDecoration(
                SpaceItemDecoration(
                    requireContext(),
                    R.dimen.tariff_padding
                )
            )
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(this@PaymentFlowFragment.context, 2, RecyclerView.VERTICAL, false).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int = this@PaymentFlowFragment.adapter.getSpanCount()
                }
            }
        }
    }

    /**
     * Rebuilds the chips from scratch each time, because it runs again on every balance toggle and
     * every payment details load. For example, the list becomes the three fixed amounts followed
     * by the formatted limit. toMutableList copies the list, so the shared companion list is left
     * unchanged.
     */
    private fun setupAmountSuggestView(calculatedLastSuggest: String) {
        val suggestionsList = amountValues.toMutableList()
        suggestionsList.add(calculatedLastSuggest)

        val suggestions = requireView().findViewById<FlexboxLayout>(R.id.amountSuggestionsFlexboxLayout)
        suggestions.removeAllViews()
        suggestions.isNestedScrollingEnabled = false
        suggestionsList
            .forEach { suggestion ->
                suggestions.addSuggestButton(suggestion, this)
            }
    }

    /**
     * The flexGrow of 1 can only be set after addView, because FlexboxLayout supplies the
     * FlexboxLayout.LayoutParams when the chip is added, and the cast depends on them. With a grow
     * of 1, the chips in a row share the spare width. A click passes the chip's own text back to
     * the listener.
     */
    private fun FlexboxLayout.addSuggestButton(suggest: String, listener: OnSuggestionClicked? = null) {
        val suggestButton = Chip(context).apply {
            text = suggest
            isCloseIconVisible = false
            chipBackgroundColor = ContextCompat.getColorStateList(context, ru.pelraro.payday.R.color.colorBackgroundPrimary)
            chipStrokeWidth = 0f
            textSize = 16f
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            chipBackgroundColor = ColorStateList.valueOf(resources.getColor(ru.pelraro.payday.R.color.colorBackgroundSecondary))
            chipMinHeight = 32.dp
            chipStartPadding = 0.dp
            chipEndPadding = 0.dp
            shapeAppearanceModel = ShapeAppearanceModel().withCornerSize(8.dp)
            setOnClickListener {
                listener?.onClickToSuggestion(text.toString())
            }
        }
        addView(suggestButton)
        suggestButton.layoutParams = (suggestButton.layoutParams as FlexboxLayout.LayoutParams).apply {
            flexGrow = 1f
        }
    }

    /**
     * This adapter is handed a single item at a time: a loading string, the selected tariff, or
     * the card details. It also gets a listener for card creation and selection.
     */
    private fun setupCardsSection() {
        cardsSectionAdapter = CardSectionAdapter(
            arrayListOf(),
            requireContext(),
            CardsSectionListenerImpl()
        )

        with(requireView().findViewById<RecyclerView>(R.id.cardsSectionRecyclerView)) {
            isNestedScrollingEnabled = false
            adapter = cardsSectionAdapter
            layoutManager = LinearLayoutManager(this@PaymentFlowFragment.context, LinearLayoutManager.VERTICAL, false)
        }
    }

    private fun observeCardSectionDetails() {
        paymentFlowViewModel.cardSectionDetails.observe(viewLifecycleOwner) { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.SUCCESS -> showCardSection(resource.requiredData)
                ResourceStatus.LOADING -> showCardSectionLoading()
                ResourceStatus.ERROR -> handleError(resource.requiredThrowable, ::handleCardSectionError)
                else -> {}
            }
        }
    }

    /**
     * Hides the section, shows the message, and consumes the error so that a re-delivery does not
     * repeat it.
     */
    private fun handleCardSectionError(message: String) {
        hideCardSection()
        processError(message)
        paymentFlowViewModel.consumeCardSection()
    }

    /**
     * forceLoading only chooses a different loading text. It is used for FORCE_RELOAD, while plain
     * LOADING uses the default text.
     */
    private fun showCardSectionLoading(forceLoading: Boolean = false) {
        requireView().findViewById<RecyclerView>(R.id.cardsSectionRecyclerView).visibility = View.VISIBLE
        cardsSectionAdapter.setItem(
            getString(
                if (forceLoading) R.string.payment_card_section_force_loading
                else R.string.payment_card_section_loading
            )
        )
    }

    private fun showCardSection(cardSectionDetails: CardSectionDetails) {
        Timber.d("showCardSection: %s", cardSectionDetails)
        when (cardSectionDetails.type) {
            CardSectionType.CARD -> showCard(cardSectionDetails)
            CardSectionType.EMPTY -> showNoCards()
            CardSectionType.FORCE_RELOAD -> showCardSectionLoading(true)
            CardSectionType.HIDE_SECTION -> hideCardSection()
        }
    }

    private fun hideCardSection() {
        requireView().findViewById<RecyclerView>(R.id.cardsSectionRecyclerView).visibility = View.GONE
    }

    /**
     * With no cards, the section shows the selected tariff. If no tariff is selected, the section
     * becomes visible but keeps whatever item it already held.
     */
    private fun showNoCards() {
        requireView().findViewById<RecyclerView>(R.id.cardsSectionRecyclerView).visibility = View.VISIBLE
        paymentFlowViewModel.selectedTariff?.let { cardsSectionAdapter.setItem(it) }
    }

    private fun showCard(cardSectionDetails: CardSectionDetails) {
        requireView().findViewById<RecyclerView>(R.id.cardsSectionRecyclerView).visibility = View.VISIBLE
        cardsSectionAdapter.setItem(cardSectionDetails)
    }

    private fun observeAvailablePaymentDetails() {
        paymentFlowViewModel.availablePaymentDetails.observe(viewLifecycleOwner) { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.SUCCESS -> processAvailablePaymentDetails(resource.requiredData)
                ResourceStatus.ERROR -> handleError(resource.requiredThrowable, ::processError)
                else -> {}
            }
        }
    }

    /**
     * The details are consumed before navigating, so returning to this screen does not navigate
     * again from the same value.
     */
    private fun observeAmountDetails() {
        paymentFlowViewModel.amountDetails.observe(viewLifecycleOwner) { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    paymentFlowViewModel.consumeAmountDetails()
                    navController.navigate(
                        PaymentFlowFragmentDirections.actionPaymentFlowFragmentToPaymentAmountFragment(
                            resource.requiredData
                        )
                    )
                }
                ResourceStatus.ERROR -> handleError(resource.requiredThrowable, ::processError)
                else -> {}
            }
        }
    }

    /**
     * Two streams are observed here. A successful raw calculation response is not drawn directly.
     * It is written to the savedStateHandle, where listenForResults picks it up. The details
     * stream drives the next button and the amount text, and its LOADING state may carry null
     * data.
     */
    private fun observeLoanCalculate() {
        paymentFlowViewModel.loanCalculateResponse.observe(viewLifecycleOwner) { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    navController.currentBackStackEntry?.savedStateHandle?.set("LOAN_CALCULATE_RESPONSE", resource.requiredData)
                }
                ResourceStatus.ERROR -> handleError(resource.requiredThrowable, ::showLoanCalculateError)
                else -> {}
            }
        }
        paymentFlowViewModel.loanCalculationDetailResponse.observe(viewLifecycleOwner) { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.SUCCESS -> handleLoanCalculationSuccess(resource.requiredData)
                ResourceStatus.LOADING -> handleLoanCalculationLoading(resource.data)
                ResourceStatus.ERROR -> handleLoanCalculationDetailsError()
                else -> {}
            }
        }
    }

    /**
     * Only stops the spinner and restores the transfer label. The enabled state and the error text
     * are left unchanged.
     */
    private fun handleLoanCalculationDetailsError() {
        requireView().findViewById<MaterialButton>(R.id.nextButton).hideProgress(
            R.string.payment_transfer
        )
    }

    /**
     * Disables the next button and shows the message under the amount. The message stays until a
     * refresh or a suggestion click calls hideLoanCalculateError.
     */
    private fun showLoanCalculateError(error: String) {
        paymentFlowViewModel.consumeCalculateDetails()
        requireView().findViewById<MaterialButton>(R.id.nextButton).hideProgress(
            R.string.payment_transfer
        )
        requireView().findViewById<MaterialButton>(R.id.nextButton).isEnabled = false
        requireView().findViewById<TextView>(R.id.amountCalculationError).apply {
            visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.amountCalculationError).text = error
    }

    private fun hideLoanCalculateError() {
        requireView().findViewById<TextView>(R.id.amountCalculationError).apply {
            visibility = View.GONE
        }
    }

    /**
     * The spinner is white when loading details are present and gray when they are null.
     */
    private fun handleLoanCalculationLoading(details: LoanCalculationDetails?) {
        val buttonEnabled = details != null
        Timber.d("handleLoanCalculationLoading: buttonEnabled = %b", buttonEnabled)
        requireView().findViewById<MaterialButton>(R.id.nextButton).showProgress {
            progressColor = if (buttonEnabled) Color.WHITE else Color.GRAY
        }
    }

    private fun handleLoanCalculationSuccess(details: LoanCalculationDetails) {
        Timber.d("handleLoanCalculationSuccess: %s", details)

        updateAmountTextview(details.response.profit)

        // The total loan is appended only when it is above zero. For example, a totalLoan of 5000
        // adds its formatted amount after a space, while 0 leaves the bare transfer label.
        val buttonText =
            getString(R.string.payment_transfer) + if (details.response.totalLoan.amount > 0f) " ${details.response.totalLoan.formatInteger()}" else ""

        requireView().findViewById<MaterialButton>(R.id.nextButton).hideProgress()
        requireView().findViewById<MaterialButton>(R.id.nextButton).text = buttonText

        requireView().findViewById<MaterialButton>(R.id.nextButton).apply {
            isEnabled = details.loanCreationEnabled
        }

        // The popup is shown once per warning, because the flag is cleared in the view model right
        // after it is shown.
        if (details.warning) {
            showPopup(requireView().findViewById(R.id.amountTextView))
            paymentFlowViewModel.clearWarningInLoanCalculation()
        }

        if (details.loanCreationEnabled) removeCallbacks()

        // Consuming last means that every field of details has already been applied before the
        // value is released.
        paymentFlowViewModel.consumeCalculateDetails()
    }

    /**
     * The comparison with 0f is exact, so only a profit of exactly zero gets the quaternary
     * colour, and any other value gets the primary colour.
     */
    private fun updateAmountTextview(profit: MoneyDto) {
        requireView().findViewById<TextView>(R.id.amountTextView).text = profit.formatInteger()
        requireView().findViewById<TextView>(R.id.amountTextView).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (profit.amount == 0f) ru.pelraro.payday.R.color.colorQuaternary else ru.pelraro.payday.R.color.colorPrimary
            )
        )
    }

    /**
     * Two popups are stacked under the amount text at the same top margin. The first is an arrow
     * shifted by the x offset, and the second is a full-width body. The arrow is shown first, and
     * dismissing the body also dismisses the arrow, so the arrow never stays on screen alone.
     */
    private fun showPopup(anchorView: View) {
        Timber.d("showPopup")
        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val marginTop = requireContext().getResources().getDimensionPixelSize(R.dimen.popup_arrow_top_margin)
        val xOffset = requireContext().getResources().getDimensionPixelSize(R.dimen.popup_profit_decreased_x_offset)
        val popupLogoView = inflatePopup(R.layout.popup_top_arrow, inflater)
        popupLogoView.showAsDropDown(anchorView, xOffset, marginTop)
        val popupView = inflatePopup(R.layout.popup_profit_decreased, inflater, ViewGroup.LayoutParams.MATCH_PARENT)
        popupView.showAsDropDown(anchorView, 0, marginTop)
        popupView.setOnDismissListener { popupLogoView.dismiss() }
    }

    /**
     * Inflating with a null root ignores the root layout params, so the size comes only from the
     * width argument and a wrap-content height. The true flag makes the window focusable.
     */
    private fun inflatePopup(@LayoutRes layoutResId: Int,
                             inflater: LayoutInflater,
                             width: Int = ViewGroup.LayoutParams.WRAP_CONTENT): PopupWindow {
        val popupView = inflater.inflate(layoutResId, null)
        return PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }

    /**
     * mainContainer is set to INVISIBLE rather than GONE, so it keeps its layout space while the
     * shimmer covers it. processAvailablePaymentDetails makes it visible again.
     */
    private fun showSkeleton() {
        skeleton = Skeleton.bind(requireView().findViewById<ConstraintLayout>(R.id.skeletonContainer))
            .load(R.layout.payment_flow_skeleton)
            .color(ru.pelraro.payday.R.color.skeleton_shimmer_color)
            .duration(resources.getInteger(R.integer.skeleton_shimmer_duration))
            .show()

        requireView().findViewById<ConstraintLayout>(R.id.mainContainer).visibility = View.INVISIBLE
    }

    private fun processAvailablePaymentDetails(details: AvailablePaymentDetails) {
        skeleton?.hide()

        requireView().findViewById<ConstraintLayout>(R.id.mainContainer).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.subTitle).visibility = View.VISIBLE
        // Expects a tariff with isDefault set in the list, because first throws
        // NoSuchElementException when none matches.
        requireView().findViewById<MaterialCardView>(R.id.totalContainer).setOnClickListener {
            navigateToLimits(details.tariffs.first { it.isDefault }.id)
        }

        renderTariffs(details.tariffs)

        // Cards are shown only when SBP is not available. Otherwise the SBP section is the payout
        // method.
        if (!paymentFlowViewModel.isSbpAvailable) showCards()

        val totalLimit = details.balance.loanMax
        requireView().findViewById<TextView>(R.id.loanMaxTextView).text = totalLimit.format()
        // When the balance is hidden, the fourth chip shows the placeholder instead of the limit.
        // onClickToSuggestion maps that placeholder back to the limit.
        val suggestionAmount = if (visibleBalance) totalLimit.formatInteger() else getString(R.string.payment_amount_loan_max_hidden_suggest)
        setupAmountSuggestView(suggestionAmount)

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false

        // checkIfFeedbackShouldBeDisplayed runs only while the next button is disabled.
        if (!requireView().findViewById<MaterialButton>(R.id.nextButton).isEnabled) {
            checkIfFeedbackShouldBeDisplayed()
        }
    }

    /**
     * An empty list leaves the views unchanged. The selector appears only when there are 2 or more
     * tariffs and SBP is off. For example, 3 tariffs with SBP off show the grid with the default
     * tariff highlighted, while a single tariff shows the plain fee text instead.
     */
    private fun renderTariffs(tariffs: List<TariffDto>) {
        if (tariffs.isEmpty()) return

        val showSelector = tariffs.size != 1 && !paymentFlowViewModel.isSbpAvailable
        if (showSelector) {
            tariffs.forEach { tariff ->
                if (tariff.isDefault) adapter.selectTariff(tariff.id)
            }
            adapter.setItems(tariffs)
        }
        showTariffsSelector(needShow = showSelector)

        val selectedTariffFee = paymentFlowViewModel.selectedTariff
        if (selectedTariffFee != null) renderTariffFee(selectedTariffFee)
    }

    /**
     * The selector and the plain fee text are mutually exclusive, so exactly one of them is
     * visible after this call.
     */
    private fun showTariffsSelector(needShow: Boolean) {
        requireView().findViewById<TextView>(R.id.tariffLabel).visibility =
            if (needShow) View.VISIBLE else View.GONE
        requireView().findViewById<RecyclerView>(R.id.tariffsRecyclerView).visibility =
            if (needShow) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.feeTextView).visibility =
            if (needShow) View.GONE else View.VISIBLE
    }

    /**
     * The price is truncated by toInt, so a price of 49.9 is shown as 49. The footer appears only
     * for a price above zero.
     */
    private fun renderTariffFee(tariff: TariffDto) {
        requireView().findViewById<TextView>(R.id.feeTextView).text =
            getString(R.string.payment_fee, tariff.price.amount.toInt())
        requireView().findViewById<TextView>(R.id.feeFooterLabel).visibility =
            if (tariff.price.amount > 0) View.VISIBLE else View.GONE
    }

    private fun showCards() {
        requireView().findViewById<ConstraintLayout>(R.id.cardContainer).visibility = View.VISIBLE
    }

    private fun hideCards() {
        // Hiding the card section also hides the tariff selector and shows the fee text in its
        // place.
        showTariffsSelector(false)
        requireView().findViewById<ConstraintLayout>(R.id.cardContainer).visibility = View.GONE
    }

    private fun renderSbp(sbpBanks: SbpSectionDetails) {
        when (sbpBanks.type) {
            SbpSectionType.SHOW_SECTION -> {
                // SHOW_SECTION with a null or empty bank list falls back to the error view instead
                // of an empty section.
                sbpBanks.banks.takeIf { !it.isNullOrEmpty() }?.apply { showSbp(this) } ?: setSbpError()
            }
            SbpSectionType.HIDE_SECTION -> hideSbp()
            SbpSectionType.ERROR -> setSbpError()
        }
    }

    private fun hideSbp() {
        showTariffsSelector(false)
        requireView().findViewById<ConstraintLayout>(R.id.sbpContainer).visibility = View.GONE
    }

    /**
     * With more than one bank, the arrow appears and a click opens the bank chooser. With exactly
     * one, the click listener is cleared so that an earlier chooser listener does not remain. If
     * the view model has no selected bank, the labels and logos are left unchanged, but the
     * section is still shown.
     */
    private fun showSbp(sbpBanks: List<BankDto>) {
        val multiSbpBanks = sbpBanks.size > 1
        requireView().findViewById<ImageView>(R.id.bankArrow).visibility =
            if (multiSbpBanks) View.VISIBLE else View.GONE
        if (multiSbpBanks) {
            requireView().findViewById<ConstraintLayout>(R.id.sbpContainer).setOnClickListener {
                navigateToUserSbpBanks()
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.sbpContainer).setOnClickListener(null)
        }

        paymentFlowViewModel.selectedSbpBank?.let { selectedBank ->
            requireView().findViewById<TextView>(R.id.bankLabel).text = selectedBank.name

            requireView().findViewById<ImageView>(R.id.singleBankLogo).visibility =
                if (multiSbpBanks) View.GONE else View.VISIBLE
            requireView().findViewById<ImageView>(R.id.multiBankLogo).visibility =
                if (multiSbpBanks) View.VISIBLE else View.GONE
            requireView().findViewById<ProgressBar>(R.id.bankLogoProgressbar).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.feeFooterLabel).visibility =
                View.GONE

            val placeHolder = ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_default_bank_logo,
                null
            )
            // A null logoUrl loads the default bank drawable instead. The image goes into
            // whichever of the two logo views was just made visible, with 8 dp rounded corners.
            Glide.with(requireActivity())
                .load(selectedBank.logoUrl ?: placeHolder)
                .transform(CenterCrop(), RoundedCorners(8.dp.toInt()))
                .into(requireView().findViewById<ImageView>(if (multiSbpBanks) R.id.multiBankLogo else R.id.singleBankLogo))
        }

        requireView().findViewById<ConstraintLayout>(R.id.sbpContainer).visibility = View.VISIBLE
    }

    /**
     * The loading state shows the phone number and a spinner in place of either logo, and it has
     * no arrow. No click listener is changed here.
     */
    private fun setSbpLoading() {
        requireView().findViewById<TextView>(R.id.phoneTextView).text =
            paymentFlowViewModel.userPhone.formatPhoneNumberWithoutBrakes()
        requireView().findViewById<TextView>(R.id.bankLabel).text =
            getString(R.string.payment_sbp_loading_bank_label)
        requireView().findViewById<ProgressBar>(R.id.bankLogoProgressbar).visibility =
            View.VISIBLE

        requireView().findViewById<ImageView>(R.id.singleBankLogo).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.multiBankLogo).visibility = View.GONE

        requireView().findViewById<ConstraintLayout>(R.id.sbpContainer).visibility = View.VISIBLE

        requireView().findViewById<ImageView>(R.id.bankArrow).visibility = View.GONE
    }

    /**
     * The error state shows the attention icon in the single-logo slot. A click opens the limits
     * screen for the selected tariff, and does nothing when no tariff is selected. The SBP
     * resource is consumed at the end.
     */
    private fun setSbpError() {
        requireView().findViewById<TextView>(R.id.phoneTextView).text =
            paymentFlowViewModel.userPhone.formatPhoneNumberWithoutBrakes()
        requireView().findViewById<ConstraintLayout>(R.id.sbpContainer).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.bankLabel).text =
            getString(R.string.payment_sbp_bank_not_found_label)
        requireView().findViewById<ProgressBar>(R.id.bankLogoProgressbar).visibility =
            View.GONE
        requireView().findViewById<ImageView>(R.id.bankArrow).visibility = View.GONE

        requireView().findViewById<ImageView>(R.id.singleBankLogo).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.multiBankLogo).visibility = View.GONE

        Glide.with(requireActivity())
            .load(R.drawable.ic_attention)
            .into(requireView().findViewById<ImageView>(R.id.singleBankLogo))

        requireView().findViewById<ConstraintLayout>(R.id.sbpContainer).setOnClickListener {
            paymentFlowViewModel.selectedTariff?.let { tariff ->
                navigateToLimits(tariff.id)
            }
        }

        paymentFlowViewModel.consumeSbp()
    }

    /**
     * When the balance is visible, the limit chip is rebuilt only if loanLimitMoneyDto already has
     * a value, and otherwise the chips stay as they were. changeEye makes the menu rebuild, so
     * onPrepareOptionsMenu reads the new visibleBalance.
     */
    private fun observeBalanceVisibility() {
        moneyVisibilityViewModel.moneyVisibility.observe(viewLifecycleOwner) {
            Timber.d("balanceVisible observer: $it")
            visibleBalance = it
            if (it) {
                showBalance(animate = animateBalanceHide)
                paymentFlowViewModel.loanLimitMoneyDto.value?.apply {
                    setupAmountSuggestView(formatInteger())
                }
            } else {
                hideBalance(animate = animateBalanceHide)
                val suggestionAmount = getString(R.string.payment_amount_loan_max_hidden_suggest)
                setupAmountSuggestView(suggestionAmount)
            }
            changeEye()
            animateBalanceHide = false
        }
    }

    private fun changeEye() {
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Fades in the real amounts and fades out their hidden counterparts. hideBalance does the
     * reverse.
     */
    private fun showBalance(animate: Boolean = true) {
        showView(requireView().findViewById(R.id.balanceTextView), animate)
        showView(requireView().findViewById(R.id.loanMaxTextView), animate)
        hideView(requireView().findViewById(R.id.balanceHiddenTextView), animate)
        hideView(requireView().findViewById(R.id.loanMaxHidenTextView), animate)
    }

    private fun hideBalance(animate: Boolean = true) {
        am.trackEvent("amountsHidden")
        hideView(requireView().findViewById(R.id.balanceTextView), animate)
        hideView(requireView().findViewById(R.id.loanMaxTextView), animate)
        showView(requireView().findViewById(R.id.balanceHiddenTextView), animate)
        showView(requireView().findViewById(R.id.loanMaxHidenTextView), animate)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.toolbar_menu, menu)
    }

    /**
     * The icon shows the action a tap will take: a crossed eye while amounts are visible, and an
     * open eye while they are hidden.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.eye_menu_item).setIcon(if (visibleBalance) R.drawable.eye_crossed else R.drawable.eye_open)
    }

    /**
     * Items other than the eye go to the navigation controller first. super handles them only when
     * no matching destination exists, and the method returns true in every other case.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.eye_menu_item -> {
                updateBalanceVisibility()
                return true
            }
            else -> if (!item.onNavDestinationSelected(navController)) return super.onOptionsItemSelected(item)

        }
        return true
    }

    /**
     * Visibility is set in onAnimationStart, so the view appears even with zero duration. With
     * animate set and no duration, the fade takes 300 ms, and with animate off it takes 0 ms.
     */
    private fun showView(view: View, animate: Boolean = true, duration: Long? = null) {
        view
            .animate()
            .alpha(1f)
            .setDuration(if (animate) duration ?: 300 else 0)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    view.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
    }

    /**
     * Visibility is applied only in onAnimationEnd, so the view keeps its space until the fade
     * finishes. The default end state is GONE.
     */
    private fun hideView(view: View, animate: Boolean = true, visibility: Int = View.GONE, duration: Long? = null) {
        view
            .animate()
            .alpha(0f)
            .setDuration(if (animate) duration ?: 300 else 0)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = visibility
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
    }

    /**
     * Sets the animation flag before asking for the flipped value, because the moneyVisibility
     * observer reads the flag when the new value arrives.
     */
    private fun updateBalanceVisibility() {
        animateBalanceHide = true
        moneyVisibilityViewModel.updateMoneyVisibility(!visibleBalance)
    }

    /**
     * Any earlier error and the stored response are cleared before a new calculation starts. This
     * keeps the old result from being re-applied through listenForResults.
     */
    override fun onClickToSuggestion(text: String) {
        hideLoanCalculateError()
        navController.currentBackStackEntry?.savedStateHandle?.set("LOAN_CALCULATE_RESPONSE", null)

        // The hidden-balance chip stands for the full loan limit
        val calculationSum = when (text) {
            getString(R.string.payment_amount_loan_max_hidden_suggest) -> {
                // The limit is formatted first and then stripped in the same way as the text of an
                // ordinary chip, so both paths reach loanCalculate in the same numeric form.
                paymentFlowViewModel.loanLimitMoneyDto.value?.formatInteger()?.clearFromSigns()
            }
            else -> {
                text.clearFromSigns()
            }
        }
        // If no limit has loaded yet, the sum is null and falls back to 0f.
        paymentFlowViewModel.loanCalculate(calculationSum ?: 0f)
    }

    private fun navigateToUserSbpBanks() {
        navController.navigate(PaymentFlowFragmentDirections.actionPaymentFlowFragmentToUserSbpBanks())
    }

    private fun navigateToLimits(tariffId: Int) {
        navController.navigate(PaymentFlowFragmentDirections.actionPaymentFlowFragmentToLimitsFragment(tariffId))
    }

    /**
     * The usable height is the display height minus the top and bottom system bar insets. For
     * example, 2400 − 48 − 96 gives 2256 px, which is compared with the content height in
     * onSwipeTop.
     */
    fun getScreenHeight(): Int {
        val decorView = requireActivity().window.decorView
        val insets = WindowInsetsCompat.toWindowInsetsCompat(decorView.rootWindowInsets, decorView).getInsets(WindowInsetsCompat.Type.systemBars())
        return resources.displayMetrics.heightPixels - insets.bottom - insets.top
    }

    override fun isRootFragment() : Boolean {
        return true
    }

    override fun statusBarColorResId(): Int {
        return ru.pelraro.payday.R.color.colorBackgroundPrimary
    }

    /**
     * Runs only when the card exists, its height rounds to 142 dp and no animation is running. It
     * records the collapsed state in the view model at once, disables pull-to-refresh, animates
     * the height down to 60 dp in px, scales the texts by 0.8 and fades out the label. Scrolling
     * is unlocked only after the full duration.
     */
    private fun collapseAmount(duration: Long =  TOTAL_CONTAINER_ANIMATION_DURATION) {
        requireView().findViewById<ConstraintLayout?>(R.id.totalContainerConstraint)?.let {
            Timber.d("OnScroll ${
                requireView().findViewById<ConstraintLayout>(R.id.totalContainerConstraint).layoutParams.height.pxToDp.toInt()
            } $TOTAL_CONTAINER_RISEN_HEIGHT")
            // For example, at density 2.0, 284 px is 142 dp, so the collapse proceeds. Midway
            // through, 200 px is 100 dp, which matches neither constant, so neither collapse nor
            // rise can start.
            if (requireView().findViewById<ConstraintLayout>(R.id.totalContainerConstraint).layoutParams.height.pxToDp.roundToInt() == TOTAL_CONTAINER_RISEN_HEIGHT && !collapsingAnimationInProgress) {
                paymentFlowViewModel.isTotalAmountCardCollapsed = true
                collapsingAnimationInProgress = true
                requireView().findViewById<SwipeRefreshLayout?>(R.id.swipeRefresh)?.isEnabled = false
                ValueAnimator
                    .ofInt(requireView().findViewById<ConstraintLayout>(R.id.totalContainerConstraint).layoutParams.height, TOTAL_CONTAINER_COLLAPSED_HEIGHT.dp.toInt())
                    .setDuration(duration)
                    .apply {
                        addUpdateListener {
                            val animatedValue = it.animatedValue as Int
                            // view is read with a safe call because the update listener can
                            // outlive the fragment's view. Setting the height alone does nothing
                            // until requestLayout runs.
                            view?.findViewById<ConstraintLayout?>(R.id.totalContainerConstraint)?.layoutParams?.apply {
                                height = animatedValue
                            }
                            view?.findViewById<ConstraintLayout?>(R.id.totalContainerConstraint)?.requestLayout()
                        }
                    }.let {
                        AnimatorSet().apply {
                            play(it)
                            interpolator = AccelerateDecelerateInterpolator()
                            start()
                        }
                    }
                requireView().findViewById<TextView?>(R.id.loanMaxTextView)?.sizeScaleAnimation(TOTAL_CONTAINER_TEXT_SCALE, duration)
                requireView().findViewById<TextView?>(R.id.loanMaxHidenTextView)?.sizeScaleAnimation(TOTAL_CONTAINER_TEXT_SCALE, duration)
                requireView().findViewById<TextView?>(R.id.balancePrefixTextView)?.sizeScaleAnimation(TOTAL_CONTAINER_TEXT_SCALE, duration)
                requireView().findViewById<TextView?>(R.id.balanceHiddenTextView)?.sizeScaleAnimation(TOTAL_CONTAINER_TEXT_SCALE, duration)
                requireView().findViewById<TickerView?>(R.id.balanceTextView)?.sizeScaleAnimation(TOTAL_CONTAINER_TEXT_SCALE, duration)
                requireView().findViewById<TextView?>(R.id.loadTodayLabel)?.let {
                    val closeTopToFadeIn =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out)
                    closeTopToFadeIn.duration = duration
                    it.startAnimation(closeTopToFadeIn)
                }
                // The handler posts to the current thread's looper. After the duration it hides
                // the label, re-enables scrolling and clears the shared flag, and any of these
                // steps is skipped if the view is gone.
                Handler().postDelayed({
                    view?.findViewById<TextView?>(R.id.loadTodayLabel)?.apply {
                        visibility = View.GONE
                    }
                    view?.findViewById<LockableNestedScrollView?>(R.id.scrollView)?.isNestedScrollingEnabled = true
                    view?.findViewById<LockableNestedScrollView?>(R.id.scrollView)?.scrollingEnabled = true
                    collapsingAnimationInProgress = false
                }, duration)
            }
        }
    }

    /**
     * Shared by collapseAmount and riseAmount. It stays true from the start of either animation
     * until its delayed callback runs.
     */
    private var collapsingAnimationInProgress = false

    /**
     * Mirrors collapseAmount from 60 dp back to 142 dp. It scrolls to the top over 100 ms and
     * locks scrolling right away, makes the label visible while it fades in, and scales the texts
     * by 1.25. Pull-to-refresh comes back only after the duration.
     */
    private fun riseAmount(duration: Long = TOTAL_CONTAINER_ANIMATION_DURATION) {
        requireView().findViewById<ConstraintLayout?>(R.id.totalContainerConstraint)?.let {
            Timber.d("OnScroll ${
                requireView().findViewById<ConstraintLayout>(R.id.totalContainerConstraint).layoutParams.height.pxToDp.toInt()
            } $TOTAL_CONTAINER_RISEN_HEIGHT")
            if (requireView().findViewById<ConstraintLayout>(R.id.totalContainerConstraint).layoutParams.height.pxToDp.roundToInt() == TOTAL_CONTAINER_COLLAPSED_HEIGHT && !collapsingAnimationInProgress) {
                paymentFlowViewModel.isTotalAmountCardCollapsed = false
                collapsingAnimationInProgress = true
                requireView().findViewById<LockableNestedScrollView?>(R.id.scrollView)?.smoothScrollTo(0, 0, 100)
                requireView().findViewById<LockableNestedScrollView?>(R.id.scrollView)?.isNestedScrollingEnabled = false
                requireView().findViewById<LockableNestedScrollView?>(R.id.scrollView)?.scrollingEnabled = false
                ValueAnimator
                    .ofInt(requireView().findViewById<ConstraintLayout>(R.id.totalContainerConstraint).layoutParams.height, TOTAL_CONTAINER_RISEN_HEIGHT.dp.toInt())
                    .setDuration(duration)
                    .apply {
                        addUpdateListener {
                            val animatedValue = it.animatedValue as Int
                            view?.findViewById<ConstraintLayout?>(R.id.totalContainerConstraint)?.layoutParams?.apply {
                                height = animatedValue
                            }
                            view?.findViewById<ConstraintLayout?>(R.id.totalContainerConstraint)?.requestLayout()
                        }
                    }.let {
                        AnimatorSet().apply {
                            play(it)
                            interpolator = AccelerateDecelerateInterpolator()
                            start()
                        }
                    }
                requireView().findViewById<TextView?>(R.id.loanMaxTextView)?.sizeScaleAnimation(1 / TOTAL_CONTAINER_TEXT_SCALE, duration)
                requireView().findViewById<TextView?>(R.id.loanMaxHidenTextView)?.sizeScaleAnimation(1 / TOTAL_CONTAINER_TEXT_SCALE, duration)
                requireView().findViewById<TextView?>(R.id.balancePrefixTextView)?.sizeScaleAnimation(1 / TOTAL_CONTAINER_TEXT_SCALE, duration)
                requireView().findViewById<TextView?>(R.id.balanceHiddenTextView)?.sizeScaleAnimation(1 / TOTAL_CONTAINER_TEXT_SCALE, duration)
                requireView().findViewById<TickerView?>(R.id.balanceTextView)?.sizeScaleAnimation(1 / TOTAL_CONTAINER_TEXT_SCALE, duration)
                requireView().findViewById<TextView?>(R.id.loadTodayLabel)?.let {
                    val closeTopToFadeIn =
                        AnimationUtils.loadAnimation(requireContext(), R.anim.fade_in)
                    closeTopToFadeIn.duration = duration
                    it.startAnimation(closeTopToFadeIn)
                }
                requireView().findViewById<TextView?>(R.id.loadTodayLabel)?.apply {
                    visibility = View.VISIBLE
                }
                Handler().postDelayed({
                    collapsingAnimationInProgress = false
                    view?.findViewById<SwipeRefreshLayout?>(R.id.swipeRefresh)?.isEnabled = true
                }, duration)
            }
        }
    }

    /**
     * A tap updates the adapter highlight and the fee text on the spot, then records the selection
     * in the view model.
     */
    inner class TariffActionsListenerImpl : TariffActionsListener {
        override fun onTariffSelected(tariff: TariffDto) {
            adapter.selectTariff(tariff.id)
            renderTariffFee(tariff)
            paymentFlowViewModel.selectTariff(tariff)
        }
    }

    inner class CardsSectionListenerImpl : CardsSectionListener {
        /**
         * Card creation starts a bind request. The resulting URL comes back through
         * observeBindCardResponse.
         */
        override fun onCardCreateRequested() {
            cardBindViewModel.bindCard()
        }

        /**
         * The passed card is not used here. The view model opens the bottom sheet through
         * navController.
         */
        override fun onCardSelected(card: CardDto) {
            paymentFlowViewModel.showCardsBottomSheet(navController)
        }
    }
}
