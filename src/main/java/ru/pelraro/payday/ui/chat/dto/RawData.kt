/*
 * Outermost wrapper whose optional resource leads through Params to the operator name.
 */
package ru.pelraro.payday.ui.chat.dto

data class RawData(
  val resource: Resource?
)
