/*
 * Shows the page at a link passed in navigation arguments inside a WebView, with a progress bar
 * visible while the page loads. When the view is created, it installs a WebViewClient that shows
 * and hides the progress bar as pages start and finish. It then enables JavaScript and turns on
 * forced dark rendering when night mode is active and the WebView supports it. Only after that
 * does it load the link, so the first page start and finish already reach the client.
 */
package ru.pelraro.payday.ui.history

import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.navigation.fragment.navArgs
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity

class LoanReceiptFragment : BaseFragment() {

    /**
     * navArgs builds the arguments lazily through LoanReceiptFragmentArgs.fromBundle, so a missing
     * or null link throws when args is first read, here at loadUrl.
     */
    private val args: LoanReceiptFragmentArgs by navArgs()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.loan_receipt_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<WebView>(R.id.web_view).webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The fragment view may already be gone when loading ends
                this@LoanReceiptFragment.view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.INVISIBLE
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                this@LoanReceiptFragment.view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE
            }
        }

        requireView().findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true

        // The feature check comes first, so on WebView builds without force-dark support the page
        // keeps its own colors even in night mode.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK) && isDarkThemeOn()) {
            WebSettingsCompat.setForceDark(requireView().findViewById<WebView>(R.id.web_view).settings, WebSettingsCompat.FORCE_DARK_ON)
        }

        requireView().findViewById<WebView>(R.id.web_view).loadUrl(args.link)
    }

    private fun isDarkThemeOn(): Boolean {
        // uiMode packs several flags, so the night bits are masked out before comparing;
        // UI_MODE_NIGHT_NO or UI_MODE_NIGHT_UNDEFINED yields false.
        return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    override fun injectDependencies() {
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }

    override fun getToolbarTitle(): String = getString(R.string.loan_details_receipt_label)
}
