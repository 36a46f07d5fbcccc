/*
 * Declares the data operations for a signed-in worker: session, cards, balance and tariffs, loans,
 * payslips and periods, SBP banks, device token and support-chat fields. It also declares four
 * plain, non-suspending accessors for local settings. The default argument values declared here
 * apply to every call made through the interface, because Kotlin overrides cannot redeclare them.
 */
package ru.pelraro.payday.repositories

import okhttp3.ResponseBody

import ru.pelraro.payday.dto.BalanceDto
import ru.pelraro.payday.dto.BankDto
import ru.pelraro.payday.dto.CardBindResponse
import ru.pelraro.payday.dto.CardDto
import ru.pelraro.payday.dto.CardListResponse
import ru.pelraro.payday.dto.ChatVisitorFields
import ru.pelraro.payday.dto.CompanyWorkerResponse
import ru.pelraro.payday.dto.LoanCalculateResponse
import ru.pelraro.payday.dto.LoanCreateResponse
import ru.pelraro.payday.dto.LoanDetails
import ru.pelraro.payday.dto.LoanDto
import ru.pelraro.payday.dto.NotClosedResponseDto
import ru.pelraro.payday.dto.Payslip
import ru.pelraro.payday.dto.PayslipsResponseDto
import ru.pelraro.payday.dto.PeriodBase
import ru.pelraro.payday.dto.PeriodBasicInfoListResponseDto
import ru.pelraro.payday.dto.PeriodInfoListResponseDto
import ru.pelraro.payday.dto.ProcessorsData
import ru.pelraro.payday.dto.SbpBanksListResponseDto
import ru.pelraro.payday.dto.TariffDto
import ru.pelraro.payday.dto.WorkerInformationDto

interface WorkerRepository {
    suspend fun signIn()
    suspend fun logout()
    suspend fun cardBind(): CardBindResponse
    /**
     * The saved cards, without the bind list.
     */
    suspend fun getCards(): List<CardDto>
    suspend fun getCompany(): CompanyWorkerResponse
    /**
     * A caller that omits forceReload passes false.
     */
    suspend fun cardsList(forceReload: Boolean = false): CardListResponse
    suspend fun cardDelete(cardId: Int)
    /**
     * A call without arguments passes a null tariffId.
     */
    suspend fun getBalance(tariffId: Int? = null): BalanceDto
    suspend fun getTariffs(): List<TariffDto>
    suspend fun loanById(id: Int): LoanDetails
    /**
     * Amounts are Floats here and in loanCreate.
     */
    suspend fun loanCalculate(loan: Float, tariffId: Int?): LoanCalculateResponse
    /**
     * cardId and bik both default to null, so a call may supply either one, both or neither.
     */
    suspend fun loanCreate(
        loanAmount: Float,
        tariffId: Int,
        cardId: Int? = null,
        bik: String? = null
    ): LoanCreateResponse
    suspend fun loanList(): List<LoanDto>
    suspend fun getProcessors(): ProcessorsData
    suspend fun feedbackSent()
    suspend fun getWorkerInformation(): WorkerInformationDto
    suspend fun feePay(loanId: Int)
    suspend fun getPayslips(): PayslipsResponseDto
    suspend fun getPeriods(): PeriodBasicInfoListResponseDto
    suspend fun getPeriod(periodId: Int): PeriodBase
    suspend fun getPayslip(year: Int, month: Int): Payslip
    /**
     * Returns the raw file body for the given year and month, and the caller must close it.
     */
    suspend fun getPayslipFile(year: Int, month: Int): ResponseBody
    suspend fun getSbpBanks(): List<BankDto>
    suspend fun availableBanks(): List<BankDto>
    /**
     * Without arguments this requests limit 20, offset 0 and no query. All three parameters are
     * nullable, so null can also be passed explicitly.
     */
    suspend fun getAllSbpBanks(
        limit: Int? = 20,
        offset: Int? = 0,
        query: String? = null
    ): SbpBanksListResponseDto

    suspend fun getCurrentPeriods(): PeriodInfoListResponseDto
    /**
     * Accepts a null token.
     */
    suspend fun deviceToken(token: String?)
    suspend fun notClosedLoans(): NotClosedResponseDto
    suspend fun chatVisitorFields(): ChatVisitorFields

    /**
     * This pair and the bank pair below are not suspend functions, so they can be called outside a
     * coroutine. The getter yields a Long, while the setter takes an Int.
     */
    fun getNoPinRequestUntil(): Long
    fun setNoPinRequestUntil(requestTime: Int)

    /**
     * May return null.
     */
    fun getLastSelectedBank(): BankDto?
    fun setLastSelectedBank(bankDto: BankDto)
}
