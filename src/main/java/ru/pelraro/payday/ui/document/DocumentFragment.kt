/*
 * Shows a PDF document for the user to accept during onboarding and reacts to the accept result.
 * When the view is created, it checks storage permissions and asks the activity-scoped
 * DocumentViewModel for the document. It observes documentsResponse, and on success it writes the
 * body to a file and renders the first page into an ImageView. The accept button calls
 * acceptDocument. When that LiveData succeeds, the fragment stores the company worker and
 * navigates to the wait-of-verify screen. Errors from either stream appear as a white-text
 * snackbar.
 */
package ru.pelraro.payday.ui.document

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import java.io.File
import javax.inject.Inject
import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.onboarding.R
import ru.pelraro.payday.testutils.writeResponseBodyToDisk

class DocumentFragment : BaseDocumentFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? =
        inflater.inflate(R.layout.document_fragment, container, false)

    /**
     * documentViewModel is created lazily, so this factory must be injected before its first read.
     * injectDependencies in onAttach ensures this.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * Scoped to the host activity, so other fragments in that activity share this instance and its
     * LiveData values.
     */
    private val documentViewModel: DocumentViewModel by activityViewModels { viewModelProvider }

    override fun injectDependencies() {
        // Nothing is injected when the host is not an OnboardingActivity, and reading a lateinit
        // field would then throw.
        onboardingActivity?.onboardingComponent?.inject(this)
    }

    override val toolbar: Toolbar
        get() = requireView().findViewById<MaterialToolbar>(R.id.toolbar)

    override fun doOnNavigateBack() {
        onboardingActivity?.let {
            findNavController().popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (onboardingActivity)?.let {
            it.window.statusBarColor =
                ContextCompat.getColor(
                    requireContext(),
                    ru.pelraro.payday.R.color.colorBackgroundPrimary,
                )
        }
        // The request starts before the observers attach. LiveData still hands its latest value to
        // an observer when that observer becomes active.
        getDocument()
        observeAccept()
        observeDocument()
        requireView().findViewById<MaterialButton>(R.id.acceptButton).setOnClickListener {
            documentViewModel.acceptDocument()
        }
    }

    private fun getDocument() {
        // Both storage permissions must already be granted. Otherwise both are requested with
        // request code 1, and the answer arrives in onRequestPermissionsResult, which calls this
        // method again.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            documentViewModel.getDocument()
        } else {
            requestPermissions(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                ),
                1,
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Only the first result is checked, which belongs to WRITE_EXTERNAL_STORAGE, the first
        // entry requested. The request code is not compared.
        if (grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            getDocument()
        } else {
            // An empty result, such as an interrupted request, or a denial closes the whole
            // activity.
            requireActivity().finish()
        }
    }

    private fun observeDocument() {
        documentViewModel.documentsResponse.observe(viewLifecycleOwner) {
            when (it.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    // The body is written as accept_document.pdf in a documents folder under the
                    // first external files directory.
                    val file = it.requiredData.writeResponseBodyToDisk(
                        "${requireActivity().getExternalFilesDirs(null).firstOrNull()?.absoluteFile}/documents/",
                        "accept_document.pdf",
                    )
                    // Rendering happens only when a file came back and exists on disk.
                    if (file != null) {
                        if (file.exists()) {
                            showData(file)
                        }
                    }
                }
                // When the throwable has no message, toString on null yields the text "null",
                // which becomes the snackbar text.
                ResourceStatus.ERROR -> showError(it.requiredThrowable.message.toString())
                else -> Unit
            }
        }
    }

    private fun showError(error: String) {
        Snackbar.make(requireView(), error, Snackbar.LENGTH_SHORT)
            .customize(requireContext())
            .show()
    }

    /**
     * Returns the same Snackbar so the call can chain straight into show.
     */
    private fun Snackbar.customize(context: Context): Snackbar {
        this.setTextColor(
            ContextCompat.getColor(
                context,
                ru.pelraro.payday.R.color.white,
            ),
        )
        return this
    }

    private fun observeAccept() {
        documentViewModel.acceptDocument.observe(viewLifecycleOwner) {
            when (it.resourceStatus) {
                ResourceStatus.SUCCESS -> {
                    // The worker is stored before navigating, and the next screen opens only after
                    // a successful accept.
                    documentViewModel.storeCompanyWorkerForAccept()
                    findNavController().navigate(
                        DocumentFragmentDirections.actionDocumentFragmentToWaitOfVerifyFragment(),
                    )
                }
                ResourceStatus.ERROR -> showError(it.requiredThrowable.message.toString())
                else -> Unit
            }
        }
    }

    /**
     * Renders only page index 0, making one bitmap pixel per PDF point. For example, an A4 page of
     * 595 by 842 points gives a 595x842 ARGB_8888 bitmap of about 2,003,960 bytes.
     */
    private fun showData(file: File) {
        val fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val pdfRenderer = PdfRenderer(fileDescriptor)
        val page = pdfRenderer.openPage(0)
        val bmp = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
        page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        // The page is closed before its renderer, since PdfRenderer keeps one open page at a time.
        page.close()
        // Closing the renderer also closes the file descriptor it was given.
        pdfRenderer.close()
        requireView().findViewById<ImageView>(R.id.pdfContainer).setImageBitmap(bmp)
    }
}
