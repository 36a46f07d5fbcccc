/*
 * Runs the loan payment screen: it loads the company list, tariffs, balance, cards and SBP banks
 * through the repositories, asks for loan calculations and publishes each piece as a LiveData of
 * Resource. The main path starts at loadCompany. processCompany then takes the loaded response,
 * sets the SBP flag and calls loadTariffs. setupTariff takes the tariff list, picks the selected
 * tariff and rebuilds the payment details and the card or SBP section. Most steps branch on shared
 * mutable state: selectedTariff, calculateResponse (a positive profit unlocks most sections),
 * cards, balance and a per-tariff balance cache. Flows for created loans, changed cards, a changed
 * cw and loan status pushes reset parts of that state and reload, and the consume* methods replace
 * delivered values with Resource.consumed().
 */
package ru.pelraro.payday.ui.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.AvailablePaymentDetails
import ru.pelraro.payday.dto.BalanceDto
import ru.pelraro.payday.dto.BankDto
import ru.pelraro.payday.dto.CardDto
import ru.pelraro.payday.dto.CompanyWorkerResponse
import ru.pelraro.payday.dto.Currency
import ru.pelraro.payday.dto.LoanCalculateResponse
import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.PaymentMethod
import ru.pelraro.payday.dto.PeriodBase
import ru.pelraro.payday.dto.PeriodRegular
import ru.pelraro.payday.dto.TariffDto
import ru.pelraro.payday.ext.clearFromSigns
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.ext.formatInteger
import ru.pelraro.payday.firebase.PushMessagesService
import ru.pelraro.payday.home.R
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.repositories.RegistrationRepository
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.testutils.LoanNotifications
import ru.pelraro.payday.ui.BaseViewModel
import ru.pelraro.payday.ui.card.dto.Cards
import ru.pelraro.payday.ui.debug.DebugPreferences
import ru.pelraro.payday.ui.payment.dto.CardSectionDetails
import ru.pelraro.payday.ui.payment.dto.LoanCalculationDetails
import ru.pelraro.payday.ui.payment.dto.PaymentAmountDetails
import ru.pelraro.payday.ui.payment.dto.SbpSectionDetails
import ru.pelraro.payday.util.IResourceResolver
import ru.pelraro.payday.utils.ProfileNotifications
import timber.log.Timber

/**
 * Every public LiveData below is backed by a private MutableLiveData written only from this class,
 * on the main thread through viewModelScope.
 */
class PaymentFlowViewModel(
    private val registrationRepository: RegistrationRepository,
    private val workerRepository: WorkerRepository,
    private val notifications: LoanNotifications,
    private val debugPreferences: DebugPreferences,
    private val commonPreferences: CommonPreferences,
    private val pushMessagesService: PushMessagesService,
    private val resourceResolver: IResourceResolver,
    private val profileNotifications: ProfileNotifications
) : BaseViewModel() {

    /**
     * Holds the tariffs with their selection flags, the balance and the current and archived
     * periods; set to loading before each rebuild.
     */
    private val availablePaymentDetailsMutable = MutableLiveData<Resource<AvailablePaymentDetails>>()
    val availablePaymentDetails: LiveData<Resource<AvailablePaymentDetails>> = availablePaymentDetailsMutable

    private val amountDetailsMutable = MutableLiveData<Resource<PaymentAmountDetails>>()
    val amountDetails: LiveData<Resource<PaymentAmountDetails>> = amountDetailsMutable

    /**
     * Its isLoading state blocks openPaymentConfirmation, requestAmountDetails and loanCalculate
     * until a calculation lands.
     */
    private val loanCalculationDetailsResponseMutable = MutableLiveData<Resource<LoanCalculationDetails>>()
    val loanCalculationDetailResponse: LiveData<Resource<LoanCalculationDetails>> = loanCalculationDetailsResponseMutable

    /**
     * Receives the result of loanCalculate and is then set straight to consumed.
     */
    private val loanCalculateResponseMutable = MutableLiveData<Resource<LoanCalculateResponse>>()
    val loanCalculateResponse: LiveData<Resource<LoanCalculateResponse>> = loanCalculateResponseMutable

    /**
     * Formatted residue; it ticks every two seconds when balance animation is on.
     */
    private val balanceTextMutable = MutableLiveData<String>()
    val balanceText: LiveData<String> = balanceTextMutable

    private val loanLimitMutable = MutableLiveData<MoneyDto>()
    val loanLimitMoneyDto: LiveData<MoneyDto> = loanLimitMutable

    private val cardSectionDetailsMutable = MutableLiveData<Resource<CardSectionDetails>>()
    val cardSectionDetails: LiveData<Resource<CardSectionDetails>> = cardSectionDetailsMutable

    private val sbpBanksMutable = MutableLiveData<Resource<SbpSectionDetails>>()
    val sbpBanks: LiveData<Resource<SbpSectionDetails>> = sbpBanksMutable

    private val companyMutable = MutableLiveData<Resource<CompanyWorkerResponse>>()
    val company: LiveData<Resource<CompanyWorkerResponse>> = companyMutable

    /**
     * True after init and after a cw change, and false once consumeSkeleton is called.
     */
    private val skeletonDataMutable = MutableLiveData<Boolean>()
    val skeletonData: LiveData<Boolean> = skeletonDataMutable

    private val tariffMutable = MutableLiveData<Resource<List<TariffDto>>>()
    val tariff: LiveData<Resource<List<TariffDto>>> = tariffMutable

    /**
     * Balance for the selected tariff; validate and requestAmountDetails skip their checks or
     * payload while it is null.
     */
    private var balance: BalanceDto? = null

    /**
     * Last amount passed to loanCalculate and its default argument; while it is still 0, a call
     * with no argument returns at once.
     */
    private var storedAmount = 0f
    /**
     * Compared with each value of cwChangedFlow, so a repeated emission of the same id triggers no
     * reset.
     */
    internal var localCwId: String? = commonPreferences.cwID
    /**
     * A positive profit here is the condition that enables card loading, loan creation and
     * recalculation on tariff change.
     */
    private var calculateResponse: LoanCalculateResponse? = null

    /**
     * Null means the cards are not loaded yet; each load path fetches only in that case or when
     * forced.
     */
    private var cards: List<CardDto>? = null
    private var selectedCard: CardDto? = null
    internal var selectedSbpBank: BankDto? = null
    var selectedTariff: TariffDto? = null
    private var tariffs: List<TariffDto>? = null

    var isTotalAmountCardCollapsed: Boolean = false

    val userPhone: String
        get() = "+${commonPreferences.userPhone}"

    // Balances already loaded, keyed by tariff id (-1 when no tariff is selected)
    private val tariffToBalanceMap = mutableMapOf<Int, BalanceDto>()

    /**
     * Raised at start-up and after a cw change.
     */
    private fun triggerSkeleton() {
        skeletonDataMutable.value = true
    }

    fun consumeSkeleton() {
        skeletonDataMutable.value = false
    }

    /**
     * The collectors start before the skeleton flag is raised; none of them does work until its
     * flow emits.
     */
    init {
        observeLoanPushMessages()
        observeNotifications()
        triggerSkeleton()
    }

    val isSbpAvailable: Boolean
        get() = commonPreferences.isSbpAvailable

    private fun observeNotifications() {
        viewModelScope.launch {
            // A new loan makes the old calculation stale, so the cards are reloaded with force and
            // the balance cache is dropped before refreshing.
            notifications.loanCreatedFlow.collect {
                setCalculateResponse(LoanCalculateResponse.EMPTY)
                updateCardsSection(forceReload = true)
                clearAndRefreshBalance()
            }
        }
        viewModelScope.launch {
            notifications.cardListChangedFlow.collect {
                updateCardsSection(forceReload = true)
            }
        }
        viewModelScope.launch {
            // On a real cw change, the cached state and the balance cache are cleared before the
            // company is reloaded, so no balance from the old cw is reused.
            profileNotifications.cwChangedFlow.collect {
                if (localCwId != it) {
                    resetAllValues()
                    clear()
                    loadCompany()
                    triggerSkeleton()
                    updateLocalCwId(it)
                }
            }
        }
    }

    private fun observeLoanPushMessages() {
        viewModelScope.launch {
            pushMessagesService.loanStatusChangedFlow.collect { model ->
                Timber.d("Status received $model")
                // Any status change drops the cached calculation and refreshes the balance.
                clearAndRefreshBalance()
                // Setting the empty response also rebuilds the payment details, the calculation
                // and the payment section.
                setCalculateResponse(LoanCalculateResponse.EMPTY)
            }
        }
    }

    /**
     * Clears only the balance cache; every other field keeps its value.
     */
    private fun clear() {
        tariffToBalanceMap.clear()
    }

    private fun updateLocalCwId(id: String) {
        localCwId = id
    }

    /**
     * Loading is published at once, then replaced by the Resource that executeCatching returns for
     * the request.
     */
    fun loadCompany() {
        companyMutable.value = Resource.loading()
        viewModelScope.launch {
            companyMutable.value = executeCatching {
                loadCompanyWorkers()
            }
        }
    }

    /**
     * As a side effect, it stores in preferences whether the response has new company workers.
     */
    private suspend fun loadCompanyWorkers(): CompanyWorkerResponse {
        val companyWorkerResponse = registrationRepository.companyWorkers()
        val isNewCompanyWorker = companyWorkerResponse.checkHasNewCompanyWorkers()
        commonPreferences.hasNewCompanyWorker = isNewCompanyWorker
        return companyWorkerResponse
    }

    /**
     * The Resource is marked consumed first so it is not handled twice; SBP ends up enabled only
     * when the worker whose id equals the stored cwID exists and reports SBP, and a missing match
     * gives false.
     */
    fun processCompany(companyWorkerResponse: CompanyWorkerResponse) {
        companyMutable.value = Resource.consumed()

        commonPreferences.isSbpAvailable =
            companyWorkerResponse.companyWorkers.find { cw -> cw.id == commonPreferences.cwID }?.isSbpAvailable() == true
        if (commonPreferences.isSbpAvailable) {
            loadSbpBanks()
        }
        // Tariffs load on every call, with or without SBP.
        loadTariffs()
    }

    /**
     * A loading state is shown only when a positive profit exists; otherwise the previous value
     * stays until the result arrives.
     */
    private fun loadSbpBanks() {
        val isSbpTariffUpdate = calculateResponse?.profit?.let { it.amount > 0f } == true
        if (isSbpTariffUpdate) {
            sbpBanksMutable.value = Resource.loading()
        }
        viewModelScope.launch {
            sbpBanksMutable.value = executeCatching {
                loadSbpBankDetails(calculateResponse != null)
            }
        }
    }

    /**
     * The checks run in this order: an empty bank list gives error, no calculation yet gives hide,
     * no selected tariff gives error, and only then, after a 500 ms delay, a bank is selected and
     * the section is shown.
     */
    private suspend fun loadSbpBankDetails(calculateResponseInitialized: Boolean): SbpSectionDetails {
        val bankDtoList = workerRepository.getSbpBanks().takeIf { it.isNotEmpty() } ?: return SbpSectionDetails.error()
        if (!calculateResponseInitialized) {
            return SbpSectionDetails.hide()
        }
        val orCreateTariff = selectedTariff ?: return SbpSectionDetails.error()
        delay(500)
        // Prefer the bank the user picked last time, then the first bank that can be the default,
        // then the first one offered
        selectedSbpBank = workerRepository.getLastSelectedBank()
            ?: bankDtoList.firstOrNull { bank -> bank.canBeDefault } ?: bankDtoList.firstOrNull()
        return SbpSectionDetails.show(bankDtoList, orCreateTariff)
    }

    /**
     * The warning appears only on a tariff change that lowers the profit, for example 10000 to
     * 8000 with tariffChanged true; the first response, with no previous one, never warns.
     */
    fun setCalculateResponse(
        response: LoanCalculateResponse,
        tariffChanged: Boolean = false
    ) {
        var needToShowWarning =
            calculateResponse?.profit?.let { it.amount > response.profit.amount } ?: false
        needToShowWarning = needToShowWarning && tariffChanged
        calculateResponse = response
        // The payment details are rebuilt only once tariffs have been set up.
        tariffs?.also {
            updateAvailablePaymentDetails(it)
        }
        updateLoanCalculation(needToShowWarning)
        updatePaymentSection()
    }

    /**
     * Exactly one section is refreshed: cards when SBP is unavailable, SBP banks otherwise.
     */
    private fun updatePaymentSection() {
        if (!isSbpAvailable) updateCardsSection() else updateSbpSection()
    }

    /**
     * Publishes success with a null payload when no calculation exists.
     */
    private fun updateLoanCalculation(addWarning: Boolean = false) {
        loanCalculationDetailsResponseMutable.value = Resource.success(
            calculateResponse?.let {
                LoanCalculationDetails(
                    response = it,
                    loanCreationEnabled = loanCreationEnabled(),
                    warning = addWarning
                )
            }
        )
    }

    /**
     * Republishes the current calculation so that the warning shown after a tariff change
     * disappears.
     */
    fun clearWarningInLoanCalculation() {
        loanCalculationDetailsResponseMutable.value = Resource.success(
            calculateResponse?.let {
                LoanCalculationDetails(
                    response = it,
                    loanCreationEnabled = loanCreationEnabled(),
                    warning = false
                )
            }
        )
    }

    /**
     * Needs a positive profit and either SBP or a selected card whose notApproved() is false; with
     * no SBP and no selected card the result is false.
     */
    private fun loanCreationEnabled() =
        (selectedCard?.notApproved() == false || isSbpAvailable) &&
                calculateResponse?.profit?.let { it.amount > 0f } == true

    /**
     * The sheet gets a new Cards holding the cached list, which is empty if no cards were loaded.
     */
    fun showCardsBottomSheet(navController: NavController) {
        navController.navigate(
            PaymentFlowFragmentDirections.actionPaymentFlowFragmentToCardsBottomSheetFragment(Cards().also { it.addAll(cards.orEmpty()) })
        )
    }

    /**
     * Navigates only when both a tariff and a calculation exist; the card and the SBP bank may be
     * passed as null.
     */
    fun openPaymentConfirmation(navController: NavController) {
        if (loanCalculationDetailsResponseMutable.value?.isLoading == true) return
        (selectedTariff to calculateResponse).let { (tariff, loanCalculate) ->
            if (tariff != null && loanCalculate != null) {
                PaymentFlowFragmentDirections.actionPaymentFlowFragmentToPaymentConfirmationFragment(
                    selectedCard,
                    tariff,
                    selectedSbpBank,
                    loanCalculate
                )
            } else {
                null
            }
        }?.also { navController.navigate(it) }
    }

    fun consumeCardSection() {
        cardSectionDetailsMutable.value = Resource.consumed()
    }

    /**
     * Cards are loaded only for a positive profit without SBP; a forced reload publishes a
     * forceReload marker instead of loading, and any other case hides the section.
     */
    fun updateCardsSection(forceReload: Boolean = false) {
        if (calculateResponse?.profit?.let { it.amount > 0f } == true && !commonPreferences.isSbpAvailable) {
            cardSectionDetailsMutable.value = if (forceReload) {
                Resource.success(CardSectionDetails.forceReload())
            } else {
                Resource.loading()
            }
            viewModelScope.launch {
                cardSectionDetailsMutable.value = executeCatching {
                    loadCardsSection(forceReload)
                }
            }
        } else {
            cardSectionDetailsMutable.value = Resource.success(CardSectionDetails.hide())
        }
    }

    /**
     * Fetches when nothing is cached or when forced, then keeps the previous card if it is still
     * listed, else the default card, else the first one. For example, with [A, B(default)] and
     * nothing selected, B is chosen.
     */
    private suspend fun loadCardsSection(
        forceReload: Boolean
    ): CardSectionDetails {
        if (cards == null || forceReload) {
            val cardsList = workerRepository.cardsList(forceReload)
            cards = cardsList.cards
        }
        // An empty or missing list, or a missing selected tariff, results in
        // CardSectionDetails.empty().
        return cards?.takeIf { it.isNotEmpty() }
            ?.also { cardsList ->
                selectedCard = selectedCard?.takeIf { it in cardsList }
                    ?: cardsList.firstOrNull { it.isDefault } ?: cardsList[0]
                // Republishes the calculation so that loanCreationEnabled reflects the newly
                // chosen card.
                updateLoanCalculation()
            }?.let { cardsList ->
                selectedTariff?.let { tariff ->
                    CardSectionDetails.card(selectedCard ?: cardsList[0], tariff)
                }
            } ?: CardSectionDetails.empty()
    }

    private fun updateSbpSection() {
        loadSbpBanks()
    }

    /**
     * The initial value is the profit truncated to an integer (1234.7 becomes 1234), or 0 without
     * a calculation; the payload is null when the tariff or the balance is missing.
     */
    fun requestAmountDetails() {
        if (loanCalculationDetailsResponseMutable.value?.isLoading == true) return
        val amount = calculateResponse?.profit?.amount?.toInt() ?: 0
        amountDetailsMutable.value = Resource.success(
            selectedTariff?.let {
                PaymentAmountDetails(
                    tariff = it,
                    initialValue = amount,
                    balance = balance ?: return@let null
                )
            }
        )
    }

    fun consumeAmountDetails() {
        amountDetailsMutable.value = Resource.consumed()
    }

    /**
     * Stores the tariff at once, then recalculates the loan for it inside a coroutine.
     */
    fun selectTariff(tariff: TariffDto) {
        Timber.d("selectTariff: $tariff")
        selectedTariff = tariff

        viewModelScope.launch {
            try {
                // The loading state keeps the previous calculation only while a loan could be
                // created from it.
                loanCalculationDetailsResponseMutable.value = Resource.loading(
                    calculateResponse?.takeIf { loanCreationEnabled() }
                        ?.let { LoanCalculationDetails(it, loanCreationEnabled()) }
                )
                // Reads from the per-tariff cache, so a repeat selection does not hit the network.
                balance = getBalanceForSelectedTariff()

                if (calculateResponse?.profit?.let { it.amount > 0f } == true) {
                    val calculation = calculateResponse
                    val currentBalance = balance
                    if (calculation != null && currentBalance != null) {
                        // The amount is capped to the new tariff's maximum: with totalLoan 12000
                        // and loanMax 10000, the request uses 10000, otherwise it uses the current
                        // profit.
                        val profit = if (calculation.totalLoan.amount > currentBalance.loanMax.amount) {
                            currentBalance.loanMax
                        } else {
                            calculation.profit
                        }
                        val response = workerRepository.loanCalculate(
                            profit.formatInteger().clearFromSigns() ?: 0f,
                            tariff.id
                        )
                        // Passes true so a lower profit under the new tariff raises the warning.
                        setCalculateResponse(response, true)
                    }
                } else {
                    loanCalculationDetailsResponseMutable.value =
                        Resource.success(
                            LoanCalculationDetails(
                                response = LoanCalculateResponse.EMPTY,
                                loanCreationEnabled = loanCreationEnabled()
                            )
                        )
                }
            } catch (e: Throwable) {
                // Any failure ends as an error calculation; refreshBalance still runs afterwards.
                loanCalculationDetailsResponseMutable.value = Resource.error(e)
            }
            refreshBalance()
        }
    }

    /**
     * Ignored while a calculation is loading or when the amount is 0.
     */
    fun loanCalculate(amount: Float = storedAmount) {
        if (loanCalculationDetailsResponseMutable.value?.isLoading == true || amount == 0f) return
        loanCalculationDetailsResponseMutable.value = Resource.loading()
        viewModelScope.launch {
            storedAmount = amount
            val validate = validate(amount)

            loanCalculateResponseMutable.value =
                if (!validate.isSuccess) {
                    Resource.error(validate.requiredThrowable)
                } else {
                    executeCatching {
                        loanCalculateRequest(amount)
                    }
                }
            // Consumed right after the result is set, so a later observer does not receive the old
            // result again.
            loanCalculateResponseMutable.value = Resource.consumed()
        }
    }

    private suspend fun loanCalculateRequest(amount: Float) =
        workerRepository.loanCalculate(amount, selectedTariff?.id)

    /**
     * Returns success when no balance is known. With loanMin 1000 and loanMax 20000, 500 fails the
     * minimum, 25000 fails the maximum and 5000 passes; the minimum check applies only to positive
     * amounts.
     */
    private fun validate(loan: Float): Resource<Any> {
        balance?.also {
            if (it.loanMin.amount > loan && loan > 0) {
                return Resource.error(
                    throwable = PaymentValidationException(
                        msg = resourceResolver.getString(
                            R.string.payment_validation_min_constraint,
                            it.loanMin.format()
                        ),
                        visibility = ErrorVisibility.VISIBLE
                    )
                )
            } else if (it.loanMax.amount < loan) {
                return Resource.error(
                    throwable = PaymentValidationException(
                        msg = resourceResolver.getString(R.string.payment_validation_max_constraint),
                        visibility = ErrorVisibility.VISIBLE
                    )
                )
            }
        }
        return Resource.success(null)
    }

    /**
     * Обработчик выбора карты
     */
    fun selectCard(card: CardDto) {
        Timber.d("selectCard: $card")
        // The card section gets a null payload when no tariff is selected, and the calculation is
        // republished for the new card's approval state.
        selectedCard = card
        val tariff = selectedTariff
        cardSectionDetailsMutable.value = Resource.success(
            tariff?.let { CardSectionDetails.card(card, it) }
        )
        updateLoanCalculation()
    }

    /**
     * The balance is loaded first, which fills the cache, then the tariff list; a null list is
     * published as an empty one.
     */
    private fun loadTariffs() {
        viewModelScope.launch {
            tariffMutable.value = executeCatching {
                balance = getBalanceForSelectedTariff()
                tariffs = loadTariffList()
                tariffs.orEmpty()
            }
        }
    }

    private suspend fun loadTariffList() =
        workerRepository.getTariffs()

    fun setupTariff(tariffs: List<TariffDto>) {
        // Consumed before the loading check, so an early return still acknowledges the delivered
        // list, but it does not store it.
        tariffMutable.value = Resource.consumed()
        if (availablePaymentDetails.value?.isLoading == true) return

        this@PaymentFlowViewModel.tariffs = tariffs
        if (tariffs.isNotEmpty()) {
            // Keep the current selection when it is still offered, otherwise fall back to the default one
            val stillAvailable = selectedTariff
                ?.let {
                    tariffs.firstOrNull { tariff -> tariff.id == it.id }
                }
            // A selection that is still offered is kept; otherwise the default tariff, or else the
            // first, is picked. An empty list leaves the selection as it was.
            if (stillAvailable == null) {
                selectedTariff = tariffs.firstOrNull { it.isDefault }
                    ?: tariffs[0]
            }
        }
        updateAvailablePaymentDetails(tariffs)
        updatePaymentSection()
    }

    private fun updateAvailablePaymentDetails(tariffs: List<TariffDto>) {
        // Loading is published first; the coroutine below replaces it with the result.
        availablePaymentDetailsMutable.value = Resource.loading()
        viewModelScope.launch {
            availablePaymentDetailsMutable.value = executeCatching {
                val loanResponse = calculateResponse
                // The first SBP tariff; it only decides which branch runs.
                val firstAvailableTariff =
                    tariffs.firstOrNull { tariff -> tariff.paymentMethod == PaymentMethod.SBP }
                val isEnoughCard =
                    if (loanResponse != null
                        && firstAvailableTariff != null
                        && isSbpAvailable
                    ) {
                        // In the SBP branch, cards are fetched once and, if none is selected, the
                        // first card that can pay the profit becomes the selected card.
                        if (cards == null) {
                            cards = workerRepository.getCards()
                        }

                        val availableCard =
                            cards?.firstOrNull { cardDto -> cardDto.canPay(loanResponse.profit) }
                        selectedCard = selectedCard ?: availableCard
                        tariffs.any { tariff -> tariff.paymentMethod == PaymentMethod.CARD } &&
                                availableCard != null
                    } else {
                        if (loanResponse?.profit?.let { it.amount > 0f } == true &&
                            !isSbpAvailable &&
                            tariffs.any { tariff -> tariff.paymentMethod == PaymentMethod.CARD }
                        ) {
                            // Without SBP but with a positive profit and a card tariff, cards are
                            // fetched once when not cached.
                            if (cards == null) {
                                cards = workerRepository.getCards()
                            }
                            tariffs.any { tariff -> tariff.paymentMethod == PaymentMethod.CARD } &&
                                    cards?.isNotEmpty() == true
                        } else {
                            cards?.run {
                                isNotEmpty()
                            } ?: true
                        }
                    }
                // The result of this call is what gets published.
                fetchAvailablePaymentDetails(tariffs)
            }
        }
    }

    /**
     * Loads current and archived periods plus the cached balance, stores the balance for
     * validation and starts the balance text.
     */
    private suspend fun fetchAvailablePaymentDetails(tariffs: List<TariffDto>): AvailablePaymentDetails {
        val currentPeriodDto = workerRepository.getCurrentPeriods()
        val periodDto = workerRepository.getPeriods()
        val balance = getBalanceForSelectedTariff()
        this.balance = balance
        initBalanceText(activePeriod = balance.activePeriod?.id)
        // Copies each tariff with isSelected true only for the id that matches the selected
        // tariff.
        val initedTariffs = tariffs.map { tariffDto ->
            val isTariffSelected = tariffDto.id == selectedTariff?.id
            tariffDto.copy(isSelected = isTariffSelected)
        }
        return AvailablePaymentDetails(
            tariffs = initedTariffs,
            balance = balance,
            currentPeriods = currentPeriodDto,
            archive = periodDto
        )
    }

    /**
     * The cache key is -1 when no tariff is selected, and the repository then gets a null id. For
     * tariff 7, the first call fetches and stores under 7, and later calls reuse it until clear().
     */
    private suspend fun getBalanceForSelectedTariff(): BalanceDto {
        val tariffId = selectedTariff?.id ?: -1
        return if (tariffToBalanceMap.containsKey(tariffId)) {
            tariffToBalanceMap[tariffId]!!
        } else {
            val balance = workerRepository.getBalance(selectedTariff?.id)
            tariffToBalanceMap[tariffId] = balance
            balance
        }
    }

    /**
     * Stays null until a regular period is loaded; updateBalance treats null as 0.
     */
    private var earnPerSecondInPenny: Float? = null

    private var timerJob: Job? = null

    /**
     * Animation needs an active period id and the debug flag; the static path also publishes the
     * loan limit.
     */
    private fun initBalanceText(activePeriod: Int?) {
        if (activePeriod != null && debugPreferences.animateBalance) {
            getPennyPerSecondAndUpdateBalance(activePeriod)
        } else {
            balance?.also {
                balanceTextMutable.value = it.residue.format(true)
                loanLimitMutable.value = it.loanMax
            }
        }
    }

    /**
     * For a PeriodRegular with salary 2592000 and a 30-day start month: 86400 per day, 3600 per
     * hour, 1 per second. A PeriodBase sets no rate and starts no timer.
     */
    private fun getPennyPerSecondAndUpdateBalance(periodId: Int) {
        viewModelScope.launch {
            when (val period = workerRepository.getPeriod(periodId)) {
                is PeriodRegular -> {
                    val pennyPerMonth = period.details.salary.amount
                    val calendar = Calendar.getInstance()
                    calendar.time = period.dateStart
                    val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                    val pennyPerDay = pennyPerMonth / daysInMonth
                    val pennyPerHour = pennyPerDay / 24
                    this@PaymentFlowViewModel.earnPerSecondInPenny = pennyPerHour/60f/60f
                    Timber.d("days in month = $daysInMonth, earnPerSecondInPenny = $earnPerSecondInPenny")

                    startTimer()
                }
                is PeriodBase -> Unit
            }
            // Runs once in either case, so the text appears before the first timer tick.
            updateBalance()
        }
    }

    /**
     * Refreshes the balance every 2 seconds until viewModelScope is cancelled. Each call replaces
     * the previous loop.
     */
    private fun startTimer() {
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            while (true) {
                delay(2000)
                updateBalance()
            }
        }
    }

    /**
     * Adds the rate times the seconds since midnight to the residue, always in RUB; at 01:00 with
     * rate 1, a residue of 50000 shows 53600.
     */
    private fun updateBalance() {
        try {
            balance?.also { balance ->
                balanceTextMutable.value = balance.residue.run {
                    MoneyDto(
                        amount + getSecondsFromDayStart() * (earnPerSecondInPenny ?: 0f),
                        Currency.RUB
                    )
                }.format(true)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Midnight is taken in the device's default time zone, and the millisecond difference is cut
     * down to whole seconds.
     */
    private fun getSecondsFromDayStart(): Long {
        val now = Date()
        val calendar = Calendar.getInstance()
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.SECOND] = 0
        val startTime = calendar.time
        val diff = now.time - startTime.time
        return diff / 1000
    }

    /**
     * Reuses the loaded tariffs through setupTariff when present; otherwise reloads the balance
     * and the tariffs.
     */
    private fun refreshBalance() {
        tariffs?.also { setupTariff(it) } ?: loadTariffs()
    }

    fun clearAndRefreshBalance() {
        // The cache must be emptied first, or the refresh would reuse the old balance.
        clear()
        refreshBalance()
    }

    fun consumeAvailablePaymentDetails() {
        availablePaymentDetailsMutable.value = Resource.consumed()
    }

    fun consumeCalculateDetails() {
        loanCalculationDetailsResponseMutable.value = Resource.consumed()
    }

    fun consumeSbp() {
        sbpBanksMutable.value = Resource.consumed()
    }

    /**
     * Consumes the pending details and banks and nulls the selection and loaded state; the balance
     * cache, storedAmount and the timer are not touched here.
     */
    private fun resetAllValues() {
        consumeAvailablePaymentDetails()
        consumeSbp()
        cards = null
        selectedCard = null
        selectedSbpBank = null
        tariffs = null
        isTotalAmountCardCollapsed = false
        selectedTariff = null
        balance = null
        calculateResponse = null
    }
}
