/*
 * Shows cards in a RecyclerView, optionally led by an "add card" row, and turns taps into
 * CardActionsListener calls. While there are fewer cards than maxCardsAllowed, position 0 is the
 * add row and each card sits one position lower. getItemCount, getItemViewType and getRealPosition
 * all rely on that same rule. allowDelete picks the layout with a delete button and turns off
 * whole-row selection.
 */
package ru.pelraro.payday.ui.card.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import ru.pelraro.payday.dto.CardDto
import ru.pelraro.payday.dto.CardStatus
import ru.pelraro.payday.ext.cardLogoImageRes
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder

/**
 * Every element must be a CardDto, because binding casts it.
 */
class CardSelectorAdapter(private val items: ArrayList<Any>,
                          private val context: Context,
                          private val listener: CardActionsListener,
                          private val allowDelete: Boolean = false) : RecyclerView.Adapter<BaseViewHolder<*>>() {

  companion object {
    const val ADD_TYPE = 2
    const val CARD_TYPE = 1

    const val LIMIT_DEFAULT_VALUE = 3
  }

  /**
   * Changing this does not notify the adapter, so the new limit only shows after a refresh.
   */
  var maxCardsAllowed = LIMIT_DEFAULT_VALUE

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
    return when (viewType) {
      ADD_TYPE -> {
        val view = LayoutInflater.from(context).inflate(R.layout.card_add_item, parent, false)
        AddCardViewHolder(view)
      }
      CARD_TYPE -> {
        val view = LayoutInflater.from(context).inflate(getCardTypeLayout(), parent, false)
        CardViewHolder(view)
      }
      else -> throw IllegalArgumentException("Invalid view type")
    }
  }

  private fun getCardTypeLayout(): Int {
    return if (allowDelete)
      R.layout.card_item_with_delete
    else
      R.layout.card_item
  }

  override fun getItemCount(): Int {
    // With the default limit of 3, two cards give three rows (the add row plus two cards). Three
    // or more cards give exactly three rows with no add row, so cards past the limit are not
    // shown.
    return if (items.size < maxCardsAllowed) items.size + 1 else maxCardsAllowed
  }

  override fun getItemViewType(position: Int): Int {
    return if (position == 0 && !isLimitReached())
      ADD_TYPE
    else
      CARD_TYPE
  }

  private fun isSelector(): Boolean = !allowDelete

  private fun isLimitReached(): Boolean = (items.size >= maxCardsAllowed)

  private fun getRealPosition(position: Int): Int {
    // While the add row is present, adapter position 1 maps to items[0]. At the limit, positions
    // map one to one.
    return if (!isLimitReached()) position - 1 else position
  }


  override fun onBindViewHolder(vh: BaseViewHolder<*>, position: Int) {
    when (vh) {
      is CardViewHolder -> {
        val dto = items[getRealPosition(position)]
        dto as CardDto
        vh.onBind(dto)

        // Listeners are set or cleared on every bind, because recycled views keep their old
        // listeners.
        if (isSelector() && !dto.notApproved())
          vh.view.setOnClickListener { listener.onCardSelected(dto) }
        else
          vh.view.setOnClickListener(null)

        // A not-approved card with PROCESSING or NOT_AVAILABLE status reports selection only
        // through its status label. onBind gives that label the arrow drawable.
        if (dto.notApproved() && isCardStatusHasDetails(dto.status)) {
          vh.view.findViewById<TextView>(R.id.cardStatus).setOnClickListener {
            listener.onCardSelected(dto)
          }
        } else {
          vh.view.findViewById<TextView>(R.id.cardStatus).setOnClickListener(null)
        }

        if (allowDelete) {
          vh.view.findViewById<MaterialCardView>(R.id.deleteCardView).setOnClickListener {
            listener.onCardDelete(dto)
          }
        }
      }

      is AddCardViewHolder -> {
        vh.onBind("")
        vh.itemView.setOnClickListener {
          listener.onCardCreateRequested()
        }
      }
    }
  }

  /**
   * This refills the same list object passed to the constructor, so the caller's list changes too.
   */
  fun setItems(list: List<Any>) {
    items.clear()
    items.addAll(list)
    notifyDataSetChanged()
  }

  fun deleteItem(cardId: Int) {
    // -1 means no match, in which case an unknown id leaves the list and views untouched.
    var position = -1
    for ((index, item) in items.withIndex()) {
      if (item is CardDto && item.id == cardId) {
        position = index
        break
      }
    }

    if (position != -1) {
      // The add row shifts the cards one position down; a full list gets the add row back.
      val wasLimitReached = isLimitReached()
      items.removeAt(position)
      // With two cards, deleting items[1] removes adapter row 2. With three cards at limit 3, row
      // 0 turns from a card into the add row, which a single removal can't describe.
      if (wasLimitReached) notifyDataSetChanged() else notifyItemRemoved(position + 1)
    }
  }

  private fun isCardStatusHasDetails(status: CardStatus?) : Boolean {
    return status == CardStatus.PROCESSING || status == CardStatus.NOT_AVAILABLE
  }

  /**
   * This is an inner class so it can use the adapter's context. The name is coloured secondary for
   * not-approved cards and primary otherwise.
   */
  inner class CardViewHolder(val view: View) : BaseViewHolder<CardDto>(view) {

    override fun onBind(item: CardDto) {

      view.findViewById<TextView>(R.id.cardStatus).text = getCardStatusText(item.status)
      view.findViewById<TextView>(R.id.cardStatus).visibility = if (item.notApproved()) View.VISIBLE else View.GONE
      view.findViewById<TextView>(R.id.cardStatus).setCompoundDrawablesWithIntrinsicBounds(null, null,
              if (isCardStatusHasDetails(item.status)) ResourcesCompat.getDrawable(context.resources, R.drawable.card_status_arrow, null) else null, null)

      view.findViewById<TextView>(R.id.cardName).text = item.bankAndNumber()
      view.findViewById<TextView>(R.id.cardName).setTextColor(ContextCompat.getColor(context, if (item.notApproved()) ru.pelraro.payday.R.color.colorSecondary else ru.pelraro.payday.R.color.colorPrimary))

      view.findViewById<ImageView>(R.id.cardLogo).setImageResource(item.cardLogoImageRes)
    }

    private fun getCardStatusText(status: CardStatus?) : String {
      return when (status) {
        CardStatus.NOT_AVAILABLE -> context.getString(R.string.card_item_status_no_available_text)
        CardStatus.PROCESSING -> context.getString(R.string.card_item_status_processing_text)
        CardStatus.EXPIRED -> context.getString(R.string.card_item_status_expired_text)
        else -> context.getString(R.string.card_item_status_unknown_text)
      }
    }



  }

  class AddCardViewHolder(view: View) : BaseViewHolder<String>(view) {
    override fun onBind(item: String) {
    }
  }

}
