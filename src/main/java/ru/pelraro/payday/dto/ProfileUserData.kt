/*
 * Serializable user profile. vacation_days is nullable, and the constructor defaults it to 0.
 */
package ru.pelraro.payday.dto

import java.io.Serializable

data class ProfileUserData(
        val id: Int,
        val name: String,
        val phone: String,
        val premium: Boolean,
        val referralCode: String,
        val payslips_enabled: Boolean,
        val vacation_days: Int? = 0,
) : Serializable
