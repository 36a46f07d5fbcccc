/*
 * Carries the possibly null title and body of a loan-available balance push.
 */
package ru.pelraro.payday.firebase

data class BalanceLoanAvailable(val title: String?, val body: String?)
