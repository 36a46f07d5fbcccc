/*
 * Worker account data held in a plain class, so it has no generated equals or copy, and
 * vacationDays may be null.
 */
package ru.pelraro.payday.dto

class WorkerInformationDto(
    val id: Int,
    val phone: String,
    val username: String,
    val referralCode: String,
    val premium: Boolean,
    val payslipsEnabled: Boolean,
    val vacationDays: Int?,
    val hasRewardProgram: Boolean
)
