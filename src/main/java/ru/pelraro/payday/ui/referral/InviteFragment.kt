/*
 * Shows a referral invite screen: it asks InviteViewModel for a link built from the navigation
 * argument code and renders the result as a skeleton while loading, or as content once loaded. On
 * success the link is encoded as a QR bitmap, which is both displayed and written to a cache file
 * that the share action later attaches through a FileProvider URI. A toolbar menu item, present
 * only when a loan can be taken and advice should be shown, opens a two-part popup whose arrow is
 * dismissed with it.
 */
package ru.pelraro.payday.ui.referral

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.onNavDestinationSelected

import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.snackbar.Snackbar
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

import java.io.File
import java.io.FileOutputStream
import java.util.Hashtable

import javax.inject.Inject

import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.util.ErrorMessageResolver
import ru.pelraro.payday.util.OpenForTesting

import timber.log.Timber

@OpenForTesting
open class InviteFragment : BaseFragment() {

    /**
     * Injected in injectDependencies, so it is only usable after that call.
     */
    @Inject
    lateinit var messageResolver: ErrorMessageResolver

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Supplies the code passed to generateLink.
     */
    internal val args: InviteFragmentArgs by navArgs()

    private val inviteViewModel: InviteViewModel by viewModels { viewModelProvider }

    /**
     * Null until the first LOADING state binds a skeleton over skeletonContainer.
     */
    private var skeleton: SkeletonScreen? = null

    /**
     * Requires the host to be HomeActivity; any other host throws ClassCastException here.
     */
    override fun injectDependencies() {
        (requireActivity() as HomeActivity).homeComponent.inject(this)
    }

    /**
     * toolbar2 also anchors the popup and enters the collapse calculation in onViewCreated.
     */
    override fun customToolbar(): Toolbar? =
        requireView().findViewById<MaterialToolbar>(R.id.toolbar2)

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Both flags must be true for the take_loan item to exist; otherwise no invite menu items
        // are added.
        if (inviteViewModel.canTakeLoan && inviteViewModel.needShowTakeLoanAdvice) {
            inflater.inflate(R.menu.invite_menu, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.take_loan) {
            val anchorView = requireView().findViewById<MaterialToolbar>(R.id.toolbar2)
            showPopup(anchorView)
            true
        } else {
            item.onNavDestinationSelected(navController) || super.onOptionsItemSelected(item)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this flag the fragment's onCreateOptionsMenu would not be called.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.invite_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hides toolbar_content only when the app bar is fully collapsed down to the toolbar.
        requireView().findViewById<AppBarLayout>(R.id.homeAppBarLayout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val collapsed =
                verticalOffset == -requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar).height + requireView().findViewById<MaterialToolbar>(R.id.toolbar2).height

            requireView().findViewById<ConstraintLayout>(R.id.toolbar_content).isVisible = !collapsed
        })

        // Observation is registered before the request, so state changes triggered by generateLink
        // are rendered.
        observeData()
        inviteViewModel.generateLink(args.code)
    }

    private fun observeData() {
        inviteViewModel.inviteData.observe(viewLifecycleOwner) {
            // Statuses other than the three listed leave the screen unchanged.
            when (it.resourceStatus) {
                ResourceStatus.LOADING -> showProgress()
                ResourceStatus.SUCCESS -> showData(it.requiredData)
                ResourceStatus.ERROR -> handleError(it.requiredThrowable) { message -> processError(message) }
                else -> Unit
            }
        }
    }

    private fun showData(inviteData: InviteData) {

        requireView().findViewById<NestedScrollView>(R.id.scrollView).isVisible = true
        // Safe-call because a SUCCESS may arrive without a preceding LOADING, leaving skeleton
        // null.
        skeleton?.hide()

        // QR generation and saving share one try, so an encoding or file error only gets logged;
        // the image may then be missing and share would point at an absent file.
        try {
            generateQrCode(inviteData.link).apply {
                requireView().findViewById<ShapeableImageView>(R.id.imageView).setImageBitmap(this)
                // Written to cache so share can attach the same image later.
                saveImage(this)
            }
        } catch (e: Exception) {
            Timber.d(e)
        }

        requireView().findViewById<MaterialButton>(R.id.linkButton).setOnClickListener { share(inviteData.link) }

        requireView().findViewById<TextView>(R.id.partnerSubTitleTextView).setOnClickListener {
            navigateToFragmentProgram(getString(R.string.invite_partner_link))
        }

        requireView().findViewById<TextView>(R.id.referralAdviceCardView).setOnClickListener {
            navController.navigate(InviteFragmentDirections.actionInviteFragmentToReferralAdviceDialog())
        }

        // A missing BIK binding takes precedence; the card prompt appears only when cards are
        // needed and SBP is unavailable. If neither applies, paymentCardView keeps its layout
        // visibility.
        if (inviteViewModel.canTakeLoan) {
            if (inviteData.bikBindNotFound) {
                requireView().findViewById<MaterialCardView>(R.id.paymentCardView).isVisible = true

                requireView().findViewById<TextView>(R.id.paymentSubHeaderTextView).text = getString(R.string.invite_payment_sub_header_bik_bind_not_found)
                requireView().findViewById<MaterialCardView>(R.id.paymentCardView).setOnClickListener {
                    navController.navigate(InviteFragmentDirections.actionInviteFragmentToLimitsFragment(fromReferral = true))
                }
            } else if (inviteData.needAddCards && !inviteViewModel.isSbpAvailable) {
                requireView().findViewById<MaterialCardView>(R.id.paymentCardView).isVisible = true

                requireView().findViewById<TextView>(R.id.paymentSubHeaderTextView).text = getString(R.string.invite_payment_sub_header_card_not_found)
                requireView().findViewById<MaterialCardView>(R.id.paymentCardView).setOnClickListener {
                    navController.navigate(InviteFragmentDirections.actionInviteFragmentToCardListFragment())
                }
            }

            // The advice card becomes visible whenever a loan can be taken, whichever payment
            // prompt was chosen.
            requireView().findViewById<TextView>(R.id.referralAdviceCardView).isVisible = true
        }
    }

    private fun showProgress() {
        requireView().findViewById<NestedScrollView>(R.id.scrollView).isVisible = false

        // Each LOADING binds a fresh skeleton and replaces the stored reference, so only the
        // latest one is hidden in showData.
        skeleton = Skeleton.bind(requireView().findViewById<ConstraintLayout>(R.id.skeletonContainer))
            .load(R.layout.invite_fragment_skeleton)
            .color(ru.pelraro.payday.R.color.skeleton_shimmer_color)
            .duration(requireContext().resources.getInteger(R.integer.skeleton_shimmer_duration))
            .show()
    }

    private fun saveImage(bm: Bitmap) {
        val imagesFile = getQRDirectoryFile()
        // QR_FILENAME begins with a slash, so plain concatenation yields the same path share
        // builds with File(dir, QR_FILENAME).
        val fileOutputStream = FileOutputStream("${imagesFile.absolutePath}$QR_FILENAME")
        // PNG is lossless; the quality value 100 does not change its output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
        fileOutputStream.close()
    }

    private fun getQRDirectoryFile(): File {
        // mkdirs creates the directory under cacheDir if absent and does nothing if it exists.
        return File(requireContext().cacheDir, QR_DIRECTORY).apply { mkdirs() }
    }

    /**
     * Copies the link as plain text and confirms it with a Snackbar in the app's primary colours.
     */
    private fun copyToClipboard(link: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", link)

        clipboard.setPrimaryClip(clip)

        Snackbar.make(requireView(), getString(R.string.invite_share_link_copied), Snackbar.LENGTH_LONG)
            .setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    ru.pelraro.payday.R.color.colorBackgroundPrimary
                )
            )
            .setBackgroundTint(ContextCompat.getColor(requireContext(), ru.pelraro.payday.R.color.colorPrimary))
            .show()
    }

    private fun share(link: String) {
        val fileUri = getQRDirectoryFile()

        val imagePath = File(fileUri, QR_FILENAME)
        // The URI is built for the cached QR file under the given authority; the file exists only
        // if showData saved it earlier.
        val uri = FileProvider.getUriForFile(requireContext(), "ru.pelraro.payday.fileprovider", imagePath)
        val text = getString(R.string.invite_share_link_prefix, link)

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // Lets the chosen app read the content URI without its own storage access.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setDataAndType(uri, requireContext().contentResolver.getType(uri))
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TEXT, text)
            // Setting type after setDataAndType clears the data URI, so the receiver gets the
            // image through EXTRA_STREAM, typed image/png, plus the text.
            type = "image/png"
        }

        // A null title lets the system chooser use its default heading.
        startActivity(Intent.createChooser(shareIntent, null))
    }

    private fun navigateToFragmentProgram(link: String) {
        val direction = InviteFragmentDirections.actionInviteFragmentToPartnershipFragment(link)
        navController.navigate(direction)
    }

    private fun generateQrCode(text: String): Bitmap {
        // Level H lets the code still decode with a large part damaged; margin 2 keeps a
        // two-module quiet zone.
        val hints = Hashtable<EncodeHintType, Any>()
        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
        hints[EncodeHintType.MARGIN] = 2

        // The dimension is converted to pixels, so the bitmap has one pixel per matrix cell, e.g.
        // 600 gives a 600 by 600 image.
        val qrCodeSize = requireContext().resources.getDimensionPixelSize(R.dimen.invite_qr_code_size)
        val bitMatrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, qrCodeSize, qrCodeSize, hints)
        val bmp = Bitmap.createBitmap(qrCodeSize, qrCodeSize, Bitmap.Config.RGB_565)
        for (x in 0 until qrCodeSize) {
            for (y in 0 until qrCodeSize) {
                // Matrix cell (x, y) is written to pixel (y, x); set cells are black, all others
                // white.
                bmp.setPixel(y, x, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }

        return bmp
    }

    private fun showPopup(view: View) {
        Timber.d("showPopup")
        val displayMetrics = DisplayMetrics()
        // If no home activity is available the metrics stay zero, making width 0 and the arrow
        // offset equal to minus decreaseXOffset.
        getHomeActivity()?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val arrowMargin = requireContext().resources.getDimensionPixelSize(R.dimen.popup_arrow_top_margin)
        val decreaseXOffset = requireContext().resources.getDimensionPixelSize(R.dimen.popup_invite_decreased_x_offset)
        val topArrowPopup = inflatePopup(R.layout.popup_top_arrow, inflater)
        // The arrow is placed near the right edge, width minus decreaseXOffset, and pushed down by
        // arrowMargin below the toolbar.
        topArrowPopup.showAsDropDown(view, width - decreaseXOffset, arrowMargin)
        val popup = inflatePopup(R.layout.popup_invite_to_take_loan, inflater, ViewGroup.LayoutParams.MATCH_PARENT)
        // Shown full width directly under the anchor, after the arrow.
        popup.showAsDropDown(view, 0, 0)
        popup.setOnDismissListener {
            // dismiss the arrow together with the popup
            topArrowPopup.dismiss()
        }
    }

    private fun inflatePopup(@LayoutRes id: Int, inflater: LayoutInflater, width: Int = ViewGroup.LayoutParams.WRAP_CONTENT): PopupWindow {
        // Inflated without a parent, so the width and height come from the PopupWindow
        // constructor, not from the layout's root params.
        val inflatedView = inflater.inflate(id, null)
        // Focusable, so the popup takes input focus while shown.
        return PopupWindow(inflatedView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
    }

    override fun statusBarColorResId() = ru.pelraro.payday.R.color.colorBackgroundPrimary

    companion object {
        /**
         * Subdirectory of the app cache holding the shared QR image.
         */
        const val QR_DIRECTORY = "images"
        const val QR_FILENAME = "/qr_invite_code.png"
    }
}
