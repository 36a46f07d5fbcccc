/*
 * Shows how long a document has been waiting for verification and refreshes the display once per
 * second from a ticker flow tied to the view lifecycle. On each tick, the tick count in
 * localMillis is added to the stored accept time, the current time minus that sum is shown, and a
 * delay hint appears once the gap passes 600 seconds. The same tick count decides whether company
 * workers are reloaded on resume.
 */
package ru.pelraro.payday.ui.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.appbar.MaterialToolbar

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

import ru.pelraro.payday.ext.defaultHomeDrawable
import ru.pelraro.payday.onboarding.R

class WaitOfVerifyFragment : BaseDocumentFragment() {

    companion object {
        const val TEN_SECONDS: Long = 10 * 60 //600
    }

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * This is lazy and activity-scoped, so injectDependencies must fill viewModelProvider before
     * onViewCreated first reads it.
     */
    private val waitOfVerifyViewModel: WaitOfVerifyViewModel by activityViewModels { viewModelProvider }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.wait_verify_fragment, container, false)
    }

    override fun injectDependencies() {
        onboardingActivity?.onboardingComponent?.inject(this)
    }

    /**
     * The view is looked up on every access, so this works only while the fragment's view exists.
     */
    override val toolbar: Toolbar get() {
        val toolbar = requireView().findViewById<MaterialToolbar>(R.id.toolbarWaitOfVerify)
        return toolbar
    }

    override fun doOnNavigateBack() {
        // The pending company worker is cleared before navigateBack runs, so the stored value is
        // already null when the previous screen appears.
        clearCompanyWorkerForAccept()
        this.onboardingActivity?.navigateBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onboardingActivity?.window?.apply {
            statusBarColor = ContextCompat.getColor(requireContext(), ru.pelraro.payday.R.color.colorBackgroundPrimary)
        }

        updateTimeToVerify()

        requireView().findViewById<Button>(R.id.logoutWaitOfVerify).apply {
            // The two are exclusive: when isMultiCw() is false only the logout button shows, and
            // when it is true only the toolbar navigation icon shows.
            visibility = if (!waitOfVerifyViewModel.isMultiCw()) View.VISIBLE else View.GONE
        }

        requireView().findViewById<MaterialToolbar>(R.id.toolbarWaitOfVerify).apply {
            navigationIcon = if (waitOfVerifyViewModel.isMultiCw()) requireContext().defaultHomeDrawable else null
        }

        requireView().findViewById<Button>(R.id.logoutWaitOfVerify).setOnClickListener {
            onboardingActivity?.logout()
        }
    }


    private fun updateTimeToVerify() {
        // Ticks once per 1000 ms until the view's lifecycleScope is cancelled; the first emission is
        // immediate.
        tickerFlow(1000L)
            .map { commonPreferences.acceptTime + localMillis }
            .onEach { millis -> setDateTime(millis) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun Long.pad(desiredLength: Int) = this.toString().padStart(desiredLength, '0')

    /**
     * The delay starts only after emit returns, so each period also includes the collector's time
     * to update the views.
     */
    private fun tickerFlow(period: Long, initialDelay: Long = 0) = flow {
        delay(initialDelay)
        while (true) {
            emit(Unit)
            delay(period)
        }
    }

    /**
     * This counts ticks, not milliseconds. It lives on the fragment instance, so it keeps growing
     * across view recreation.
     */
    var localMillis = 0L

    private fun setDateTime(millis: Long) {
        val current = System.currentTimeMillis()
        localMillis++

        if(millis == current) commonPreferences.acceptTime = current
        // For example, acceptTime 1,000,000 and localMillis 3 give millis 1,000,003. With current
        // at 1,700,003, diff is 700,000 ms, which is 700 s and over 600, so the hint shows and the
        // timer reads "11:40".
        val diff = current - millis
        requireView().findViewById<TextView>(R.id.delayHint).apply {
            visibility = if(diff / 1000 > TEN_SECONDS  ) View.VISIBLE else View.GONE
        }
        requireView().findViewById<TextView>(R.id.waitOfVerifyTimer).text = diff.format()
    }


    /**
     * For example, 3,725,000 ms gives 1 h, 2 min and 5 s, shown as "01:02:05". Hours appear only
     * when nonzero and are never wrapped, and padStart never shortens a longer value.
     */
    private fun Long.format(): String {
        val seconds = this / 1000 % 60
        val minutes = this / 1000 / 60 % 60
        val hours = this / 1000 / 60 / 60

        return if (hours > 0) {
            "${hours.pad(2)}:${minutes.pad(2)}:${seconds.pad(2)}"
        } else {
            "${minutes.pad(2)}:${seconds.pad(2)}"
        }
    }

    override fun onResume() {
        super.onResume()
        // The reload is skipped while fewer than five ticks have run, so the first resume right
        // after the ticker starts does not trigger it.
        if (!isJustStarted()) onboardingActivity?.reloadCompanyWorkers()
    }

    private fun clearCompanyWorkerForAccept() {
        commonPreferences.companyWorkerForAccept = null
    }

    private fun isJustStarted(): Boolean {
        return localMillis < 5
    }
}
