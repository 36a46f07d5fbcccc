/*
 * Submits the email confirmation code and company id from the navigation arguments to the view
 * model, then routes the user by the outcome it observes. On success the flow goes home at once if
 * a PIN is already stored; otherwise it opens PIN creation for a result and goes home from
 * onActivityResult when that returns OK. On a check error, a missing token leads to the phone step
 * and an existing authorization restarts at the splash screen. Any other error shows a toast and
 * fetches the company list, which fills the shared login holder and moves to the two-factor
 * notification screen. Two values read in onViewCreated steer launchHome later: the stored mail
 * worker snapshot and the home-navigation flag.
 */
package ru.pelraro.payday.ui.twofactor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.dto.CompanyWorkerInformation
import ru.pelraro.payday.dto.CompanyWorkerResponse
import ru.pelraro.payday.feature.HomeFeature
import ru.pelraro.payday.feature.OnboardingFeature
import ru.pelraro.payday.feature.PinCodeFeature
import ru.pelraro.payday.login.R
import ru.pelraro.payday.preferences.PinPreferences
import ru.pelraro.payday.ui.LoginActivity
import ru.pelraro.payday.ui.common.BaseLoginFragment
import ru.pelraro.payday.ui.splash.SplashActivity

class MailValidationFragment : BaseLoginFragment() {

    private val viewModel: MailValidationViewModel by viewModels { viewModelProvider }
    /**
     * Scoped to the activity, so every login fragment in the same activity gets this one holder
     * instance.
     */
    private val loginDataHolderViewModel: LoginDataHolderViewModel by activityViewModels {
        SavedStateViewModelFactory(requireActivity().application, requireActivity())
    }
    /**
     * Snapshot of the worker taken when the view is created; launchHome uses it to choose between
     * onboarding and home and to decide what to store.
     */
    private var companyWorkerInformation: CompanyWorkerInformation? = null

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var homeFeature: HomeFeature

    @Inject
    lateinit var onboardingFeature: OnboardingFeature

    @Inject
    lateinit var pinCodeFeature: PinCodeFeature

    @Inject
    lateinit var pinPreferences: PinPreferences

    private val args: MailValidationFragmentArgs by navArgs()

    /**
     * Only matters on the non-onboarding path of launchHome, where false finishes the activity
     * without opening home.
     */
    private var needNavigateToHome = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.mail_validation_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both absent arguments and an absent key give true.
        needNavigateToHome = arguments?.getBoolean("NAVIGATE_HOME_ON_BACK", true) ?: true

        companyWorkerInformation = viewModel.companyWorkerForMail
        // Only the first of the next steps is kept, and an empty list stores null.
        companyWorkerInformation?.nextSteps?.let {
            loginDataHolderViewModel.nextStep = it.firstOrNull()
        }
        viewModel.checkCodeResponse.observe(viewLifecycleOwner) { onCheckCodeResource(it) }
        viewModel.companyListResponse.observe(viewLifecycleOwner) { onCompanyListResource(it) }

        // Sending the code only on first creation keeps a recreated view from submitting it again;
        // the observers above still receive later results.
        if (savedInstanceState == null) {
            viewModel.checkCode(args.companyId, args.code)
        }
    }

    private fun onCheckCodeResource(resource: Resource<Unit>) {
        when (resource.resourceStatus) {
            ResourceStatus.ERROR -> {
                // The lambda hands this screen's own routing to handleError as
                // handleCheckCodeError.
                handleError(resource.requiredThrowable) {
                    handleCheckCodeError(resource.requiredThrowable)
                }
            }
            ResourceStatus.LOADING -> {
                showProgress()
            }
            ResourceStatus.SUCCESS -> {
                viewModel.consumeCheckCode()
                am.trackEvent("emailConfirmed")
                // An empty stored PIN means none has been created yet; RESULT_OK from that screen
                // continues to launchHome in onActivityResult.
                if (pinPreferences.pin.isNotEmpty()) {
                    launchHome()
                } else {
                    startActivityForResult(
                        pinCodeFeature.pinCreationActivityIntent(requireContext()),
                        CREATE_PIN_REQUEST
                    )
                }
            }
        }
    }

    private fun onCompanyListResource(resource: Resource<*>) {
        when (resource.resourceStatus) {
            ResourceStatus.SUCCESS -> {
                // The cast expects a CompanyWorkerResponse and throws ClassCastException for any
                // other data.
                loginDataHolderViewModel.updateCompanies((resource.requiredData as CompanyWorkerResponse).companyWorkers)
                navController.navigate(R.id.action_mailValidationFragment_to_twoFactorNotificationFragment)
            }
            ResourceStatus.ERROR -> {
                // Clears the check result so that its error is not handled again.
                viewModel.consumeCheckCode()
                showError(messageResolver.getErrorMessage(resource.requiredThrowable))
            }
            ResourceStatus.LOADING -> {
                showProgress()
            }
        }
    }

    private fun handleCheckCodeError(exception: Throwable) {
        // This is reached after a failed check; only the fallback branch leads to the company list
        // flow.
        when (exception) {
            is MailValidationViewModel.NoTokenException -> {
                navController.navigate(R.id.action_mailValidationFragment_to_phoneStepFragment)
            }
            is MailValidationViewModel.AlreadyAuthorizedException -> {
                startActivity(Intent(requireContext(), SplashActivity::class.java))
                requireActivity().finish()
            }
            else -> {
                Toast.makeText(
                    requireContext(),
                    messageResolver.getErrorMessage(exception),
                    Toast.LENGTH_LONG
                ).show()
                viewModel.fetchCompaniesList()
            }
        }
        // Consumed after every branch, including the two that leave this screen.
        viewModel.consumeCheckCode()
    }

    private fun showProgress() {
        // The non-null assertion relies on the observers being bound to viewLifecycleOwner, so
        // they run only while the view exists.
        view!!.findViewById<ProgressBar>(R.id.progressBar).visibility =
            View.VISIBLE
    }

    private fun showError(error: String) {
        view!!.findViewById<ProgressBar>(R.id.progressBar).visibility =
            View.INVISIBLE
        view!!.findViewById<TextView>(R.id.errorTextView).visibility =
            View.VISIBLE
        view!!.findViewById<TextView>(R.id.errorTextView).text = error
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or other result leaves the user on this screen with the progress bar still
        // visible.
        if (requestCode == CREATE_PIN_REQUEST && resultCode == Activity.RESULT_OK) {
            launchHome()
        }
    }

    private fun launchHome() {
        // Clears the mail worker before leaving, so it is not reused on a later visit.
        viewModel.storeCompanyWorkerForMail(null)
        val activity = requireActivity()
        // RESULT_OK is set before the activity finishes, so whoever started it sees success.
        activity.setResult(Activity.RESULT_OK)
        // Workers whose acceptance isn't completed go through onboarding first
        if (companyWorkerInformation?.acceptStatus != "completed" &&
            companyWorkerInformation != null
        ) {
            // For example, acceptStatus "pending" goes through onboarding, while "completed" or a
            // null worker takes the else branch and stores the worker, which may be null.
            viewModel.storeCompanyWorkerForAccept(companyWorkerInformation)
            activity.startActivity(onboardingFeature.onboardingActivityIntent(activity))
        } else {
            viewModel.storeCompanyWorker(companyWorkerInformation)

            if (needNavigateToHome) {
                homeFeature.launchHomeActivity(requireContext())
            }
        }
        // The login activity finishes on every path, with or without opening another screen.
        activity.finish()
    }

    override fun injectDependencies() {
        (activity as LoginActivity).loginComponent.inject(this)
    }

    companion object {
        /**
         * onActivityResult matches the PIN creation result against this code.
         */
        const val CREATE_PIN_REQUEST = 30
    }
}
