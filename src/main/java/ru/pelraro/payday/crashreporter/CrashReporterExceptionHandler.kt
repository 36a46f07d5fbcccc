/*
 * Wraps the JVM default uncaught-exception handler, saving a crash report before passing each
 * uncaught throwable on.
 */
package ru.pelraro.payday.crashreporter

import ru.pelraro.payday.utils.CrashUtil

class CrashReporterExceptionHandler : Thread.UncaughtExceptionHandler {
    /**
     * Captured once at construction, so this must be built before it is installed as the default
     * handler.
     */
    private val exceptionHandler: Thread.UncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Saving comes first because the delegated handler usually ends the process.
        CrashUtil.saveCrashReport(throwable)
        exceptionHandler.uncaughtException(thread, throwable)
    }
}
