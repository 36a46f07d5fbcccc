/*
 * Shows a full-screen dialog confirming a payment, with the paid amount and, for a positive delay,
 * a description built from the formatted delay. The host HomeActivity's component injects the
 * dependencies in onAttach, before the view code uses them. Both buttons pop back to
 * paymentFlowFragment. The history button first logs an event and switches the bottom navigation
 * to history. On a fresh view with the LOANS feedback reason, a review prompt is posted one second
 * later. onPause clears the handler, so pausing before then drops the prompt for this view.
 */
package ru.pelraro.payday.ui.payment

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

import javax.inject.Inject

import ru.pelraro.payday.analytics.AnalyticManager
import ru.pelraro.payday.domain.FeedbackReason
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.ext.formatToTime
import ru.pelraro.payday.home.R
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.ui.common.ReviewManager
import ru.pelraro.payday.ui.home.HomeActivity

import timber.log.Timber

class PaymentSuccessFragment : AppCompatDialogFragment() {

    /**
     * Queues only the delayed review request, so clearing all of its callbacks in onPause affects
     * nothing else.
     */
    private val handler = Handler()

    private val args: PaymentSuccessFragmentArgs by navArgs()
    /**
     * Assigned at the end of onViewCreated; the click listeners read it only when tapped, which is
     * after assignment.
     */
    private lateinit var navController: NavController

    @Inject
    lateinit var am: AnalyticManager

    @Inject
    lateinit var commonPreferences: CommonPreferences

    @Inject
    lateinit var reviewManager: ReviewManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.payment_success_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Styling is skipped when the fragment has no dialog or window.
        dialog?.window?.let {
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        requireContext(),
                        ru.pelraro.payday.R.color.payment_success_background
                    )
                )
            )

            // statusBarColor only takes effect when the window draws the system bar backgrounds.
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.statusBarColor =
                ContextCompat.getColor(requireContext(), ru.pelraro.payday.R.color.payment_success_background)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null amount sets the text to null, leaving the field empty.
        requireView().findViewById<TextView>(R.id.totalLoanTextView).text =
            args.amount?.format()
        (requireView().findViewById<MaterialButton>(R.id.historyTextView)).movementMethod =
            LinkMovementMethod.getInstance()

        requireView().findViewById<MaterialButton>(R.id.historyTextView).setOnClickListener {
            am.trackEvent("historyDidOpenFromSuccessLoan")
            (requireActivity() as HomeActivity).selectBottomNavigationItem(R.id.history)
            // inclusive = false keeps paymentFlowFragment and removes everything above it.
            navController.popBackStack(R.id.paymentFlowFragment, false)
        }
        requireView().findViewById<MaterialCardView>(R.id.closeCardView).setOnClickListener {
            navController.popBackStack(R.id.paymentFlowFragment, false)
        }
        // A delay of zero or less keeps the description text from the layout.
        if (args.delay > 0) {
            requireView().findViewById<TextView>(R.id.descriptionTextView).text =
                resources.getString(
                    R.string.payment_success_at_date_description,
                    args.delay.formatToTime(resources)
                )
        }
        navController = findNavController()

        // A non-null savedInstanceState means the view is being recreated, so recreation does not
        // prompt again.
        if (commonPreferences.feedbackReason == FeedbackReason.LOANS && savedInstanceState == null) {
            requestFeedbackDelayed()
        }
    }

    /**
     * 1000 ms delay before the review prompt.
     */
    private fun requestFeedbackDelayed() = handler.postDelayed({ requestFeedbackRunnable() }, 1000)

    override fun onPause() {
        super.onPause()
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The trailing Unit makes the lambda's type () -> Unit.
     */
    private val requestFeedbackRunnable = {
        Timber.d("request feedback dialog")
        reviewManager.show()
        Unit
    }

    override fun onAttach(context: Context) {
        // The host must be HomeActivity, or the cast throws ClassCastException.
        super.onAttach(context)
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }

    /**
     * Supplies the full-screen dialog style used when the dialog is created.
     */
    override fun getTheme(): Int {
        return ru.pelraro.payday.R.style.Widget_MyTheme_FullScreenDialog
    }
}
