/*
 * Reports whether the operator is typing, together with a text.
 */
package ru.pelraro.payday.ui.chat.dto

data class OperatorTypingNotification(
    val isTyping: Boolean,
    val text: String
)
