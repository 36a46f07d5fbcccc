package ru.pelraro.payday.ui.common

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import javax.inject.Inject
import ru.pelraro.payday.analytics.AnalyticManager
import ru.pelraro.payday.login.LoginNavigationDirections
import ru.pelraro.payday.util.ErrorMessageResolver

/**
 * Base of the login screens: injection on attach, the navigation controller and error display.
 */
abstract class BaseLoginFragment : Fragment() {

    @Inject
    lateinit var am: AnalyticManager

    @Inject
    lateinit var messageResolver: ErrorMessageResolver

    lateinit var navController: NavController

    /**
     * Called from onAttach, so the injected fields are set before any view is created.
     */
    abstract fun injectDependencies()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        findNavController(view)
    }

    open fun findNavController(view: View) {
        navController = Navigation.findNavController(view)
    }

    /**
     * Errors that need the whole screen (418) open the error screen; the others go to cb as text.
     * A host without navigation (AgreementActivity) gets every message in cb.
     */
    fun handleError(t: Throwable, cb: (String) -> Unit) {
        val message = messageResolver.getErrorMessage(t)
        if (messageResolver.shouldShowInFullscreen(t) && ::navController.isInitialized) {
            navController.navigate(LoginNavigationDirections.actionGlobalErrorFragment(message))
        } else {
            cb(message)
        }
    }

    @JvmName("handleThrowableError")
    fun Throwable.handleError(cb: (String) -> Unit) = handleError(this, cb)
}
