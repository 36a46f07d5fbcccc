/*
 * Bundles a root Payment with an untyped item list, its period state and a nullable limited flag,
 * as one Serializable value.
 */
package ru.pelraro.payday.ui.periods.dto

import java.io.Serializable

import ru.pelraro.payday.dto.PeriodState

data class PaymentContainer(val root: Payment,
                            val list: List<Any>,
                            val periodState: PeriodState,
                            val limited: Boolean? = false) : Serializable
