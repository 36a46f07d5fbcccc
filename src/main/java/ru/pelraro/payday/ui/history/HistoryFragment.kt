/*
 * Shows the loan history as a list, loaded through a view model shared with the host activity.
 * onViewCreated sets up the RecyclerView, its divider and pull-to-refresh, requests the history
 * and then observes the resulting Resource stream. A LOADING state shows a skeleton placeholder
 * unless the refresh spinner is already running. SUCCESS fills the list or shows the empty text,
 * and ERROR hides the skeleton and passes the throwable to the base error handling. The skeleton
 * field is set by showProgress and hidden by the success and error branches, and tapping a loan
 * navigates to its details.
 */
package ru.pelraro.payday.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen

import javax.inject.Inject

import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.dto.LoanDto
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.history.adapter.HistoryActionsListener
import ru.pelraro.payday.ui.history.adapter.HistoryAdapter
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.util.ErrorMessageResolver

class HistoryFragment : BaseFragment() {

    @Inject
    lateinit var messageResolver: ErrorMessageResolver

    /**
     * Stays null until the first LOADING state that arrives without an active refresh, so the
     * earlier hide calls do nothing.
     */
    private var skeleton: SkeletonScreen? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.history_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter starts with an empty list, and showData later replaces its items through
        // setItems.
        recyclerView.adapter = HistoryAdapter(ArrayList(), requireContext(), HistoryActionsListenerImpl())
        val dividerItemDecoration = DividerItemDecoration(context, RecyclerView.VERTICAL)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        ContextCompat.getDrawable(requireContext(), R.drawable.history_divider)?.also {
            dividerItemDecoration.setDrawable(it)
        }
        recyclerView.addItemDecoration(dividerItemDecoration)
        // A pull-to-refresh repeats the request, and the LOADING it triggers skips the skeleton
        // because the spinner is already showing.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            historyViewModel.getHistory()
        }

        // Requesting before observing loses nothing, because LiveData gives a newly active
        // observer its latest value.
        historyViewModel.getHistory()

        observerHistory()

        // Title is set after a short delay so the activity's action bar is ready
        view.postDelayed({
            getHomeActivity()?.supportActionBar?.title = getToolbarTitle()
        }, 50)
        getHomeActivity()?.hideHomeIcon()

    }

    private fun observerHistory() {
        historyViewModel.history.observe(
            viewLifecycleOwner,
            Observer<Resource<List<LoanDto>>> {
                when (it.resourceStatus) {
                    ResourceStatus.LOADING -> {
                        // The skeleton is not stacked on top of the refresh spinner.
                        if (!requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing) {
                            showProgress()
                        }
                    }
                    ResourceStatus.SUCCESS -> showData(it.requiredData)
                    ResourceStatus.ERROR -> {
                        skeleton?.hide()
                        handleError(it.requiredThrowable) { message -> processError(message) }
                    }
                    else -> {}
                }
            })
    }

    /**
     * An empty list hides the RecyclerView and shows the empty text, and setItems is skipped, so
     * the adapter keeps its old rows hidden. For example, 0 loans shows only the empty text, while
     * 3 loans shows 3 rows. The spinner is stopped in both cases.
     */
    private fun showData(data: List<LoanDto>) {
        skeleton?.hide()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility =
            if (data.isNotEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.emptyText).visibility =
            if (data.isEmpty()) View.VISIBLE else View.GONE
        if (data.isNotEmpty()) {
            (requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter as? HistoryAdapter)?.setItems(
                data
            )
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false

        // Runs after every successful load, including refreshes.
        checkIfFeedbackShouldBeDisplayed()
    }

    /**
     * The view model is scoped to the activity, so the last history outlives this fragment's view.
     * The lazy delegate reads viewModelProvider on first access, so injection must happen before
     * then.
     */
    private val historyViewModel: HistoryViewModel by activityViewModels { viewModelProvider }

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    private fun showProgress() {
        // Each non-refresh LOADING binds a new skeleton over the current adapter, showing two
        // placeholder rows, and overwrites the previous reference.
        skeleton = Skeleton.bind(requireView().findViewById<RecyclerView>(R.id.recyclerView))
            .adapter(requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter)
            .load(R.layout.history_item_skeleton)
            .count(2)
            .color(ru.pelraro.payday.R.color.skeleton_shimmer_color)
            .duration(requireContext().resources.getInteger(R.integer.skeleton_shimmer_duration))
            .show()
        // The empty text is hidden while loading, so it does not sit beside the placeholder rows.
        requireView().findViewById<TextView>(R.id.emptyText).visibility = View.GONE
    }

    override fun swipeRefresh(): SwipeRefreshLayout = requireView().findViewById(R.id.swipeRefresh)

    override fun getToolbarTitle(): String = getString(R.string.history_screen_title)

    /**
     * The cast throws if the host activity is not a HomeActivity.
     */
    override fun injectDependencies() {
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }

    /**
     * Returns null when the fragment has no view.
     */
    override fun customToolbar(): Toolbar? = view?.findViewById(ru.pelraro.payday.home_feature.R.id.toolbar2)

    override fun getScreenTrackName(): String = "historyDidOpen"
    override fun isRootFragment(): Boolean = true

    inner class HistoryActionsListenerImpl : HistoryActionsListener {
        /**
         * Only the loan is passed, so loanId takes its default of 0.
         */
        override fun onLoanSelected(loan: LoanDto) {
            navController.navigate(
                HistoryFragmentDirections.actionHistoryFragmentToLoanDetailsFragment(
                    loan
                )
            )
        }
    }
}
