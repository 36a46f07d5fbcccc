/*
 * Shows the screen where the user enters a six-digit code sent by mail. It checks the code through
 * TwoFactorNotificationViewModel, then either goes home or first asks the user to create a PIN.
 * onViewCreated reads the company worker and a back-navigation flag from the arguments, then fills
 * the header. It sets up resending before code entry, so the automatic first send happens only
 * after the resend observers are attached. A successful check reaches launchHome either directly,
 * when a PIN already exists, or through the PIN creation activity and onActivityResult. launchHome
 * stores the worker for home or for acceptance, depending on its acceptStatus, and always finishes
 * the activity.
 */
package ru.pelraro.payday.ui.twofactor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.MaterialToolbar
import com.redmadrobot.inputmask.MaskedTextChangedListener
import javax.inject.Inject
import kotlinx.android.synthetic.main.two_factor_notification_fragment.*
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
import ru.pelraro.payday.preferences.PinPreferences
import ru.pelraro.payday.ui.LoginActivity
import ru.pelraro.payday.ui.common.BaseLoginFragment
import ru.pelraro.payday.utils.createColorFromName
import ru.pelraro.payday.utils.getShortCompanyName
import ru.pelraro.payday.view.ResendView

class TwoFactorNotificationFragment : BaseLoginFragment() {

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Scoped to the activity rather than the fragment, so the other login screens hosted by the
     * same activity see the same nextStep, company email and company id.
     */
    private val loginDataHolderViewModel: LoginDataHolderViewModel by activityViewModels {
        SavedStateViewModelFactory(requireActivity().application, requireActivity())
    }

    @Inject
    lateinit var homeFeature: HomeFeature

    @Inject
    lateinit var pinCodeFeature: PinCodeFeature

    @Inject
    lateinit var onboardingFeature: OnboardingFeature

    @Inject
    lateinit var pinPreferences: PinPreferences

    private var companyWorkerInformation: CompanyWorkerInformation? = null

    /**
     * Taken from the "NAVIGATE_HOME_ON_BACK" argument and true when that argument is absent. It is
     * read only in launchHome, on the branch where acceptStatus is "completed".
     */
    private var needNavigateToHome: Boolean = true

    /**
     * Stops the automatic mail send in setupResend from running again. onViewCreated sets it when
     * savedInstanceState is non-null, so a recreated fragment, for example after rotation, does
     * not send a second code.
     */
    private var mailCodeRequested: Boolean = false

    private val twoFactorNotificationViewModel: TwoFactorNotificationViewModel by viewModels { viewModelProvider }
    private val resendTimerViewModel: ResendTimerViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.two_factor_notification_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(activity.findViewById<MaterialToolbar>(R.id.toolbar2))
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar?.title = ""

        // The safe cast gives null when the argument is missing or has another type; every later
        // use of the field is null-safe.
        companyWorkerInformation =
            arguments?.getSerializable("COMPANY_WORKER") as? CompanyWorkerInformation
        needNavigateToHome = arguments?.getBoolean("NAVIGATE_HOME_ON_BACK") ?: true
        // nextStep is left untouched when nextSteps is null, and becomes null when the list is
        // empty.
        companyWorkerInformation?.nextSteps?.let {
            loginDataHolderViewModel.nextStep = it.firstOrNull()
        }

        // The worker, even a null one, is handed to the view model before hasMultiCw and the email
        // are read. launchHome later clears it by storing null.
        twoFactorNotificationViewModel.storeCompanyWorkerForMail(companyWorkerInformation)

        val mailTwoFactor = loginDataHolderViewModel.firstCompanyEmail()

        explanation.text =
            resources.getString(R.string.two_factor_success_description_with_mail)
        textViewWithMail.text = mailTwoFactor

        // One flag drives four views: with several company workers, the avatar, shortcut and name
        // show and the logo hides; otherwise the reverse.
        val hasMultiCW = twoFactorNotificationViewModel.hasMultiCw()

        cwAvatar.visibility = if (hasMultiCW) {
            View.VISIBLE
        } else {
            View.GONE
        }

        cwShortcut.visibility = if (hasMultiCW) {
            View.VISIBLE
        } else {
            View.GONE
        }

        cwName.visibility = if (hasMultiCW) {
            View.VISIBLE
        } else {
            View.GONE
        }

        paydayLogo.visibility = if (hasMultiCW) {
            View.GONE
        } else {
            View.VISIBLE
        }

        if (hasMultiCW) {
            // The avatar colour is derived from the company name and is set only when that name
            // exists.
            companyWorkerInformation?.company?.name?.let { cwName ->
                cwAvatar.setCardBackgroundColor(cwName.createColorFromName())
            }
            cwShortcut.text = companyWorkerInformation?.company?.name?.getShortCompanyName()
            cwName.text = companyWorkerInformation?.company?.name
        }
        if (savedInstanceState != null)
            mailCodeRequested = true
        setupResend()
        setupConfirmationCode()
        mail_confirmation_code.requestFocusAndShowKeyboard()
    }

    private fun setupConfirmationCode() {
        // The mask "[000000]" accepts six digits. The listener fires on every change but calls
        // checkCode only once all six are filled, passing the digits without formatting.
        MaskedTextChangedListener.installOn(
            mail_confirmation_code,
            VERIFICATION_CODE_FORMAT,
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String
                ) {
                    if (maskFilled) {
                        twoFactorNotificationViewModel.checkCode(
                            loginDataHolderViewModel.firstCompanyId(),
                            extractedValue
                        )
                    }
                }
            }
        )
        twoFactorNotificationViewModel.checkCodeResponse
            .observe(viewLifecycleOwner) {
                when (it.resourceStatus) {
                    ResourceStatus.ERROR -> {
                        // Clearing the field lets the user type a fresh code. An empty field
                        // leaves the mask unfilled, so clearing does not trigger another check.
                        mail_confirmation_code.setText("")
                        unLockEditText()
                        it.requiredThrowable.handleError { ex ->
                            showError(ex)
                        }
                    }
                    ResourceStatus.LOADING -> {
                        // Locking the field during the check keeps the user from editing the code
                        // while the request runs.
                        showLoadingIndicator(lockEditText = true)
                    }
                    ResourceStatus.SUCCESS -> {
                        unLockEditText()
                        mail_confirmation_code.hideKeyboard()

                        // An empty stored PIN means none has been created yet. The PIN activity's
                        // result comes back through onActivityResult under CREATE_PIN_REQUEST.
                        if (pinPreferences.pin.isNotEmpty())
                            launchHome()
                        else
                            startActivityForResult(
                                pinCodeFeature.pinCreationActivityIntent(requireContext()),
                                CREATE_PIN_REQUEST
                            )
                    }
                }
            }
    }

    private fun setupResend() {
        // The 60-second countdown restarts each time the view is created, including after
        // recreation.
        resendTimerViewModel.startTimer(RESEND_TIMEOUT_SECONDS)
        resendTimerViewModel.timerData.observe(viewLifecycleOwner) {
            resendView.updateTimer(it)
        }
        // Manual resend and the automatic first send both target firstCompanyId from the shared
        // holder.
        resendView.onClickListner = View.OnClickListener {
            twoFactorNotificationViewModel.resendMailCode(loginDataHolderViewModel.firstCompanyId())
        }
        twoFactorNotificationViewModel.resendMailCodeResponse
            .observe(viewLifecycleOwner) {
                when (it.resourceStatus) {
                    ResourceStatus.ERROR -> {
                        it.requiredThrowable.handleError { ex ->
                            showError(ex)
                        }
                    }
                    ResourceStatus.LOADING -> {
                        // Unlike the code check, a resend in progress shows the indicator without
                        // locking the field, so the user can keep typing.
                        showLoadingIndicator()
                    }
                    ResourceStatus.SUCCESS -> {
                        hideErrorAndIndicator()
                        // The countdown restarts only after a successful send, not when the resend
                        // is first tapped.
                        resendTimerViewModel.startTimer(RESEND_TIMEOUT_SECONDS)
                    }
                }
            }

        // Send the mail code once, right away, for multi-company workers or a non-main host
        if (!mailCodeRequested && (twoFactorNotificationViewModel.hasMultiCw() || !twoFactorNotificationViewModel.isMainHostname)) {
            mailCodeRequested = true
            twoFactorNotificationViewModel.resendMailCode(loginDataHolderViewModel.firstCompanyId())
        }
    }

    /**
     * Clears any previous error before showing the end-icon indicator. Only the code check passes
     * lockEditText = true.
     */
    private fun showLoadingIndicator(lockEditText: Boolean = false) {
        mail_confirmation_code_layout.error = null
        mail_confirmation_code_layout.showEndIconIndicator()
        if (lockEditText)
            lockEditText()
    }

    private fun lockEditText() {
        mail_confirmation_code.isEnabled = false
        mail_confirmation_code.hideKeyboard()
    }

    private fun unLockEditText() {
        mail_confirmation_code.isEnabled = true
    }

    /**
     * Enables the error state on the layout and hides the indicator, so the spinner from LOADING
     * does not stay beside the message.
     */
    fun showError(error: String) {
        mail_confirmation_code_layout.isErrorEnabled = true
        mail_confirmation_code_layout.error = error
        mail_confirmation_code_layout.hideEndIconIndicator()
    }

    private fun hideErrorAndIndicator() {
        mail_confirmation_code_layout.error = null
        mail_confirmation_code_layout.hideEndIconIndicator()
    }

    override fun injectDependencies() {
        (activity as LoginActivity).loginComponent.inject(this)
    }

    /**
     * Only a successful PIN creation leads home. A cancelled PIN screen leaves the user on this
     * screen with the field unlocked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == CREATE_PIN_REQUEST && resultCode == Activity.RESULT_OK -> launchHome()
        }
    }

    /**
     * Storing null first clears the worker that was kept for the mail step, whichever branch
     * follows.
     */
    private fun launchHome() {
        twoFactorNotificationViewModel.storeCompanyWorkerForMail(null)

        val activity = requireActivity()
        activity.setResult(Activity.RESULT_OK)
        // Only the exact string "completed" counts. A null worker or any other status goes to
        // onboarding, with the worker stored for acceptance.
        if (companyWorkerInformation?.acceptStatus == "completed") {
            twoFactorNotificationViewModel.storeCompanyWorker(companyWorkerInformation)
            if (needNavigateToHome)
                homeFeature.launchHomeActivity(requireContext())
        } else {
            twoFactorNotificationViewModel.storeCompanyWorkerForAccept(companyWorkerInformation)
            activity.startActivity(onboardingFeature.onboardingActivityIntent(activity))
        }
        // The activity is finished on both branches, after RESULT_OK is set. When
        // needNavigateToHome is false, that result is all the caller receives.
        activity.finish()
    }

    companion object {
        /**
         * Seconds passed to the resend countdown on view creation and after each successful
         * resend.
         */
        const val RESEND_TIMEOUT_SECONDS = 60
        const val VERIFICATION_CODE_FORMAT = "[000000]"
        /**
         * Request code matched in onActivityResult to recognise the PIN creation result.
         */
        const val CREATE_PIN_REQUEST = 30
    }
}
