/*
 * Downloads and shows the payslip for the year and month given in the navigation arguments. Once
 * write-storage permission is held, either at once or after the request result, it asks
 * PayslipViewModel for the file. The observer writes a successful response body under
 * filesDir/payslips, renders its first page into an ImageView and remembers the file. Only then is
 * the options menu enabled, and sharing hands the file out through a FileProvider URI.
 */
package ru.pelraro.payday.ui.profile.payslip

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.onNavDestinationSelected

import java.io.File

import javax.inject.Inject

import ru.pelraro.payday.data.ResourceStatus
import ru.pelraro.payday.testutils.writeResponseBodyToDisk
import ru.pelraro.payday.home.R
import ru.pelraro.payday.ui.common.BaseFragment
import ru.pelraro.payday.ui.home.HomeActivity
import ru.pelraro.payday.util.ErrorMessageResolver

class PayslipFragment : BaseFragment() {

  private val args: PayslipFragmentArgs by navArgs()
  /**
   * Set by showData. A non-null value means a PDF is on disk and can be shared.
   */
  private var pdfFile: File? = null

  @Inject
  lateinit var viewModelProvider: ViewModelProvider.Factory
  @Inject
  lateinit var messageResolver: ErrorMessageResolver
  private val payslipViewModel: PayslipViewModel by viewModels { viewModelProvider }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.payslip_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    if (ContextCompat
        .checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
      != PackageManager.PERMISSION_GRANTED
    ) {
      // Uses request code 1. The load then starts in onRequestPermissionsResult.
      requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
    } else {
      payslipViewModel.getPayslipFile(args.year, args.month)
    }
    // Observed on both paths, so the result is caught whichever way loading starts.
    observeFile()
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    inflater.inflate(R.menu.payslip, menu)
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    super.onPrepareOptionsMenu(menu)
    // Only turns the share item on. Before a file exists, the item keeps whatever visibility the
    // menu resource gives it.
    pdfFile?.let {
      menu.findItem(R.id.share_menu_item).isVisible = true
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.share_menu_item) {
      pdfFile?.let { share(it) }
      // Consumed even when no file exists yet, so it never falls through to navigation.
      return true
    }
    return item.onNavDestinationSelected(navController)
      || super.onOptionsItemSelected(item)
  }

  private fun share(file: File) {
    // The authority string must match a FileProvider declared in the manifest, or getUriForFile
    // throws.
    val uri = FileProvider.getUriForFile(
      requireContext(),
      "ru.pelraro.payday.fileprovider",
      file
    )
    val intent = Intent().apply {
      action = Intent.ACTION_SEND
      // Lets the receiving app read the content URI without its own storage access.
      addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
      setDataAndType(uri, requireContext().contentResolver.getType(uri))
      putExtra(Intent.EXTRA_STREAM, uri)
      type = "application/pdf"
    }

    startActivity(
      Intent.createChooser(intent, null)
    )
  }

  private fun observeFile() {
    payslipViewModel.payslip.observe(viewLifecycleOwner) { resource ->
      when (resource.resourceStatus) {
        ResourceStatus.ERROR -> {
          showError(messageResolver.getErrorMessage(resource.requiredThrowable))
        }
        ResourceStatus.SUCCESS -> {
          // The file is named per period, so year 2023 and month 5 give payslip-2023-5.pdf.
          val file = resource.requiredData.writeResponseBodyToDisk(
            "${requireContext().filesDir}/payslips/",
            "payslip-${args.year}-${args.month}.pdf"
          )
          file?.let { showData(file) }
        }
        else -> Unit
      }
    }
  }

  private fun showError(error: String) {
    requireView().findViewById<ConstraintLayout>(R.id.errorContainer)
      .isVisible = true
  }

  private fun showData(file: File) {
    am.trackEvent("payslipOpen", mapOf("month" to args.month.toString()))
    pdfFile = file
    // Enabling the menu here leads to onPrepareOptionsMenu, which now sees pdfFile and reveals the
    // share item.
    setHasOptionsMenu(true)
    val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)

    val renderer = PdfRenderer(descriptor)
    // Only the first page is rendered, at its native point size.
    val page = renderer.openPage(0)
    val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
    page.close()
    // Closing the renderer also closes the file descriptor it was given.
    renderer.close()
    requireView().findViewById<ImageView>(R.id.pdfContainer)
      .setImageBitmap(bitmap)
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    // Only the first result is checked, which matches the single permission requested. If it is
    // denied, nothing is loaded.
    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      payslipViewModel.getPayslipFile(args.year, args.month)
    }
  }

  override fun injectDependencies() {
    (requireActivity() as HomeActivity).homeComponent.inject(this)
  }

  /**
   * The year is cut to its last two digits, so 2023 gives 23, and the title is formatted with the
   * month and that number.
   */
  override fun getToolbarTitle(): String = getString(
      R.string.personal_payment_list_period,
      args.month,
      args.year.toString().substring(2, 4).toIntOrNull()
    )

}
