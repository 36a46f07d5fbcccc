/*
 * Runs the pin creation screen. Keypad presses go to the view model as digit strings. This
 * fragment observes the view model's OperationEvent stream and responds by redrawing the pin dots,
 * switching the step text, showing errors with vibration, opening the biometric prompt or
 * finishing the activity with RESULT_OK. Injection in onAttach comes from the host
 * PinCodeCreationActivity's component, so the fragment depends on that host. The view model is
 * created lazily through the injected factory, which must be set before it is first used in
 * onViewCreated.
 */
package ru.pelraro.payday.ui.pin.create

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import ru.pelraro.payday.BuildConfig
import ru.pelraro.payday.analytics.AnalyticManager
import ru.pelraro.payday.pin_code.R
import ru.pelraro.payday.ui.pin.common.dto.OperationEvent
import ru.pelraro.payday.ui.pin.common.dto.PinCodeLimitations
import ru.pelraro.payday.ui.pin.common.dto.PinConstants
import ru.pelraro.payday.ui.pin.view.PinCodeView
import ru.pelraro.payday.ui.pin.view.PinKeyboardView
import ru.pelraro.payday.util.MainThreadExecutor
import timber.log.Timber

class PinCodeCreationFragment : Fragment() {
    private lateinit var vibrator: Vibrator

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * Lazy: the factory is read on first access, which happens after onAttach has injected it.
     */
    private val creationViewModel by viewModels<PinCodeCreationViewModel> { viewModelProvider }

    @Inject
    lateinit var am: AnalyticManager


    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as PinCodeCreationActivity).pinCodeComponent.inject(this)
        am.trackEvent("pinScreenDidOpen")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pin_code_creation_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view lifecycle, so events stop when the view is destroyed and observers are
        // not stacked when the view is recreated.
        creationViewModel.operationNotification.observe(viewLifecycleOwner) { event ->
            when (event) {
                is OperationEvent.InvalidPin -> invalidPin(event)
                is OperationEvent.RefreshPin -> {
                    requireView().findViewById<PinCodeView>(R.id.pin_code).refresh(event.length)
                    // An error stays visible while the pin is empty and is hidden once a digit is
                    // entered.
                    if (event.length > 0) hideError()
                }
                is OperationEvent.Completed -> {
                    am.trackEvent("pinConfirmed")
                    // Records the signed-in state before the activity returns RESULT_OK and
                    // closes.
                    creationViewModel.setSignedIn()
                    requireActivity().let{
                        it.setResult(Activity.RESULT_OK)
                        it.finish()
                    }
                }
                is OperationEvent.StartStep1 -> {
                    requireView().findViewById<TextView>(R.id.explanationTextView).text = getString(R.string.pin_code_create_step1)
                    // Clears the dots when step one starts.
                    requireView().findViewById<PinCodeView>(R.id.pin_code).refresh(0)
                }
                is OperationEvent.Step1Completed -> {
                    // Clears the dots after the first entry so the pin can be entered again in
                    // step two.
                    requireView().findViewById<PinCodeView>(R.id.pin_code).refresh(0)
                    requireView().findViewById<TextView>(R.id.explanationTextView).text = getString(R.string.pin_code_create_step2)
                }
                is OperationEvent.BiometricPrompt -> showBiometricPrompt()
                is OperationEvent.BiometricError -> Toast.makeText(
                    requireContext(),
                    event.message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Forwards each digit as a string and each removal to the view model.
        requireView().findViewById<PinKeyboardView>(R.id.keyboard).keyboardClicked = (object :
            PinKeyboardView.KeyboardClicked {
            override fun onClick(digit: Int) {
                creationViewModel.addDigit(digit.toString())
            }

            override fun onRemove() {
                creationViewModel.removeDigit()
            }

            // The keypad back key is ignored.
            override fun onBack() {
            }
        })
        vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Registered with this fragment as owner. While the fragment is at least started, this
        // callback consumes the system back press and only logs it, so back does not leave the
        // screen.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            Timber.d("on back pressed")
        }

        // Developer builds fill the pin in automatically.
        if(BuildConfig.DEVELOPER_VERSION) developerSetup(view)
    }

    private fun showBiometricPrompt(){
        // The prompt does not check results itself. Error, success and failure are passed on to
        // the view model, which decides what to emit next.
        val biometricPrompt = androidx.biometric.BiometricPrompt(this, MainThreadExecutor(),
            object : BiometricPrompt.AuthenticationCallback(){
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    // Also reached when the user presses the negative button or cancels. The code
                    // and text go to the view model.
                    creationViewModel.onBiometricAuthenticationError(errorCode, errString)
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    am.trackEvent("touchIDConfirmed")
                    creationViewModel.onBiometricAuthenticationSucceeded(result)
                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    // Called for a biometric that is not recognised. The prompt stays open.
                    creationViewModel.onBiometricAuthenticationFailed()
                }
            })

        // Without device credential allowed, androidx.biometric requires negative button text or
        // build() throws.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.biometric_prompt_create_title))
            .setNegativeButtonText(getString(R.string.biometric_prompt_cancel))
            .build()

        biometricPrompt.authenticate(promptInfo)
    }

    private fun hideError() {
        requireView().findViewById<TextView>(R.id.errorTextView).visibility = View.GONE
    }

    private fun showError(error: String) {
        requireView().findViewById<TextView>(R.id.errorTextView).text = error
        requireView().findViewById<TextView>(R.id.errorTextView).visibility = View.VISIBLE
    }

    private fun developerSetup(view: View) {
        // Posts the digits 2, 4, 6 and 8 at 300, 600, 900 and 1200 ms. The second loop posts the
        // same digits at 1300 to 2200 ms, so the same pin is entered for both steps.
        for (i in 1..4) view.postDelayed({ creationViewModel.addDigit((i * 2).toString()) }, i * 100L * 3)
        for (i in 1..4) view.postDelayed({ creationViewModel.addDigit((i * 2).toString()) }, i * 100L * 3 + 1000)
    }

    private fun invalidPin(operationEvent: OperationEvent.InvalidPin){
        requireView().findViewById<PinCodeView>(R.id.pin_code).renderInvalidPin()
        // Vibrates for 300 ms as feedback for the rejected pin.
        vibrator.vibrate(PinConstants.VIBRATION_DURATION_MS)
        // A null error gives the generic message. IN_ORDER gives the in-order text, and any other
        // error, SAME_SAME here, gives the same-digits text.
        val errorText = resources.getString(
            if(operationEvent.error != null){
                if(operationEvent.error == PinCodeLimitations.Error.IN_ORDER){
                    R.string.pin_code_create_invalid_in_order
                }else{
                    R.string.pin_code_create_invalid_same_same
                }
            }else{
                R.string.pin_code_create_invalid
            }
        )
        showError(errorText)
    }
}
