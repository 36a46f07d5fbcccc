/*
 * Gives the home flow's bottom-sheet screens shared injected fields, a navigation controller and
 * one error path. onAttach runs the subclass's injectDependencies, and onViewCreated then takes
 * the NavController. handleError works only after both have run: it needs messageResolver for
 * every error and navController for the full-screen case.
 */
package ru.pelraro.payday.ui.common

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import ru.pelraro.payday.analytics.AnalyticManager
import ru.pelraro.payday.ext.customize
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.util.ErrorMessageResolver

/**
 * Base of the bottom-sheet screens inside HomeActivity. Some of them are shown full screen, as a
 * plain destination, when their args say so. The dialog is the BottomSheetDialog of the parent.
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var am: AnalyticManager

    @Inject
    lateinit var messageResolver: ErrorMessageResolver

    /**
     * Set in onViewCreated, so handleError's full-screen branch throws if it runs before the view
     * exists.
     */
    lateinit var navController: NavController

    open fun injectDependencies() {}

    /**
     * This is a hard cast, so it throws when the fragment is detached or when any activity other
     * than HomeActivity hosts it.
     */
    fun getHomeActivity(): HomeActivity = requireActivity() as HomeActivity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()
    }

    fun handleError(t: Throwable, cb: (String) -> Unit = ::processError) {
        if (messageResolver.shouldShowInFullscreen(t)) {
            navController.navigate(
                ru.pelraro.payday.home.R.id.action_global_error_fragment,
                bundleOf("error" to messageResolver.getErrorMessage(t))
            )
        } else {
            cb(messageResolver.getErrorMessage(t))
        }
    }

    /**
     * Without the JvmName, both functions would map to handleError(Throwable, Function1) on the
     * JVM, because the receiver of an extension becomes its first parameter.
     */
    @JvmName("handleThrowableError")
    fun Throwable.handleError(cb: (String) -> Unit) = handleError(this, cb)

    open fun processError(msg: String) {
        Snackbar.make(requireView(), msg, Snackbar.LENGTH_LONG).customize(requireContext()).show()
    }
}
