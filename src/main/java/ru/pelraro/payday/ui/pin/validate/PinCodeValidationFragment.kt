/*
 * Runs the PIN-code unlock screen: keyboard taps are passed to the view model, and the LiveData
 * streams it exposes are turned into view updates and activity results. On a successful PIN check,
 * the screen marks the user signed in and finishes with RESULT_OK. A fatal failure first shows a
 * dialog, and a completed logout first clears user data; both then finish with the failure result
 * and a ValidationFailureInformation extra. Injection must happen in onAttach before onViewCreated
 * touches the view model, because the view model factory comes from that injection.
 */
package ru.pelraro.payday.ui.pin.validate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricPrompt
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import javax.inject.Inject

import ru.pelraro.payday.BuildConfig
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.feature.LoginFeature
import ru.pelraro.payday.feature.PinCodeFeature
import ru.pelraro.payday.pin_code.R
import ru.pelraro.payday.ui.pin.common.dto.OperationEvent
import ru.pelraro.payday.ui.pin.common.dto.RemoveButtonBehavior
import ru.pelraro.payday.ui.pin.view.PinCodeView
import ru.pelraro.payday.ui.pin.view.PinKeyboardView
import ru.pelraro.payday.util.ErrorMessageResolver
import ru.pelraro.payday.util.MainThreadExecutor
import ru.pelraro.payday.util.PinValidationParameters

import timber.log.Timber

class PinCodeValidationFragment : Fragment() {

    /**
     * The lazy delegate reads viewModelProvider on first access, so the view model must not be
     * touched before onAttach has injected the factory.
     */
    private val validationViewModel: PinCodeValidationViewModel by viewModels { viewModelProvider }
    @Inject
    lateinit var loginFeature: LoginFeature
    @Inject
    lateinit var messageResolver: ErrorMessageResolver
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    private lateinit var navController: NavController
    private lateinit var vibrator: Vibrator

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity() as PinCodeValidationActivity).pinCodeComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.pin_code_validation_fragment, container, false)

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()
        // Only on a fresh creation. After recreation, the icon depends on
        // removeButtonBehaviorNotification redelivering its value.
        if (savedInstanceState == null && validationViewModel.isBackBiometricBehaviorEnabled()) {
            requireView().findViewById<PinKeyboardView>(R.id.keyboard)
                .changeBackButtonIcon(RemoveButtonBehavior.BIOMETRIC_ICON)
        }
        if (PinValidationParameters.biometricPromptShouldBeShown()) {
            validationViewModel.checkBiometric()
        }
        // Runs after the check above, so that check sees the state from before this call changes
        // it.
        PinValidationParameters.skipBiometricPrompt(false)
        validationViewModel.operationNotification.observe(viewLifecycleOwner) { event ->
            when (event) {
                is OperationEvent.InvalidPin -> invalidPin(event.availableAttempts)
                is OperationEvent.RefreshPin -> with(requireView().findViewById<PinCodeView>(R.id.pin_code)) {
                    refresh(event.length)
                    // While the length is 0, for example right after an invalid PIN clears the
                    // field, the error stays visible until the next digit arrives.
                    if (event.length > 0) hideError()
                }
                is OperationEvent.BiometricPrompt -> showBiometricPrompt()
            }
        }
        validationViewModel.removeButtonBehaviorNotification.observe(viewLifecycleOwner) { behavior ->
            Timber.d("button: $behavior")
            requireView().findViewById<PinKeyboardView>(R.id.keyboard).changeBackButtonIcon(behavior)
        }
        validationViewModel.fatalValidationFailure.observe(viewLifecycleOwner) { fatalValidationFailure ->
            Timber.d("fatalValidationFailure: $fatalValidationFailure")
            // False means validation is still running, so the loading indicator stays up and no
            // dialog is shown.
            if (fatalValidationFailure) {
                requireView().findViewById<PinCodeView>(R.id.pin_code).hideLoadingIndicator()
                AlertDialog.Builder(requireContext(), ru.pelraro.payday.R.style.AlertDialogTheme)
                    .setMessage(R.string.pin_code_failed_message)
                    .setPositiveButton(
                        R.string.pin_code_failed_button
                    ) { _, _ ->
                        restartSplashActivity(tooManyAttempts = true)
                    }.show()
            } else {
                // Shown here and hidden again by showError or by the fatal branch.
                requireView().findViewById<PinCodeView>(R.id.pin_code).showLoadingIndicator()
            }
        }
        observeWorkerInformation()
        // Only forwards input; digit state and validation stay in the view model.
        requireView().findViewById<PinKeyboardView>(R.id.keyboard).keyboardClicked = (
            object : PinKeyboardView.KeyboardClicked {
                override fun onClick(digit: Int) {
                    validationViewModel.addDigit(digit.toString())
                }

                override fun onRemove() {
                    validationViewModel.removeDigit()
                }

                override fun onBack() {
                    validationViewModel.logout()
                }
            }
        )
        // Must be set before any showError call, because showError reads this lateinit field.
        vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (BuildConfig.DEVELOPER_VERSION) {
            // Feeds four digits 300 ms apart, at 0, 300, 600 and 900 ms.
            developerSetup(view)
        }
        observeRestartInfo()
        observerLogoutResponse()
    }

    /**
     * Clears the data first, then leaves with the failure result with tooManyAttempts left false.
     */
    private fun onBackendLogout() {
        validationViewModel.clearUserData()
        restartSplashActivity()
    }

    private fun observerLogoutResponse() {
        // LOADING hides any old error, ERROR goes through handleError, and SUCCESS ends the
        // activity. Any other status is ignored.
        validationViewModel.logoutData.observe(viewLifecycleOwner) { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.LOADING -> {
                    showLoadingIndicator()
                }
                ResourceStatus.ERROR -> {
                    handleError(resource.requiredThrowable) {
                        showError(it)
                    }
                }
                ResourceStatus.SUCCESS -> {
                    onBackendLogout()
                }
                else -> {}
            }
        }
    }

    private fun observeRestartInfo() {
        validationViewModel.restartInfo.observe(viewLifecycleOwner) {
            // Hands the received restart data to the login screen, then finishes this activity so
            // it is not left on the back stack.
            loginFeature.launchLoginActivity(requireActivity(), it)
            requireActivity().finish()
        }
    }

    private fun showBiometricPrompt() {
        // A new prompt is built on each BiometricPrompt event, and every callback is passed on to
        // the view model, which decides the outcome.
        BiometricPrompt(this, MainThreadExecutor(), object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                validationViewModel.onBiometricAuthenticationError(errorCode, errString)
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                validationViewModel.onBiometricAuthenticationSucceeded(result)
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                validationViewModel.onBiometricAuthenticationFailed()
            }
        }).authenticate(BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.biometric_prompt_title))
            .setNegativeButtonText(getString(R.string.biometric_prompt_cancel))
            .setConfirmationRequired(false)
            .build())
    }

    private fun observeWorkerInformation() {
        // Only SUCCESS is acted on here; wrong PINs and fatal failures arrive through
        // operationNotification and fatalValidationFailure.
        validationViewModel.pinValidate.observe(viewLifecycleOwner) { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.SUCCESS -> setResultOkAndFinish()
                else -> {}
            }
        }
    }

    private fun setResultOkAndFinish() {
        // The signed-in state is recorded before the activity ends and RESULT_OK reaches the
        // caller.
        validationViewModel.setSignedIn()
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    /**
     * tooManyAttempts is true only from the fatal-failure dialog. The logout path uses the default
     * false.
     */
    private fun restartSplashActivity(tooManyAttempts: Boolean = false) {
        val intent = Intent()
        // The extra travels back with result code 8 instead of RESULT_OK.
        intent.putExtra(
            "INFORMATION",
            PinCodeFeature.ValidationFailureInformation(
                tooManyAttempts
            )
        )
        requireActivity().setResult(PinCodeFeature.VALIDATION_FAILED_RESULT, intent)
        requireActivity().finish()
    }

    private fun developerSetup(view: View) {
        validationViewModel.addDigit("2")
        view.postDelayed({ validationViewModel.addDigit("4") }, 300)
        view.postDelayed({ validationViewModel.addDigit("6") }, 600)
        view.postDelayed({ validationViewModel.addDigit("8") }, 900)
    }

    private fun showLoadingIndicator() {
        requireView().findViewById<PinCodeView>(R.id.pin_code).showLoadingIndicator()
        requireView().findViewById<TextView>(R.id.errorTextView).visibility = View.GONE
    }

    private fun hideError() {
        requireView().findViewById<TextView>(R.id.errorTextView).visibility = View.GONE
    }

    private fun handleError(e: Throwable, block: ((error: String) -> Unit)? = null) {
        // Fullscreen errors replace the screen through the global error destination, with the
        // message under "error". Other errors go to block, and a null block drops them silently.
        if (messageResolver.shouldShowInFullscreen(e)) {
            val args = bundleOf("error" to messageResolver.getErrorMessage(e))
            navController.navigate(R.id.action_global_error_fragment, args)
        } else {
            block?.invoke(messageResolver.getErrorMessage(e))
        }
    }

    internal fun showError(error: String) {
        // Clears any loading state so the message is not shown under a spinner, then shows the
        // text and vibrates for 300 ms.
        requireView().findViewById<PinCodeView>(R.id.pin_code).hideLoadingIndicator()
        requireView().findViewById<TextView>(R.id.errorTextView).text = error
        requireView().findViewById<TextView>(R.id.errorTextView).visibility = View.VISIBLE
        vibrator.vibrate(300L)
    }

    private fun invalidPin(availableAttempts: Int) {
        // The attempts count fills the string's format argument, so 2 yields the resource text
        // with 2 inserted.
        requireView().findViewById<PinCodeView>(R.id.pin_code).renderInvalidPin()
        showError(resources.getString(R.string.pin_code_available_attempts, availableAttempts))
    }
}
