/*
 * Shows the salary screen: a skeleton placeholder until salary details arrive, then the balance,
 * the list of payout periods and an archive entry. Data comes from the activity-scoped
 * SalaryViewModel, where loadData or refresh feeds the salaryDetails LiveData into
 * processSalaryDetails, and balanceText updates the residue text on its own. Whether money is
 * shown lives in the shared MoneyVisibilityViewModel: the eye menu item requests a flip, the
 * observer fades the amount views and the adapter, and invalidating the options menu swaps the eye
 * icon. Moving to period details and the archive goes through navController with generated
 * directions.
 */
package ru.pelraro.payday.ui.salary

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ui.onNavDestinationSelected
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.google.android.material.appbar.AppBarLayout
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.salary_fragment.*
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.dto.BalanceDto
import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.PeriodBasicInfoDto
import ru.pelraro.payday.dto.PeriodInfo
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.ui.payment.MoneyVisibilityViewModel
import ru.pelraro.payday.ui.salary.adapter.SalaryPeriodActionsListener
import ru.pelraro.payday.ui.salary.adapter.SalaryPeriodsAdapter
import ru.pelraro.payday.ui.salary.dto.SalaryDetailsDto
import ru.pelraro.payday.util.ErrorMessageResolver
import timber.log.Timber

/**
 * Both view models are obtained with activityViewModels, so the fragment shares their state with
 * other fragments of the same activity.
 */
class SalaryFragment : BaseFragment() {

    /**
     * Filled in by injectDependencies; the view model delegates read it lazily on first access, so
     * it must be injected before that.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var messageResolver: ErrorMessageResolver

    /**
     * Created in onViewCreated; it starts with an empty list and gets its items only when details
     * load successfully.
     */
    lateinit var adapter: SalaryPeriodsAdapter

    private val salaryViewModel by activityViewModels<SalaryViewModel> { viewModelFactory }

    private val moneyVisibilityViewModel by activityViewModels<MoneyVisibilityViewModel> { viewModelFactory }

    /**
     * Null until showSkeleton runs; it is hidden on each successful details load.
     */
    private var skeleton: SkeletonScreen? = null

    /**
     * Holds the last value emitted by moneyVisibility; onPrepareOptionsMenu picks the icon from it
     * and updateBalanceVisibility requests its opposite.
     */
    private var visibleMoney = true

    // it means that money (balance text) hiding/showing animation have to be played
    private var animateMoneyHide = false

    /**
     * Taken from the latest details and passed as a navigation argument to the period and archive
     * screens; null before the first successful load.
     */
    private var residueActive: MoneyDto? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.salary_fragment, container, false)
        // Without this the fragment would not get onCreateOptionsMenu and onPrepareOptionsMenu, so
        // the eye item would not appear.
        setHasOptionsMenu(true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is built before the observers are registered, because the money visibility
        // observer calls adapter.showMoney or hideMoney and may run at once if the LiveData
        // already holds a value.
        adapter = SalaryPeriodsAdapter(
            arrayListOf(),
            requireContext(),
            animateBalance = salaryViewModel.needAnimateBalance(),
            listener = PeriodActionsListenerImpl()
        )

        observeMoneyVisibility()
        observeSalaryDetails()
        observeBalanceValue()

        showSkeleton()

        // The toolbar content shows only when the offset is exactly minus the collapsing height
        // plus toolbar2's height, e.g. 600 and 150 give -450. Swipe refresh is enabled only at
        // offset 0, when the app bar is fully expanded, so a downward drag while collapsed scrolls
        // the app bar instead of refreshing.
        homeAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
            toolbar_content.visibility =
                if (offset == -collapsing_toolbar.height + toolbar2.height) View.VISIBLE else View.INVISIBLE
            swipeRefresh.isEnabled = offset >= 0
        })

        swipeRefresh.setOnRefreshListener {
            salaryViewModel.refresh()
        }

        // Called after the observers are attached so the result reaches them.
        salaryViewModel.loadData()
        // Makes the list come to rest on a single item after a fling.
        LinearSnapHelper().attachToRecyclerView(recyclerView)
        getHomeActivity()?.hideHomeIcon()
    }

    /**
     * Runs on every successful load and replaces the layout manager each time, so the orientation
     * can change between loads.
     */
    private fun initializeRecyclerView(orientation: Int) {
        recyclerView.layoutManager = LinearLayoutManager(context, orientation, false)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
    }

    private fun observeSalaryDetails() {
        salaryViewModel.salaryDetails.observe(viewLifecycleOwner) { resource ->
            when (resource.resourceStatus) {
                // Only ERROR and SUCCESS are handled; for other statuses the skeleton or current
                // content stays as it is.
                ResourceStatus.ERROR -> handleError(resource.requiredThrowable) { message ->
                    processError(message)
                }

                ResourceStatus.SUCCESS -> processSalaryDetails(resource.requiredData)

                else -> Unit
            }
        }
    }

    private fun observeBalanceValue() {
        // Overwrites the residue text set by renderBalance whenever balanceText emits.
        salaryViewModel.balanceText.observe(viewLifecycleOwner) { newText ->
            residueValue.text = resources.getString(R.string.salary_residue_value, newText.format())
        }
    }

    private fun processSalaryDetails(details: SalaryDetailsDto) {
        skeleton?.hide()
        scrollView.isVisible = true
        header_toolbar.isVisible = true
        // A period paid today switches the list to vertical; otherwise the periods scroll
        // horizontally.
        val recyclerViewOrientation = if (details.hasPaidTodayPeriod()) {
            RecyclerView.VERTICAL
        } else {
            RecyclerView.HORIZONTAL
        }
        initializeRecyclerView(recyclerViewOrientation)
        residueActive = details.residueActive()
        adapter.setActivePeriod(details.currentActivePeriod)
        renderBalance(details.balance)
        renderPeriods(details.periodsFiltered())
        // Once hidden here the calculations block is never made visible again by this fragment.
        if (details.showCalculations()) {
            renderArchive(details.archivePeriods())
        } else {
            calculationsBlock.isGone = true
        }
        // Stops the pull-to-refresh spinner; this happens only on the success path.
        swipeRefresh.isRefreshing = false
        checkIfFeedbackShouldBeDisplayed()
    }

    private fun renderArchive(periods: List<PeriodBasicInfoDto>) {
        // With one archive period the subtitle is that period's start month and year, formatted
        // with the Russian locale.
        if (periods.size == 1) {
            calculationsTitle.text = getString(R.string.salary_calculations_title_single)
            calculationsSubtitle.text = resources.getString(
                R.string.salary_calculations_subtitle_single,
                SimpleDateFormat(CALCULATIONS_FORMAT, Locale("ru"))
                    .format(periods.first().dateStart)
            )
        } else {
            calculationsTitle.text = getString(R.string.salary_calculations_title)
            calculationsSubtitle.text = getSubtitleText(periods.size)
        }
        // One period opens its details directly; several open the archive as a full screen or a
        // dialog, depending on how much of the fragment the list would fill.
        calculationsBlock.setOnClickListener {
            if (periods.size == 1) {
                navController.navigate(
                    SalaryFragmentDirections.actionSalaryFragmentToPeriodsFragment(
                        periods.first().periodId, residueActive
                    )
                )
            } else {
                val itemNumber = periods.size
                // estimated archive list height relative to the fragment height
                val fillRatio =
                    (itemNumber / SPANS_COUNT + itemNumber / MONTHS_PER_YEARS.toFloat() + 3.0F) *
                        resources.getDimensionPixelSize(R.dimen.archive_period_item_height) /
                        requireView().height
                val direction = if (fillRatio > DIRECTION_LOGIC_FILL_RATIO) {
                    SalaryFragmentDirections
                        .actionSalaryFragmentToArchiveFragment(periods.toTypedArray(), residueActive)
                } else {
                    SalaryFragmentDirections
                        .actionSalaryFragmentToArchiveDialog(periods.toTypedArray(), residueActive)
                }
                Timber.d("fillRatio = $fillRatio, direction = $direction")
                navController.navigate(direction)
            }
        }
    }

    /**
     * monthsNumber is periodsNumber integer-divided by 12 and picks the plural form of the prefix,
     * so fewer than 12 periods use quantity 0. Exactly 12 gives the one-year string, fewer give a
     * month count, and more give a year count, plus a month count when there is a remainder: 26
     * periods give year plural 2 joined with month plural 2.
     */
    private fun getSubtitleText(periodsNumber: Int): String {
        val monthsNumber = periodsNumber / MONTHS_PER_YEARS
        val monthsText = resources
            .getQuantityString(
                R.plurals.salary_calculations_subtitle_prefix,
                monthsNumber
            ) + ' '
        val periodsText = when {
            periodsNumber == MONTHS_PER_YEARS -> {
                getString(R.string.salary_calculations_subtitle_one_year)
            }
            periodsNumber < MONTHS_PER_YEARS -> {
                resources
                    .getQuantityString(
                        R.plurals.salary_calculations_subtitle_month,
                        periodsNumber,
                        periodsNumber
                    )
            }
            else -> {
                val monthsTailNumber = periodsNumber % MONTHS_PER_YEARS
                if (monthsTailNumber == 0) {
                    resources
                        .getQuantityString(
                            R.plurals.salary_calculations_subtitle_year,
                            monthsNumber,
                            monthsNumber
                        )
                } else {
                    val mainMonthsText = resources
                        .getQuantityString(
                            R.plurals.salary_calculations_subtitle_year,
                            monthsNumber,
                            monthsNumber
                        )
                    val periodsTailText = resources
                        .getQuantityString(
                            R.plurals.salary_calculations_subtitle_month,
                            monthsTailNumber, monthsTailNumber
                        )
                    getString(
                        R.string.salary_calculations_subtitle_concat, mainMonthsText, periodsTailText
                    )
                }
            }
        }
        // The prefix and the period text are joined with a single space.
        return monthsText + periodsText
    }

    /**
     * An empty list hides the RecyclerView and shows the no-info texts, but leaves the adapter's
     * previous items in place.
     */
    private fun renderPeriods(periods: List<PeriodInfo>) {
        if (periods.isNotEmpty()) {
            recyclerView.isVisible = true
            noInfoTitle.isGone = true
            noInfoSubtitle.isGone = true
            adapter.setItems(periods)
        } else {
            recyclerView.isGone = true
            noInfoTitle.isVisible = true
            noInfoSubtitle.isVisible = true
        }
    }

    private fun renderBalance(balance: BalanceDto) {
        loanMaxValue.text = balance.loanMax.format()
        residueValue.text = resources.getString(R.string.salary_residue_value, balance.residue.format())
        // The positive check avoids dividing by zero. Percent is loanMax over residue times 100,
        // truncated: 5000 over 20000 gives 25. With a residue of zero or below the indicator keeps
        // its earlier progress.
        if (balance.residue.amount > 0f) {
            val percent = (balance.loanMax.amount / balance.residue.amount * 100).toInt()
            loanMaxIndicator.setProgressCompat(percent, false)
        }
    }

    private fun observeMoneyVisibility() {
        // animateMoneyHide is true only after the eye item was tapped, so other emissions apply
        // with zero duration. It is reset after each emission so only that one change animates.
        moneyVisibilityViewModel.moneyVisibility.observe(viewLifecycleOwner) { isMoneyVisible ->
            Timber.d("moneyVisible observer: $isMoneyVisible")
            visibleMoney = isMoneyVisible
            if (visibleMoney) {
                showMoney(animateMoneyHide)
                adapter.showMoney()
            } else {
                hideMoney(animateMoneyHide)
                adapter.hideMoney()
            }
            animateMoneyHide = false
            changeEye()
        }
    }

    private fun showMoney(animate: Boolean = true) {
        showView(loanMaxValue, animate)
        showView(residueValue, animate)
        hideView(loanMaxHiddenValue, animate, View.INVISIBLE)
        hideView(residueHiddenValue, animate, View.INVISIBLE)
    }

    private fun hideMoney(animate: Boolean = true) {
        // trackEvent runs on every hide, including emissions not caused by the eye item, such as a
        // return to the screen while amounts are hidden.
        am.trackEvent("amountsHidden")
        hideView(loanMaxValue, animate, View.INVISIBLE)
        hideView(residueValue, animate, View.INVISIBLE)
        showView(loanMaxHiddenValue, animate)
        showView(residueHiddenValue, animate)
    }

    /**
     * With zero duration the end callback still runs. setListener replaces any listener set
     * earlier on this view's animator.
     */
    private fun showView(view: View, animate: Boolean = true) {
        view.animate().alpha(1f).setDuration(if (animate) ANIMATION_DELAY else 0)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.isVisible = true
                }
            })
    }

    /**
     * The money views are hidden with INVISIBLE, so they keep their layout space while the
     * placeholders take their place.
     */
    private fun hideView(view: View, animate: Boolean = true, visibility: Int = View.GONE) {
        view.animate().alpha(0f).setDuration(if (animate) ANIMATION_DELAY else 0)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.visibility = visibility
                }
            })
    }

    private fun showSkeleton() {
        // The skeleton covers skeletonContainer while scrollView is gone; processSalaryDetails
        // undoes both.
        skeleton = Skeleton.bind(skeletonContainer)
            .load(R.layout.salary_skeleton)
            .color(ru.pelraro.payday.R.color.skeleton_shimmer_color)
            .duration(requireContext().resources.getInteger(R.integer.skeleton_shimmer_duration))
            .show()
        scrollView.isGone = true
    }

    /**
     * Leads to onPrepareOptionsMenu, which redraws the eye icon from visibleMoney.
     */
    private fun changeEye() =
        requireActivity().invalidateOptionsMenu()

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.salary, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // A crossed eye is shown while amounts are visible and an open eye while they are hidden.
        menu.findItem(R.id.eye_menu_item).apply {
            setIcon(
                if (visibleMoney) R.drawable.eye_crossed else R.drawable.eye_open
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.eye_menu_item -> {
            updateBalanceVisibility()
            true
        }
        else -> {
            // Other items navigate to the destination whose id matches the item, else fall back to
            // the default handling.
            item.onNavDestinationSelected(navController) || super.onOptionsItemSelected(item)
        }
    }

    /**
     * The flag is set before the update so the observer animates the change; visibleMoney itself
     * changes only when the observer receives the new value.
     */
    private fun updateBalanceVisibility() {
        animateMoneyHide = true
        moneyVisibilityViewModel.updateMoneyVisibility(!visibleMoney)
    }

    override fun injectDependencies() {
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }

    override fun customToolbar(): Toolbar? = view?.findViewById(ru.pelraro.payday.home_feature.R.id.toolbar2)

    override fun statusBarColorResId(): Int = ru.pelraro.payday.R.color.colorBackgroundPrimary

    override fun swipeRefresh(): SwipeRefreshLayout? = swipeRefresh

    override fun isRootFragment(): Boolean = true

    inner class PeriodActionsListenerImpl : SalaryPeriodActionsListener {
        /**
         * Passes the selected period's own residue, not residueActive.
         */
        override fun onPeriodSelected(period: PeriodInfo) {
            navController.navigate(
                SalaryFragmentDirections
                    .actionSalaryFragmentToPeriodsFragment(period.periodId, period.residue)
            )
        }
    }

    companion object {
        /**
         * Standalone month name followed by the four-digit year.
         */
        private const val CALCULATIONS_FORMAT = "LLLL yyyy"
        /**
         * Fade duration in milliseconds for the money views.
         */
        const val ANIMATION_DELAY: Long = 300
        private const val SPANS_COUNT = 3.0F
        private const val MONTHS_PER_YEARS = 12
        /**
         * Above this share of the fragment height the archive opens as a full fragment instead of
         * a dialog.
         */
        private const val DIRECTION_LOGIC_FILL_RATIO = 0.8
    }
}
