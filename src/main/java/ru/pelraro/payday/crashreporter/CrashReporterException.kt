/*
 * Defines a runtime exception for crash reporting, with constructors for a message, a printf-style
 * format, a cause, or both.
 */
package ru.pelraro.payday.crashreporter

/**
 * Runtime exception that is used for CrashReporter exceptions
 */
open class CrashReporterException : RuntimeException {
    companion object {
        const val serialVersionUID = 1L
    }

    constructor() : super()

    constructor(message: String?) : super(message)

    /**
     * Formats before delegating, so ("code %d", 5) gives the message "code 5"; a null format
     * throws NullPointerException.
     */
    constructor(format: String?, vararg args: Any?) : this(String.format(format!!, *args))

    constructor(message: String?, throwable: Throwable?) : super(message, throwable)

    constructor(throwable: Throwable?) : super(throwable)

    /**
     * Prints only the message, so "disk full" shows without the class name; a null message falls
     * back to the default form.
     */
    override fun toString(): String = message ?: super.toString()
}
