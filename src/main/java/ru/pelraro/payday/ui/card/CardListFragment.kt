/*
 * Card list screen built on BaseCardsFragment. It allows deleting cards and opens the bind
 * destination using the bind response's URL. When a card is tapped, the base handling runs first,
 * and a card that is not approved then leads to the status screen.
 */
package ru.pelraro.payday.ui.card

import ru.pelraro.payday.dto.CardBindResponse
import ru.pelraro.payday.dto.CardDto
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.home.HomeActivity

class CardListFragment : BaseCardsFragment() {

    override fun allowDelete() = true

    override fun navigateToBind(data: CardBindResponse) =
        navController.navigate(
            CardListFragmentDirections
                .actionCardListFragmentToCardBind(data.url)
        )

    override fun onCardSelected(card: CardDto) {
        super.onCardSelected(card)

        if (card.notApproved()) {
            navController.navigate(
                CardListFragmentDirections.actionCardListFragmentToCardStatusFragment(card.status)
            )
        }
    }

    override fun getToolbarTitle() = getString(R.string.card_list_screen_title)

    override fun injectDependencies() {
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }
}
