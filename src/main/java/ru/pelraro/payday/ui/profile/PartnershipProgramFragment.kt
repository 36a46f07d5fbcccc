/*
 * Shows the web page whose address arrives as the navigation argument "link" in this fragment's
 * WebView, with a progress bar tracking loading. onViewCreated first installs a WebViewClient that
 * shows the bar when a page starts and hides it when it finishes. It then enables JavaScript and
 * turns on forced dark rendering when the device is in night mode and the WebView supports it.
 * Only after that does it load the URL, so the client and settings already apply to the first
 * page. Dependencies are injected from the hosting HomeActivity's component.
 */
package ru.pelraro.payday.ui.profile

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.navArgs
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import kotlinx.android.synthetic.main.partnership_program_fragment.view.*
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity

class PartnershipProgramFragment : BaseFragment() {

    /**
     * Read lazily from the fragment's arguments on first access, so a missing or null "link" only
     * fails, with IllegalArgumentException, once onViewCreated reads args.link.
     */
    private val args by navArgs<PartnershipProgramFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.partnership_program_fragment, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().web_view.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The fragment's view may already be gone when loading ends
                this@PartnershipProgramFragment.view?.progressBar?.visibility = View.INVISIBLE
            }

            // Runs for every page the WebView navigates to, not just the first, so the bar
            // reappears whenever a link inside the page is followed.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                this@PartnershipProgramFragment.view?.progressBar?.visibility = View.VISIBLE
            }
        }

        requireView().web_view.settings.javaScriptEnabled = true

        // The feature check must come first, because setForceDark throws
        // UnsupportedOperationException on WebView builds without FORCE_DARK.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)
            && isDarkThemeOn()) {
            WebSettingsCompat.setForceDark(requireView().web_view.settings, WebSettingsCompat.FORCE_DARK_ON)
        }

        requireView().web_view.loadUrl(args.link)
    }

    private fun isDarkThemeOn(): Boolean {
        // Masking keeps only the night bits of uiMode, so the UI mode type bits stored in the same
        // int cannot affect the comparison.
        return (resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * The cast throws ClassCastException if this fragment is hosted by any activity other than
     * HomeActivity.
     */
    override fun injectDependencies() {
        (requireActivity() as HomeActivity)
            .homeComponent
            .inject(this)
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.invite_partner_title)
    }
}
