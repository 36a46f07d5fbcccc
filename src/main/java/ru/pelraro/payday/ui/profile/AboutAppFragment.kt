/*
 * Shows the app's about screen: a version line and two cards that open the privacy policy or the
 * user agreement. The view is inflated in onCreateView and wired in onViewCreated. The login
 * feature comes from the hosting HomeActivity's component.
 */
package ru.pelraro.payday.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.card.MaterialCardView

import javax.inject.Inject

import ru.pelraro.payday.feature.LoginFeature
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.AgreementType
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity

class AboutAppFragment : BaseFragment() {
    companion object {
        /**
         * Formatted into the version_number string resource for the version text.
         */
        private const val VERSION = "1.13.1"
    }

    /**
     * Set by injectDependencies and used by both open methods to start the agreement screen.
     */
    @Inject
    lateinit var loginFeature: LoginFeature

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.about_app_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.versionTextView).text =
                requireContext().getString(R.string.version_number, VERSION)

        // The card and its text get the same handler, so a tap on either one opens the document.
        view.findViewById<MaterialCardView>(R.id.privacyCardView).setOnClickListener { openPrivacy() }
        view.findViewById<TextView>(R.id.privacyTextView).setOnClickListener { openPrivacy() }

        view.findViewById<MaterialCardView>(R.id.agreementCardView).setOnClickListener { openAgreement() }
        view.findViewById<TextView>(R.id.agreementTextView).setOnClickListener { openAgreement() }
    }

    private fun openPrivacy() {
        // The AgreementType argument selects which document the launched screen shows.
        loginFeature.launchAgreementActivity(requireContext(), AgreementType.PRIVACY)
    }

    private fun openAgreement() {
        loginFeature.launchAgreementActivity(requireContext(), AgreementType.AGREEMENT)
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.profile_app_info_link_text)
    }

    /**
     * Casts the host activity, so this fragment works only inside HomeActivity; any other host
     * throws ClassCastException.
     */
    override fun injectDependencies() {
        (requireActivity() as HomeActivity)
                .homeComponent
                .inject(this)
    }

}
