/*
 * Open Serializable base class whose instances carry the PeriodType given at construction.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

open class PeriodBase(val periodType: PeriodType) : Serializable
