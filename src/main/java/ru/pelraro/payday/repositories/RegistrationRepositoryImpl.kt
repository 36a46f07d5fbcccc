/*
 * Implements RegistrationRepository by forwarding each call to IRestService. The login calls pack
 * their loose arguments into request DTOs first. There is no caching or error handling, so any
 * exception thrown by restService propagates straight to the caller's coroutine.
 */
package ru.pelraro.payday.repositories

import javax.inject.Inject

import okhttp3.ResponseBody

import ru.pelraro.payday.api.IRestService
import ru.pelraro.payday.dto.CompanyWorkerResponse
import ru.pelraro.payday.dto.ConfigDto
import ru.pelraro.payday.dto.DocumentsListDto
import ru.pelraro.payday.dto.EmailValidateRequestDto
import ru.pelraro.payday.dto.EmailVerifyRequestDto
import ru.pelraro.payday.dto.SmsSendRequestDto
import ru.pelraro.payday.dto.SmsValidateRequestDto
import ru.pelraro.payday.dto.SmsValidateResponseDto

class RegistrationRepositoryImpl @Inject constructor(
        private val restService: IRestService
): RegistrationRepository {

    override suspend fun config(): ConfigDto = restService.config()

    override suspend fun documentsList(): DocumentsListDto = restService.documentsList()

    /**
     * Returns the raw OkHttp body, which the caller must read and close.
     */
    override suspend fun documentsApplication(id: String): ResponseBody = restService.documentsApplication(id)

    /**
     * Whatever documentAccept returns is discarded, and callers get Unit.
     */
    override suspend fun acceptDocument(id: String) {
        restService.documentAccept(id)
    }

    override suspend fun loginRequestSms(phone: String, referralCode: String) {
        // Arguments go to SmsSendRequestDto by position, so swapping phone and referralCode would
        // silently send the wrong fields.
        restService.loginRequestSms(SmsSendRequestDto(phone, referralCode))
    }

    override suspend fun loginVerifyCode(phone: String, code: String): SmsValidateResponseDto {
        // Same positional packing: the phone comes first, then the code.
        return restService.loginVerifyCode(SmsValidateRequestDto(phone, code))
    }

    override suspend fun companyWorkers(): CompanyWorkerResponse = restService.companyWorkers()

    override suspend fun loginRequestEmail(companyId: Int) {
        restService.loginRequestEmail(EmailValidateRequestDto(companyId))
    }

    override suspend fun loginVerifyEmailCode(companyId: Int, code: String) {
        // The company id and code are sent together, and no response is surfaced.
        restService.loginVerifyEmailCode(EmailVerifyRequestDto(companyId, code))
    }

}
