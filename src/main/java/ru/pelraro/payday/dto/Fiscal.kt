package ru.pelraro.payday.dto

/**
 * ready() checks only for null; an empty url counts as ready.
 */
data class Fiscal(
    val url: String?
) {
    /**
     * Чек доступен только в случае, если задан url
     */
    fun ready(): Boolean = url != null
}
