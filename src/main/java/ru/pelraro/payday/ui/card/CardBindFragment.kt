/*
 * Hosts a card-binding web page in a WebView and leaves the screen once that page reports a
 * successful payment. onViewCreated sets up the WebView in order: a WebViewClient that records
 * each page URL and shows or hides the progress bar, JavaScript, the WebJsInterface bridge under
 * the name "parent", forced dark mode in night theme, and finally loading args.url. The page calls
 * postMessage, which accepts a message only when the current page has the same scheme, host and
 * port as args.url and the JSON's action is "paySuccess". On success it notifies the view model,
 * then on the main thread sets a reload flag on the previous back stack entry and pops back to the
 * card list or the payment flow screen.
 */
package ru.pelraro.payday.ui.card

import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import javax.inject.Inject

import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity

import timber.log.Timber

class CardBindFragment : BaseFragment() {

    @Inject lateinit var viewModelProvider: ViewModelProvider.Factory
    private val args by navArgs<CardBindFragmentArgs>()

    /**
     * Handler() takes the looper of the thread that builds the fragment, normally main;
     * postMessage runs on a WebView bridge thread, so navigation is posted here.
     */
    private val uiHandler = Handler()
    private val webJsInterface = WebJsInterface(uiHandler)

    private val cardBindViewModel by viewModels<CardBindViewModel> { viewModelProvider }

    @Volatile
    private var currentPageUrl: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.card_bind_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("notifyAboutChange = %s", args.fromProfile)

        requireView().findViewById<WebView>(R.id.web_view).webViewClient = object : WebViewClient() {
            override fun onPageFinished(
                view: WebView?,
                url: String?
            ) {
                super.onPageFinished(view, url)
                requireView().findViewById<ProgressBar>(R.id.progressBar)?.isInvisible = true
            }

            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                // Recorded before the page's scripts run, so postMessage checks the page that is
                // actually sending the message.
                currentPageUrl = url
                requireView().findViewById<ProgressBar>(R.id.progressBar)?.isVisible = true
            }
        }
        requireView().findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.web_view)
            .addJavascriptInterface(webJsInterface, "parent")
        // Both conditions must hold; otherwise the WebView keeps its default rendering.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            if (isDarkThemeOn()) {
                WebSettingsCompat.setForceDark(
                    requireView().findViewById<WebView>(R.id.web_view).settings,
                    WebSettingsCompat.FORCE_DARK_ON
                )
            }
        }

        requireView().findViewById<WebView>(R.id.web_view).loadUrl(args.url)
    }

    private fun isDarkThemeOn(): Boolean {
        // The mask keeps only the night bits of uiMode, so the UI type bits stored in the same int
        // cannot affect the comparison.
        return (resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    inner class WebJsInterface(private val handler: Handler) {

        @JavascriptInterface
        fun postMessage(json: String, list: String): Boolean {
            Timber.d("postMessage: $json")

            if (isSameOrigin(currentPageUrl, args.url) && isBillingMessage(json)) {
                Timber.d("it is billing success")
                cardBindViewModel.notifyAboutCardChanged()
                // fromProfile picks the destination to pop back to: the card list when opened from
                // the profile, otherwise the payment flow.
                val navId = if (args.fromProfile) {
                    R.id.cardListFragment
                } else {
                    R.id.paymentFlowFragment
                }
                handler.post {
                    // The flag is set on the entry directly below this one before popping, so that
                    // screen can read REQUEST_CARDS_RELOAD from its saved state and reload cards.
                    navController.previousBackStackEntry?.savedStateHandle?.set(REQUEST_CARDS_RELOAD_NAVIGATION_KEY, true)
                    navController.popBackStack(navId, false)
                }
                return true
            } else {
                return false
            }
        }
    }

    /**
     * Compares scheme and host ignoring case, and port exactly; Uri reports -1 when no port is
     * written, so an explicit port on one side and none on the other gives false.
     */
    private fun isSameOrigin(url: String?, expected: String): Boolean {
        if (url == null) return false
        val actual = Uri.parse(url)
        val base = Uri.parse(expected)
        return actual.host != null &&
            actual.scheme.equals(base.scheme, ignoreCase = true) &&
            actual.host.equals(base.host, ignoreCase = true) &&
            actual.port == base.port
    }

    private fun isBillingMessage(json: String): Boolean {
        try {
            val gson = Gson()
            // Malformed JSON throws JsonSyntaxException and gives false; the JSON literal null
            // parses to null and also gives false.
            return gson.fromJson(json, BillingMessage::class.java)?.isSuccess ?: false
        } catch (e: JsonSyntaxException) {
            // ignored
            return false
        }
    }

    /**
     * Only action decides success; type is parsed but never read here.
     */
    private data class BillingMessage(
        val type: String?,
        val action: String?
    ) {
        val isSuccess: Boolean
            get() = !action.isNullOrEmpty() && action == ACTION_PAY_SUCCESS
    }

    override fun getToolbarTitle(): String =
        getString(R.string.card_bind_title)

    override fun getScreenTrackName(): String =
        "addCardScreenDidOpen"

    override fun injectDependencies() {
        (requireActivity() as HomeActivity).let {
            it.homeComponent.inject(this)
        }
    }

    companion object {
        const val ACTION_PAY_SUCCESS = "paySuccess"
        const val REQUEST_CARDS_RELOAD_NAVIGATION_KEY = "REQUEST_CARDS_RELOAD"
    }
}
