/*
 * A bottom-sheet screen that shows the amounts from a loan calculation passed in as navigation
 * arguments and lets the user confirm the loan. It shows a bank layout when a bank argument is
 * present and a card layout otherwise. Tapping the button asks the view model to create the loan.
 * The view model's response LiveData then drives the screen: loading puts a spinner in the button,
 * an error shows a snackbar and restores the label, and success flags the previous back-stack
 * entry and opens the success screen. Injection in onAttach must run before the view model is
 * first read in onViewCreated.
 */
package ru.pelraro.payday.ui.payment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.ext.customize
import ru.pelraro.payday.ext.formatPhoneNumberWithoutBrakes
import ru.pelraro.payday.ext.formatToTime
import ru.pelraro.payday.ext.cardLogoImageRes
import ru.pelraro.payday.ext.clearFromSigns
import ru.pelraro.payday.ext.formatInteger
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseBottomSheetDialogFragment
import ru.pelraro.payday.ui.common.BottomSheetCallback

class PaymentConfirmationFragment : BaseBottomSheetDialogFragment() {

    /**
     * Set in onAttach by the home component, which runs before onViewCreated first reads
     * paymentConfirmationViewModel through this factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on first access and scoped to this fragment, so it survives configuration
     * changes.
     */
    private val paymentConfirmationViewModel: PaymentConfirmationViewModel by viewModels { viewModelFactory }

    private val args: PaymentConfirmationFragmentArgs by navArgs()

    companion object {
        // Key written as true into the previous back-stack entry's saved state when the loan
        // succeeds, so the screen that opened this sheet can read the result.
        const val SUCCESS_PAYMENT_FLAG = "SUCCESS_PAYMENT_FLAG"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.payment_confirmation_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val calculationResponse = args.calculationResponse
        // totalLoan and profit are shown through formatInteger, while the fee uses format.
        requireView().findViewById<TextView>(R.id.amountView).text = calculationResponse.totalLoan.formatInteger()
        requireView().findViewById<TextView>(R.id.profitView).text = calculationResponse.profit.formatInteger()
        requireView().findViewById<TextView>(R.id.comissionView).text = calculationResponse.fee.format()
        // With no card argument the text is set to null, and the logo keeps whatever the layout
        // defines.
        requireView().findViewById<TextView>(R.id.cardNumberView).text = args.card?.bankAndNumber()
        args.card?.cardLogoImageRes?.let { image ->
            requireView().findViewById<ImageView>(R.id.cardLogo).setImageResource(image)
        }

        // Whether a bank is present chooses the layout. With a bank, the bank container, phone and
        // instant payout text appear. Without one, the card container appears and the payout text
        // comes from the tariff.
        args.bank?.let { bank ->
            requireView().findViewById<ConstraintLayout>(R.id.sbpContainer).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.bankLabel).text = args.bank?.name

            // If userPhone is null the field is left empty.
            requireView().findViewById<TextView>(R.id.phoneTextView).text =
                paymentConfirmationViewModel.userPhone?.formatPhoneNumberWithoutBrakes()

            requireView().findViewById<TextView>(R.id.payoutDateView).text = getString(R.string.payment_in_moment)

            // Serves two roles: it is the load model when logoUrl is null, and the placeholder
            // while a URL logo loads.
            val placeholderLogo = ResourcesCompat.getDrawable(resources, ru.pelraro.payday.home.R.drawable.ic_default_bank_logo, null)
            Glide.with(requireActivity())
                .load(bank.logoUrl ?: placeholderLogo)
                .placeholder(placeholderLogo)
                .transform(CenterCrop(), RoundedCorners(8))
                .into(requireView().findViewById<ImageView>(R.id.sbpBankLogo))
        } ?: run {
            requireView().findViewById<ConstraintLayout>(R.id.cardContainer).visibility = View.VISIBLE

            // Branch order matters. An instant tariff shows the instant text even if it has a
            // delay. A positive delay is shown as a formatted duration. Otherwise payoutAt is
            // shown as a Russian date: day, short month, year and "г.".
            requireView().findViewById<TextView>(R.id.payoutDateView).text = when {
                args.tariff.inMoment() -> getString(R.string.payment_in_moment)
                args.tariff.delay > 0 -> getString(R.string.payment_delay, args.tariff.delay.formatToTime(resources))
                else -> SimpleDateFormat("dd MMM yyyy г.", Locale("ru"))
                    .format(calculationResponse.payoutAt)
            }
        }
        // A missing card or bank is passed to loanCreate as a null id or bik.
        requireView().findViewById<MaterialButton>(R.id.button).setOnClickListener {
            // The loan is the total shown as "Сумма списания" (the server takes its fee from it),
            // sent as the formatted value with signs cleared; when clearFromSigns returns null,
            // the tap does nothing and no loan is requested.
            calculationResponse.totalLoan.formatInteger().clearFromSigns()?.let { profit ->
                paymentConfirmationViewModel.loanCreate(
                    profit,
                    args.tariff.id,
                    args.card?.id,
                    args.bank?.bik
                )
            }
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // requireView inside the callbacks has a view to work on.
        paymentConfirmationViewModel.response.observe(viewLifecycleOwner) { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.LOADING -> showLoadingIndicator()

                ResourceStatus.ERROR -> {
                    handleError(resource.requiredThrowable) { error ->
                        showError(error)
                    }
                }

                ResourceStatus.SUCCESS -> {
                    // Called on every success, before the result flag is set and navigation
                    // starts.
                    paymentConfirmationViewModel.consumeVerification()
                    // Lets the previous screen know the payment went through
                    navController.previousBackStackEntry?.savedStateHandle?.set(SUCCESS_PAYMENT_FLAG, true)
                    // The success screen receives the same totalLoan shown here and the tariff
                    // delay.
                    navController.navigate(
                        PaymentConfirmationFragmentDirections.actionPaymentConfirmationFragmentToPaymentSuccessFragment(
                            calculationResponse.totalLoan,
                            args.tariff.delay
                        )
                    )
                }
                else -> {
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException if the superclass returns any other dialog type.
        val dialog = (super.onCreateDialog(savedInstanceState) as BottomSheetDialog)
        // The callback is registered on the sheet behavior before the dialog is returned, so it is
        // in place from the first state change.
        dialog.behavior.addBottomSheetCallback(BottomSheetCallback(requireContext()))
        return dialog
    }

    private fun showLoadingIndicator() {
        // The button shows a white progress indicator until showError calls hideProgress; on
        // success the screen navigates away instead.
        requireView().findViewById<MaterialButton>(R.id.button).showProgress {
            progressColorRes = ru.pelraro.payday.R.color.white
        }
    }

    private fun showError(error: String) {
        Snackbar.make(requireView(), error, Snackbar.LENGTH_SHORT).customize(requireContext()).show()
        // Puts the confirm label back after an error so the user can tap again.
        requireView().findViewById<MaterialButton>(R.id.button).hideProgress(R.string.payment_confirm_transfer)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before the view is created, which is what makes viewModelFactory ready for the lazy
        // view model.
        getHomeActivity().homeComponent.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, including returning from another screen or from the background,
        // not just the first open.
        am.trackEvent("verifyScreenDidOpen")
    }

    override fun getTheme(): Int {
        // Gives the bottom-sheet dialog the app's own style instead of the default theme.
        return ru.pelraro.payday.R.style.Widget_MyTheme_BottomSheetDialog
    }
}
