/*
 * Shows the user's workplace, an optional email and a phone number, driven by the company LiveData
 * in PersonalDataViewModel. onViewCreated subscribes and then calls loadData. A LOADING status
 * covers containerLayout with a shimmering skeleton, and SUCCESS hides the skeleton and fills in
 * the fields. ERROR hides both the skeleton and the container and shows errorText instead. The
 * phone number comes from the navigation arguments, not from the loaded response.
 */
package ru.pelraro.payday.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import javax.inject.Inject
import kotlinx.android.synthetic.main.personal_data_fragment.view.*
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.dto.CompanyWorkerResponse
import ru.pelraro.payday.ext.formatPhoneNumber
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.util.ErrorMessageResolver

class PersonalDataFragment: BaseFragment() {

    @Inject
    lateinit var messageResolver: ErrorMessageResolver

    /**
     * Kept so that showData and showError can hide the skeleton that showProgress displayed; if no
     * LOADING status arrived first it is null, and the safe calls make hide a no-op.
     */
    private var skeleton: SkeletonScreen? = null

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    private val args: PersonalDataFragmentArgs by navArgs()

    /**
     * Scoped to this fragment. viewModelProvider must be injected before this property is first
     * read, or the lateinit access throws.
     */
    private val personalDataViewModel: PersonalDataViewModel by viewModels(factoryProducer = { viewModelProvider })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.personal_data_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeCompany()
        personalDataViewModel.loadData()
    }

    private fun observeCompany() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and the observer
        // is not added twice when the view is recreated.
        personalDataViewModel.company.observe(viewLifecycleOwner, Observer {
            when (it.resourceStatus) {
                ResourceStatus.LOADING -> showProgress()
                // The throwable goes to handleError, and showError is the lambda that receives the
                // resulting message string.
                ResourceStatus.ERROR -> handleError(it.requiredThrowable) { error -> showError(error) }
                ResourceStatus.SUCCESS -> showData(it.requiredData)
            }
        })
    }

    private fun showProgress() {
        // Each LOADING status binds a new skeleton and overwrites this reference.
        skeleton = Skeleton.bind(requireView().containerLayout)
            .load(R.layout.personal_data_fragment_skeleton)
            .color(ru.pelraro.payday.R.color.skeleton_shimmer_color)
            .duration(requireContext().resources.getInteger(R.integer.skeleton_shimmer_duration))
            .show()

        requireView().errorText.visibility = View.GONE
    }

    private fun showData(data: CompanyWorkerResponse) {
        skeleton?.hide()

        // Picks the worker whose id matches the stored cwID; for example, with workers 5 and 7 and
        // cwID 7, the second one is chosen. With no match every value below is null, so the
        // workplace text is cleared and the email rows stay hidden.
        val companyWorker = data.companyWorkers.firstOrNull { it.id == commonPreferences.cwID }
        val organization = companyWorker?.company
        val verifications = companyWorker?.verification

        requireView().workValueTextView.text = organization?.name
        // Only the first verification's email is used; a null or blank email leaves the email
        // views at their layout visibility.
        val email = verifications?.firstOrNull()?.email
        if (!email.isNullOrBlank()) {
            requireView().emailValueTextView.text = email
            requireView().emailTextView.visibility = View.VISIBLE
            requireView().emailValueTextView.visibility = View.VISIBLE
        }

        requireView().phoneValueTextView.text = args.data.phone.formatPhoneNumber()

        checkIfFeedbackShouldBeDisplayed()
    }

    fun showError(error: String) {
        skeleton?.hide()

        // Hides the whole content area so that only the error message remains on screen.
        requireView().containerLayout.visibility = View.GONE

        requireView().errorText.visibility = View.VISIBLE

        requireView().errorText.text = error
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.profile_personal_data)
    }

    override fun injectDependencies() {
        (requireActivity() as HomeActivity)
            .homeComponent
            .inject(this)
    }
}
