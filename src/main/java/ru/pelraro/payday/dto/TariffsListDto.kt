/*
 * Wraps a tariff list in one Serializable object that is passed as a whole.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class TariffsListDto(
    val list: List<TariffDto>
) : Serializable
