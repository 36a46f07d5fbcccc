/*
 * Declares the suspend calls used before and during sign-in: fetching config and documents,
 * accepting a document, requesting and verifying an SMS code by phone, listing company workers,
 * and requesting and verifying an email code by company id.
 */
package ru.pelraro.payday.repositories

import okhttp3.ResponseBody

import ru.pelraro.payday.dto.CompanyWorkerResponse
import ru.pelraro.payday.dto.ConfigDto
import ru.pelraro.payday.dto.DocumentsListDto
import ru.pelraro.payday.dto.SmsValidateResponseDto

interface RegistrationRepository {
    suspend fun config(): ConfigDto
    suspend fun documentsList(): DocumentsListDto
    suspend fun documentsApplication(id: String): ResponseBody
    suspend fun acceptDocument(id: String)
    suspend fun loginRequestSms(phone: String, referralCode: String)
    /**
     * Only phone verification returns a DTO. The email pair returns nothing.
     */
    suspend fun loginVerifyCode(phone: String, code: String): SmsValidateResponseDto
    suspend fun companyWorkers(): CompanyWorkerResponse
    suspend fun loginRequestEmail(companyId: Int)
    suspend fun loginVerifyEmailCode(companyId: Int, code: String)
}
