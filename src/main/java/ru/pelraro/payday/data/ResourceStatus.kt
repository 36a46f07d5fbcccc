package ru.pelraro.payday.data

/**
 * Status of a resource.
 */
enum class ResourceStatus {
    LOADING,
    ERROR,
    SUCCESS,
    /**
     * Resource.consumed() builds this status with no data and no throwable.
     */
    CONSUMED
}
