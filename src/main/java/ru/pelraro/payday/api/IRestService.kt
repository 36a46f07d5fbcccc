/*
 * Declares the app's backend HTTP API as Retrofit suspend functions covering SMS and e-mail login,
 * worker data, periods, cards, loans, SBP banks, payslips, documents, device registration and
 * config. Retrofit generates the implementation, and each call suspends until the response body
 * has been converted into the declared type. Functions that declare no return type discard the
 * response body. Relative paths resolve against the base URL of the Retrofit instance that creates
 * this service. The X-Company-Worker-ID header links e-mail code verification and the application
 * document calls to one company worker.
 */
package ru.pelraro.payday.api

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import ru.pelraro.payday.dto.BalanceDto
import ru.pelraro.payday.dto.BankDto
import ru.pelraro.payday.dto.CardBindResponse
import ru.pelraro.payday.dto.CardDeleteDto
import ru.pelraro.payday.dto.CardListResponse
import ru.pelraro.payday.dto.ChatVisitorFields
import ru.pelraro.payday.dto.CompanyWorkerResponse
import ru.pelraro.payday.dto.ConfigDto
import ru.pelraro.payday.dto.DeviceTokenRequest
import ru.pelraro.payday.dto.DocumentsListDto
import ru.pelraro.payday.dto.EmailValidateRequestDto
import ru.pelraro.payday.dto.EmailVerifyRequestDto
import ru.pelraro.payday.dto.FeePaqRequestDto
import ru.pelraro.payday.dto.GlobalProcessorsData
import ru.pelraro.payday.dto.LoanCalculateRequest
import ru.pelraro.payday.dto.LoanCalculateResponse
import ru.pelraro.payday.dto.LoanCreateRequest
import ru.pelraro.payday.dto.LoanCreateResponse
import ru.pelraro.payday.dto.LoanDetails
import ru.pelraro.payday.dto.LoanDto
import ru.pelraro.payday.dto.NotClosedResponseDto
import ru.pelraro.payday.dto.Payslip
import ru.pelraro.payday.dto.PayslipsResponseDto
import ru.pelraro.payday.dto.PeriodBase
import ru.pelraro.payday.dto.PeriodBasicInfoListResponseDto
import ru.pelraro.payday.dto.PeriodInfoListResponseDto
import ru.pelraro.payday.dto.SbpBanksListResponseDto
import ru.pelraro.payday.dto.SmsSendRequestDto
import ru.pelraro.payday.dto.SmsValidateRequestDto
import ru.pelraro.payday.dto.SmsValidateResponseDto
import ru.pelraro.payday.dto.TariffDto
import ru.pelraro.payday.dto.WorkerInformationDto

/**
 * When a nullable parameter is left at its default of null, Retrofit leaves that query parameter
 * or header out of the request. For example, getBalance() sends no tariff_id.
 */
interface IRestService {

    /**
     * Получение текущего счета пользователя
     */
    @GET("worker/balance")
    suspend fun getBalance(@Query("tariff_id") tariffId: Int? = null): BalanceDto

    /**
     * Получение списка процессоров
     */
    @GET("balance/processors")
    suspend fun getProcessors(): GlobalProcessorsData

    /**
     * Отправка СМС для проверки номера телефона
     */
    @POST("login/phone")
    suspend fun loginRequestSms(@Body request: SmsSendRequestDto)

    /**
     * Отправка кода из СМС для проверки номера телефона
     */
    @POST("login/phone/verify")
    suspend fun loginVerifyCode(@Body request: SmsValidateRequestDto): SmsValidateResponseDto

    /**
     * Верификация e-mail
     */
    @POST("login/email")
    suspend fun loginRequestEmail(@Body request: EmailValidateRequestDto)

    /**
     * Отправка кода из e-mail для проверки e-mail адреса
     */
    @POST("login/email/verify")
    suspend fun loginVerifyEmailCode(
        @Body request: EmailVerifyRequestDto,
        @Header("X-Company-Worker-ID") companyWorkerId: String? = null
    )

    /**
     * Returns the company-worker list for the current login, wrapped in CompanyWorkerResponse.
     */
    @GET("company_workers")
    suspend fun companyWorkers(): CompanyWorkerResponse

    /**
     * Получение информации о сотруднике
     */
    @GET("worker")
    suspend fun getWorkerInformation(): WorkerInformationDto

    /**
     * Список незакрытых вылат
     */
    @GET("worker/not_closed_loans_v2")
    suspend fun notClosedLoans(): NotClosedResponseDto

    /**
     * Получаение информации о конкретном периоде
     * getPeriod
     */
    @GET("worker/periods/{periodId}")
    suspend fun getPeriod(@Path("periodId") periodId: Int): PeriodBase

    /**
     * Получаение списка всех период
     * getPeriods
     */
    @GET("worker/periods")
    suspend fun getPeriods(): PeriodBasicInfoListResponseDto

    /**
     * Получаение списка тарифов
     */
    @GET("tariffs")
    suspend fun getTariffs(): List<TariffDto>

    /**
     * Получаение сохраненных карт
     */
    @GET("worker/cards/_extended")
    suspend fun cardsList(
        @Query("operate_bind_list") forceReload: Boolean? = null
    ): CardListResponse

    /**
     * Получение ссылки для привязки новой карты
     */
    @GET("worker/cards/_bind")
    suspend fun cardBind(): CardBindResponse

    /**
     * Удаление карты
     */
    @POST("worker/cards/_delete")
    suspend fun cardDelete(@Body request: CardDeleteDto)

    /**
     * Получаение списка текущих периодов
     * getCurrentPeriods
     */
    @GET("worker/current_periods")
    suspend fun getCurrentPeriods(): PeriodInfoListResponseDto

    /**
     * Получаение полной информации о конкретной выплате
     * id - идентификатор выплаты
     */
    @GET("worker/loan/_detail")
    suspend fun loanById(@Query("id") id: Int): LoanDetails

    /**
     * Оплата комиссии
     */
    @POST("worker/loan/fee/_pay")
    suspend fun feePay(@Body loanId: FeePaqRequestDto)

    /**
     * Расчет выплаты
     */
    @POST("worker/loan/_calculate")
    suspend fun loanCalculate(@Body request: LoanCalculateRequest): LoanCalculateResponse

    /**
     * Создание выплаты
     */
    @POST("worker/loan/_create")
    suspend fun loanCreate(@Body request: LoanCreateRequest): LoanCreateResponse

    /**
     * Список выплат
     */
    @GET("worker/loans")
    suspend fun loanList(): List<LoanDto>

    /**
     * Получение списка SBP банков
     */
    @GET("sbp/bank")
    suspend fun getSBPBanks(): List<BankDto>

    /**
     * Pages through SBP banks, with limit and offset selecting the page and query sent as search
     * text. Any argument passed as null is dropped from the URL, so getAllSBPBanks(20, 40, null)
     * requests "sbp/bank/_all?limit=20&offset=40".
     */
    @GET("sbp/bank/_all")
    suspend fun getAllSBPBanks(
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("query") query: String?
    ): SbpBanksListResponseDto

    /**
     * Posts a sign-in event with no body, and nothing is read from the response.
     */
    @POST("worker/events/sign_in")
    suspend fun signIn()

    /**
     * Shares its Kotlin name with the next call. This argument-less overload returns the whole
     * payslip list.
     */
    @GET("payslips")
    suspend fun getPayslips(): PayslipsResponseDto

    /**
     * Year and month are inserted into the path, so (2, 3) requests "payslips/2/3". The response
     * is parsed as a single Payslip.
     */
    @GET("payslips/{year}/{month}")
    suspend fun getPayslips(@Path("year") year: Int, @Path("month") month: Int): Payslip

    /**
     * Returns the payslip file as a raw ResponseBody that is not parsed. The caller reads it and
     * must close it to release the connection.
     */
    @GET("payslips/{year}/{month}/file")
    suspend fun getPayslipFile(
        @Path("year") year: Int,
        @Path("month") month: Int
    ): ResponseBody

    /**
     * Returns the list of the worker's documents.
     */
    @GET("documents")
    suspend fun documentsList(): DocumentsListDto

    /**
     * Downloads the application document unparsed. When companyWorkerId is null, the header is
     * omitted.
     */
    @GET("documents/application")
    suspend fun documentsApplication(
        @Header("X-Company-Worker-ID") companyWorkerId: String? = null
    ): ResponseBody

    /**
     * Marks the application document as accepted, sending the company-worker header only when an
     * id is given.
     */
    @POST("documents/application/accept")
    suspend fun documentAccept(@Header("X-Company-Worker-ID") companyWorkerId: String? = null)

    /**
     * Posts a logout with no body and ignores the response.
     */
    @POST("logout")
    suspend fun logout()

    /**
     * Sends the device token with PUT, so repeating the call replaces the stored token.
     */
    @PUT("device")
    suspend fun deviceToken(@Body request: DeviceTokenRequest)

    /**
     * Fetches the app configuration as ConfigDto.
     */
    @GET("config")
    suspend fun config(): ConfigDto

    /**
     * Fetches the visitor fields used to identify the worker in chat.
     */
    @GET("worker/chat_credentials")
    suspend fun chatVisitorFields(): ChatVisitorFields

    /**
     * Posts an event recording that feedback was sent, with no body.
     */
    @POST("worker/events/feedback_sent")
    suspend fun feedbackSent()

}
