/*
 * Shows the user's profile: phone, company, personal id, vacation days, email, a payslip archive
 * entry, the default payment card and an invite card. Data arrives in two steps through the view
 * model. A successful user-data result triggers loading of payslips and cards, and only that
 * second result is rendered by showData. A shimmer skeleton covers the container while user data
 * loads. After each render, a one-shot layout listener posts the container's measured height on
 * the EventBus.
 */
package ru.pelraro.payday.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.google.android.material.card.MaterialCardView
import java.util.Calendar
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import ru.pelraro.payday.dto.Payslip
import ru.pelraro.payday.dto.PeriodBasicInfoDto
import ru.pelraro.payday.dto.UserInformation
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.ext.formatPhoneNumber
import ru.pelraro.payday.ext.cardLogoImageRes
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.view.LockableNestedScrollView
import androidx.lifecycle.ViewModelProvider
import timber.log.Timber

class ProfileDataFragment : BaseFragment(), Reloadable {

    /**
     * Supplies the factory for profileViewModel. The delegate is lazy, so injection must finish
     * before the view model is first read in onViewCreated.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * Kept so the current shimmer can be hidden, both before a new one is bound and once data is
     * shown.
     */
    private var skeleton: SkeletonScreen? = null
    private val profileViewModel: ProfileDataViewModel by viewModels { viewModelProvider }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.profile_data_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are registered before loadData, so the LOADING and later results it
        // produces reach them.
        observeUserData()
        observePayslipAndCardsData()
        profileViewModel.loadData()
    }

    private fun observeUserData() {
        // SUCCESS does not render anything; it feeds the loaded user into loadPayslipsAndCards. A
        // SUCCESS with null data does nothing, which leaves the skeleton visible.
        profileViewModel.userData.observe(viewLifecycleOwner, { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.LOADING -> {
                    showProgress()
                }
                ResourceStatus.ERROR -> handleError(resource.requiredThrowable) { processError(it) }
                ResourceStatus.SUCCESS -> {
                    resource.data?.let {
                        // The second flag is the negation of isSbpAvailable, so it is true when
                        // that check is false.
                        profileViewModel.loadPayslipsAndCards(
                            it,
                            it.profileUserData.payslips_enabled,
                            !it.companyWorkerInformation.isSbpAvailable()
                        )
                    }
                }
                else -> {}
            }
        })
    }

    private fun observePayslipAndCardsData() {
        // Only ERROR and SUCCESS are handled; LOADING and any other status leave the screen
        // unchanged.
        profileViewModel.payslipsAndCards.observe(viewLifecycleOwner, { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.ERROR -> handleError(resource.requiredThrowable) { processError(it) }
                ResourceStatus.SUCCESS -> {
                    showData(resource.requiredData)
                }
                else -> {}
            }
        })
    }


    private fun showData(userData: UserInformation) {
        skeleton?.hide()
        with(userData) {

            payslips?.let {

                // Payslip months are 1-based and Calendar months are 0-based, hence the minus one.
                // For example, month 3 becomes set(year, 2, 1), the first of March. Time-of-day
                // fields keep the current time because this set overload does not clear them. The
                // index records the payslip's position in the list.
                val periods: List<PeriodBasicInfoDto> =
                    it.payslips.mapIndexed { index: Int, payslipDto: Payslip ->
                        val calendar = Calendar.getInstance()
                        calendar.apply {
                            set(payslipDto.year, payslipDto.month - 1, 1)
                        }
                        PeriodBasicInfoDto(index, calendar.time)
                    }
                requireView().findViewById<MaterialCardView>(R.id.payslipsCardView)?.setOnClickListener {
                    // With exactly one period, the Calendar month is converted back to 1-based,
                    // and the user goes straight to that payslip.
                    if (periods.size == 1) {
                        val calendar = Calendar.getInstance()
                        calendar.time = periods.first().dateStart
                        navController.navigate(
                            ProfileFragmentDirections.actionProfileFragmentToPayslipFragment(
                                calendar[Calendar.MONTH] + 1,
                                calendar[Calendar.YEAR]
                            )
                        )
                    } else {
                        // Estimated list height is n/3 + n/12 = 5n/12 item heights. For example,
                        // 24 periods with a 100px item height give 10 × 100 = 1000px.
                        val periodItemHeight =
                            (periods.size / 3.0f + periods.size / 12.0f) * resources.getDimensionPixelSize(R.dimen.archive_period_item_height)
                        // Compared with the fragment's root height: 1000px over a 1200px root
                        // gives about 0.83, which is above 0.8, so the full archive fragment is
                        // opened; a 2000px root gives 0.5 and the dialog.
                        val itemsHeightRatio = periodItemHeight / requireView().height
                        // Lists that would fill most of the screen open as a full fragment, shorter ones as a dialog
                        ProfileFragmentDirections.actionProfileFragmentToArchiveFragment(periods.toTypedArray()).also { direction ->
                            (if (itemsHeightRatio > 0.8) direction else ProfileFragmentDirections.actionProfileFragmentToArchiveDialog(periods.toTypedArray()))
                                .also { direction ->
                                    Timber.d("fillRatio = $itemsHeightRatio, direction = $direction")
                                    navController.navigate(direction)
                                }
                        }
                    }
                }
                // The card is shown whenever the payslips object is non-null, even if its list is
                // empty.
                requireView().findViewById<MaterialCardView>(R.id.payslipsCardView).visibility = View.VISIBLE
            } ?: run {
                requireView().findViewById<MaterialCardView>(R.id.payslipsCardView).visibility = View.GONE
            }

            // A null cardDto hides the whole cards card. A non-null one with no default card shows
            // the "not found" label and the empty circle in place of the logo and number.
            cardDto?.let {
                val defaultCard = it.defaultCard

                if (defaultCard == null) {
                    requireView().findViewById<TextView>(R.id.labelCardsNotFound).visibility = View.VISIBLE
                    requireView().findViewById<MaterialCardView>(R.id.emptyCardsCircle).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.cardLogo).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.cardName).visibility = View.GONE

                } else {
                    requireView().findViewById<TextView>(R.id.labelCardsNotFound).visibility = View.GONE
                    requireView().findViewById<MaterialCardView>(R.id.emptyCardsCircle).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.cardLogo).also { imageView ->
                        imageView.visibility = View.VISIBLE
                        imageView.setImageResource(defaultCard.cardLogoImageRes)
                    }
                    requireView().findViewById<TextView>(R.id.cardName).also { textView ->
                        textView.visibility = View.VISIBLE
                        textView.text = defaultCard.formattedNumber()
                    }
                }

                requireView().findViewById<MaterialCardView>(R.id.cardsCardView).also { cardView ->
                    cardView.setOnClickListener { openCards() }
                    cardView.visibility = View.VISIBLE
                }
            } ?: run {
                requireView().findViewById<MaterialCardView>(R.id.cardsCardView).visibility = View.GONE
            }
            // True only when the card list exists and is empty; a null cardDto or a null list both
            // store false.
            commonPreferences.hasEmptyCards = userData.cardDto?.cards?.isEmpty() == true

            // Runs after the preference write above and after the cards section is laid out.
            getHomeActivity()?.updateProfileBadge()

            val company = companyWorkerInformation.company
            val verification = companyWorkerInformation.verification

            requireView().findViewById<ConstraintLayout>(R.id.containerLayout).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.userPhone).text =
                profileUserData.phone.formatPhoneNumber()
            requireView().findViewById<TextView>(R.id.userWork).text = company.name
            requireView().findViewById<TextView>(R.id.userId).text =
                getString(R.string.personal_id, profileUserData.id)

            // The vacation card is only ever made visible here; a null value leaves its current
            // visibility untouched.
            profileUserData.vacation_days?.let { days ->
                requireView().findViewById<MaterialCardView>(R.id.vacationCardView).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.freeVacation).text =
                    resources.getQuantityString(
                        R.plurals.profile_vacation_days,
                        days,
                        days
                    )
            }

            // Only the first verification entry is read. A null or blank email leaves the email
            // label and field as they were.
            verification?.firstOrNull()?.email?.let { email ->
                if (email.isNotBlank()) {
                    requireView().findViewById<TextView>(R.id.userEmail).text = email
                    requireView().findViewById<TextView>(R.id.labelEmail).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.userEmail).visibility =
                        View.VISIBLE
                }
            }
       requireView().findViewById<MaterialCardView>(R.id.inviteCardView).setOnClickListener {
                openInviteScreen(profileUserData.referralCode)
            }
            // The description depends on the stored reward-program flag, not on the loaded user
            // data.
            requireView().findViewById<TextView>(R.id.inviteDescription).text = getString(
                if (commonPreferences.isUserHasRewardProgram) R.string.invite_profile_description_premium else R.string.invite_profile_description
            )
            // Registered on every render; the listener removes itself after its first call, so
            // each render posts one height event.
            requireView().findViewById<ConstraintLayout>(R.id.containerLayout).viewTreeObserver.addOnGlobalLayoutListener(
                listener
            )
            // Re-enables the scrolling that showProgress turned off.
            requireView().findViewById<LockableNestedScrollView>(R.id.nestedScrollView)
                ?.scrollingEnabled = true
        }
    }

    /**
     * Runs after the next layout pass, so the height it posts reflects the content just filled in
     * by showData.
     */
    val listener = ViewTreeObserver.OnGlobalLayoutListener {
        EventBus.getDefault().post(
            ScreenReloaded(requireView().findViewById<ConstraintLayout>(R.id.containerLayout).height)
        )
        // Removal inside the callback keeps later layout passes from posting further events.
        removeOnGlobalLayoutListener()
    }

    private fun removeOnGlobalLayoutListener() {
        requireView().findViewById<ConstraintLayout>(R.id.containerLayout).viewTreeObserver.removeOnGlobalLayoutListener(
            listener
        )
    }

    private fun openInviteScreen(referralCode: String) {
        val action = ProfileFragmentDirections.actionProfileFragmentToInviteFragment(referralCode)
        navController.navigate(action)
    }

    private fun openCards() {
        navController.navigate(R.id.action_profileFragment_to_cardListFragment)
    }

    /**
     * The old skeleton is hidden before a new one is bound, so repeated LOADING states do not
     * stack overlays. Scrolling stays locked until showData unlocks it.
     */
    private fun showProgress() {
        requireView().findViewById<LockableNestedScrollView>(R.id.nestedScrollView)
            ?.scrollingEnabled = false
        skeleton?.hide()
        skeleton = Skeleton.bind(requireView().findViewById<ConstraintLayout>(R.id.containerLayout))
            .load(R.layout.profile_data_fragment_skeleton)
            .color(ru.pelraro.payday.R.color.skeleton_shimmer_color)
            .duration(requireContext().resources.getInteger(R.integer.skeleton_shimmer_duration))
            .show()
    }

    /**
     * Stores the controller used by every navigate call in this fragment; the view argument is not
     * used.
     */
    override fun findNavController(view: View) {
        navController = findNavController()
    }

    /**
     * The cast throws if the host activity is not a HomeActivity.
     */
    override fun injectDependencies() {
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }

    override fun setUpToolbar() {

    }

    /**
     * Delegates to the view model; results come back through the same observers set up in
     * onViewCreated.
     */
    override fun reload() {
        profileViewModel.reloadData()
    }

    override fun statusBarColorResId(): Int {
        return ru.pelraro.payday.R.color.colorBackgroundPrimary
    }

}
