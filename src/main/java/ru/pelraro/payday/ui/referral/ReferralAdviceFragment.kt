/*
 * Shows the referral advice screen inside a collapsing app bar and keeps the status bar and close
 * icon in step with how far the bar is collapsed. At full collapse the status bar animates to the
 * primary background colour and a light status bar, and the close icon turns blue. Otherwise the
 * status bar animates to brand blue and the icon turns white. A back press first animates the
 * status bar back to the background colour, then disables its own callback and re-dispatches the
 * press so the normal back handling runs. Tapping the partner title opens the partnership screen
 * with a link taken from resources.
 */
package ru.pelraro.payday.ui.referral

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.referral_advice_bottomsheet.view.*
import kotlinx.coroutines.launch
import ru.pelraro.payday.ext.getDp
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity
import kotlin.math.abs

class ReferralAdviceFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.referral_advice_bottomsheet, container, false)

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ContextCompat.getColorStateList(requireContext(), ru.pelraro.payday.R.color.colorBrandWhite)?.let {
            requireView().collapsingToolbarLayout.setExpandedTitleTextColor(it)
        }
        // getDp returns a non-integer value, which toInt truncates to whole pixels for the margin
        // setters.
        requireView().collapsingToolbarLayout.expandedTitleMarginStart = getDp(16).toInt()
        requireView().collapsingToolbarLayout.expandedTitleMarginEnd = getDp(100).toInt()

        // When SBP is available the title uses the phone wording; otherwise it uses the card
        // wording.
        requireView().referralLoanTitle.text = getString(
            if (commonPreferences.isSbpAvailable) R.string.invite_referral_loan_phone_title
            else R.string.invite_referral_loan_card_title
        )

        requireView().referralPartnerTitle.setOnClickListener {
            val link =
                getString(R.string.invite_partner_link)
            navigateToFragmentProgram(link)
        }

        requireView().appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val scrollRange = appBarLayout.totalScrollRange
            // verticalOffset is 0 when the bar is fully expanded and reaches minus
            // totalScrollRange at full collapse, so this branch runs only at full collapse. For
            // example, a range of 300 and an offset of -300 give 300 - 300 = 0. The listener fires
            // on every offset change, so each scroll step starts a new 600 ms animation.
            if (abs(verticalOffset) - scrollRange == 0) {
                animateStatusBarColor(ru.pelraro.payday.R.color.colorBackgroundPrimary, true, 600L)
                changeCloseButtonColor(ru.pelraro.payday.R.color.colorBrandBlue)
            } else {
                animateStatusBarColor(ru.pelraro.payday.R.color.colorBrandBlue, false, 600L)
                changeCloseButtonColor(ru.pelraro.payday.R.color.colorBrandWhite)
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is enabled from the start and registered with this fragment as lifecycle
        // owner, so it is removed when the fragment is destroyed.
        val backCallback = object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                animateStatusBarColor(ru.pelraro.payday.R.color.colorBackgroundPrimary, true, 100)
                // The callback must be disabled before onBackPressed is called again; otherwise
                // the dispatcher would send the press back here in a loop.
                isEnabled = false
                requireActivity().onBackPressed()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    private fun navigateToFragmentProgram(link: String) {
        val action: NavDirections = ReferralAdviceFragmentDirections.actionInviteFragmentToPartnershipFragment(link)
        navController.navigate(action)
    }

    private fun animateStatusBarColor(
        @ColorRes colorRes: Int,
        isStatusBarLight: Boolean,
        durationInMillis: Long
    ) {
        // ArgbEvaluator blends each colour channel separately from the window's current status bar
        // colour to the resolved target colour.
        val colorAnimation = ValueAnimator.ofObject(
            ArgbEvaluator(),
            activity?.window?.statusBarColor,
            ContextCompat.getColor(requireContext(), colorRes)
        )

        // Fast-out-linear-in is used when moving to a light status bar, and decelerate in every
        // other case.
        colorAnimation.interpolator = when {
            isStatusBarLight -> com.google.android.material.animation.AnimationUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR
            else -> com.google.android.material.animation.AnimationUtils.DECELERATE_INTERPOLATOR
        }
        colorAnimation.duration = durationInMillis

        // Each frame writes the interpolated colour to the window; the as? cast skips any value
        // that is not an Int.
        colorAnimation.addUpdateListener { animator ->
            (animator.animatedValue as? Int)?.let { animatedColor ->
                activity?.window?.statusBarColor = animatedColor
            }
        }
        colorAnimation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                lifecycleScope.launch {
                    val decorView = activity?.window?.decorView
                    // The light-status-bar flag is changed only in MODE_NIGHT_NO. In any other
                    // night mode the icon style is left as it is. Clearing with and inv() removes
                    // only that bit and keeps the other system UI flags.
                    if (commonPreferences.modeNight == AppCompatDelegate.MODE_NIGHT_NO &&
                        decorView != null) {
                        decorView.systemUiVisibility = when {
                            isStatusBarLight -> decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            else -> decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                        }
                    }
                }

            }
        })
        colorAnimation.start()
    }

    override fun customToolbar(): Toolbar? = requireView().toolbar2

    /**
     * Each call loads a fresh ic_close drawable, wraps it for tinting and sets it as the action
     * bar's up indicator; the !! assumes the drawable resolves.
     */
    private fun changeCloseButtonColor(@ColorRes color: Int) {
        val upArrow =
            ResourcesCompat.getDrawable(resources, R.drawable.ic_close, null)!!
        val normalDrawable = DrawableCompat.wrap(upArrow)
        DrawableCompat.setTint(normalDrawable, ContextCompat.getColor(requireContext(), color))
        getHomeActivity()?.supportActionBar?.setHomeAsUpIndicator(normalDrawable)
    }


    /**
     * The cast throws ClassCastException if the host activity is not HomeActivity.
     */
    override fun injectDependencies() {
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }

}
