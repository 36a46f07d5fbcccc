/*
 * Pairs an optional value or throwable with a ResourceStatus, built through the companion
 * factories so each status gets a matching combination of fields.
 */
package ru.pelraro.payday.data

import ru.pelraro.payday.exc.ValidationException

/**
 * A generic class that holds a value with its loading status.
 */
data class Resource<T>(
    val resourceStatus: ResourceStatus,
    val data: T?,
    val throwable: Throwable?
) {

    val isError: Boolean
        get() = resourceStatus == ResourceStatus.ERROR

    /**
     * Anything not ERROR counts, so LOADING and CONSUMED resources also report success.
     */
    val isSuccess: Boolean
        get() = !isError

    val isLoading: Boolean
        get() = resourceStatus == ResourceStatus.LOADING

    /**
     * Throws NullPointerException unless throwable is set, which only the error factories
     * guarantee.
     */
    val requiredThrowable: Throwable
        get() = throwable!!

    /**
     * success(null), loading(), error(...) and consumed() all leave data null, so this throws for
     * them.
     */
    val requiredData: T
        get() = data!!

    companion object {
        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(ResourceStatus.LOADING, data, null)
        }

        fun <T> error(throwable: Throwable): Resource<T> {
            return Resource(ResourceStatus.ERROR, null, throwable)
        }

        /**
         * The message is wrapped in a ValidationException so errors always carry a throwable.
         */
        fun <T> error(errorMessage: String): Resource<T> {
            return error(ValidationException(errorMessage))
        }

        fun <T> success(data: T?): Resource<T> {
            return Resource(ResourceStatus.SUCCESS, data, null)
        }

        fun <T> consumed(): Resource<T> {
            return Resource(ResourceStatus.CONSUMED, null, null)
        }
    }
}
