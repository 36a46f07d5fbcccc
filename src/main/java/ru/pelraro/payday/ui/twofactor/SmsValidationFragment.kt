/*
 * Drives the SMS-code screen through a chain of LiveData observers. Four typed digits call
 * smsValidate. A successful verify result stores the phone, writes the server's next step into the
 * activity-scoped loginDataHolderViewModel and calls loadCompanyWorkers. That list arrives at
 * onCompanyWorkersResource through the observer set in onCreate, which either navigates to an
 * e-mail step or starts PIN creation for a result; onActivityResult then hands off to launchNext.
 * Resending runs on its own path: resendView calls resendSmsCode, and a successful resend restarts
 * the resendTimerViewModel countdown.
 */
package ru.pelraro.payday.ui.twofactor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.redmadrobot.inputmask.MaskedTextChangedListener
import javax.inject.Inject
import kotlinx.android.synthetic.main.sms_validation_fragment.*
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.dto.CompanyWorkerInformation
import ru.pelraro.payday.ext.hideEndIconIndicator
import ru.pelraro.payday.ext.hideKeyboard
import ru.pelraro.payday.ext.requestFocusAndShowKeyboard
import ru.pelraro.payday.ext.showEndIconIndicator
import ru.pelraro.payday.feature.HomeFeature
import ru.pelraro.payday.feature.OnboardingFeature
import ru.pelraro.payday.feature.PinCodeFeature
import ru.pelraro.payday.login.R
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.ui.LoginActivity
import ru.pelraro.payday.ui.common.BaseLoginFragment
import ru.pelraro.payday.util.NavigationConstants

/**
 * Checks the SMS code sent to the phone of the previous step, then leads to the e-mail two-factor
 * step when the server asks for it, otherwise to PIN creation and on to onboarding or home.
 */
class SmsValidationFragment : BaseLoginFragment() {

    /**
     * The injected lateinit fields stay empty until injectDependencies fills them; reading one
     * earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var homeFeature: HomeFeature

    @Inject
    lateinit var pinCodeFeature: PinCodeFeature

    @Inject
    lateinit var commonPreferences: CommonPreferences

    @Inject
    lateinit var onboardingFeature: OnboardingFeature

    /**
     * Created lazily on first access, which reads viewModelProvider, so injection must be done
     * before onCreate touches this property.
     */
    private val smsValidationViewModel: SmsValidationViewModel by viewModels { viewModelProvider }
    /**
     * Uses the fragment's default factory rather than the injected one, and lives as long as the
     * fragment, not just its view.
     */
    private val resendTimerViewModel: ResendTimerViewModel by viewModels()

    /**
     * Scoped to the activity: holds the phone typed on the previous step and the next step for the
     * e-mail screen.
     */
    private val loginDataHolderViewModel: LoginDataHolderViewModel by activityViewModels {
        // Every fragment of the same activity that asks with activityViewModels gets this one
        // instance, which is how the phone from the earlier step reaches this screen.
        SavedStateViewModelFactory(requireActivity().application, requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment's own lifecycle, so the list is handled once and not again
        // when the user comes back from the e-mail step.
        smsValidationViewModel.companyWorkersData.observe(this) { onCompanyWorkersResource(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sms_validation_fragment, container, false)
    }

    /**
     * The synthetic view references used below exist only once the layout is inflated, which is
     * why the view setup runs here and not in onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        phoneNumberTextView.text = loginDataHolderViewModel.data.formattedPhone
        setupResend()
        setupConfirmationCode()
        sms_confirmation_code.requestFocusAndShowKeyboard()
    }

    private fun setupConfirmationCode() {
        // With the mask [0000], typing 12 gives maskFilled false and nothing is sent; a fourth
        // digit, as in 1234, makes it true and passes extractedValue 1234 without formatting.
        MaskedTextChangedListener.installOn(
            sms_confirmation_code,
            SMS_CODE_FORMAT,
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                    // The check starts once all four digits are typed.
                    if (maskFilled) {
                        // Sends the digits-only phone kept by the holder, not the formatted one
                        // shown in phoneNumberTextView.
                        smsValidationViewModel.smsValidate(loginDataHolderViewModel.data.extractedPhone, extractedValue)
                    }
                }
            }
        )
        // Observed with the view's lifecycle, so a view recreated on return gets the latest value
        // again; the SUCCESS and CompanyWorkerDisabled branches call consumeVerifyResult before
        // acting for that reason.
        smsValidationViewModel.verifySmsCodeResponse.observe(viewLifecycleOwner) {
            when (it.resourceStatus) {
                ResourceStatus.ERROR -> {
                    // Clearing the field gives maskFilled false, so no second check is sent.
                    sms_confirmation_code.setText("")
                    sms_confirmation_code.isEnabled = true
                    when (it.requiredThrowable) {
                        is SmsValidationViewModel.CompanyWorkerDisabled -> {
                            smsValidationViewModel.consumeVerifyResult()
                            navController.navigate(SmsValidationFragmentDirections.actionSmsValidationFragmentToCompanyWorkerDisabledFragment())
                        }
                        is SmsValidationViewModel.EmployeeNotFoundException -> {
                            // No employer knows this phone: the intro screen ("try again", the chat) for a while
                            commonPreferences.initOnboardingUntil()
                            startActivity(onboardingFeature.onboardingActivityIntent(requireContext()))
                            // The login activity is finished right after the onboarding start, so
                            // back does not lead to it.
                            requireActivity().finish()
                        }
                        else -> it.requiredThrowable.handleError { ex -> showError(ex) }
                    }
                }
                ResourceStatus.LOADING -> showLoadingIndicator()
                ResourceStatus.SUCCESS -> {
                    smsValidationViewModel.consumeVerifyResult()
                    hideErrorAndIndicator()
                    sms_confirmation_code.hideKeyboard()
                    smsValidationViewModel.storeUserPhone(loginDataHolderViewModel.data.extractedPhone)
                    // Must be set before loadCompanyWorkers, because onCompanyWorkersResource
                    // reads it when the list arrives; a null value means no e-mail step follows.
                    loginDataHolderViewModel.nextStep = it.data
                    // The list comes back through companyWorkersData, observed since onCreate, not
                    // through this observer.
                    smsValidationViewModel.loadCompanyWorkers()
                }
            }
        }
    }

    /**
     * LOADING has no branch, so nothing on screen changes while the list loads.
     */
    private fun onCompanyWorkersResource(resource: Resource<List<CompanyWorkerInformation>>) {
        when (resource.resourceStatus) {
            ResourceStatus.ERROR -> resource.requiredThrowable.handleError { showError(it) }
            ResourceStatus.SUCCESS -> {
                val companyWorkers = resource.requiredData
                smsValidationViewModel.storeCompanyWorkers(companyWorkers)
                val nextStep = loginDataHolderViewModel.nextStep
                if (nextStep != null) {
                    // The server asks for the e-mail check of one company first
                    val companyWorker = companyWorkers.find { it.company.id == nextStep.data.companyId }
                    // The worker is matched on company id. For example, a next step for company 7
                    // and workers of companies 3 and 7 opens the two-factor screen with the
                    // company 7 worker; with no match, only the e-mail goes to the notification
                    // screen.
                    navController.navigate(
                        if (companyWorker != null)
                            SmsValidationFragmentDirections.actionGlobalTwoFactor(nextStep, companyWorker, true, nextStep.data.email)
                        else
                            SmsValidationFragmentDirections.actionSmsValidationFragmentToTwoFactorNotificationFragment(nextStep.data.email)
                    )
                } else {
                    // With several companies the choice is made at home; a single one is stored now
                    if (!smsValidationViewModel.needSelectCompanyWorker()) {
                        // An empty list gives null here; null is stored, and
                        // companyWorkerForAccept is left untouched.
                        val companyWorker = companyWorkers.firstOrNull()
                        smsValidationViewModel.storeCompanyWorker(companyWorker)
                        // Any acceptStatus other than the exact string completed, including a
                        // different letter case, marks the worker as still to accept.
                        if (companyWorker != null && companyWorker.acceptStatus != "completed") {
                            commonPreferences.companyWorkerForAccept = companyWorker
                        }
                    }
                    // The outcome returns to onActivityResult under CREATE_PIN_REQUEST; the flow
                    // does not move on until then.
                    startActivityForResult(
                        pinCodeFeature.pinCreationActivityIntent(requireContext()),
                        CREATE_PIN_REQUEST
                    )
                }
            }
        }
    }

    private fun setupResend() {
        resendTimerViewModel.startTimer(RESEND_TIMEOUT_SECONDS)
        resendTimerViewModel.timerData.observe(viewLifecycleOwner) {
            resendView.updateTimer(it)
        }
        resendView.onClickListner = View.OnClickListener {
            smsValidationViewModel.resendSmsCode(loginDataHolderViewModel.data.extractedPhone)
        }
        smsValidationViewModel.resendSmsCodeResponse.observe(viewLifecycleOwner) {
            when (it.resourceStatus) {
                ResourceStatus.ERROR -> it.requiredThrowable.handleError { ex -> showError(ex) }
                ResourceStatus.LOADING -> showLoadingIndicator()
                ResourceStatus.SUCCESS -> {
                    hideErrorAndIndicator()
                    // Only a successful resend restarts the countdown; an error leaves the running
                    // one as it is.
                    resendTimerViewModel.startTimer(RESEND_TIMEOUT_SECONDS)
                }
            }
        }
    }

    private fun showLoadingIndicator() {
        sms_confirmation_code_layout.error = null
        sms_confirmation_code_layout.showEndIconIndicator()
        sms_confirmation_code.isEnabled = false
    }

    /**
     * Turns the error slot on before setting the text and hands the field back to the user; the
     * ERROR branches of both observers reach it through handleError.
     */
    fun showError(error: String) {
        sms_confirmation_code_layout.isErrorEnabled = true
        sms_confirmation_code_layout.error = error
        sms_confirmation_code_layout.hideEndIconIndicator()
        sms_confirmation_code.isEnabled = true
    }

    private fun hideErrorAndIndicator() {
        sms_confirmation_code_layout.error = null
        sms_confirmation_code_layout.hideEndIconIndicator()
        sms_confirmation_code.isEnabled = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled PIN creation leaves the user on this screen.
        if (requestCode == CREATE_PIN_REQUEST && resultCode == Activity.RESULT_OK) {
            launchNext()
        }
    }

    /**
     * Several companies: home opens the choice; a worker still to accept: onboarding; else home.
     */
    private fun launchNext() {
        val activity = requireActivity()
        when {
            // Order matters: the need to choose a company is checked before a pending acceptance,
            // so a user with several companies goes home to choose even if a worker awaits
            // acceptance.
            smsValidationViewModel.needSelectCompanyWorker() ->
                homeFeature.launchHomeActivity(activity, NavigationConstants.Destination.SELECT_MULTICW)
            smsValidationViewModel.getCompanyWorkerForAccept() != null ->
                activity.startActivity(onboardingFeature.onboardingActivityIntent(activity))
            else -> homeFeature.launchHomeActivity(activity)
        }
        // Finishing after every branch removes the login activity, so back does not return to it.
        activity.finish()
    }

    /**
     * The fragment must be hosted by LoginActivity, because the cast fails otherwise.
     */
    override fun injectDependencies() {
        (activity as LoginActivity).loginComponent.inject(this)
    }

    companion object {
        const val RESEND_TIMEOUT_SECONDS = 60
        /**
         * This is inputmask notation for four required digits; changing it changes when maskFilled
         * becomes true.
         */
        const val SMS_CODE_FORMAT = "[0000]"
        const val CREATE_PIN_REQUEST = 31
    }
}
