/*
 * Gives any ProcessorsData a detalize() call that wraps it in ProcessorsDataParser.
 */
package ru.pelraro.payday.dto.processors

import ru.pelraro.payday.dto.ProcessorsData

fun ProcessorsData.detalize() = ProcessorsDataParser(this)
