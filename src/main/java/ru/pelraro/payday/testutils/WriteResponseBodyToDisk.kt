/*
 * Copies an OkHttp response body into a file under the given directory in 4096-byte chunks,
 * creating the directory first if needed. Returns the File on success, or null after printing any
 * exception. Both streams are closed in finally whether or not the copy succeeded.
 */
package ru.pelraro.payday.testutils

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

import okhttp3.ResponseBody

fun ResponseBody.writeResponseBodyToDisk(directory: String, filename: String): File? {
    var inputStream: InputStream? = null
    var outputStream: OutputStream? = null

    return try {
        val file = createFile(directory, filename)
        val buffer = ByteArray(4096)
        inputStream = this.byteStream()
        outputStream = null
        while (true) {
            val read = inputStream!!.read(buffer)
            if (read == -1) {
                break
            }
            // The output stream opens only after the first chunk is read. An empty body therefore
            // returns a File that was never written and may not exist on disk.
            if (outputStream == null) {
                outputStream = FileOutputStream(file)
            }

            outputStream.write(buffer, 0, read)

            outputStream.flush()
        }
        file
    } catch (e: Exception) {
        // Any exception from creating, reading or writing becomes a null result instead of
        // propagating to the caller.
        println(e.toString())
        null
    } finally {
        inputStream?.close()
        outputStream?.close()
    }
}

fun createFile(directory: String, filename: String): File {
    // mkdirs also creates missing parent directories. Its result is not checked, so a failure only
    // shows up when FileOutputStream opens the file.
    val directoryFile = File(directory).also { dir ->
        if (!dir.exists()) dir.mkdirs()
    }
    return File(directoryFile, filename)
}
