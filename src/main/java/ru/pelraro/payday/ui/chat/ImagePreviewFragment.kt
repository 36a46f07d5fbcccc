/*
 * Shows a chat image attachment with its sender name and time, and lets the user save it to the
 * public Downloads folder. Navigation arguments supply the attachment, name and time. Glide loads
 * the attachment URL as a bitmap into a zoomable PhotoView, then hides the progress bar and shows
 * either the image or an error text. Saving goes through the injected DownloadManager once
 * write-storage permission is held, and asks for that permission first when it is missing. The
 * fragment can run inside HomeActivity or ChatActivity. It injects from the matching component,
 * and inside ChatActivity it drives that activity's toolbar itself.
 */
package ru.pelraro.payday.ui.chat

import android.Manifest
import android.app.DownloadManager
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.chrisbanes.photoview.PhotoView
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.chat.dto.AttachmentInfo
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity

class ImagePreviewFragment : BaseFragment() {

    @Inject
    lateinit var downloadManager: DownloadManager

    private val args: ImagePreviewFragmentArgs by navArgs()
    /**
     * Hosting by ChatActivity is the only test used to choose the toolbar handling below.
     */
    private val onboardingMode: Boolean
        get() = requireActivity() is ChatActivity
    /**
     * The cast is unconditional, so this is read only on the onboardingMode branch.
     */
    private val chatActivity: ChatActivity
        get() = requireActivity() as ChatActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.image_preview_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pattern gives an unpadded day, a two-digit month, a four-digit year and 24-hour
        // time. The fixed locale keeps the output the same whatever the device locale is.
        this.view!!.findViewById<TextView>(R.id.timeTextView).text =
            SimpleDateFormat("d.MM.yyyy, HH:mm", Locale.US).format(args.time)
        this.view!!.findViewById<TextView>(R.id.nameTextView).text = args.name
        this.view!!.findViewById<ImageView>(R.id.downloadImage).setOnClickListener {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Request code 1 is not compared in onRequestPermissionsResult, which handles any
                // result as this request.
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    1
                )
            } else {
                downloadAttachment(args.attachment)
            }
        }
        // A custom target receives the bitmap instead of Glide filling an ImageView directly. This
        // lets the success and failure callbacks switch the progress bar and error text.
        Glide
            .with(view)
            .asBitmap()
            .load(args.attachment.url)
            .placeholder(R.drawable.chat_file_placeholder)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) = showBitmap(resource)

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    showError()
                }

                // When Glide clears the bitmap, the placeholder goes back into the image view so
                // it stops showing the released bitmap.
                override fun onLoadCleared(placeholder: Drawable?) {
                    view?.findViewById<PhotoView>(R.id.imageView)?.setImageDrawable(placeholder)
                }
            })
    }

    private fun downloadAttachment(attachment: AttachmentInfo) {
        // The attachment's file name is used both as the notification title and as the file name
        // in Downloads. The notification stays visible while downloading and after completion.
        val request = DownloadManager.Request(Uri.parse(attachment.url))
            .setTitle(attachment.fileName)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, attachment.fileName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        downloadManager.enqueue(request)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first result is checked, matching the single permission requested. An empty
        // array, as from a cancelled request, counts as denied and shows the toast.
        if (grantResults.isNotEmpty() && grantResults.first() == PackageManager.PERMISSION_GRANTED) {
            downloadAttachment(args.attachment)
        } else {
            Toast.makeText(
                requireContext(),
                getString(R.string.chat_download_write_permission_not_granted),
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    private fun showBitmap(resource: Bitmap) {
        view!!.findViewById<PhotoView>(R.id.imageView).setImageBitmap(resource)
        view!!.findViewById<TextView>(R.id.errorText).isVisible = false
        view!!.findViewById<ProgressBar>(R.id.progressBar).isVisible = false
    }

    private fun showError() {
        view!!.findViewById<TextView>(R.id.errorText).isVisible = true
        view!!.findViewById<ProgressBar>(R.id.progressBar).isVisible = false
        view!!.findViewById<PhotoView>(R.id.imageView).isVisible = false
    }

    override fun getToolbarTitle(): String = getString(R.string.chat_image_preview_title)

    /**
     * Only these two host activities are matched, and each injects from its own component.
     */
    override fun injectDependencies() {
        when (val activity = requireActivity()) {
            is HomeActivity -> activity.homeComponent.inject(this)
            is ChatActivity -> activity.chatComponent.inject(this)
        }
    }

    /**
     * In ChatActivity a toolbar supplied by the fragment becomes the action bar and the activity's
     * app bar is hidden. Without one, the default toolbar is shown and registered again. The home
     * icon then shows the logo for a root fragment and the up arrow otherwise. Other hosts use
     * BaseFragment's handling.
     */
    override fun setUpToolbar() {
        if (onboardingMode) {
            val toolbar = customToolbar()
            if (toolbar == null) {
                chatActivity.showDefaultToolbar()
            } else {
                chatActivity.setSupportActionBar(toolbar)
                chatActivity.hideDefaultToolbar()
            }
            chatActivity.updateHomeIcon(isRootFragment())
            chatActivity.supportActionBar?.title = getToolbarTitle()
        } else {
            super.setUpToolbar()
        }
    }
}
