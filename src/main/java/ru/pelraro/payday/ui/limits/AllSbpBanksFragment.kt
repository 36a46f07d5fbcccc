/*
 * Shows a paged, searchable list of SBP banks and follows the view model's state. onViewCreated
 * connects the RecyclerView to AllSbpBankAdapter, then observes three streams from
 * AllSbpBanksViewModel. Each new PagedList goes to the adapter, the empty flag toggles the
 * empty-state text, and load errors go to handleError. Text typed into SearchToolbar comes back
 * through onQueryTextChange to loadSbpBanks, and the resulting list arrives through the same
 * observer. A back-press callback closes an open search before the activity handles back.
 */
package ru.pelraro.payday.ui.limits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.ui.limits.adapter.AllSbpBankAdapter
import ru.pelraro.payday.util.ErrorMessageResolver
import ru.pelraro.payday.view.SearchToolbar

class AllSbpBanksFragment : BaseFragment(),
    SearchToolbar.OnSearchToolbarQueryTextListner {

    @Inject
    lateinit var messageResolver: ErrorMessageResolver

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    private val adapterAll = AllSbpBankAdapter()

    private val allSbpViewModel: AllSbpBanksViewModel by viewModels { viewModelProvider }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sbp_banks_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.sbpRecyclerView).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.sbpRecyclerView).adapter = adapterAll
        requireView().findViewById<SearchToolbar>(R.id.searchToolbar)
            .setListener(this@AllSbpBanksFragment)
        allSbpViewModel.sbpBanks
            .observe(viewLifecycleOwner) { list ->

                adapterAll.submitList(list)
                // Open the search bar once when the first page brings in a long list
                list.addWeakCallback(null, object : PagedList.Callback() {
                    // Placeholders are off, so the first page arrives as one insert at position 0
                    // that counts only loaded items. For example, 15 banks gives onInserted(0, 15)
                    // and opens search, while 8 banks does not. The callback removes itself after
                    // its first insert either way, so later pages never reopen the bar.
                    override fun onInserted(position: Int, count: Int) {
                        if (position == 0 && count > 10)
                            requireView().findViewById<SearchToolbar>(R.id.searchToolbar).openSearchToolbar()
                        list.removeWeakCallback(this)
                    }

                    override fun onChanged(position: Int, count: Int) {
                    }

                    override fun onRemoved(position: Int, count: Int) {
                    }
                })
            }
        // True only after a load returned no banks; loadSbpBanks resets it to false before each
        // new query.
        allSbpViewModel.zeroBanksLiveData
            .observe(viewLifecycleOwner) {
                if (it)
                    requireView().findViewById<TextView>(R.id.emptyBanksTextView).visibility =
                        View.VISIBLE
                else
                    requireView().findViewById<TextView>(R.id.emptyBanksTextView).visibility =
                        View.GONE
            }
        allSbpViewModel.loadError.observe(viewLifecycleOwner) { handleError(it) }
        // Registered with viewLifecycleOwner, so the callback is dropped when this view is
        // destroyed.
        getHomeActivity()?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (requireView().findViewById<SearchToolbar>(R.id.searchToolbar).isSearchOpened())
                        requireView().findViewById<SearchToolbar>(R.id.searchToolbar).closeSearchToolbar()
                    else {
                        // Disabling first keeps the re-dispatched back press from landing in this
                        // same callback again.
                        isEnabled = false
                        getHomeActivity()?.onBackPressed()
                    }
                }
            })
    }

    override fun onQueryTextChange(query: String) {
        allSbpViewModel.loadSbpBanks(query.toString())
    }

    /**
     * Requires the host to be HomeActivity; any other activity fails the cast.
     */
    override fun injectDependencies() {
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }

    override fun customToolbar(): Toolbar? {
        return view?.findViewById(R.id.toolbar)
    }

}
