/*
 * Drives a RecyclerView section that shows one of three row kinds, picked by the runtime class of
 * each entry in the list: a String gives a loading row, a CardSectionDetails gives a card row, and
 * a TariffDto gives an empty row that invites adding a card. getItemViewType maps the class to a
 * type constant, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the
 * entry back for its holder, so all three must stay in step. Card rows and empty rows both choose
 * their label by whether the tariff works in the moment, and their clicks go out through
 * CardsSectionListener.
 */
package ru.pelraro.payday.ui.payment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.pelraro.payday.dto.TariffDto
import ru.pelraro.payday.ext.cardLogoImageRes
import ru.pelraro.payday.ext.setTextAnimation
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseViewHolder
import ru.pelraro.payday.ui.payment.dto.CardSectionDetails

/**
 * items is the caller's own list object, not a copy, so when setItem clears and refills it, the
 * caller's reference changes too.
 */
class CardSectionAdapter(
    private val items: ArrayList<Any>,
    private val context: Context,
    private val listener: CardsSectionListener,
) : RecyclerView.Adapter<BaseViewHolder<*>>() {

    /**
     * Any viewType other than the three constants throws here, but getItemViewType only ever
     * returns those three or throws first.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            CARD_TYPE -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.payment_flow_card_section_card, parent, false)
                CardViewHolder(view)
            }

            EMPTY_TYPE -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.payment_flow_card_section_empty, parent, false)
                EmptyViewHolder(view)
            }

            LOADING_TYPE -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.payment_flow_card_section_loading, parent, false)
                LoadingViewHolder(view)
            }

            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    /**
     * Dispatch is by holder class, and each cast assumes the entry at this position still has the
     * class that chose the holder's view type. If the list changes without a notify call, that
     * cast fails.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when (holder) {
            is LoadingViewHolder -> {
                // The loading string is passed in, but LoadingViewHolder ignores it.
                holder.onBind(items[position] as String)
            }

            is CardViewHolder -> {
                holder.onBind(items[position] as CardSectionDetails)
            }

            is EmptyViewHolder -> {
                holder.onBind(items[position] as TariffDto)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * For example, after setItem("loading") position 0 is a LOADING_TYPE row, and after setItem
     * with a TariffDto it is an EMPTY_TYPE row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is String -> {
                LOADING_TYPE
            }

            is CardSectionDetails -> {
                CARD_TYPE
            }

            is TariffDto -> {
                EMPTY_TYPE
            }

            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    /**
     * Leaves exactly one entry, so the section always shows a single row whose kind comes from the
     * item's class. notifyDataSetChanged is used because the row kind itself may change.
     */
    fun setItem(item: Any) {
        items.clear()
        items.add(item)
        notifyDataSetChanged()
    }

    /**
     * Binds nothing, so the loading layout shows as inflated.
     */
    class LoadingViewHolder(val view: View) : BaseViewHolder<String>(view) {
        override fun onBind(item: String) {
        }
    }

    /**
     * Declared inner so it can reach the adapter's context and listener.
     */
    inner class CardViewHolder(val view: View) : BaseViewHolder<CardSectionDetails>(view) {
        override fun onBind(item: CardSectionDetails) {
            // A null tariff counts as not in the moment and gets the tomorrow text.
            view.findViewById<TextView>(R.id.cardsSectionLabel)
                .setTextAnimation(
                    view.context.getString(
                        if (item.tariff?.inMoment() == true)
                            R.string.payment_by_card_in_moment
                        else
                            R.string.payment_by_card_tomorrow
                    ),
                    150L
                )
            view.findViewById<TextView>(R.id.cardName).apply {
                text = item.card?.formattedNumber()
                // An unapproved card gets the secondary colour, while an approved card or a null
                // card gets the primary colour.
                val textColor = if (item.card?.notApproved() == true) {
                    ru.pelraro.payday.R.color.colorSecondary
                } else {
                    ru.pelraro.payday.R.color.colorPrimary
                }
                setTextColor(ContextCompat.getColor(this@CardSectionAdapter.context, textColor))
            }
            // An unapproved card shows an attention icon in place of its brand logo, and with a
            // null card no image is set here.
            if (item.card?.notApproved() == true) {
                view.findViewById<ImageView>(R.id.cardLogo).setImageResource(R.drawable.card_status_attention)
            } else {
                item.card?.let {
                    view.findViewById<ImageView>(R.id.cardLogo).setImageResource(it.cardLogoImageRes)
                }
            }
            // A tap on a row with a null card does nothing.
            view.setOnClickListener {
                item.card?.let { card ->
                    listener.onCardSelected(card)
                }
            }
        }
    }

    /**
     * The whole row asks the listener to start adding a card. The label follows the same in-moment
     * rule as the card row, but here the tariff is never null.
     */
    inner class EmptyViewHolder(val view: View) : BaseViewHolder<TariffDto>(view) {
        override fun onBind(item: TariffDto) {
            view.setOnClickListener { listener.onCardCreateRequested() }
            view.findViewById<TextView>(R.id.label).setTextAnimation(
                view.context.getString(
                    if (item.inMoment())
                        R.string.payment_by_card_in_moment
                    else
                        R.string.payment_by_card_tomorrow
                ),
                150L
            )
        }
    }

    /**
     * View type ids, which need only be distinct from one another.
     */
    companion object {
        const val CARD_TYPE = 0x1
        const val EMPTY_TYPE = 0x2
        const val LOADING_TYPE = 0x3
    }
}
