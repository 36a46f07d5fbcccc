/*
 * Pairs chat visitor fields with an accompanying hash string.
 */
package ru.pelraro.payday.dto

data class ChatVisitorFields(
        val fields: VisitorFields,
        val hash: String
)
