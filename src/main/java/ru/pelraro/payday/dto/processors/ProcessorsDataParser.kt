/*
 * Merges the processors held in a ProcessorsData into one list and looks them up by ProcessorType.
 * Each typed property goes through getProcessor, which reads the processors getter again, so every
 * lookup rebuilds the merged list and nothing is cached. hasCards reports true only when no
 * CARD_NOT_AVAILABLE processor is present.
 */
package ru.pelraro.payday.dto.processors

import ru.pelraro.payday.dto.ErrorLimiter
import ru.pelraro.payday.dto.ProcessorBase
import ru.pelraro.payday.dto.ProcessorType
import ru.pelraro.payday.dto.ProcessorsData

data class ProcessorsDataParser(val processorsData: ProcessorsData) {
    private val types = ProcessorType.values()
    val processors: List<ProcessorBase>
        get() {
            // Order decides lookups: worker processors come first, then each companyWorker's
            // processors in turn, so a worker entry wins over a company entry of the same type.
            val processors = ArrayList<ProcessorBase>()
            processors.addAll(processorsData.worker)
            processorsData.companyWorker.forEach {
                processors.addAll(it.processors)
            }
            return processors
        }

    val errorLimitProcessors: List<ErrorLimiter>
        get() = types.map { getProcessor(it) }.filterIsInstance<ErrorLimiter>()

    /**
     * Returns null when no processor has the type. With duplicates, the earliest one in the merged
     * list is returned.
     */
    private fun getProcessor(type: ProcessorType): ProcessorBase? {
        return processors.firstOrNull { it.type == type }
    }

    /**
     * Each cast to a nullable type yields null when the type is absent. It throws
     * ClassCastException when the first processor of that type is some other class, such as a
     * ProcessorNotKnown carrying that type.
     */
    val percentProcessor: ProcessorMoneyPercent? get() = getProcessor(ProcessorType.PERCENT_NORMALIZER) as ProcessorMoneyPercent?
    val maxDayLoanProcessor: ProcessorMoney? get() = getProcessor(ProcessorType.MAX_DAY_LOAN) as ProcessorMoney?
    val maxPeriodLoanLimitProcessor: ProcessorMoneyLimit? get() = getProcessor(ProcessorType.MAX_PERIOD_LOAN_LIMIT) as ProcessorMoneyLimit?
    val minLoanProcessor: ProcessorMoney? get() = getProcessor(ProcessorType.MIN_LOAN) as ProcessorMoney?
    val maxDayCountProcessor: ProcessorInt? get() = getProcessor(ProcessorType.MAX_DAY_COUNT) as ProcessorInt?
    private val cardNotAvailableProcessor: ProcessorCardNotAvailable? get() = getProcessor(ProcessorType.CARD_NOT_AVAILABLE) as ProcessorCardNotAvailable?
    val loansDeductorAppliedProcessor: ProcessorLoansDeductorApplied? get() = getProcessor(ProcessorType.LOANS_DEDUCTOR) as ProcessorLoansDeductorApplied?
    val balanceCalculatorAppliedProcessor: ProcessorBalanceCalculatorApplied? get() = getProcessor(ProcessorType.BALANCE_CALCULATOR) as ProcessorBalanceCalculatorApplied?
    val feeDeductorProcessor: ProcessorFeeDeductor? get() = getProcessor(ProcessorType.FEE_DEDUCTOR) as ProcessorFeeDeductor?
    val loanHandleTypeNotAvailableProcessor: ProcessorLoanHandleTypeNotAvailable? get() = getProcessor(ProcessorType.LOAN_HANDLE_TYPE_NOT_AVAILABLE) as ProcessorLoanHandleTypeNotAvailable?
    val appApiNotAvailableProcessor: ProcessorAppApiNotAvailable? get() = getProcessor(ProcessorType.APP_API_NOT_AVAILABLE) as ProcessorAppApiNotAvailable?
    val moneyBlockedProcessor: ProcessorMoneyBlocked? get() = getProcessor(ProcessorType.IS_MONEY_BLOCKED) as ProcessorMoneyBlocked?
    val bikNotExistsProcessor: ProcessorBikNotExists? get() = getProcessor(ProcessorType.BIK_NOT_EXISTS) as ProcessorBikNotExists?
    val bikBindNotFoundProcessor: ProcessorBikBindNotFound? get() = getProcessor(ProcessorType.BIK_BIND_NOT_FOUND) as ProcessorBikBindNotFound?

    fun hasCards(): Boolean = cardNotAvailableProcessor == null

    fun ProcessorsData.detalize() = ProcessorsDataParser(this)
}
