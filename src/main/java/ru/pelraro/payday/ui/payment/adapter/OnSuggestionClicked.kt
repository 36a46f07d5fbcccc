/*
 * Callback that receives the text of a tapped suggestion.
 */
package ru.pelraro.payday.ui.payment.adapter

interface OnSuggestionClicked {

    fun onClickToSuggestion(text: String)
}
