/*
 * Serves as the worker repository by passing calls to the REST service, wrapping arguments into
 * request objects and reshaping or filtering some responses. Worker information comes from the
 * injected holder first and is fetched over the network only when the holder has none. Two values
 * live only in this instance's memory: a deadline for skipping PIN requests and the last chosen
 * bank. Loan amounts, for calculation and creation alike, are always sent in rubles.
 */
package ru.pelraro.payday.repositories

import java.util.Calendar
import javax.inject.Inject
import okhttp3.ResponseBody
import ru.pelraro.payday.api.IRestService
import ru.pelraro.payday.cache.WorkerInformationHolder
import ru.pelraro.payday.dto.BalanceDto
import ru.pelraro.payday.dto.BankDto
import ru.pelraro.payday.dto.BikDto
import ru.pelraro.payday.dto.CardBindResponse
import ru.pelraro.payday.dto.CardDeleteDto
import ru.pelraro.payday.dto.CardDto
import ru.pelraro.payday.dto.CardListResponse
import ru.pelraro.payday.dto.ChatVisitorFields
import ru.pelraro.payday.dto.CompanyWorkerResponse
import ru.pelraro.payday.dto.Currency
import ru.pelraro.payday.dto.DeviceTokenRequest
import ru.pelraro.payday.dto.FeePaqRequestDto
import ru.pelraro.payday.dto.IdDto
import ru.pelraro.payday.dto.LoanCalculateRequest
import ru.pelraro.payday.dto.LoanCalculateResponse
import ru.pelraro.payday.dto.LoanCreateRequest
import ru.pelraro.payday.dto.LoanCreateResponse
import ru.pelraro.payday.dto.LoanDetails
import ru.pelraro.payday.dto.LoanDto
import ru.pelraro.payday.dto.MoneyDto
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

class WorkerRepositoryImpl @Inject constructor(
    private val restService: IRestService,
    private val workerInformationHolder: WorkerInformationHolder
) : WorkerRepository {

    companion object {
        /**
         * getTariffs keeps a tariff only if its nick equals one of these strings exactly, so any
         * other nick is dropped.
         */
        val KNOWN_TARIFF_NICKS = arrayOf("now", "tomorrow")
    }

    /**
     * Time in epoch milliseconds; stays null until setNoPinRequestUntil is first called.
     */
    private var noPinRequestUntil: Long? = null
    /**
     * With no deadline set this returns the current time, so a caller comparing the clock against
     * it finds the deadline already reached.
     */
    override fun getNoPinRequestUntil(): Long {
        return noPinRequestUntil ?: System.currentTimeMillis()
    }

    /**
     * requestTime counts seconds from now: 300 given at 12:00:00 stores the millisecond value of
     * 12:05:00. A zero or negative value stores a moment that has already passed.
     */
    override fun setNoPinRequestUntil(requestTime: Int) {
        val calendar: Calendar = Calendar.getInstance()
        calendar.add(Calendar.SECOND, requestTime)
        noPinRequestUntil = calendar.timeInMillis
    }

    /**
     * Kept in memory only; null until setLastSelectedBank is called.
     */
    private var lastSelectedBank: BankDto? = null

    override fun getLastSelectedBank(): BankDto? {
        return lastSelectedBank
    }

    override fun setLastSelectedBank(bankDto: BankDto) {
        lastSelectedBank = bankDto
    }

    override suspend fun getWorkerInformation(): WorkerInformationDto {
        // A value in the holder is returned without a network call. A result fetched from the
        // service is not written back to the holder here.
        return workerInformationHolder.getWorkerInformation()?.workerInformation ?: restService.getWorkerInformation()
    }

    override suspend fun getBalance(tariffId: Int?): BalanceDto {
        return restService.getBalance(tariffId)
    }

    override suspend fun getProcessors(): ProcessorsData {
        // The response's worker and company-worker processor lists are copied into the matching
        // ProcessorsData fields.
        val data = restService.getProcessors()
        return ProcessorsData(
            worker = data.workerProcessors,
            companyWorker = data.companyWorkerProcessors
        )
    }

    override suspend fun loanCalculate(loan: Float, tariffId: Int?): LoanCalculateResponse {
        return restService.loanCalculate(LoanCalculateRequest(MoneyDto(loan, Currency.RUB), tariffId))
    }

    override suspend fun loanCreate(
        loanAmount: Float,
        tariffId: Int,
        cardId: Int?,
        bik: String?
    ): LoanCreateResponse {
        // The request starts with only the amount and tariff; the payout target fields are filled
        // in below.
        val request = LoanCreateRequest(MoneyDto(loanAmount, Currency.RUB), IdDto(tariffId))
        // Each optional target is set on its own: both bik and cardId set both sbp and card, and
        // if both are null neither is set.
        bik?.let {
            request.sbp = BikDto(it)
        }
        cardId?.let {
            request.card = IdDto(it)
        }
        return restService.loanCreate(request)
    }

    override suspend fun feePay(loanId: Int) {
        restService.feePay(FeePaqRequestDto(loanId))
    }

    override suspend fun cardsList(forceReload: Boolean): CardListResponse {
        // false becomes null, so the service receives either true or null and never false.
        return restService.cardsList(if (forceReload) true else null)
    }

    override suspend fun cardDelete(cardId: Int) {
        restService.cardDelete(CardDeleteDto(cardId))
    }

    override suspend fun cardBind(): CardBindResponse {
        return restService.cardBind()
    }

    override suspend fun getCards(): List<CardDto> {
        // Makes the same call as cardsList(false) but returns only the cards from the response.
        return restService.cardsList(null).cards
    }

    override suspend fun getCompany(): CompanyWorkerResponse {
        return restService.companyWorkers()
    }

    override suspend fun loanList(): List<LoanDto> {
        return restService.loanList()
    }

    override suspend fun loanById(id: Int): LoanDetails {
        return restService.loanById(id)
    }

    override suspend fun notClosedLoans(): NotClosedResponseDto {
        return restService.notClosedLoans()
    }

    override suspend fun getPeriods(): PeriodBasicInfoListResponseDto {
        return restService.getPeriods()
    }

    override suspend fun getPayslips(): PayslipsResponseDto {
        return restService.getPayslips()
    }

    override suspend fun getPayslip(year: Int, month: Int): Payslip {
        // Uses the year-and-month overload of getPayslips to fetch a single payslip.
        return restService.getPayslips(year, month)
    }

    override suspend fun getPayslipFile(year: Int, month: Int): ResponseBody {
        return restService.getPayslipFile(year, month)
    }

    override suspend fun getCurrentPeriods(): PeriodInfoListResponseDto {
        return restService.getCurrentPeriods()
    }

    override suspend fun getPeriod(periodId: Int): PeriodBase {
        return restService.getPeriod(periodId)
    }

    override suspend fun chatVisitorFields(): ChatVisitorFields {
        return restService.chatVisitorFields()
    }

    override suspend fun getTariffs(): List<TariffDto> {
        // Order is kept. For nicks "now", "later" and "tomorrow", only "now" and "tomorrow"
        // remain.
        return restService.getTariffs().filter { it.nick in KNOWN_TARIFF_NICKS }
    }

    override suspend fun getSbpBanks(): List<BankDto> {
        return restService.getSBPBanks()
    }

    /**
     * Makes the same service call as getSbpBanks.
     */
    override suspend fun availableBanks(): List<BankDto> {
        return restService.getSBPBanks()
    }

    override suspend fun getAllSbpBanks(limit: Int?, offset: Int?, query: String?): SbpBanksListResponseDto {
        return restService.getAllSBPBanks(limit, offset, query)
    }

    override suspend fun deviceToken(token: String?) {
        // A null token is still sent, wrapped in the request.
        restService.deviceToken(DeviceTokenRequest(token))
    }

    override suspend fun logout() {
        restService.logout()
    }

    override suspend fun signIn() {
        restService.signIn()
    }

    override suspend fun feedbackSent() {
        restService.feedbackSent()
    }

}
