/*
 * Shows a list of tariffs passed in through navigation arguments, lets the user pick one, and
 * moves on to card selection once the transfer request succeeds. onViewCreated copies the argument
 * list into the adapter, binds the RecyclerView and starts observing the tariff view model's
 * response. A tap stores the tariff in the activity-scoped payment details model and calls
 * transfer with the amount from the arguments. The SUCCESS branch consumes the result, hands the
 * data to that shared model and navigates. viewModelProvider must be set by injectDependencies
 * before the tariffSelectorViewModel delegate is first read.
 */
package ru.pelraro.payday.ui.tariff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.dto.TariffDto
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.ui.payment.PaymentDetailsViewModel
import ru.pelraro.payday.ui.tariff.adapter.TariffActionsListener
import ru.pelraro.payday.ui.tariff.adapter.TariffSelectorAdapter
import ru.pelraro.payday.util.ErrorMessageResolver

class TariffSelectorFragment : BaseFragment() {

    @Inject lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * Lazy and scoped to this fragment, so the factory is only needed at first access and the
     * response LiveData lives no longer than the fragment.
     */
    private val tariffSelectorViewModel by viewModels<TariffSelectorViewModel> { viewModelProvider }

    @Inject
    lateinit var messageResolver: ErrorMessageResolver

    /**
     * Scoped to the activity, so the selected tariff and the loan request data stay reachable
     * after navigating to the card selector.
     */
    private val paymentDetailsViewModel: PaymentDetailsViewModel by activityViewModels()
    private val args: TariffSelectorFragmentArgs by navArgs()
    private lateinit var adapter: TariffSelectorAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.tariff_selector_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Copies the tariffs into a new mutable list, so the adapter holds its own list rather
        // than the one inside the arguments.
        val list: ArrayList<TariffDto> = arrayListOf()
        list.addAll(args.tariffs.list)

        adapter = TariffSelectorAdapter(list, requireContext(), TariffActionsListenerImpl())
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =  LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
        // The tariffs are already in the arguments, so the progress bar is hidden at once;
        // showLoadingIndicator is empty, so it also stays hidden during a transfer.
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        observeResponse()
    }

    inner class TariffActionsListenerImpl: TariffActionsListener {

        override fun onTariffSelected(tariff: TariffDto) {
            paymentDetailsViewModel.selectedTariff = tariff
            // The result of the transfer is not returned here but arrives through the response
            // observed in observeResponse.
            tariffSelectorViewModel.transfer(args.amount, tariff.id)
        }
    }

    private fun observeResponse() {
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and
        // added again when it is recreated.
        tariffSelectorViewModel.response.observe(viewLifecycleOwner) { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.LOADING -> showLoadingIndicator()
                // The throwable is resolved into a message and shown as a long toast.
                ResourceStatus.ERROR -> handleError(resource.requiredThrowable) { message -> showError(message) }
                ResourceStatus.SUCCESS -> {
                    val loanRequestData = resource.requiredData
                    // A LiveData redelivers its latest value to a new observer, for example after
                    // coming back to this screen, so the success result is consumed before
                    // navigating.
                    tariffSelectorViewModel.consumeTransfer()
                    paymentDetailsViewModel.setData(loanRequestData)
                    navController.navigate(R.id.action_tariffSelectorFragment_to_cardSelectorFragment)
                }
            }
        }
    }

    private fun showLoadingIndicator() {
    }

    fun showError(error: String) {
        Toast.makeText(requireContext(), error, Toast.LENGTH_LONG).show()
    }

    override fun getToolbarTitle() = getString(R.string.tariff_selector_title)

    override fun injectDependencies() {
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }

    /**
     * Event name reported when this screen opens.
     */
    override fun getScreenTrackName(): String =
        "tariffsScreenDidOpen"
}
