/*
 * Defines three fixed feedback reason constants: NO, LOANS and SESSION_8.
 */
package ru.pelraro.payday.domain

enum class FeedbackReason {
    NO,
    LOANS,
    SESSION_8
}
