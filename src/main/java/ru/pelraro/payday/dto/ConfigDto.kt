/*
 * Pairs a list of parameters with a compatibility record in one configuration value.
 */
package ru.pelraro.payday.dto

data class ConfigDto(
    val parameters: List<ParameterDto>,
    val compatibility: CompatibilityDto
)
