/*
 * Fetches one agreement document through AgreementViewModel and shows the returned url in a web
 * view. onViewCreated sets the toolbar title from the type argument and observes documentsResponse
 * for as long as the view lives. It requests the document only on a fresh start. The progress bar
 * follows isLoading, a success loads the url, and an error goes through handleError into
 * errorTextView. The view model is built lazily from the injected factory, so injectDependencies
 * must have run before viewModel is first read.
 */
package ru.pelraro.payday.ui.agreement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.google.android.material.appbar.MaterialToolbar
import javax.inject.Inject
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.login.R
import ru.pelraro.payday.ui.AgreementType
import ru.pelraro.payday.ui.LoginActivity
import ru.pelraro.payday.ui.common.BaseLoginFragment
import ru.pelraro.payday.ui.common.IHasLoginComponent

/**
 * Shows the user agreement or the privacy policy (argument "type") from the document's url.
 * Hosted by LoginActivity (login graph) and by AgreementActivity (no navigation).
 */
class AgreementFragment : BaseLoginFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * If this is read before viewModelFactory is set, the lazy delegate fails on the uninitialized
     * lateinit field.
     */
    private val viewModel: AgreementViewModel by viewModels { viewModelFactory }

    /**
     * Built from the fragment arguments, so a host without navigation must still put the type
     * there.
     */
    private val args: AgreementFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.agreement_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)
        // Any type other than PRIVACY gets the agreement title.
        toolbar.title = getString(
            if (args.type == AgreementType.PRIVACY) R.string.agreement_confidentiality else R.string.agreement_agreement
        )
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        // Bound to viewLifecycleOwner, so the observer goes away with the view and a new view
        // receives the latest value again.
        viewModel.documentsResponse.observe(viewLifecycleOwner) { resource ->
            view.findViewById<ProgressBar>(R.id.progressBar).visibility =
                if (resource.isLoading) View.VISIBLE else View.GONE
            // Other statuses change only the progress bar.
            when (resource.resourceStatus) {
                ResourceStatus.SUCCESS -> view.findViewById<WebView>(R.id.web_view).loadUrl(resource.requiredData.url)
                ResourceStatus.ERROR -> handleError(resource.requiredThrowable) { showError(it) }
                else -> Unit
            }
        }
        // Skipped on recreation, where the observer above picks up whatever the retained view
        // model already holds.
        if (savedInstanceState == null) {
            viewModel.getAgreementDocument(args.type)
        }
    }

    private fun showError(error: String) {
        requireView().findViewById<TextView>(R.id.errorTextView).apply {
            text = error
            visibility = View.VISIBLE
        }
    }

    /**
     * AgreementActivity holds the fragment without a NavHostFragment.
     */
    override fun findNavController(view: View) {
        if (activity is LoginActivity) super.findNavController(view)
    }

    override fun injectDependencies() {
        (requireActivity() as IHasLoginComponent).loginComponent().inject(this)
    }
}
