/*
 * Shows the explanation screen before the document screen, with a button that moves on to it and a
 * logout button. It shares ExplainViewModel with the host activity, so its state outlives this
 * fragment. A logout counts only once logoutData reports SUCCESS, and then the splash activity
 * starts. Whether the back icon or the logout button appears depends on isMultiCw.
 */
package ru.pelraro.payday.ui.document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import javax.inject.Inject
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.ext.defaultHomeDrawable
import ru.pelraro.payday.onboarding.R

class ExplainFragment : BaseDocumentFragment() {

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * The lazy delegate reads viewModelProvider on first access, so injectDependencies must have
     * run before then.
     */
    private val explainViewModel: ExplainViewModel by activityViewModels {
        viewModelProvider
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.explain_fragment, container, false)
    }

    override fun injectDependencies() {
        onboardingActivity?.onboardingComponent?.inject(this)
    }

    /**
     * requireView makes this usable only while the view exists, between onCreateView and
     * onDestroyView.
     */
    override val toolbar: Toolbar get() = requireView().findViewById<MaterialToolbar>(R.id.toolbarExplain)

    override fun doOnNavigateBack() {
        onboardingActivity?.navigateBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag is set on the activity window, so it stays after this fragment leaves unless
        // something clears it.
        makeStatusBarIconsBlack()

        requireView().findViewById<MaterialButton>(R.id.explainNextButton).setOnClickListener {
            navigateToDocument()
        }

        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and
        // is added again when the view is recreated.
        observeLogoutResponse()
        requireView().findViewById<Button>(R.id.logout).setOnClickListener {
            explainViewModel.logout()
        }

        // A worker with several cws gets a back icon, and otherwise logout is the only way out.
        // The next statement keeps these two exclusive.
        requireView().findViewById<MaterialToolbar>(R.id.toolbarExplain).navigationIcon =
            if (explainViewModel.isMultiCw()) requireContext().defaultHomeDrawable else null

        requireView().findViewById<Button>(R.id.logout).visibility =
            if (!explainViewModel.isMultiCw()) View.VISIBLE else View.GONE
    }

    private fun observeLogoutResponse() {
        explainViewModel.logoutData.observe(viewLifecycleOwner) { promise ->
            when (promise.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    onboardingActivity?.startSplashActivity()
                }
                else -> {
                }
            }
        }
    }

    private fun makeStatusBarIconsBlack() {
        requireActivity().window.decorView.apply {
            // OR keeps the existing flags and adds dark status bar icons.
            systemUiVisibility = systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    private fun navigateToDocument() {
        findNavController().navigate(ExplainFragmentDirections.actionExplainFragmentToDocumentFragment())
    }
}
