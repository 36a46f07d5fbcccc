/*
 * Shows StoryCardDto items as story_card views in a RecyclerView and reports taps on a card's
 * inner area to a StoriesActionsListener. The adapter keeps the ArrayList it was given and edits
 * it in place, so the caller's list changes too. setItems replaces the contents and redraws every
 * row.
 */
package ru.pelraro.payday.ui.onboarding.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import ru.pelraro.payday.onboarding.R
import ru.pelraro.payday.ui.common.BaseViewHolder
import ru.pelraro.payday.ui.onboarding.StoriesActionsListener
import ru.pelraro.payday.ui.onboarding.dto.StoryCardDto

class StoriesAdapter(
    private val items: ArrayList<StoryCardDto>,
    private val context: Context,
    private val listener: StoriesActionsListener
) : RecyclerView.Adapter<StoriesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.story_card, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /**
     * notifyDataSetChanged rebinds all rows, because no per-item change is worked out.
     */
    fun setItems(list: List<StoryCardDto>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Views are looked up with findViewById on every bind, since the holder does not cache them.
     */
    inner class ViewHolder(val view: View) : BaseViewHolder<StoryCardDto>(view) {
        override fun onBind(item: StoryCardDto) {
            val outer = view.findViewById<MaterialCardView>(R.id.outer)
            // A read story gets a gray outline and an unread one gets blue, so each bind must set
            // the color again to undo whatever a recycled view held before.
            outer.strokeColor = ContextCompat.getColor(
                view.context, if (item.read) {
                    ru.pelraro.payday.R.color.colorBrandGray
                } else {
                    ru.pelraro.payday.R.color.colorBrandBlue
                }
            )

            val title = view.findViewById<TextView>(R.id.title)
            title.text = view.context.getString(item.titleReesId)

            val image = view.findViewById<ImageView>(R.id.image)
            image.setImageResource(item.imageResId)

            val innerLayout = view.findViewById<ConstraintLayout>(R.id.innerLayout)
            val color = ContextCompat.getColor( view.context,item.colorResId)
            innerLayout.background = ColorDrawable(color)

            val inner = view.findViewById<MaterialCardView>(R.id.inner)
            inner.setOnClickListener {
                // The position is read when the tap happens, not at bind time, so it still matches
                // the item if rows have shifted since binding.
                listener.onStorySelected(adapterPosition)
            }
        }
    }
}
