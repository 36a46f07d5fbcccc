/*
 * Displays an error message taken from the "error" argument, plus an optional description looked
 * up by ErrorMessageResolver. onViewCreated builds the Dagger component from the application's
 * component and injects the resolver. It then takes over back presses so they close the whole
 * activity instead of returning to the previous screen.
 */
package ru.pelraro.payday.ui.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import javax.inject.Inject
import ru.pelraro.payday.PayDayApplication
import ru.pelraro.payday.di.error.DaggerErrorComponent
import ru.pelraro.payday.di.error.ErrorComponent
import ru.pelraro.payday.util.ErrorMessageResolver

class ErrorFragment : Fragment() {
    lateinit var errorComponent: ErrorComponent

    @Inject
    lateinit var messageResolver: ErrorMessageResolver

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.error_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appComponent = (requireActivity().application as PayDayApplication).appComponent
        // Injection must happen before messageResolver is used below. The lateinit field is unset
        // until then, and reading it earlier throws.
        errorComponent = DaggerErrorComponent.factory().create(appComponent)
        errorComponent.inject(this)

        val activity = requireActivity()
        activity.onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() = activity.finish()
            }
        )
        // A missing argument gives an empty string, which is still shown and still passed to the
        // resolver.
        val errorMessage = requireArguments().getString("error", "")
        requireView().findViewById<TextView>(R.id.errorText).text = errorMessage
        // The description view keeps its layout-defined visibility unless the resolver returns
        // non-null text.
        messageResolver.getErrorDescription(errorMessage)?.let {
            requireView().findViewById<TextView>(R.id.errorDescription).isVisible = true
            requireView().findViewById<TextView>(R.id.errorDescription).text = it
        }
    }
}
