package ru.pelraro.payday.utils

import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.pelraro.payday.crashreporter.CrashReporter
import timber.log.Timber

/**
 * Writes crash reports as text files. The names start with the crash time, so sorting them in
 * reverse lists the newest first.
 */
object CrashUtil {

    private const val CRASH_REPORT_DIR = "crashReports"
    private const val CRASH_SUFFIX = "_crash"
    private const val FILE_EXTENSION = ".txt"

    /**
     * The app's private crashReports folder, which the FileProvider shares.
     */
    val defaultPath: String
        get() = File(CrashReporter.context.filesDir, CRASH_REPORT_DIR).absolutePath

    /**
     * The report is the stack trace; its first line names the exception.
     */
    fun saveCrashReport(throwable: Throwable) {
        val configPath = CrashReporter.crashReportPath
        val path = if (configPath.isNullOrEmpty()) defaultPath else configPath
        val time = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US).format(Date())
        writeToFile(path, time + CRASH_SUFFIX + FILE_EXTENSION, getStackTrace(throwable))
    }

    private fun writeToFile(path: String, fileName: String, text: String) {
        try {
            val directory = File(path)
            directory.mkdirs()
            File(directory, fileName).writeText(text)
        } catch (e: Exception) {
            // Called from the uncaught exception handler: a failed write must not hide the crash.
            Timber.e(e, "Can't save crash report")
        }
    }

    private fun getStackTrace(throwable: Throwable): String {
        val writer = StringWriter()
        PrintWriter(writer).use { throwable.printStackTrace(it) }
        return writer.toString()
    }
}
