/*
 * Wraps the list of SBP banks returned in a single response.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class SbpBanksListResponseDto(
        val banks: List<BankDto>
) : Serializable
