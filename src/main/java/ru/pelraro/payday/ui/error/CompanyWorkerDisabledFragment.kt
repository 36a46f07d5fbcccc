/*
 * Shows the login-flow screen for a disabled company worker. The EMAIL constant is rendered as a
 * link in the app's primary colour that opens an email composer, and a retry button returns the
 * user to the phone step. The view is inflated in onCreateView and wired in onViewCreated. The
 * inner span supplies both the click action and the link colour.
 */
package ru.pelraro.payday.ui.error

import android.content.Intent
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
import com.google.android.material.button.MaterialButton
import ru.pelraro.payday.login.R
import ru.pelraro.payday.ui.LoginActivity
import ru.pelraro.payday.ui.common.BaseLoginFragment

class CompanyWorkerDisabledFragment : BaseLoginFragment() {

    companion object {
        const val EMAIL = "support@app.example"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.company_worker_disabled_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val builder = SpannableStringBuilder(EMAIL)
        // The span covers the whole text, from 0 to EMAIL.length. The exclusive flags stop it from
        // spreading over text inserted at either edge.
        builder.setSpan(CustomClickableSpan(), 0, EMAIL.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.email).text = builder
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpan.
        requireView().findViewById<TextView>(R.id.email).movementMethod =
            LinkMovementMethod.getInstance()

        requireView().findViewById<MaterialButton>(R.id.tryAgainButton).setOnClickListener {
            // With inclusive set to false, the phone step stays on the back stack and becomes the
            // visible destination again.
            navController.popBackStack(R.id.phoneStepFragment, false)
        }
    }

    /**
     * The host activity must be a LoginActivity, or this cast throws.
     */
    override fun injectDependencies() {
        (activity as LoginActivity).loginComponent.inject(this)
    }

    inner class CustomClickableSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "*/*"
            // The recipient goes in as an array because EXTRA_EMAIL expects a String array.
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(EMAIL))
            intent.putExtra(
                Intent.EXTRA_SUBJECT,
                getString(R.string.company_worker_disabled_subject)
            )
            // The intent starts only when some installed activity can handle it. Otherwise the tap
            // does nothing.
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Replaces only the colour set by super with the primary colour, so the other default
            // link styling, such as the underline, stays.
            ds.color =
                requireContext().resources.getColor(ru.pelraro.payday.R.color.colorPrimary)
        }
    }
}
