/*
 * Card selector used while paying. It reports "cardsScreenDidOpen" as its tracking name and opens
 * the bind screen using the response URL. A tapped card that is not approved goes to the status
 * screen; any other card becomes the payment selection. When payment details arrive, the card list
 * is shown and the skeleton placeholder is hidden.
 */
package ru.pelraro.payday.ui.card

import android.os.Bundle
import android.view.View
import com.torrolin.simrv.SlidingItemMenuRecyclerView
import ru.pelraro.payday.dto.CardBindResponse
import ru.pelraro.payday.dto.CardDto
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.home.HomeActivity

class CardSelectorFragment : BaseCardsFragment() {

    override fun getScreenTrackName() = "cardsScreenDidOpen"

    override fun navigateToBind(data: CardBindResponse) =
        navController.navigate(
            CardSelectorFragmentDirections
                .actionCardSelectorFragmentToCardBindFragment(data.url)
        )

    override fun onCardSelected(card: CardDto) {
        super.onCardSelected(card)

        if (card.notApproved()) {
                navController.navigate(
                    CardSelectorFragmentDirections.actionCardSelectorFragmentToCardStatusNoAvailableFragment(card.status)
                )
        } else {
            // Only a card that fails the notApproved check is stored in the shared view model as
            // the selection.
            paymentDetailsViewModel.selectedCard = card
        }
    }

    override fun getToolbarTitle() = getString(R.string.card_selector_title)

    override fun injectDependencies() {
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner ties this callback to the view's lifetime. It runs for
        // each emitted value while the view exists and stops when the view is destroyed.
        paymentDetailsViewModel.data.observe(viewLifecycleOwner) { data ->
            val cards = arrayListOf<CardDto>().apply {
                addAll(data.cards.cards)
            }
            this@CardSelectorFragment.view!!
                .findViewById<SlidingItemMenuRecyclerView>(R.id.recyclerView)
                .visibility = View.VISIBLE

            // Стираем плейсхолдер скелетон экрана
            skeleton?.hide()
        }
    }
}
