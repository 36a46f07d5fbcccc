/*
 * Collects a phone number as the first login step, formats it through an input mask and sends it
 * for verification. A mask listener on the phone field updates the hint overlay, enables the next
 * button from the digit count, and stores a fully filled number both locally and in the
 * activity-scoped LoginDataHolderViewModel. Tapping next passes the stored number to
 * PhoneStepViewModel, whose verifyResponse switches the screen between loading, error and
 * navigation to the validation step. The agreement line is one string carrying two clickable spans
 * that open the agreement screen.
 */
package ru.pelraro.payday.ui.twofactor

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider

import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.redmadrobot.inputmask.MaskedTextChangedListener

import javax.inject.Inject

import ru.pelraro.payday.BuildConfig
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.ext.hideKeyboard
import ru.pelraro.payday.ext.requestFocusAndShowKeyboard
import ru.pelraro.payday.login.R
import ru.pelraro.payday.ui.AgreementType
import ru.pelraro.payday.ui.LoginActivity
import ru.pelraro.payday.ui.common.BaseLoginFragment
import ru.pelraro.payday.util.OpenForTesting

@OpenForTesting
open class PhoneStepFragment : BaseLoginFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val phoneStepViewModel: PhoneStepViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Scoped to the activity, so the number stored here is shared with the other fragments of the
     * same activity.
     */
    private val loginDataHolderViewModel: LoginDataHolderViewModel by activityViewModels {
        SavedStateViewModelFactory(requireActivity().application, requireActivity())
    }

    /**
     * Holds PREFIX plus the digits only, and stays empty until the mask has been completely filled
     * once.
     */
    private var extractedPhone: String = ""
    private var formattedPhone: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.phone_step_fragment, container, false)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        phoneNumber.requestFocusAndShowKeyboard()
        // The lambda reads extractedPhone at click time, so it sends the last fully filled number.
        nextButton.setOnClickListener { phoneStepViewModel.verifyPhone(extractedPhone) }
        setupPhone()
        setupAgreeText()
        if (BuildConfig.DEVELOPER_VERSION) {
            developerSetup()
        }
        // Shows an error message that the caller put into the arguments before navigating here.
        arguments?.getString("ERROR_KEY")
            ?.let { showError(it) }
        }

        private fun developerSetup() {
        phoneNumber.setText(PREFIX)
        }

        /**
         * Looked up on each access through requireView, so it is usable only while the view
         * exists.
         */
        private val phoneNumber
        get() = requireView().findViewById<TextInputEditText>(R.id.phoneNumber)

        private val nextButton
        get() = requireView().findViewById<MaterialButton>(R.id.nextButton)

        private fun setupAgreeText() {
        val agree = getString(R.string.login_agree)
        val privacyPolicy = getString(R.string.login_agree_privacy_policy)
        val agreement = getString(R.string.login_agree_user_agreement)
        val and = getString(R.string.login_agree_and)
        // fullText is agree, agreement, and, privacyPolicy joined by single spaces, which the span
        // offsets below rely on.
        val fullText = java.lang.String.format("%s %s %s %s", agree, agreement, and, privacyPolicy)
        val agreeText = SpannableStringBuilder(fullText)
        // Skips agree and one space. For example, if agree has 10 characters and agreement has 14,
        // the span covers indices 11 up to 25, end exclusive.
        agreeText.setSpan(CustomClickableSpan(AgreementType.AGREEMENT), agree.length + 1, agree.length + agreement.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The privacy span is simply the last privacyPolicy.length characters of fullText.
        agreeText.setSpan(CustomClickableSpan(AgreementType.PRIVACY), fullText.length - privacyPolicy.length, fullText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.agreeTextView).text = agreeText
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpans.
        requireView().findViewById<TextView>(R.id.agreeTextView).movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setupPhone() {
        // Bracketed groups are digit slots and "+7" is literal, so extractedValue holds only the
        // digits. That is why PREFIX is prepended later.
        MaskedTextChangedListener.installOn(phoneNumber, PHONE_FORMAT, object : MaskedTextChangedListener.ValueListener {
            override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                // The listener can still fire after the view is destroyed, and the calls below use
                // requireView.
                view?: return
                updateHint(formattedValue)
                // For example, nine typed digits keep the button disabled and the tenth enables
                // it.
                nextButton.isEnabled = extractedValue.length  >= MINIMAL_PHONE_LENGTH
                // Only a complete mask updates the stored number. After a digit is deleted, the
                // previous full number remains in extractedPhone.
                if (maskFilled) {
                    extractedPhone = PREFIX + extractedValue
                    formattedPhone = formattedValue
                    loginDataHolderViewModel.updateData(extractedPhone, formattedPhone)
                }
            }
        })
        // Bound to viewLifecycleOwner, so the observer is removed together with the view.
        phoneStepViewModel.verifyResponse.observe(viewLifecycleOwner) { phoneResource ->
            when (phoneResource.resourceStatus) {
                ResourceStatus.ERROR -> handleError(phoneResource.requiredThrowable) { showError(it) }
                ResourceStatus.LOADING -> showLoadingIndicator()
                ResourceStatus.SUCCESS -> navigateOnValidationSuccess()
            }
        }
    }

    // Pads the typed value with the rest of the mask so the remaining digits stay visible
    private fun updateHint(formattedValue: String) {
        // For example, "+7 (912" has 7 characters, so PHONE_HINT.substring(7) appends ")
        // 000-00-00", giving "+7 (912) 000-00-00".
        var newHint = formattedValue
        if (newHint.length < PHONE_HINT.length) {
            val additionalStr = PHONE_HINT.substring(newHint.length)
            newHint += additionalStr
        }
        requireView().findViewById<TextInputEditText>(R.id.phoneNumberHint).setText(newHint)
    }

    private fun navigateOnValidationSuccess() {
        hideLoadingIndicator()
        phoneNumber.hideKeyboard()
        navController.navigate(
            R.id.action_phoneStepFragment_to_validationFragment
        )
        phoneStepViewModel.consumeVerifyResult()
    }

    private fun showLoadingIndicator() {
        // Clears the error from a previous attempt when a new request starts.
        requireView().findViewById<TextInputLayout>(R.id.phoneNumberLayout).error = null
        nextButton.showProgress {
            progressColorRes = ru.pelraro.payday.R.color.white
        }
    }

    private fun hideLoadingIndicator() {
        // Restores the button label that showProgress replaced.
        nextButton.hideProgress(R.string.login_submit_phone)
    }

    /**
     * Reached from ERROR_KEY and from verification errors. It also stops the progress so the
     * button can be used again.
     */
    fun showError(error: String) {
        requireView().findViewById<TextInputLayout>(R.id.phoneNumberLayout).error = error
        requireView().findViewById<TextInputLayout>(R.id.phoneNumberLayout).isErrorEnabled = true
        hideLoadingIndicator()
    }

    override fun injectDependencies() {
        (activity as LoginActivity).loginComponent.inject(this)
    }

    /**
     * Inner so that it can reach the fragment's phoneNumber and navController.
     */
    inner class CustomClickableSpan(private val agreementType: AgreementType) : ClickableSpan() {
        override fun onClick(widget: View) {
            phoneNumber.hideKeyboard()
            navController.navigate(PhoneStepFragmentDirections.actionPhoneStepFragmentToAgreementFragment(agreementType))
        }

        override fun updateDrawState(ds: TextPaint) {
            // super applies the default link styling before the color is overridden with
            // colorPrimary.
            super.updateDrawState(ds)
            ds.color = requireContext().resources.getColor(ru.pelraro.payday.R.color.colorPrimary)
        }
    }

    companion object {
        const val PREFIX = "+7"
        const val PHONE_FORMAT = "+7 ([000]) [000]-[00]-[00]"
        const val PHONE_HINT = "+7 (000) 000-00-00"
        /**
         * Equals the ten digit slots in PHONE_FORMAT (3+3+2+2), so the button becomes enabled when
         * the mask is full.
         */
        const val MINIMAL_PHONE_LENGTH = 10
    }
}
