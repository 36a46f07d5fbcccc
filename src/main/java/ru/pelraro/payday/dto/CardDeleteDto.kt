/*
 * Carries the identifier of a card chosen for deletion.
 */
package ru.pelraro.payday.dto

data class CardDeleteDto(val id:Int){
}
