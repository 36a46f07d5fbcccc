/*
 * Holds an optional operator name, nested inside Resource and RawData.
 */
package ru.pelraro.payday.ui.chat.dto

data class Params(
  val operator_name: String?
)
