/*
 * Shows the user's cards in a bottom sheet and either returns the card they pick to the previous
 * screen or starts binding a new card. The cards come from the navigation args and are copied into
 * a list for CardSelectorAdapter, and taps on the list reach CardActionsListenerImpl. An approved
 * card is written into the previous back stack entry's saved state before the sheet pops, and a
 * card that is not approved opens a status screen instead. Binding runs through CardBindViewModel,
 * and its observed response leads either to the bind URL screen or to a Snackbar.
 */
package ru.pelraro.payday.ui.card

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.dto.CardBindResponse
import ru.pelraro.payday.dto.CardDto
import ru.pelraro.payday.ext.customize
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.card.adapter.CardActionsListener
import ru.pelraro.payday.ui.card.adapter.CardSelectorAdapter
import ru.pelraro.payday.ui.common.BaseBottomSheetDialogFragment
import ru.pelraro.payday.ui.common.BottomSheetCallback
import ru.pelraro.payday.ui.home.HomeActivity

class CardsBottomSheetFragment : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * This is resolved lazily with the injected factory, so it must not be accessed before
     * onAttach has run inject.
     */
    private val cardBindViewModel: CardBindViewModel by viewModels { viewModelProvider }

    private val args: CardsBottomSheetFragmentArgs by navArgs()

    private lateinit var adapter: CardSelectorAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.cards_bottom_sheet_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBindCardResponse(view)
        // The adapter takes an ArrayList<Any>, so the typed cards from args are copied into a new
        // list of that type.
        val cards: ArrayList<Any> = ArrayList<Any>()
        cards.addAll(args.cards)

        val context = requireContext()
        val cardActionsListener: CardActionsListener = CardActionsListenerImpl()
        adapter = CardSelectorAdapter(cards, context, cardActionsListener, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // reverseLayout is true, so the first item is drawn at the bottom of the sheet and the
        // list grows upward.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val behavior = dialog.behavior
        behavior.addBottomSheetCallback(BottomSheetCallback(requireContext()))
        return dialog
    }

    inner class CardActionsListenerImpl : CardActionsListener {
        override fun onCardSelected(card: CardDto) {
            if (card.notApproved()) {
                navController.navigate(
                    CardsBottomSheetFragmentDirections.actionCardsBottomSheetFragmentToCardStatusNoAvailableFragment(
                        card.status
                    )
                )
            } else {
                // The result goes back through the previous entry's SavedStateHandle, and that
                // screen must read it under the same "SELECTED_CARD" key. If there is no previous
                // entry, the card is dropped, but the sheet still pops.
                navController.previousBackStackEntry?.savedStateHandle?.set("SELECTED_CARD", card)
                navController.popBackStack()
            }
        }

        override fun onCardDelete(card: CardDto) {
            // Удаление карты здесь не обрабатывается
        }

        override fun onCardCreateRequested() {
            cardBindViewModel.bindCard()
        }
    }

    private fun observeBindCardResponse(view: View) {
        cardBindViewModel.bindResponse.observe(viewLifecycleOwner) {
            when (it.resourceStatus) {
                ResourceStatus.SUCCESS -> handleCardBindSuccess(it.requiredData)
                // Inside the lambda, it is the message string that handleError passes, and it
                // shadows the outer response.
                ResourceStatus.ERROR -> it.requiredThrowable.handleError { handleCardBindError(it, view) }
                // Progress не показываем
                else -> Unit
            }
        }
    }

    private fun handleCardBindSuccess(data: CardBindResponse) {
        // consumeBindCardResponse is called first on both the success and error paths, so the view
        // model is told the response was handled before the screen acts on it.
        cardBindViewModel.consumeBindCardResponse()
        navController.navigate(
            CardsBottomSheetFragmentDirections.actionCardsBottomSheetFragmentToCardBind(data.url)
        )
    }

    private fun handleCardBindError(errorMessage: String, view: View) {
        cardBindViewModel.consumeBindCardResponse()
        Snackbar.make(view, errorMessage, Snackbar.LENGTH_LONG)
            .customize(requireContext())
            .show()
    }

    /**
     * Injection happens here, before onViewCreated first touches the view model. The host must be
     * a HomeActivity, or the cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }

    /**
     * The style is referenced through the app module's R, not the imported home R.
     */
    override fun getTheme() = ru.pelraro.payday.R.style.Widget_MyTheme_BottomSheetDialog
}
