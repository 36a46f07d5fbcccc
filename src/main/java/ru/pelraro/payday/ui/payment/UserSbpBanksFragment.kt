/*
 * Lists banks from UserSbpBanksViewModel. Tapping one saves it as the last selected bank and
 * leaves the screen. When the view is created, the fragment subscribes to sbpBanks and then asks
 * the view model to load. A SUCCESS result builds a new adapter over the list, an ERROR goes to
 * handleError, and any other status changes nothing on screen.
 */
package ru.pelraro.payday.ui.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import javax.inject.Inject

import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.dto.BankDto
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.util.ErrorMessageResolver

class UserSbpBanksFragment : BaseFragment(), UserSbpBankAdapter.SelectBankListener {
    private lateinit var adapter: UserSbpBankAdapter

    @Inject
    lateinit var messageResolver: ErrorMessageResolver

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * The factory comes from injection, so injectDependencies must have run before sbpViewModel is
     * first read.
     */
    private val sbpViewModel: UserSbpBanksViewModel by viewModels { viewModelProvider }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.user_sbp_banks_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is tied to viewLifecycleOwner, and each new view triggers a fresh load.
        observeSbpBanks()
        sbpViewModel.loadSbpBanks()
    }

    private fun observeSbpBanks() {
        sbpViewModel.sbpBanks.observe(viewLifecycleOwner) { banks: Resource<List<BankDto>> ->
            when (banks.resourceStatus) {
                ResourceStatus.SUCCESS ->
                    setupBanks(banks.requiredData)

                ResourceStatus.ERROR -> handleError(banks.requiredThrowable)
                else -> {}
            }
        }
    }


    /**
     * Runs on every SUCCESS, so the adapter and layout manager are replaced rather than updated in
     * place.
     */
    private fun setupBanks(items: List<BankDto>) {
        adapter = UserSbpBankAdapter(items, this)
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)
        // If the divider drawable cannot be loaded, the decoration keeps its default divider.
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        requireView().findViewById<RecyclerView>(R.id.sbpRecyclerView).layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        requireView().findViewById<RecyclerView>(R.id.sbpRecyclerView).adapter = adapter
        // Without this check, a second SUCCESS on the same RecyclerView would add another divider
        // decoration, and the dividers would stack.
        if (requireView().findViewById<RecyclerView>(R.id.sbpRecyclerView).itemDecorationCount == 0) {
            requireView().findViewById<RecyclerView>(R.id.sbpRecyclerView).addItemDecoration(dividerItemDecoration)
        }
    }

    override fun injectDependencies() {
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }

    /**
     * Returns null when the fragment has no view yet.
     */
    override fun customToolbar(): Toolbar? = view?.findViewById(R.id.toolbar)

    /**
     * The choice is stored before going back, so the next load puts this bank first.
     */
    override fun onBankSelected(bankDto: BankDto) {
        sbpViewModel.saveSelectedBank(bankDto)
        navController.popBackStack()
    }
}
