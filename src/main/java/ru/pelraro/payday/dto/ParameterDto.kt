package ru.pelraro.payday.dto

/**
 * One name/value pair of the server config.
 */
data class ParameterDto(
        val name: String,
        val value: String?
)
