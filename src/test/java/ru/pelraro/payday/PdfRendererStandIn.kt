/*
 * Robolectric shadows for PdfRenderer and PdfRenderer.Page. The renderer shadow scans the whole
 * file once in its constructor for page sizes. openPage builds a real Page object, whose shadow
 * looks up its size by index in that list, and render only paints the bitmap white.
 */
package ru.pelraro.payday

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * The host's PDF renderer: Robolectric has no pdfium. It reads the page count and the page size (the MediaBox, in
 * points, as PdfRenderer reports it) from the document and renders a page as a blank sheet.
 */
@Implements(PdfRenderer::class)
class PdfRendererStandIn {
    @RealObject
    private lateinit var real: PdfRenderer
    internal var sizes: List<Pair<Int, Int>> = emptyList()

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        // ISO-8859-1 maps each byte to one char, so the binary parts of the file cannot fail
        // decoding.
        val text = java.io.FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        // \b keeps /Type /Pages from matching, and [^>]*? keeps the match inside one dictionary;
        // "/Type /Page /MediaBox [0 0 595 842]" gives 595 to 842, while a box not starting at 0 0,
        // or with decimals, gives no page.
        sizes = Regex("""/Type /Page\b[^>]*?/MediaBox \[0 0 (\d+) (\d+)\]""").findAll(text)
            .map { it.groupValues[1].toInt() to it.groupValues[2].toInt() }.toList()
    }

    @Implementation
    protected fun getPageCount(): Int = sizes.size

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page {
        require(index in sizes.indices) { "Invalid page index" }
        return PdfRenderer.Page::class.java.getDeclaredConstructor(PdfRenderer::class.java, Int::class.java)
            .apply { isAccessible = true }.newInstance(real, index)
    }

    @Implementation
    protected fun close() = Unit
}

@Implements(PdfRenderer.Page::class)
class PdfPageStandIn {
    private var size = 0 to 0

    @Implementation
    protected fun __constructor__(renderer: PdfRenderer, index: Int) {
        size = org.robolectric.shadow.api.Shadow.extract<PdfRendererStandIn>(renderer).sizes[index]
    }

    @Implementation
    protected fun getWidth(): Int = size.first

    @Implementation
    protected fun getHeight(): Int = size.second

    @Implementation
    protected fun render(destination: Bitmap, clip: Rect?, transform: Matrix?, mode: Int) {
        destination.eraseColor(Color.WHITE)
    }

    @Implementation
    protected fun close() = Unit
}
