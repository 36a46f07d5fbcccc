/*
 * Wraps one optional NextStepDto, which may be null, in a data class.
 */
package ru.pelraro.payday.ui.twofactor.dto

import ru.pelraro.payday.dto.NextStepDto

data class NextStepAndCompanies(
    val nextStep: NextStepDto?,
)
