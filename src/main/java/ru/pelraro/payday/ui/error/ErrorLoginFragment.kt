/*
 * Shows a login error in full screen. onViewCreated puts the message from the arguments into
 * errorText. When the injected resolver finds a description for that text, it makes
 * errorDescription visible and fills it.
 */
package ru.pelraro.payday.ui.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import ru.pelraro.payday.login.R
import ru.pelraro.payday.ui.LoginActivity
import ru.pelraro.payday.ui.common.BaseLoginFragment

/**
 * The full-screen error of the login screens; the message comes in the "error" argument.
 */
class ErrorLoginFragment : BaseLoginFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.error_login_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when the fragment has no arguments; a missing or null "error"
        // value yields the default instead.
        val errorMessage = requireArguments().getString("error", "")
        view.findViewById<TextView>(R.id.errorText).text = errorMessage
        messageResolver.getErrorDescription(errorMessage)?.let {
            view.findViewById<TextView>(R.id.errorDescription).isVisible = true
            view.findViewById<TextView>(R.id.errorDescription).text = it
        }
    }

    /**
     * This is a hard cast, so injection throws under any host other than LoginActivity.
     */
    override fun injectDependencies() {
        (activity as LoginActivity).loginComponent.inject(this)
    }
}
