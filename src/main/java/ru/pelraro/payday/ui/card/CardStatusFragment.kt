/*
 * Shows a bottom sheet that explains a card's status, taken from a navigation argument. The dialog
 * is a BottomSheetDialog whose behavior gets a BottomSheetCallback, and it uses a theme from the
 * app module. Once the view exists, the header and body text are chosen from the status, and the
 * close button pops the navigation back stack. When attached, the fragment asks the host
 * activity's component to inject it.
 */
package ru.pelraro.payday.ui.card

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import ru.pelraro.payday.dto.CardStatus
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BottomSheetCallback
import ru.pelraro.payday.ui.home.HomeActivity

class CardStatusFragment : BottomSheetDialogFragment() {

    private val args: CardStatusFragmentArgs by navArgs()

    private lateinit var navController: NavController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.card_status_fragment, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on BottomSheetDialogFragment creating a BottomSheetDialog; the callback
        // is attached to that dialog's sheet behavior.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.addBottomSheetCallback(BottomSheetCallback(requireContext()))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()

        // Only PROCESSING and NOT_AVAILABLE have strings. Any other status leaves both this text
        // and the header empty.
        requireView().findViewById<TextView>(R.id.statusTextView).text = when (args.status) {
            CardStatus.PROCESSING -> getString(R.string.card_status_processing_text)
            CardStatus.NOT_AVAILABLE -> getString(R.string.card_status_no_available_text)
            else -> ""
        }

        requireView().findViewById<TextView>(R.id.headerTextView).text = when (args.status) {
            CardStatus.PROCESSING -> getString(R.string.card_status_processing_header)
            CardStatus.NOT_AVAILABLE -> getString(R.string.card_status_no_available_header)
            else -> ""
        }

        // Closing goes through the NavController that opened the sheet rather than dismissing the
        // dialog directly.
        requireView().findViewById<MaterialButton>(R.id.closeButton).setOnClickListener {
            navController.popBackStack()
        }
    }

    /**
     * The host must be HomeActivity; under any other activity the cast throws before injection.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }

    /**
     * Uses the app module's R, not the imported home-module R, because the style is defined there.
     */
    override fun getTheme(): Int {
        return ru.pelraro.payday.R.style.Widget_MyTheme_BottomSheetDialog
    }
}
