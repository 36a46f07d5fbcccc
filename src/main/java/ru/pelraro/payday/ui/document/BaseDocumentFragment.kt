/*
 * Base for onboarding document screens that routes both the system back press and the toolbar
 * navigation icon to the subclass hook doOnNavigateBack. The order of calls matters: onAttach runs
 * injectDependencies first, so the injected fields are set before any view work. Then
 * onViewCreated reads the subclass toolbar, which only works once the view exists.
 */
package ru.pelraro.payday.ui.document

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import javax.inject.Inject
import ru.pelraro.payday.feature.HomeFeature
import ru.pelraro.payday.feature.LoginFeature
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.preferences.IPreferences
import ru.pelraro.payday.ui.onboarding.OnboardingActivity

abstract class BaseDocumentFragment : Fragment() {

    @Inject
    lateinit var commonPreferences: CommonPreferences

    @Inject
    lateinit var preferences: IPreferences

    @Inject
    lateinit var homeFeature: HomeFeature

    @Inject
    lateinit var loginFeature: LoginFeature

    /**
     * This callback only acts when the host is an OnboardingActivity. It disables itself before
     * calling doOnNavigateBack, so a repeated back press passes to the next handler in the
     * dispatcher instead of being caught again.
     */
    private val navigateCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onboardingActivity?.let {
                isEnabled = false
                doOnNavigateBack()
            }
        }
    }

    /**
     * Returns null when the host is another activity type, and throws through requireActivity if
     * the fragment is not attached.
     */
    val onboardingActivity: OnboardingActivity?
        get() = requireActivity() as? OnboardingActivity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with the view lifecycle owner, so the callback is removed from the dispatcher
        // when this fragment's view is destroyed.
        onboardingActivity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, navigateCallback)
        toolbar.setNavigationOnClickListener {
            doOnNavigateBack()
        }
    }

    abstract fun doOnNavigateBack()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here so every lateinit field is set before onCreateView and
        // onViewCreated read them.
        injectDependencies()
    }

    abstract fun injectDependencies()

    abstract val toolbar: Toolbar
}
