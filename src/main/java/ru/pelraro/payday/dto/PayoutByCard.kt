/*
 * Card payout parameters: card number and payment system, plus type string.
 */
package ru.pelraro.payday.dto

class PayoutByCard(val _type: String, val number: String, val paymentSystem: CardType) : PayoutParamsBase(_type)
