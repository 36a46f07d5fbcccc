/*
 * Serializable holder of a NoPaymentsType; not a data class, so equality is by identity.
 */
package ru.pelraro.payday.ui.periods.dto

import java.io.Serializable

class NoPayments(val type: NoPaymentsType): Serializable
