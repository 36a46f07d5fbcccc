/*
 * Shows the user's company workers as a list, either as a bottom-sheet dialog or full screen
 * depending on the asDialog argument, and routes a tapped worker to two-factor validation, an exit
 * prompt, direct selection or onboarding. The view model loads the workers and performs logout.
 * The fragment reacts to both results through observers tied to the view lifecycle. A worker sent
 * to validation is held in selectedCompanyWorker until onActivityResult reports back. A successful
 * logout clears user data and restarts the app at the splash screen.
 */
package ru.pelraro.payday.ui.multicw

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.dto.CompanyWorkerInformation
import ru.pelraro.payday.feature.HomeFeature
import ru.pelraro.payday.feature.LoginFeature
import ru.pelraro.payday.feature.OnboardingFeature
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseBottomSheetDialogFragment
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.ui.multicw.adapter.MultiCwAdapter
import ru.pelraro.payday.ui.multicw.adapter.MultiCwListener
import ru.pelraro.payday.ui.splash.SplashActivity
import ru.pelraro.payday.util.PinValidationParameters

class MultiCwFragment : BaseBottomSheetDialogFragment(), MultiCwListener {

    companion object {
        // Request code for the two-factor login screen
        const val VALIDATE_REQUEST = 30
    }

    private val args: MultiCwFragmentArgs by navArgs()
    private var adapter: MultiCwAdapter? = null

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    private val multiCwViewModel: MultiCwViewModel by viewModels { viewModelProvider }

    @Inject
    lateinit var homeFeature: HomeFeature

    @Inject
    lateinit var loginFeature: LoginFeature

    @Inject
    lateinit var onboardingFeature: OnboardingFeature

    /**
     * onActivityResult reads the worker from here, not from the result data; it stays null until a
     * worker with pending next steps is tapped.
     */
    private var selectedCompanyWorker: CompanyWorkerInformation? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The dialog layout is used when asDialog is true, which is also the default in
        // MultiCwFragmentArgs.
        val layoutId = when (args.asDialog) {
            true -> R.layout.multicw_fragment_as_dialog
            false -> R.layout.multicw_fragment
        }
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getHomeActivity().hideHomeIcon()

        // The adapter starts empty and is attached to the RecyclerView only after the first
        // successful load, so the layout animation set just before it applies to the loaded items.
        adapter = MultiCwAdapter(arrayListOf(), this@MultiCwFragment)
        // Only full-screen mode shows a logout button; dialog mode instead fixes the list height
        // to the view model's computed value, truncated to an Int.
        if (args.asDialog) {
            view.findViewById<RecyclerView>(R.id.recyclerView).layoutParams.height =
                multiCwViewModel.computeHeightOfCw().toInt()
        } else {
            view.findViewById<Button>(R.id.logout).visibility = View.VISIBLE
            view.findViewById<Button>(R.id.logout).setOnClickListener {
                multiCwViewModel.logout()
            }
        }

        multiCwViewModel.loadCompanyWorkers()

        observerLogoutResponse()

        view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )

        multiCwViewModel.companyWorkersData.observe(viewLifecycleOwner) {
            // Only a successful load reveals the layout, refreshes the profile badge and fills the
            // list; any other status leaves the screen as it is.
            if (it.resourceStatus == ResourceStatus.SUCCESS) {
                requireView().findViewById<ConstraintLayout>(R.id.layout).visibility = View.VISIBLE
                getHomeActivity().updateProfileBadge()
                adapter?.setItems(it.requiredData)
                requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutAnimation =
                    AnimationUtils.loadLayoutAnimation(
                        requireContext(),
                        R.anim.layout_up_to_down_fast
                    )
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            }
        }

        val activity = requireActivity()
        // The callback is enabled only in full-screen mode, where Back finishes the whole
        // activity; in dialog mode it is created disabled, so default Back handling applies.
        // Binding it to viewLifecycleOwner removes it with the view.
        activity.onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(!args.asDialog) {
                override fun handleOnBackPressed() {
                    activity.finish()
                }
            }
        )
    }

    /**
     * Dialog mode takes the bottom-sheet style from the app module's R, while full screen keeps
     * the base theme.
     */
    override fun getTheme() = when (args.asDialog) {
        true -> ru.pelraro.payday.R.style.Widget_MyTheme_BottomSheetDialog
        false -> super.getTheme()
    }

    /**
     * The cast means this fragment can only be injected while hosted by HomeActivity.
     */
    override fun injectDependencies() {
        (activity as HomeActivity).homeComponent.inject(this)
    }

    /**
     * Branches are tried in order, so pending next steps outrank new, and new outranks completed.
     * For example, a worker with non-empty nextSteps and acceptStatus "completed" first goes to
     * two-factor login and is stored only after that returns RESULT_OK.
     */
    override fun onCompanyWorker(companyWorker: CompanyWorkerInformation) {
        when {
            companyWorker.nextSteps.isNotEmpty() -> {
                startActivityForResult(
                    loginFeature.intentLoginActivityTwoFactor(requireContext(), companyWorker, false),
                    VALIDATE_REQUEST
                )
                selectedCompanyWorker = companyWorker
            }

            // A new worker is never selected; the user is only offered a logout.
            companyWorker.new -> {
                showConfirmExitDialog()
            }

            companyWorker.acceptStatus == "completed" -> {
                storeCompanyWorkerAndFinish(companyWorker)
            }

            else -> {
                // Any other accept status stores the worker for acceptance, then leaves this
                // activity for onboarding.
                multiCwViewModel.storeCompanyWorkerForAccept(companyWorker)
                startActivity(onboardingFeature.onboardingActivityIntent(requireContext()))
                requireActivity().finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes or a cancelled validation change nothing, and selectedCompanyWorker
        // keeps its value.
        if (requestCode == VALIDATE_REQUEST && resultCode == Activity.RESULT_OK) {
            // After validation, a worker whose acceptance is completed is selected; otherwise the
            // home activity is closed.
            if (selectedCompanyWorker?.acceptStatus == "completed") {
                selectedCompanyWorker?.let {
                    storeCompanyWorkerAndFinish(it)
                }
            } else {
                getHomeActivity().finish()
            }
        }
    }

    private fun showConfirmExitDialog() {
        val dialog = MaterialAlertDialogBuilder(
            requireContext(),
            ru.pelraro.payday.R.style.LogoutConfirmAlertDialogTheme
        )
        // Cancel only dismisses the dialog; confirm starts the same logout as the button, and its
        // outcome arrives through observerLogoutResponse.
        dialog.setTitle(R.string.dialog_exit_title)
            .setMessage(requireContext().resources.getString(R.string.dialog_exit_message))
            .setNegativeButton(R.string.dialog_exit_cancel) { di, _ ->
                di.dismiss()
            }
            .setPositiveButton(R.string.dialog_exit_confirm) { _, _ ->
                multiCwViewModel.logout()
            }.show()
    }

    private fun observerLogoutResponse() {
        multiCwViewModel.logoutData.observe(viewLifecycleOwner) {
            // Errors go to handleError with processError as the block passed to it, success
            // restarts the app, and every other status is ignored.
            when (it.resourceStatus) {
                ResourceStatus.ERROR -> {
                    handleError(it.requiredThrowable) {
                        processError(it)
                    }
                }
                ResourceStatus.SUCCESS -> {
                    startSplashActivity()
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    private fun storeCompanyWorkerAndFinish(companyWorkerInformation: CompanyWorkerInformation) {
        multiCwViewModel.storeCompanyWorkerAndNotify(companyWorkerInformation)
        // The home activity's check runs only in full-screen mode; in both modes the fragment then
        // pops itself off the back stack.
        if (!args.asDialog) {
            getHomeActivity().checkCompanyWorkerSelected()
        }
        navController.popBackStack()
    }

    private fun startSplashActivity() {
        // Sets the biometric-prompt skip flag and clears stored user data before SplashActivity
        // starts, then finishes this activity so Back cannot return to it.
        PinValidationParameters.skipBiometricPrompt(true)
        multiCwViewModel.clearUserData()
        startActivity(Intent(requireActivity(), SplashActivity::class.java))
        requireActivity().finish()
    }
}
