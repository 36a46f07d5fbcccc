/*
 * Optional params wrapper sitting between RawData and Params.
 */
package ru.pelraro.payday.ui.chat.dto

data class Resource(
  val params: Params?
)
