/*
 * Shows the user's cards in a list, lets them bind a new card and, where a subclass allows it,
 * delete one after confirming. onViewCreated wires pull-to-refresh, the adapter and the add
 * button. It then subscribes to the view model's card-list, bind and delete streams before asking
 * for the list. The observers call the matching consume method when they handle a result.
 * Subclasses change behaviour through allowDelete, onCardSelected and navigateToBind, and another
 * screen can force a reload through the REQUEST_CARDS_RELOAD flag on the current back stack entry.
 */
package ru.pelraro.payday.ui.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.torrolin.simrv.SlidingItemMenuRecyclerView
import javax.inject.Inject
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.dto.CardBindResponse
import ru.pelraro.payday.dto.CardDto
import ru.pelraro.payday.dto.CardListResponse
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.card.adapter.CardActionsListener
import ru.pelraro.payday.ui.card.adapter.CardSelectorAdapter
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.payment.PaymentDetailsViewModel
import ru.pelraro.payday.util.ErrorMessageResolver
import timber.log.Timber

open class BaseCardsFragment : BaseFragment() {

    /**
     * Stays null until the first LOADING state that arrives without a pull-to-refresh, which is
     * why hideLoadingIndicator uses a safe call.
     */
    protected var skeleton: SkeletonScreen? = null
    /**
     * Scoped to this fragment and built by the injected factory, so viewModelProvider must be
     * injected before the first access in onViewCreated.
     */
    val cardSelectorViewModel by viewModels<CardSelectorViewModel> { viewModelProvider }
    val paymentDetailsViewModel by activityViewModels<PaymentDetailsViewModel>()

    @Inject
    lateinit var messageResolver: ErrorMessageResolver

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Assigned in onViewCreated before any observer is registered, because the list and delete
     * observers call into it.
     */
    lateinit var adapter: CardSelectorAdapter

    /**
     * Looks the view up on every call, so calling it before onCreateView or after the view is
     * destroyed throws from requireView.
     */
    override fun swipeRefresh(): SwipeRefreshLayout? = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.card_selector_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val actionsListener = CardActionsListenerImpl()
        // A pull always forces a reload, unlike the plain first request at the end of
        // onViewCreated.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener { cardSelectorViewModel.requestCardList(forceReload = true) }
        // allowDelete() is read once, when the adapter is built, so an override takes effect for
        // each new view rather than changing live.
        adapter = CardSelectorAdapter(
            arrayListOf(),
            requireContext(),
            actionsListener,
            allowDelete()
        )
        // The third argument reverses the layout, so the first item of the adapter's list is drawn
        // at the bottom.
        requireView().findViewById<SlidingItemMenuRecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, true)
        requireView().findViewById<SlidingItemMenuRecyclerView>(R.id.recyclerView).adapter = adapter
        observeBindCardResponse()
        observeCardListResponse()
        observeDeleteCardResponse()
        requireView().findViewById<MaterialButton>(R.id.addCardButton).setOnClickListener { cardSelectorViewModel.bindCard() }
        listenForResults()
        // Requested last, after every observer and the reload listener are in place.
        cardSelectorViewModel.requestCardList()
    }

    private fun observeDeleteCardResponse() {
        cardSelectorViewModel.deleteResponse.observe(viewLifecycleOwner, { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.ERROR -> {
                    cardSelectorViewModel.consumeDeleteCardResponse()
                    handleError(resource.requiredThrowable) { msg ->
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                    }
                }
                ResourceStatus.SUCCESS -> {
                    cardSelectorViewModel.consumeDeleteCardResponse()
                    showDeletionSuccessSnackbar(resource.requiredData)
                    // Removes the card from the adapter at once, then asks for a refreshed list,
                    // so the row disappears before the server list comes back.
                    adapter.deleteItem(resource.requiredData.id)
                    cardSelectorViewModel.requestCardList(refresh = true)
                }
                else -> {
                }
            }
        })
    }

    private fun observeCardListResponse() {
        cardSelectorViewModel.cardListResponse.observe(viewLifecycleOwner, { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.ERROR -> {
                    handleError(
                        t = resource.requiredThrowable,
                        cb = { showError(it) }
                    )
                }
                ResourceStatus.SUCCESS -> {
                    showData(resource.requiredData)
                }
                ResourceStatus.LOADING -> {
                    // While the pull-to-refresh spinner is already showing, the skeleton is
                    // skipped so the user does not see two loading indicators.
                    if (requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing.not()) {
                        showListLoadingIndicator()
                    }
                }
                else -> {
                }
            }
        })
    }

    private fun showData(cardListResponse: CardListResponse) {
        cardSelectorViewModel.consumeCardListResponse()
        hideLoadingIndicator()
        val needShowPlaceHolder = cardListResponse.cards.isEmpty()
        // Exactly one of the placeholder and the list container is visible: an empty cards list
        // shows the placeholder and hides the list, and any non-empty list does the reverse.
        requireView().findViewById<ConstraintLayout>(R.id.addCardPlaceholder).visibility = if (needShowPlaceHolder) View.VISIBLE else View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.recyclerViewContainer).isVisible = cardListResponse.cards.isNotEmpty()
        Timber.d("card list success $cardListResponse")
        // The cards are copied into a List<Any> because setItems takes items of any type.
        val itemList = mutableListOf<Any>().apply {
            this.addAll(cardListResponse.cards)
        }
        adapter.setItems(itemList)
        // The server's limit is handed to the adapter along with the items.
        adapter.maxCardsAllowed = cardListResponse.limit
    }

    private fun observeBindCardResponse() {
        cardSelectorViewModel.bindResponse.observe(viewLifecycleOwner, { resource ->
            when (resource.resourceStatus) {
                ResourceStatus.ERROR -> {
                    cardSelectorViewModel.consumeBindCardResponse()
                    handleError(resource.requiredThrowable) { msg -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
                }
                ResourceStatus.SUCCESS -> {
                    Timber.d("bind card success: ${resource.requiredData}")
                    cardSelectorViewModel.consumeBindCardResponse()
                    navigateToBind(resource.requiredData)
                }
                else -> {
                }
            }
        })
    }

    private fun showListLoadingIndicator() {
        // Overlays the list container with the skeleton layout and keeps the handle so
        // hideLoadingIndicator can remove it.
        this.skeleton = Skeleton.bind(requireView().findViewById<ConstraintLayout>(R.id.recyclerViewContainer))
            .load(R.layout.card_selector_fragment_skeleton)
            .color(ru.pelraro.payday.R.color.skeleton_shimmer_color)
            .duration(requireContext().resources.getInteger(R.integer.skeleton_shimmer_duration))
            .show()
    }

    private fun hideLoadingIndicator() {
        skeleton?.hide()
        // Clears the pull-to-refresh spinner too, so it stops whichever indicator started the
        // load.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
    }

    private fun listenForResults() {
        // With no current back stack entry, no reload listener is registered.
        navController.currentBackStackEntry?.let { backStackEntry ->
            val savedStateHandle = backStackEntry.savedStateHandle
            savedStateHandle.getLiveData<Boolean>("REQUEST_CARDS_RELOAD")
                .observe(viewLifecycleOwner, { needToReload ->
                    if (needToReload == true) {
                        // The flag is reset before reloading, so a later redelivery of the same
                        // LiveData value does not start a second reload.
                        savedStateHandle.set("REQUEST_CARDS_RELOAD", false)
                        Timber.d("reload request")
                        // Both the placeholder and the list are hidden until the new response
                        // arrives; showData then makes one of them visible again.
                        requireView().findViewById<ConstraintLayout>(R.id.addCardPlaceholder).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.recyclerViewContainer).visibility = View.GONE
                        cardSelectorViewModel.requestCardList(refresh = true)
                    }
                })
        }
    }

    /**
     * Off by default; subclasses that show a delete action override it to return true.
     */
    open fun allowDelete(): Boolean = false

    /**
     * Consumes the list response before reporting the message through processError.
     */
    internal fun showError(message: String) {
        cardSelectorViewModel.consumeCardListResponse()
        processError(message)
    }

    /**
     * The default only logs the choice; subclasses override it to act on the selected card.
     */
    open fun onCardSelected(card: CardDto) {
        Timber.d("onCardSelected: $card")
    }

    /**
     * Does nothing here, so a successful bind has no visible effect unless a subclass overrides
     * this method.
     */
    open fun navigateToBind(data: CardBindResponse) {
        /*no-op*/
    }

    private fun unlinkCard(card: CardDto) {
        cardSelectorViewModel.deleteCard(card)
    }

    /**
     * The snackbar shows the card number through the card_delete_message_done string, drawn in the
     * primary colour with the background colour as its text.
     */
    private fun showDeletionSuccessSnackbar(card: CardDto) {
        Snackbar.make(
            requireView(),
            requireContext().resources.getString(R.string.card_delete_message_done, card.number),
            Snackbar.LENGTH_SHORT
        )
            .setTextColor(ContextCompat.getColor(requireContext(), ru.pelraro.payday.R.color.colorBackgroundPrimary))
            .setBackgroundTint(ContextCompat.getColor(requireContext(), ru.pelraro.payday.R.color.colorPrimary))
            .show()
    }

    /**
     * Declared inner so it can reach the fragment's view model, context and overridable callbacks.
     */
    inner class CardActionsListenerImpl : CardActionsListener {
        override fun onCardSelected(card: CardDto) {
            this@BaseCardsFragment.onCardSelected(card)
        }

        override fun onCardCreateRequested() {
            cardSelectorViewModel.bindCard()
        }

        /**
         * The card is deleted only from the positive button; cancel just dismisses the dialog, and
         * the message names the card through bankAndNumber().
         */
        override fun onCardDelete(card: CardDto) {
            MaterialAlertDialogBuilder(requireContext(), ru.pelraro.payday.R.style.AlertDialogTheme)
                .setTitle(R.string.card_delete_title)
                .setMessage(requireContext().resources.getString(R.string.card_delete_message, card.bankAndNumber()))
                .setNegativeButton(R.string.card_delete_cancel) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(R.string.card_delete_confirm) { _, _ -> unlinkCard(card) }
                .show()
        }
    }
}
