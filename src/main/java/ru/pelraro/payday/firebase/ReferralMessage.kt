/*
 * Carries the title and body of a referral push; either can be null.
 */
package ru.pelraro.payday.firebase

data class ReferralMessage(val title: String?, val body: String?)
