/*
 * Shows the support chat: a message list, a text input with a send button, and an attach button
 * that opens the system file picker. It runs inside either HomeActivity or ChatActivity
 * (onboarding mode), which changes the toolbar, the bottom navigation handling and the start-up
 * delay. Data flows from ChatViewModel LiveData streams into ChatAdapter, and each event stream is
 * acknowledged with its matching consume call once handled. The chatInitialized flag ties these
 * together. The first view creation builds the adapter and requests the visitor fields, a
 * chatInitializedData success schedules chatInitialization after a delay, and onStart schedules it
 * again once the flag is set. A download-complete receiver is registered in onStart and
 * unregistered in onStop.
 */
package ru.pelraro.payday.ui.chat

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.webimapp.android.sdk.Message
import com.webimapp.android.sdk.MessageStream.SendFileCallback.SendFileError

import java.util.Date

import javax.inject.Inject

import kotlinx.android.synthetic.main.chat_fragment.view.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.chat.adapter.ChatActionsListener
import ru.pelraro.payday.ui.chat.adapter.ChatAdapter
import ru.pelraro.payday.ui.chat.dto.AttachmentInfo
import ru.pelraro.payday.ui.chat.dto.UploadFileError
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.util.ErrorMessageResolver

import timber.log.Timber

class ChatFragment : BaseFragment() {

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Resolved lazily on first access, so viewModelProvider must already be injected before any
     * observer or click handler touches chatViewModel.
     */
    private val chatViewModel by viewModels<ChatViewModel> { viewModelProvider }

    @Inject
    lateinit var messageResolver: ErrorMessageResolver

    /**
     * Built in onViewCreated only while chatInitialized is false; otherwise the instance from an
     * earlier view is reattached to the new RecyclerView, so its messages survive view recreation.
     */
    private lateinit var adapter: ChatAdapter

    /**
     * Set when a download has to wait for the storage permission, then read back in
     * onRequestPermissionsResult.
     */
    private var attachmentToDownload: AttachmentInfo? = null

    /**
     * False until chatInitialization has run, and set back to false whenever the view model
     * reports chatInitializedData success. It decides adapter creation, resuming in onStart, and
     * the argument passed to initialize.
     */
    private var chatInitialized = false

    /**
     * When true, the back callback selects the history tab instead of leaving the screen, and
     * clears the flag so the next back press leaves.
     */
    private var navigatedFromHistory = false

    // BroadcastReceiver to receive a broadcast from system
    // when the download id is finished
    private val onComplete = object : BroadcastReceiver() {
        // Registered only between onStart and onStop, so requireContext is available whenever a
        // download-complete broadcast arrives.
        override fun onReceive(context: Context, intent: Intent) {

            Toast.makeText(
                requireContext(),
                getString(R.string.chat_download_finish),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * True only when hosted by ChatActivity; any other host is treated as the home screen.
     */
    private val onboardingMode: Boolean
        get() = requireActivity() is ChatActivity

    /**
     * The cast throws for any other host, so this is read only after checking onboardingMode.
     */
    private val chatActivity: ChatActivity
        get() = requireActivity() as ChatActivity

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.chat_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!chatInitialized) {
            adapter = ChatAdapter(
                arrayListOf(),
                requireContext(),
                ChatActionsListenerImpl()
            )
            reloadChatCredentials()
        }

        // reverseLayout is true, so position 0 sits at the bottom; this is why showData reverses
        // the list and why scrolling to 0 shows the newest item.
        requireView().recyclerView.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true)
        requireView().recyclerView.adapter = adapter

        // Observers are bound to viewLifecycleOwner, so each view recreation registers them again
        // without leaving duplicates on the old view.
        observeMessages()

        observeNeedReload()

        observeUploadError()

        observeNotifications()

        observeChatInitialization()

        // Blank text is ignored. Clearing the field afterwards fires afterTextChanged, which hides
        // the button and reports the empty text as typing state.
        requireView().sendButton.setOnClickListener {
            val messageText = requireView().messageEditText.text.toString()
            if (messageText.isNotBlank()) {
                chatViewModel.sendMessage(messageText)
                requireView().messageEditText.setText("")
            }
        }

        // Starts hidden until the watcher sees text.
        requireView().sendButton.visibility = View.INVISIBLE

        // on send button state change
        requireView().messageEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                // Visibility depends on non-empty text, not non-blank text. For "  " the button
                // shows, but a click sends nothing because the click handler checks isNotBlank.
                val isEnabled = text?.isNotEmpty() ?: false
                requireView().sendButton.visibility =
                    if (isEnabled) View.VISIBLE else View.INVISIBLE
                // Called on every edit, including programmatic ones from setText.
                chatViewModel.setVisitorTyping(text?.toString())
            }

            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // attach button handle
        setupAttachBottomDialog()

        // hide bottom navigation when keyboard show up
        val activity = requireActivity()
        // Bound to viewLifecycleOwner, so the listener is dropped with the view.
        KeyboardVisibilityEvent.setEventListener(
            activity,
            viewLifecycleOwner,
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    // In onboarding mode the host has no bottom navigation to toggle.
                    if (!onboardingMode) {
                        setBottomNavigationVisibility(!isOpen)
                    }
                }
            })

        modifyLayoutBasedOnTheme()

        // override back button action behaviour
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
            Timber.d("on back: navigatedFromHistory = $navigatedFromHistory")
            if (navigatedFromHistory) {
                navigatedFromHistory = false
                getHomeActivity()?.selectBottomNavigationItem(R.id.history)
            } else {
                remove()
                requireActivity().onBackPressed()
            }
        }

        if (!onboardingMode) {
            getHomeActivity()?.hideHomeIcon()
        }
    }

    /**
     * In onboarding mode the fragment's own toolbar2 becomes the support action bar in place of
     * the activity default.
     */
    override fun setUpToolbar() {
        if (onboardingMode) {
            val chatActivity = chatActivity
            chatActivity.setSupportActionBar(customToolbar())
            chatActivity.hideDefaultToolbar()
            chatActivity.updateHomeIcon(false)

            chatActivity.supportActionBar?.title = getToolbarTitle()
        } else super.setUpToolbar()
    }

    /**
     * The dark theme shows bottomSeparator and the light theme shows separator, never both.
     */
    private fun modifyLayoutBasedOnTheme() {
        // show only the separator that fits the current theme
        requireView().bottomSeparator.visibility =
            if (isDarkThemeOn(requireContext())) View.VISIBLE else View.GONE
        requireView().separator.visibility =
            if (isDarkThemeOn(requireContext())) View.GONE else View.VISIBLE
    }

    /**
     * The bottom navigation of HomeActivity goes while the keyboard is shown.
     */
    private fun setBottomNavigationVisibility(visible: Boolean) {
        // findViewById returns null when the host layout has no nav_view, and the ?. then makes
        // the assignment do nothing.
        requireActivity().findViewById<View>(ru.pelraro.payday.home_feature.R.id.nav_view)?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    private fun isDarkThemeOn(ctx: Context): Boolean {
        // The infix and binds tighter than ==, so this is (uiMode and mask) == NIGHT_YES. For
        // uiMode = UI_MODE_NIGHT_YES or UI_MODE_TYPE_NORMAL, the mask keeps only NIGHT_YES and the
        // result is true.
        return ctx.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    // create bottom dialog window to upload file's to chat
    private fun setupAttachBottomDialog() {
        // Built once and shown again on every paperClip click. Item index 0 of upload_items opens
        // the picker for any type, and any other index restricts it to images, so the array order
        // matters.
        val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.chat_upload_title)
            .setItems(R.array.upload_items) { _, which ->
                if (which == 0) {
                    openDocument(FILE_TYPE)
                } else {
                    openDocument(IMAGE_TYPE)
                }
            }
            .setNegativeButton(R.string.chat_upload_cancel) { dialog, _ ->
                dialog.dismiss()
            }

        requireView().paperClip.setOnClickListener { dialogBuilder.show() }
    }

    private fun openDocument(type: String) {
        // CATEGORY_OPENABLE limits results to URIs that can be opened as streams, which uploadFile
        // then receives.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = type

        startActivityForResult(intent, CHOOSE_UPLOAD_FILE)
    }

    // handle result of chosen file in system file picker dialog
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled picks, other request codes and results without a URI are ignored; the super
        // call still runs for every result.
        if (requestCode == CHOOSE_UPLOAD_FILE && resultCode == Activity.RESULT_OK) {
            Timber.d("onActivityResult: %s", data?.data)
            if (data != null) {
                data.data?.let { chatViewModel.uploadFile(it) }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun observeNotifications() {
        // The text is always updated, and INVISIBLE (not GONE) keeps the row's space reserved so
        // the layout doesn't shift.
        chatViewModel.operatorTypingData.observe(viewLifecycleOwner) {
            requireView().notificationTextView.text = it.text
            requireView().notificationTextView.visibility =
                if (it.isTyping) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun observeNeedReload() {
        // On success the visitor fields are fetched again, then the event is consumed so a
        // re-observe after view recreation does not repeat it.
        chatViewModel.needReloadSessionData.observe(viewLifecycleOwner) {
            when (it.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    reloadChatCredentials()
                    chatViewModel.consumeNeedReload()
                }
                else -> {
                }
            }
        }
    }

    private fun reloadChatCredentials() {
        chatViewModel.getChatVisitorFields()
    }

    private fun observeUploadError() {
        // Removes the pending upload message by its local id, then maps the SDK error type to a
        // message; any other type falls back to the generic upload error.
        chatViewModel.uploadFileErrorData.observe(viewLifecycleOwner) {
            when (it.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    val uploadFileError: UploadFileError =
                        it.requiredData
                    adapter.removeMessageById(uploadFileError.id)
                    val error = uploadFileError.error.errorType
                    val errorMsgResource = when (error) {
                        SendFileError.FILE_TYPE_NOT_ALLOWED -> R.string.chat_upload_error_type_not_allowed
                        SendFileError.FILE_SIZE_EXCEEDED -> R.string.chat_upload_error_size_exceeded
                        SendFileError.FILE_NAME_INCORRECT -> R.string.chat_upload_error_name_incorrect
                        else -> R.string.chat_upload_error
                    }

                    Toast.makeText(
                        requireContext(),
                        getString(errorMsgResource),
                        Toast.LENGTH_SHORT
                    ).show()
                    chatViewModel.consumeUploadError()
                }
                else -> {
                }
            }
        }
    }

    private fun observeMessages() {
        chatViewModel.messagesData.observe(viewLifecycleOwner) {
            Timber.d("messages: ${it.resourceStatus}")
            when (it.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    showData(it.requiredData)
                }
                ResourceStatus.ERROR -> {
                    // handleError receives the failure, and its callback shows the resolved text
                    // through showError.
                    handleError(it.requiredThrowable) { error ->
                        showError(error)
                    }
                }
                else -> {
                }
            }
        }

        chatViewModel.messageAddedData.observe(viewLifecycleOwner) {
            when (it.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    val addedData = it.requiredData
                    // addItem returns the inserted position; only an insert at 0 (the bottom)
                    // scrolls the list, so insertions elsewhere leave the scroll position alone.
                    val position = adapter.addItem(addedData.message, addedData.before)
                    if (position == 0) {
                        requireView().recyclerView.layoutManager?.scrollToPosition(0)
                    }
                    chatViewModel.consumeMessageAdded()
                }
                else -> {
                }
            }
        }

        chatViewModel.messageChangedData.observe(viewLifecycleOwner) {
            Timber.d("changed message: ${it.resourceStatus}")
            when (it.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    val changedData = it.requiredData
                    // Replaces the adapter item with the new version of the message carried in to.
                    adapter.updateItem(changedData.to)
                    chatViewModel.consumeMessageChanged()
                }
                else -> {
                }
            }
        }

        chatViewModel.messageRemovedData.observe(viewLifecycleOwner) {
            when (it.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    val message = it.requiredData
                    // Only messages with a server-side id can be removed here; without one nothing
                    // is removed, but the event is still consumed.
                    message.serverSideId?.let { adapter.removeMessageByServerSideId(it) }
                    chatViewModel.consumeMessageRemoved()
                }
                else -> {
                }
            }
        }

        chatViewModel.newMessageData.observe(viewLifecycleOwner) {
            when (it.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    // Setting the text triggers the TextWatcher, which shows the send button and
                    // reports typing.
                    requireView().messageEditText.setText(it.requiredData as CharSequence)
                    chatViewModel.consumeNewMessage()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Hides the list, the input bar and the progress bar, leaving only the error text visible.
     */
    fun showError(error: String) {
        requireView().progressBar.visibility = View.GONE
        requireView().recyclerView.visibility = View.GONE
        requireView().bottomLayout.visibility = View.GONE
        requireView().errorText.visibility = View.VISIBLE
        requireView().errorText.text = error
    }

    private fun showData(messages: List<Message>) {
        requireView().recyclerView.visibility = View.VISIBLE
        requireView().bottomLayout.visibility = View.VISIBLE
        requireView().progressBar.visibility = View.GONE
        Timber.d("showData: messages count = ${messages.size}")
        // An empty result keeps whatever items the adapter already holds.
        if (messages.isNotEmpty()) {
            // Reversed so the last element of messages lands at position 0, the bottom of the
            // reversed layout.
            adapter.setItems(messages.reversed())
        }

        chatViewModel.consumeMessages()
    }

    private fun startAttachmentDownload(attachment: AttachmentInfo) {
        chatViewModel.downloadAttachment(attachment)
        Toast.makeText(
            requireContext(), getString(R.string.chat_download_start),
            Toast.LENGTH_SHORT
        ).show()
    }

    // handle permission acquired for chat
    // needed for file download
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Copied into a local val so the null check smart-casts. The request code isn't checked,
        // so any permission result ends up here.
        val attachment = attachmentToDownload
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && attachment != null) {

            startAttachmentDownload(attachment)
        } else {
            Toast.makeText(
                requireContext(), getString(
                    R.string.chat_download_write_permission_not_granted
                ), Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun observeChatInitialization() {
        // Success resets chatInitialized first, so the delayed chatInitialization passes true to
        // initialize.
        chatViewModel.chatInitializedData.observe(viewLifecycleOwner) {
            when (it.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    resetChatInitialisationFlag()
                    resumeAndInitializeChat(true)
                    chatViewModel.consumeChatInitialized()
                }
                else -> {

                }
            }
        }
    }

    /**
     * fromObserve is only logged. The delay is 1500 ms in onboarding mode and 500 ms otherwise,
     * and it is posted on the view, so it runs on the main thread.
     */
    private fun resumeAndInitializeChat(fromObserve: Boolean) {
        Timber.d("resumeAndInitializeChat: fromObserve = $fromObserve")
        // initialization is delayed longer in onboarding mode
        requireView().postDelayed(
            ::chatInitialization,
            if (onboardingMode) 1500L
            else 500L
        )
    }

    /**
     * Starts the session before initialize. The argument is true right after a reset and false
     * when resuming from onStart, and the flag is set only afterwards.
     */
    private fun chatInitialization() {
        chatViewModel.startChatSession()
        chatViewModel.initialize(!chatInitialized)
        chatInitialized = true
        // call to remove notification chips
        getHomeActivity()?.removeBadge()
    }

    private fun resetChatInitialisationFlag() {
        chatInitialized = false
    }

    /**
     * Resumes only a chat that was already initialized; the first start waits for
     * chatInitializedData. The receiver registered here is paired with the unregister in onStop.
     */
    override fun onStart() {
        super.onStart()
        if (chatInitialized) {
            resumeAndInitializeChat(false)
        }
        requireActivity().registerReceiver(
            onComplete,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        )
    }

    override fun onStop() {
        super.onStop()
        // The session is paused on every stop, but destroyed only when the fragment itself is
        // destroyed, not just its view.
        chatViewModel.chatSessionPause()
        requireActivity().unregisterReceiver(onComplete)
    }

    override fun onDestroy() {
        super.onDestroy()
        chatViewModel.chatSessionDestroy()
    }

    override fun getToolbarTitle(): String =
        getString(R.string.chat_title)

    /**
     * Returns null before the view exists.
     */
    override fun customToolbar(): Toolbar? =
        view?.findViewById(ru.pelraro.payday.home_feature.R.id.toolbar2)

    /**
     * Hosts other than HomeActivity and ChatActivity inject nothing, which leaves the lateinit
     * fields unset.
     */
    override fun injectDependencies() {
        val activity = requireActivity()
        if (activity is HomeActivity) {
            activity.homeComponent.inject(this)
        } else if (activity is ChatActivity) {
            activity.chatComponent.inject(this)
        }
    }

    override fun isRootFragment(): Boolean = true

    inner class ChatActionsListenerImpl : ChatActionsListener {
        override fun onImageClicked(attachment: AttachmentInfo, name: String, date: Date) {
            navController.navigate(
                ChatFragmentDirections.actionChatFragmentToImagePreviewFragment(attachment, name, date)
            )
        }

        override fun onAttachmentClicked(attachment: AttachmentInfo) {
            // Without the write permission, the attachment is remembered and the permission
            // requested; otherwise the download starts at once. Request code 1 equals
            // CHOOSE_UPLOAD_FILE, but it arrives in a different callback.
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                attachmentToDownload = attachment
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1
                )
            } else {
                startAttachmentDownload(attachment)
            }
        }

        override fun onSuggestionClicked(messageRequestId: String, buttonId: String) {
            // Forwards the tapped suggestion's request id and button id unchanged.
            chatViewModel.sendKeyboardRequest(messageRequestId, buttonId)
        }
    }

    companion object {
        /**
         * MIME filters for openDocument, and the request code for the picker result.
         */
        const val IMAGE_TYPE = "image/*"

        const val FILE_TYPE = "*/*"

        const val CHOOSE_UPLOAD_FILE = 1
    }
}
