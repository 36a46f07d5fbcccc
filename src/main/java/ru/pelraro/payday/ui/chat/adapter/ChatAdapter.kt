/*
 * Renders a Webim chat conversation in a RecyclerView, with a separate layout and view holder for
 * visitor text, operator text, info lines, files or images from either side, date separators,
 * suggestion-chip keyboards and visitor keyboard replies. getItemViewType maps each Message.Type
 * to one of the integer view types, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder hands each holder its item plus the neighbours at the next and previous index.
 * Visitor and operator holders use those neighbours to decide top padding, name and avatar
 * visibility, and which bubble corner is squared. Click handling is passed out through
 * ChatActionsListener. The backing ArrayList is changed only through setItems, addItem, updateItem
 * and the two remove methods, each of which sends the matching RecyclerView notification.
 */
package ru.pelraro.payday.ui.chat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textview.MaterialTextView
import com.webimapp.android.sdk.Message

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ru.pelraro.payday.ext.getDp
import ru.pelraro.payday.ext.humanReadableByteCountSI
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.chat.adapter.viewholder.ChatViewHolder
import ru.pelraro.payday.ui.chat.dto.AttachmentInfo
import ru.pelraro.payday.ui.chat.dto.MessageDate

import timber.log.Timber

/**
 * Adapter over a caller-supplied ArrayList that it mutates in place, so the caller's list
 * reference sees every insert, removal and replacement made here.
 */
class ChatAdapter(
    private val items: ArrayList<Message>,
    private val context: Context,
    private val listener: ChatActionsListener
) : RecyclerView.Adapter<ChatViewHolder<*>>() {

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder; the two
     * must stay in step, because an id with no branch in onCreateViewHolder throws.
     */
    companion object {
        const val OPERATOR_MESSAGE_TYPE = 2
        const val USER_MESSAGE_TYPE = 1
        const val INFO_MESSAGE_TYPE = 3
        const val VISITOR_FILE_TYPE = 4
        const val OPERATOR_FILE_TYPE = 5
        const val DATE_SEPARATOR_TYPE = 6
        const val SUGGEST_MESSAGE_TYPE = 7
        const val USER_KEYBOARD_MESSAGE_TYPE = 8
        /**
         * Shared 24-hour "HH:mm" formatter used by every holder for message times; Locale.US keeps
         * ASCII digits, so a time of 14:05 shows as "14:05" whatever the device locale.
         */
        val TIME_FORMAT = SimpleDateFormat("HH:mm", Locale.US)
    }

    /**
     * Both USER_MESSAGE_TYPE and USER_KEYBOARD_MESSAGE_TYPE inflate chat_user_message; they differ
     * only in the holder class. Every value getItemViewType can return has a branch here, so the
     * exception is reached only through a call from elsewhere with another id.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder<*> {
        return when (viewType) {
            USER_MESSAGE_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.chat_user_message, parent, false)
                VisitorMessageViewHolder(view)
            }
            OPERATOR_MESSAGE_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.chat_operator_message, parent, false)
                OperatorMessageViewHolder(view)
            }
            INFO_MESSAGE_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.chat_info_message, parent, false)
                InfoMessageViewHolder(view)
            }
            VISITOR_FILE_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.chat_user_file, parent, false)
                VisitorFileViewHolder(view)
            }

            OPERATOR_FILE_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.chat_operator_file, parent, false)
                OperatorFileViewHolder(view)
            }

            DATE_SEPARATOR_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.chat_date_separator, parent, false)
                DateSeparatorViewHolder(view)
            }

            SUGGEST_MESSAGE_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.chat_suggests_message, parent, false)
                SuggestMessageViewHolder(view)
            }

            USER_KEYBOARD_MESSAGE_TYPE -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.chat_user_message, parent, false)
                UserKeyboardVisitorMessageViewHolder(view)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun getItemCount() = items.size

    /**
     * Neighbours are read by index: "itemBefore" is the element at position + 1 and "itemAfter"
     * the element at position - 1. Either is null at the list ends, e.g. at position 0 itemAfter
     * is null, and at the last position itemBefore is null.
     */
    override fun onBindViewHolder(holder: ChatViewHolder<*>, position: Int) {
        val item = items[position]
        val itemBefore = if (items.size > position + 1) items[position + 1] else null
        val itemAfter = if (position > 0) items[position - 1] else null
        // UserKeyboardVisitorMessageViewHolder extends VisitorMessageViewHolder, so it matches the
        // first branch and virtual dispatch runs its own onBind. Info, date-separator and
        // suggestion holders get only the item, without neighbours.
        when (holder) {
            is VisitorMessageViewHolder -> holder.onBind(item, itemBefore, itemAfter)
            is VisitorFileViewHolder -> holder.onBind(item, itemBefore, itemAfter)
            is OperatorMessageViewHolder -> holder.onBind(item, itemBefore, itemAfter)
            is OperatorFileViewHolder -> holder.onBind(item, itemBefore, itemAfter)
            is InfoMessageViewHolder -> holder.onBind(item)
            is DateSeparatorViewHolder -> holder.onBind(item)
            is SuggestMessageViewHolder -> holder.onBind(item)
        }
    }

    /**
     * Replaces the whole content and rebinds everything, since no per-item change information is
     * computed.
     */
    fun setItems(items: List<Message>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Removes only the first element whose clientSideId equals the given id; with no match nothing
     * changes and no notification is sent.
     */
    fun removeMessageById(id: Message.Id) {
        var index = items.indexOfFirst { it.clientSideId == id }
        if (index != -1) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Same as removeMessageById, but matches on serverSideId, so messages that have no server id
     * yet cannot be removed this way.
     */
    fun removeMessageByServerSideId(id: String) {
        var index = items.indexOfFirst { it.serverSideId == id }
        if (index != -1) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Inserts at index 0 when before is null or not found by clientSideId, otherwise directly
     * after it, e.g. before at index 3 puts the new message at index 4. The chosen index is
     * returned to the caller.
     */
    fun addItem(message: Message, before: Message?): Int {
        var index = 0
        if (before != null) {
            val beforeIndex = items.indexOfFirst { it.clientSideId == before.clientSideId }
            if (beforeIndex >= 0) {
                index = beforeIndex + 1
            }
        }
        items.add(index, message)
        val item = items[index]
        // updateItem re-sets every entry sharing this clientSideId, including the one just
        // inserted, and sends a change notification for each before the insertion notification
        // below.
        updateItem(item)
        notifyItemInserted(index)
        return index
    }

    /**
     * Replaces every entry with a matching clientSideId, not just the first, and notifies each
     * index; a message with no match is silently ignored.
     */
    fun updateItem(message: Message) {
        items.forEachIndexed { i, it ->
            if (it.clientSideId == message.clientSideId) {
                this.items.set(i, message)
                notifyItemChanged(i)
            }
        }
    }

    /**
     * A CONTACT_REQUEST that is also a MessageDate is shown as a date separator; a CONTACT_REQUEST
     * of any other class, like every unlisted type, falls through to the operator-message layout.
     * OPERATOR_BUSY shares the info layout with INFO.
     */
    override fun getItemViewType(position: Int): Int {
        val message = items[position]
        if (message.type == Message.Type.CONTACT_REQUEST && message is MessageDate) {
            return DATE_SEPARATOR_TYPE
        }
        return when (message.type) {
            Message.Type.VISITOR -> USER_MESSAGE_TYPE
            Message.Type.OPERATOR -> OPERATOR_MESSAGE_TYPE
            Message.Type.INFO -> INFO_MESSAGE_TYPE
            Message.Type.OPERATOR_BUSY -> INFO_MESSAGE_TYPE
            Message.Type.FILE_FROM_VISITOR -> VISITOR_FILE_TYPE
            Message.Type.FILE_FROM_OPERATOR -> OPERATOR_FILE_TYPE
            Message.Type.KEYBOARD -> SUGGEST_MESSAGE_TYPE
            Message.Type.KEYBOARD_RESPONSE -> USER_KEYBOARD_MESSAGE_TYPE
            else -> OPERATOR_MESSAGE_TYPE
        }
    }

    /**
     * Operator text bubble with sender name, time and an avatar shown only at the end of a run of
     * operator messages.
     */
    inner class OperatorMessageViewHolder(val view: View) : ChatViewHolder<Message>(view) {

        override fun onBind(item: Message, itemBefore: Message?, itemAfter: Message?) {

            view.findViewById<MaterialTextView>(R.id.operatorMessageButton).text = item.text
            view.findViewById<TextView>(R.id.operatorTimeTextView).text =
                TIME_FORMAT.format(Date(item.time))
            view.findViewById<TextView>(R.id.operatorNameTextView).text =
                item.senderName
            // Show message avatar only for last message from operator

            val shapeAppearanceModel =
                this@ChatAdapter.getShapeAppearanceModelForBubble()
            // Safe-call on a null itemAfter yields null, which differs from both types, so the
            // avatar is shown at position 0 as well as when the next item comes from someone else.
            var showAvatar = itemAfter?.type != Message.Type.OPERATOR &&
                    itemAfter?.type != Message.Type.FILE_FROM_OPERATOR
            var isNameVisible = true
            // A null itemBefore falls into the else branch, so the message at the last index gets
            // no extra padding and a hidden name, the same as one that follows another operator
            // item.
            if (itemBefore != null && itemBefore.type != Message.Type.OPERATOR &&
                itemBefore.type != Message.Type.FILE_FROM_OPERATOR) {
                view.addAdditionalTopPadding()
            } else {
                view.revertTopPadding()
                isNameVisible = false
            }

            if (showAvatar) {
                // Awful thing to have square corner of bubble in place close to avatar
                shapeAppearanceModel.setBottomLeftCorner(
                    CornerFamily.ROUNDED, 0F
                )
            }

            view.findViewById<ImageView>(R.id.operatorMessageAvatar).isInvisible = !showAvatar
            view.findViewById<TextView>(R.id.operatorNameTextView).isVisible = isNameVisible
            // A fresh builder comes from getShapeAppearanceModelForBubble on every bind, so
            // squaring a corner here never leaks into other bubbles or into a later bind of this
            // recycled holder.
            view.findViewById<MaterialCardView>(R.id.operatorCardView)
                .shapeAppearanceModel = shapeAppearanceModel.build()
            val avatarView = view.findViewById<ImageView>(R.id.operatorMessageAvatar)
            // Avatar is loaded even when hidden (INVISIBLE keeps its space), so the layout width
            // is the same with or without the avatar.
            loadOperatorAvatar(item, avatarView)
        }
    }

    /**
     * Visitor text bubble; open so the keyboard-reply holder can reuse its layout logic and then
     * replace the text.
     */
    open inner class VisitorMessageViewHolder(val view: View) : ChatViewHolder<Message>(view) {

        override fun onBind(item: Message, itemBefore: Message?, itemAfter: Message?) {
            view.findViewById<TextView>(R.id.messageButton).text = item.text
            view.findViewById<TextView>(R.id.timeTextView).text =
                TIME_FORMAT.format(Date(item.time))

            val shapeAppearanceModel =
                this@ChatAdapter.getShapeAppearanceModelForBubble()
            // True at position 0 (null itemAfter) and whenever the next item is not a visitor
            // text, file or keyboard reply; that last bubble of a visitor run gets its
            // bottom-right corner squared below.
            var showTimeInMessageContainer = itemAfter?.type != Message.Type.VISITOR && itemAfter?.type != Message.Type.FILE_FROM_VISITOR  && itemAfter?.type != Message.Type.KEYBOARD_RESPONSE
            // Extra top padding marks the start of a visitor run; a null itemBefore takes the else
            // branch and resets the padding to zero, which must happen on every bind because
            // holders are recycled.
            if (itemBefore != null && itemBefore.type != Message.Type.VISITOR &&
                itemBefore.type != Message.Type.FILE_FROM_VISITOR && itemBefore.type != Message.Type.KEYBOARD_RESPONSE) {
                view.addAdditionalTopPadding()
            } else {
                view.revertTopPadding()
            }
            if (showTimeInMessageContainer) {
                shapeAppearanceModel.setBottomRightCorner(
                    CornerFamily.ROUNDED, 0F
                )
                Timber.tag("ChatTest").d("${item.text} ${itemAfter?.type} ${itemAfter?.clientSideId} ${itemAfter?.type} ${itemBefore?.clientSideId}  not cornered")
            }

            view.findViewById<MaterialCardView>(R.id.messageCardView)
                    .shapeAppearanceModel = shapeAppearanceModel.build()

            // Registered on every bind and removed after the first layout pass, so it measures the
            // text as laid out after this bind, including any text set by a subclass after
            // super.onBind.
            view.findViewById<TextView>(R.id.messageButton).addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The gap between the card width and the text width is added as
                        // translationX to the time view, e.g. a 300 px card around a 240 px text
                        // shifts the time 60 px right.
                        val extraRightMargin = view.findViewById<MaterialCardView>(R.id.messageCardView).width - view.findViewById<TextView>(R.id.messageButton).width
                        view.findViewById<TextView>(R.id.timeTextView).translationX = extraRightMargin.toFloat()
                        view.findViewById<TextView>(R.id.messageButton).removeOnLayoutChangeListener(this)
                    }

                }
            )

        }
    }

    /**
     * Visitor reply to a keyboard: uses the visitor bubble, then shows the chosen button's text
     * instead of the message text.
     */
    inner class UserKeyboardVisitorMessageViewHolder(view: View) : VisitorMessageViewHolder(view) {
        override fun onBind(item: Message, itemBefore: Message?, itemAfter: Message?) {
            super.onBind(item, itemBefore, itemAfter)
            // A null keyboardRequest or buttons leaves the text empty, because TextView treats
            // null text as empty.
            view.findViewById<TextView>(R.id.messageButton).text = item.keyboardRequest?.buttons?.text
        }
    }

    /**
     * Renders the first row of an operator keyboard as clickable chips in a FlexboxLayout.
     */
    inner class SuggestMessageViewHolder(val view: View) : ChatViewHolder<Message>(view) {

        override fun onBind(item: Message, itemBefore: Message?, itemAfter: Message?) {
            // Chips from a previous bind of this recycled holder are removed before the new ones
            // are added.
            view.findViewById<FlexboxLayout>(R.id.suggestChipGroup).removeAllViews()
            Timber.d("KeyboardState ${item.keyboard?.state?.name}")
            // Only the first row of the keyboard's buttons becomes chips; a null keyboard or null
            // buttons adds none.
            item.keyboard?.buttons?.first()?.forEach { button ->
                view.findViewById<FlexboxLayout>(R.id.suggestChipGroup).addSuggestButton(
                    button.text,
                    View.OnClickListener {
                        // Reports the message's server id together with the pressed button's id to
                        // the listener.
                        listener.onSuggestionClicked(item.serverSideId!!, button.id)
                    }
                )
            }
        }
    }

    /**
     * Builds one outlined chip with brand-blue stroke and primary background, no close icon, fixed
     * stroke width, minimum height and corner size, and appends it to this layout.
     */
    private fun FlexboxLayout.addSuggestButton(suggest: String, listener: View.OnClickListener) {
        val chip = Chip(context)
        chip.text = suggest
        chip.isCloseIconVisible = false
        // Colours come from the app-level R class, not the home module's R used for layouts and
        // ids.
        chip.chipStrokeColor =
            ContextCompat.getColorStateList(
                chip.context,
                ru.pelraro.payday.R.color.colorBrandBlue
            )
        chip.chipBackgroundColor =
            ContextCompat.getColorStateList(
                chip.context,
                ru.pelraro.payday.R.color.colorBackgroundPrimary
            )
        chip.chipStrokeWidth = getDp(1.5f)
        chip.chipMinHeight = getDp(44)
        chip.shapeAppearanceModel = ShapeAppearanceModel().withCornerSize(getDp(8))
        chip.setOnClickListener(listener)
        addView(chip)
    }

    /**
     * Nested rather than inner: it needs nothing from the adapter and only shows the message text.
     */
    class InfoMessageViewHolder(val view: View) : ChatViewHolder<Message>(view) {

        override fun onBind(item: Message, itemBefore: Message?, itemAfter: Message?) {
            view.findViewById<TextView>(R.id.infoMessageTextView).text = item.text
        }
    }

    /**
     * The separator shows the message text unchanged, so the day label has to be already formatted
     * in that text.
     */
    class DateSeparatorViewHolder(val view: View) : ChatViewHolder<Message>(view) {

        override fun onBind(item: Message, itemBefore: Message?, itemAfter: Message?) {
            view.findViewById<TextView>(R.id.dayTextView).text = item.text
        }
    }


    /**
     * Operator attachment: an image preview when the attachment has imageInfo, otherwise a file
     * card with name and size, both with operator name, time, avatar and click handling.
     */
    inner class OperatorFileViewHolder(val view: View) : ChatViewHolder<Message>(view) {

        override fun onBind(item: Message, itemBefore: Message?, itemAfter: Message?) {
            val fileInfo = item.attachment?.fileInfo
            // True when there is no attachment, no fileInfo or no imageInfo, so a message without
            // any attachment is shown as a file card.
            val isFile = item.attachment?.fileInfo?.imageInfo == null
            if (!isFile) {
                // A missing thumbUrl still shows the placeholder drawable, replacing whatever
                // image this recycled view held before.
                val imgUrl: String? = item.attachment?.fileInfo?.imageInfo?.thumbUrl
                if (imgUrl != null) {
                    Glide.with(view)
                        .load(imgUrl)
                        .placeholder(R.drawable.chat_file_placeholder)
                        .centerCrop()
                        .into(view.findViewById<ShapeableImageView>(R.id.operatorImageView))
                } else {
                    Glide.with(view)
                        .load(R.drawable.chat_file_placeholder)
                        .into(view.findViewById<ShapeableImageView>(R.id.operatorImageView))
                }
            } else {
                // Falls back to the message text when the file has no name.
                view.findViewById<TextView>(R.id.operatorFileNameTextView).text =
                    fileInfo?.fileName ?: item.text
                view.findViewById<TextView>(R.id.sizeTextView).text =
                    fileInfo?.size.humanReadableByteCountSI()
            }
            view.findViewById<TextView>(R.id.operatorNameFileTextView).text =
                item.senderName
            view.findViewById<TextView>(R.id.timeTextView).text =
                TIME_FORMAT.format(Date(item.time))
            // Exactly one of the image card and the file card is visible for each bind.
            view.findViewById<MaterialCardView>(R.id.operatorImageViewCardView).isVisible = !isFile
            view.findViewById<MaterialCardView>(R.id.operatorFileCardView).isVisible = isFile
            val shapeAppearanceModel =
                this@ChatAdapter.getShapeAppearanceModelForBubble()
            val shapeAppearanceModelForPicture =
                this@ChatAdapter.getShapeAppearanceModelForPictureInBubble()
            // Same run logic as OperatorMessageViewHolder: the avatar and squared bottom-left
            // corner mark the last operator item, and the name and extra padding mark the first.
            var showAvatar = itemAfter?.type != Message.Type.OPERATOR &&
                    itemAfter?.type != Message.Type.FILE_FROM_OPERATOR
            var isNameVisible = true
            if (itemBefore != null && itemBefore.type != Message.Type.OPERATOR &&
                itemBefore.type != Message.Type.FILE_FROM_OPERATOR) {
                view.addAdditionalTopPadding()
            } else {
                view.revertTopPadding()
                isNameVisible = false
            }

            if (showAvatar) {
                shapeAppearanceModel.setBottomLeftCorner(
                    CornerFamily.ROUNDED, 0F
                )
                shapeAppearanceModelForPicture.setBottomLeftCorner(
                    CornerFamily.ROUNDED, 0F
                )
            }


            // Both cards take the bubble shape even though only one is visible, so switching
            // between file and image on rebind needs no extra handling.
            view.findViewById<MaterialCardView>(R.id.operatorFileCardView)
                .shapeAppearanceModel = shapeAppearanceModel.build()
            view.findViewById<MaterialCardView>(R.id.operatorImageViewCardView)
                .shapeAppearanceModel = shapeAppearanceModel.build()
            // The picture uses the slightly smaller radius from
            // getShapeAppearanceModelForPictureInBubble, with the same corner squared when the
            // avatar is shown.
            view.findViewById<ShapeableImageView>(R.id.operatorImageView)
                .shapeAppearanceModel = shapeAppearanceModelForPicture.build()

            view.findViewById<TextView>(R.id.operatorNameFileTextView).isVisible = isNameVisible
            view.findViewById<ImageView>(R.id.imageView).isInvisible = !showAvatar
            // The url is copied into fileUrl so the click lambdas capture a non-null String; the
            // image card reports the sender name and time as well, while the file card passes only
            // url and name.
            if (fileInfo?.url != null) {
                val fileUrl = fileInfo.url
                view.findViewById<MaterialCardView>(R.id.operatorImageViewCardView)
                    .setOnClickListener {
                        listener.onImageClicked(
                            AttachmentInfo(fileUrl, fileInfo.fileName),
                            item.senderName, Date(item.time)
                        )
                    }
                view.findViewById<MaterialCardView>(R.id.operatorFileCardView)
                    .setOnClickListener {
                        listener.onAttachmentClicked(
                            AttachmentInfo(fileUrl, fileInfo.fileName)
                        )
                    }
            } else {
                // Listeners are cleared when there is no url so a recycled holder cannot open an
                // earlier message's attachment.
                view.findViewById<MaterialCardView>(R.id.operatorImageViewCardView).setOnClickListener(null)
                view.findViewById<MaterialCardView>(R.id.operatorFileCardView).setOnClickListener(null)
            }
            val avatarView = view.findViewById<ImageView>(R.id.imageView)
            loadOperatorAvatar(item, avatarView)
        }
    }

    /**
     * Visitor attachment: image preview or file card like the operator version, but without name
     * or avatar and with the bottom-right corner squared at the end of a visitor run.
     */
    inner class VisitorFileViewHolder(val view: View) : ChatViewHolder<Message>(view) {

        override fun onBind(item: Message, itemBefore: Message?, itemAfter: Message?) {
            val fileInfo = item.attachment?.fileInfo
            // True when there is no attachment, no fileInfo or no imageInfo; in that case the file
            // container is shown.
            val isFile = item.attachment?.fileInfo?.imageInfo == null
            if (!isFile) {
                val imgUrl: String? = item.attachment?.fileInfo?.imageInfo?.thumbUrl
                if (imgUrl != null) {
                    Glide.with(view)
                        .load(imgUrl)
                        .placeholder(R.drawable.chat_file_placeholder)
                        .centerCrop()
                        .into(view.findViewById<ShapeableImageView>(R.id.userFileImageView))
                } else {
                    Glide.with(view)
                        .load(R.drawable.chat_file_placeholder)
                        .into(view.findViewById<ShapeableImageView>(R.id.userFileImageView))
                }
            } else {
                view.findViewById<TextView>(R.id.userFileNameTextView).text =
                    fileInfo?.fileName ?: item.text
                view.findViewById<TextView>(R.id.userSizeTextView).text =
                    fileInfo?.size.humanReadableByteCountSI()
            }
            view.findViewById<TextView>(R.id.timeTextView).text =
                TIME_FORMAT.format(Date(item.time))

            // Exactly one of the image and attachment containers is visible for each bind.
            view.findViewById<ConstraintLayout>(R.id.userImageContainer)
                .isVisible = !isFile
            view.findViewById<ConstraintLayout>(R.id.userAttachmentContainer)
                .isVisible = isFile

            val shapeAppearanceModel =
                this@ChatAdapter.getShapeAppearanceModelForBubble()
            val shapeAppearanceModelForPicture =
                this@ChatAdapter.getShapeAppearanceModelForPictureInBubble()
            // Unlike the visitor text holder, a preceding KEYBOARD_RESPONSE is not counted as part
            // of the same run here, so the file gets extra top padding after a keyboard reply.
            if (itemBefore != null && itemBefore.type != Message.Type.VISITOR &&
                itemBefore.type != Message.Type.FILE_FROM_VISITOR) {
                view.addAdditionalTopPadding()
            } else {
                view.revertTopPadding()
            }
            // Squares the bottom-right corner of both the card and the picture for the last
            // visitor item: at position 0 or when the next item is not a visitor text, file or
            // keyboard reply.
            if (itemAfter == null || itemAfter.type != Message.Type.VISITOR && itemAfter.type != Message.Type.FILE_FROM_VISITOR && itemAfter.type != Message.Type.KEYBOARD_RESPONSE) {
                shapeAppearanceModel.setBottomRightCorner(
                    CornerFamily.ROUNDED, 0F
                )
                shapeAppearanceModelForPicture.setBottomRightCorner(
                    CornerFamily.ROUNDED, 0F
                )
                Timber.tag("ChatTestVisitor").d("${item.text} ${itemAfter?.type} ${itemAfter?.clientSideId} ${itemBefore?.type} ${itemBefore?.clientSideId}  not cornered")
            }


            view.findViewById<MaterialCardView>(R.id.userFileCardView)
                .shapeAppearanceModel = shapeAppearanceModel.build()

            view.findViewById<ShapeableImageView>(R.id.userFileImageView)
                .shapeAppearanceModel = shapeAppearanceModelForPicture.build()


            // Click targets are the containers, not the cards; with a url the image container
            // reports sender name and time, the file container only url and name.
            if (fileInfo?.url != null) {
                val fileUrl = fileInfo.url
                view.findViewById<ConstraintLayout>(R.id.userImageContainer)
                    .setOnClickListener {
                        listener.onImageClicked(
                            AttachmentInfo(fileUrl, fileInfo.fileName),
                            item.senderName, Date(item.time)
                        )
                    }
                view.findViewById<ConstraintLayout>(R.id.userAttachmentContainer)
                    .setOnClickListener {
                        listener.onAttachmentClicked(
                            AttachmentInfo(fileUrl, fileInfo.fileName)
                        )
                    }
            } else {
                // Cleared when there is no url so a recycled holder keeps no listener from an
                // earlier message.
                view.findViewById<ConstraintLayout>(R.id.userImageContainer).setOnClickListener(null)
                view.findViewById<ConstraintLayout>(R.id.userAttachmentContainer).setOnClickListener(null)
            }


        }
    }

    /**
     * Sets the top padding to chat_additional_padding pixels and keeps the other three sides as
     * they are.
     */
    private fun View.addAdditionalTopPadding() {
        setPadding(paddingLeft, context.resources.getDimensionPixelSize(R.dimen.chat_additional_padding), paddingRight, paddingBottom)
    }

    /**
     * Sets the top padding back to zero, keeping the other sides, for views bound again after
     * addAdditionalTopPadding.
     */
    private fun View.revertTopPadding() {
        setPadding(paddingLeft, 0, paddingRight, paddingBottom)
    }

    /**
     * Loads the sender's avatar as a circle, or shows the bundled operator_avatar when the message
     * has no avatar url.
     */
    private fun loadOperatorAvatar(item: Message, imageView: ImageView) {
        if (item.senderAvatarUrl != null) {
            Glide
                .with(imageView)
                .load(item.senderAvatarUrl)
                .circleCrop()
                .into(imageView)
        } else {
            // Cancels any Glide load still pending for this recycled view before the default image
            // is set, so a late result cannot replace it.
            Glide.with(imageView).clear(imageView)
            imageView.setImageResource(R.drawable.operator_avatar)
        }
    }

    /**
     * Returns a new builder with every corner rounded to chat_bubble_corner_radius; callers square
     * single corners and then build.
     */
    private fun getShapeAppearanceModelForBubble(): ShapeAppearanceModel.Builder {
        val bubbleCornerRadius = context.resources.getDimension(R.dimen.chat_bubble_corner_radius)
        return ShapeAppearanceModel().toBuilder().setAllCorners(
            CornerFamily.ROUNDED, bubbleCornerRadius
        )
    }

    private fun getShapeAppearanceModelForPictureInBubble(): ShapeAppearanceModel.Builder {
        // getDimension returns pixels, so the picture's radius is 3 px less than the bubble's,
        // e.g. 48 px becomes 45 px.
        val bubbleCornerRadius = context.resources.getDimension(R.dimen.chat_bubble_corner_radius) - 3
        return ShapeAppearanceModel().toBuilder().setAllCorners(
            CornerFamily.ROUNDED, bubbleCornerRadius
        )
    }
}
