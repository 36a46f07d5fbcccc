/*
 * Immutable value holding an invite link and three boolean flags.
 */
package ru.pelraro.payday.ui.referral

data class InviteData(
    val link: String,
    val needShowAdvice: Boolean,
    val bikBindNotFound: Boolean,
    val needAddCards: Boolean
)
