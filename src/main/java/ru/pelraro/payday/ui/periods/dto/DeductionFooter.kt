/*
 * Holds no data; not a data class, so instances are equal only by identity.
 */
package ru.pelraro.payday.ui.periods.dto

class DeductionFooter
