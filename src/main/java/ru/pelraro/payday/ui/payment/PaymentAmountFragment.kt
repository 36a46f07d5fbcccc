/*
 * Screen where the user enters the loan amount, either typed into a masked field or picked from
 * preset buttons. Every text change goes through the mask listener, which stores the digits in
 * amountText and asks the view model to validate them; the observed validation result switches the
 * error text, the clear icon and the next button. Next or the keyboard Done action either requests
 * a loan calculation or, for a zero amount, returns an empty result. The result is handed to the
 * previous back stack entry, and then the screen closes.
 */
package ru.pelraro.payday.ui.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.snackbar.Snackbar
import com.redmadrobot.inputmask.MaskedTextChangedListener
import javax.inject.Inject
import kotlinx.android.synthetic.main.payment_amount_fragment.view.*
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.dto.LoanCalculateResponse
import ru.pelraro.payday.ext.customize
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.ext.formatInteger
import ru.pelraro.payday.ext.hideKeyboard
import ru.pelraro.payday.ext.onEndDrawableClicked
import ru.pelraro.payday.ext.requestFocusAndShowKeyboard
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.ui.payment.dto.CleanIconState
import ru.pelraro.payday.ui.payment.dto.PaymentAmountDetails
import ru.pelraro.payday.util.ErrorMessageResolver
import timber.log.Timber

/**
 * Экран ввода необходимой суммы займа.
 */
class PaymentAmountFragment : BaseFragment() {

    companion object {
        /**
         * Key under which sendCalculationBack puts the result into the previous back stack entry's
         * savedStateHandle.
         */
        const val LOAN_CALCULATE_RESPONSE = "LOAN_CALCULATE_RESPONSE"
        /**
         * The mask has six digit slots, so the extracted value has at most six digits and parsing
         * it with toInt in getAmount cannot overflow.
         */
        const val AMOUNT_FORMAT = "[000] [000] ₽"
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The factory lambda reads viewModelFactory only on first access, so injection must happen
     * before the view model is first used.
     */
    private val paymentAmountViewModel: PaymentAmountViewModel by viewModels(factoryProducer = {viewModelFactory})

    @Inject
    lateinit var messageResolver: ErrorMessageResolver

    /**
     * Digits-only value last extracted by the mask listener, without spaces or the ruble sign; it
     * stays empty until the field gets text.
     */
    private var amountText: String = ""

    private val args: PaymentAmountFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.payment_amount_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAmountEditText()
        setupAmountListeners()
        observeValidationResponse()
        observeLoanCalculate()

        // Each preset button keeps its amount as a String tag; getTagValue casts and parses it, so
        // a missing or non-numeric tag throws. amount4View's tag is set in initializeViews.
        requireView().amount1View.setOnClickListener { pickupAmount(it.getTagValue()) }
        requireView().amount2View.setOnClickListener { pickupAmount(it.getTagValue()) }
        requireView().amount3View.setOnClickListener { pickupAmount(it.getTagValue()) }
        requireView().amount4View.setOnClickListener { pickupAmount(it.getTagValue()) }

        requireView().nextButton.setOnClickListener {
            calculateLoanOrGoBack()
        }

        // Runs after the listeners and observers are installed and before initializeViews, so the
        // view model already has the details when a preset initial value is validated.
        paymentAmountViewModel.initialize(args.details)
        initializeViews(args.details)

        // Иконка "назад" на тулбаре
        getHomeActivity()?.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)

        // Back pops without writing a result, so the previous screen receives no calculation. The
        // callback is bound to the view lifecycle and is removed with the view.
        getHomeActivity()?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            requireView().amountTextInputLayout.hideKeyboard()
            navController.popBackStack()
        }

        requireView().amountEditText.requestFocusAndShowKeyboard()
    }

    /**
     * For example, amountText "" or "0" gives 0, and EMPTY goes back with no request. "1500" calls
     * loanCalculate(1500), and the answer arrives through observeLoanCalculate.
     */
    private fun calculateLoanOrGoBack() {
        if (getAmount() > 0) {
            paymentAmountViewModel.loanCalculate(getAmount())
        } else {
            sendCalculationBack(LoanCalculateResponse.EMPTY)
        }
    }

    private fun sendCalculationBack(response: LoanCalculateResponse) {
        requireView().amountEditText.hideKeyboard()
        // The result is stored before popping. Without a previous entry nothing is stored, but the
        // screen still pops.
        navController.previousBackStackEntry?.savedStateHandle?.set(LOAN_CALCULATE_RESPONSE, response)
        navController.popBackStack()
    }

    /**
     * Any parse failure, including an empty string, counts as 0.
     */
    private fun getAmount() = try {
        amountText.toInt()
    } catch (e: Exception) {
        0
    }

    private fun initializeViews(details: PaymentAmountDetails) {
        requireView().commissionAlert.text = getString(
            R.string.payment_amount_commission_alert,
            details.tariff.price.format()
        )
        requireView().amount4TextView.text = getString(
            R.string.payment_amount_loan_max_selection,
            details.balance.loanMax.formatInteger()
        )

        // The fractional part is dropped. For example, loanMax 2500 hides only amount3View, and
        // 400 hides all three fixed presets while amount4View still offers the maximum.
        val loanMax = details.balance.loanMax.amount.toInt()
        val loanMaxStr = loanMax.toString()

        requireView().amount4View.tag = loanMaxStr

        // Скрываем нерабочие сумы
        if (loanMax < 500) {
            requireView().amount1View.isGone = true
        }
        if (loanMax < 2000) {
            requireView().amount2View.isGone = true
        }
        if (loanMax < 3000) {
            requireView().amount3View.isGone = true
        }

        // Прием переданной суммы, если есть
        if (details.initialValue > 0) {
            // Going through the mask listener, the initial value is validated like typed input.
            requireView().amountEditText.setText(details.initialValue.toString())
        }
    }

    private fun setupAmountEditText() {
        // setText fires the mask listener first, and only then does hideError run. So the next
        // button ends up enabled even if the listener disabled it. If the amount then parses to 0,
        // next sends EMPTY.
        requireView().amountEditText.onEndDrawableClicked {
            requireView().amountEditText.setText(" ")
            hideError()
            requireView().nextButton.isEnabled = true
        }

        // Done only submits while the button is enabled, so a failed validation blocks it the same
        // way it blocks the button. Returning true consumes Done; false leaves other actions to
        // default handling.
        requireView().amountEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Проверяем, что кнопка не заблокирована
                if (requireView().nextButton.isEnabled) {
                    calculateLoanOrGoBack()
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun View.getTagValue(): Int {
        return (tag as String).toInt()
    }

    private fun pickupAmount(amount: Int) {
        Timber.d("pickupAmount: $amount")

        am.trackEvent("userTapAmount", mapOf("amount" to amount.toString()))

        // The text passes through the mask listener, which validates the preset amount and updates
        // amountText.
        requireView().amountEditText.setText(amount.toString())
    }

    private fun setupAmountListeners() {
        val listener = MaskedTextChangedListener.installOn(
            requireView().amountEditText,
            AMOUNT_FORMAT,
            object : MaskedTextChangedListener.ValueListener {
                // A non-empty value goes to validation, whose answer comes back through
                // observeValidationResponse. An empty value hides the icon, clears the error and
                // disables next. amountText is updated in both cases.
                override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                    if (extractedValue.isNotEmpty()) {
                        paymentAmountViewModel.validateAmount(extractedValue.toFloat())
                    } else {
                        setCleanAmountIconState(CleanIconState.INVISIBLE)
                        hideError(enableNextButton = false)
                    }
                    amountText = extractedValue
                }
            }
        )

        // Digits fill the mask from the right.
        listener.rightToLeft = true
    }

    @Suppress("PrivatePropertyName")
    private fun setCleanAmountIconState(state: CleanIconState) {
        val TAG = "setCleanAmountIconState"

        Timber.d("$TAG: $state")

        when (state) {
            CleanIconState.NORMAL -> requireView().cleanAmountIcon.setImageResource(R.drawable.edittext_clean)
            CleanIconState.ERROR -> requireView().cleanAmountIcon.setImageResource(R.drawable.edittext_clean_error)
            CleanIconState.INVISIBLE -> {/* Nothing */}
        }

        // INVISIBLE changes no image and only hides the icon, so the last image stays until the
        // next visible state.
        requireView().cleanAmountIcon.isGone = state == CleanIconState.INVISIBLE
    }

    /**
     * Enables next by default; only the empty-input path passes false.
     */
    private fun hideError(enableNextButton: Boolean = true) {
        requireView().amountTextInputLayout.isErrorEnabled = false
        requireView().amountTextInputLayout.error = null
        requireView().amountTextInputLayout.errorIconDrawable = null
        requireView().nextButton.isEnabled = enableNextButton
    }

    private fun observeLoanCalculate() {
        // Statuses other than LOADING, SUCCESS and ERROR are ignored.
        paymentAmountViewModel.loanCalculateResponse.observe(viewLifecycleOwner) { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.LOADING -> handleLoanCalculateLoading()
                ResourceStatus.SUCCESS -> handleLoanCalculateSuccess(resource.requiredData)
                ResourceStatus.ERROR -> handleError(resource.requiredThrowable, ::handleLoanCalculateError)
                else -> {
                    /* Do nothing */
                }
            }
        }
    }

    private fun handleLoanCalculateLoading() {
        showLoadingIndicator()
    }

    /**
     * The result is sent and the screen popped before the button's progress indicator is replaced
     * by its label.
     */
    private fun handleLoanCalculateSuccess(response: LoanCalculateResponse) {
        sendCalculationBack(response)
        hideLoadingIndicator()
    }

    /**
     * Passed as a reference to handleError. After the snackbar, the button label comes back so the
     * user can press next again, and the calculation result is consumed through the view model.
     */
    internal fun handleLoanCalculateError(message: String) {
        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG)
            .customize(requireContext())
            .show()
        hideLoadingIndicator()
        paymentAmountViewModel.consumeLoanCalculate()
    }

    private fun showLoadingIndicator() {
        requireView().nextButton.showProgress {
            @Suppress("DEPRECATION")
            progressColorRes = ru.pelraro.payday.R.color.white
        }
    }

    private fun hideLoadingIndicator() {
        requireView().nextButton.hideProgress(R.string.payment_amount_confirm)
    }

    /**
     * Validation has no loading state, so only SUCCESS and ERROR change the screen.
     */
    private fun observeValidationResponse() {
        paymentAmountViewModel.validationResponse.observe(viewLifecycleOwner) { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.SUCCESS -> handleValidationSuccess()
                ResourceStatus.ERROR -> handleError(resource.requiredThrowable, ::handleValidationError)
                else -> { /* Do nothing */ }
            }
        }
    }

    private fun handleValidationSuccess() {
        hideError()
        setCleanAmountIconState(CleanIconState.NORMAL)
        paymentAmountViewModel.consumeValidation()
    }

    /**
     * Disabling next also blocks the Done action, and it stays disabled until a later successful
     * validation or the clear icon re-enables it.
     */
    internal fun handleValidationError(message: String) {
        showError(message)
        requireView().nextButton.isEnabled = false
        setCleanAmountIconState(CleanIconState.ERROR)
        paymentAmountViewModel.consumeValidation()
    }

    private fun showError(error: String) {
        // Unlike hideError, this does not touch the next button; the caller disables it.
        requireView().amountTextInputLayout.isErrorEnabled = true
        requireView().amountTextInputLayout.error = error
    }

    // region Base Fragment

    override fun customToolbar(): Toolbar? {
        // Uses view, not requireView, so this returns null before the view exists instead of
        // throwing.
        return view?.findViewById(ru.pelraro.payday.home_feature.R.id.toolbar2)
    }

    override fun injectDependencies() {
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }

    /**
     * Status bar color resource applied by BaseFragment for this screen.
     */
    override fun statusBarColorResId(): Int = ru.pelraro.payday.R.color.colorBackgroundPrimary

    // endregion

}
