package ru.pelraro.payday.crashreporter

import android.content.Context
import android.content.Intent
import ru.pelraro.payday.ui.crashreporter.CrashReporterActivity

/**
 * Entry point of the crash reporter. initialize() runs once at application start: it keeps the
 * application context and installs CrashReporterExceptionHandler, so every uncaught exception leaves
 * a report in crashReportPath (or CrashUtil.defaultPath when that is empty).
 */
object CrashReporter {

    lateinit var context: Context
        private set

    /**
     * Where reports are written. Null or empty means CrashUtil.defaultPath.
     */
    var crashReportPath: String? = null

    fun initialize(context: Context, crashReportPath: String? = null) {
        this.context = context.applicationContext
        this.crashReportPath = crashReportPath
        // The handler keeps the handler installed before it and hands each crash on to it.
        Thread.setDefaultUncaughtExceptionHandler(CrashReporterExceptionHandler())
    }

    /**
     * Opens the list of saved reports. Started from any context, so it runs in its own task.
     */
    fun getLaunchIntent(): Intent =
        Intent(context, CrashReporterActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
