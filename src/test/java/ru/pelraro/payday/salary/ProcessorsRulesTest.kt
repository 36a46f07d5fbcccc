/*
 * Checks, with plain JUnit and no Android runner, how ProcessorsData.detalize() sorts balance
 * processors and how blocking processors word themselves. The data() helper pairs a worker's own
 * list with company-worker lists, and detalize() turns them into blocking reasons, a chosen
 * percent processor and a card flag. The last test calls the processors' own description members
 * directly, with no ProcessorsData.
 */
package ru.pelraro.payday.salary

import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.pelraro.payday.data.R
import ru.pelraro.payday.dto.BankDto
import ru.pelraro.payday.dto.CompanyWorker
import ru.pelraro.payday.dto.Currency
import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.ProcessorBase
import ru.pelraro.payday.dto.ProcessorType
import ru.pelraro.payday.dto.ProcessorsData
import ru.pelraro.payday.dto.processors.ProcessorBikBindNotFound
import ru.pelraro.payday.dto.processors.ProcessorBlockedBySchedule
import ru.pelraro.payday.dto.processors.ProcessorCardNotAvailable
import ru.pelraro.payday.dto.processors.ProcessorDismissed
import ru.pelraro.payday.dto.processors.ProcessorFeeDebt
import ru.pelraro.payday.dto.processors.ProcessorMoneyBlocked
import ru.pelraro.payday.dto.processors.ProcessorMoneyPercent
import ru.pelraro.payday.dto.processors.detalize

/** The rules by which the limits screen reads the balance processors (ProcessorsData.detalize()). */
class ProcessorsRulesTest {

    private fun rub(amount: Float) = MoneyDto(amount, Currency.RUB)

    /**
     * Only the result amount differs between these processors, so tests tell them apart by it.
     */
    private fun percent(result: Float) = ProcessorMoneyPercent(ProcessorType.PERCENT_NORMALIZER, rub(1000f), rub(result), 0.5f)

    /**
     * Company workers are numbered from 1 in argument order; two lists get ids 1 and 2.
     */
    private fun data(worker: List<ProcessorBase>, vararg companyWorkers: List<ProcessorBase>) =
        ProcessorsData(worker, companyWorkers.mapIndexed { i, it -> CompanyWorker(i + 1, it) })

    @Test
    fun blockingReasonsComeInTypeOrderOncePerType() {
        // The worker holds card-not-available; company 1 holds dismissed, a percent and a fee debt
        // for loan 7; company 2 holds a fee debt for loan 8 and money-blocked.
        val parser = data(
            listOf(ProcessorCardNotAvailable(ProcessorType.CARD_NOT_AVAILABLE)),
            listOf(ProcessorDismissed(ProcessorType.DISMISSED), percent(500f), ProcessorFeeDebt(ProcessorType.FEE_DEBT, 7)),
            listOf(ProcessorFeeDebt(ProcessorType.FEE_DEBT, 8), ProcessorMoneyBlocked(ProcessorType.IS_MONEY_BLOCKED))
        ).detalize()

        val reasons = parser.errorLimitProcessors
        // The expected order is not input order: dismissed comes first in the input but last here,
        // and the two fee debts give one reason.
        assertEquals(
            listOf(ProcessorCardNotAvailable::class, ProcessorFeeDebt::class, ProcessorMoneyBlocked::class, ProcessorDismissed::class),
            reasons.map { it::class }
        )
        // The fee debt kept is company 1's loan 7, the first one met.
        assertEquals(7, (reasons[1] as ProcessorFeeDebt).loanId)
        // A card-not-available processor makes hasCards() false.
        assertFalse(parser.hasCards())
        // A percent processor alone is no blocking reason.
        assertTrue(data(emptyList(), listOf(percent(500f))).detalize().errorLimitProcessors.isEmpty())
    }

    @Test
    fun workerProcessorWinsOverCompanyOnesAndAbsentOnesAreNull() {
        val own = percent(100f)
        val parser = data(listOf(own), listOf(percent(200f)), listOf(percent(300f))).detalize()
        // assertSame: the very worker instance is kept, not a copy.
        assertSame(own, parser.percentProcessor)
        // Without a worker processor, company 1's 200 wins over company 2's 300.
        assertEquals(200f, data(emptyList(), listOf(percent(200f)), listOf(percent(300f))).detalize().percentProcessor!!.result.amount)
        assertTrue(parser.hasCards())
        // Kinds absent from every list come back as null.
        assertNull(parser.maxDayLoanProcessor)
        assertNull(parser.bikBindNotFoundProcessor)
    }

    @Test
    fun blockingReasonsWordThemselves() {
        // GregorianCalendar counts months from zero, so month 2 is the third month, as the
        // expected text spells out.
        val scheduled = ProcessorBlockedBySchedule(ProcessorType.BLOCKED_BY_SCHEDULE, GregorianCalendar(2026, 2, 5).time)
        assertEquals(R.string.limits_disabled_blocked_by_schedule_reason_with_date, scheduled.description)
        assertEquals("05 марта 2026 г", scheduled.descriptionData)
        // With no date the reason uses the undated string and gives no descriptionData.
        val undated = ProcessorBlockedBySchedule(ProcessorType.BLOCKED_BY_SCHEDULE, null)
        assertEquals(R.string.limits_disabled_blocked_by_schedule_reason, undated.description)
        assertNull(undated.descriptionData)

        fun banks(vararg names: String) =
            ProcessorBikBindNotFound(ProcessorType.BIK_BIND_NOT_FOUND, names.map { BankDto(it, it, null) }).formatBanksToString()
        // Names are joined by commas except the last pair, which is joined by "и"; one name stands
        // alone and none gives an empty string.
        assertEquals("Сбербанк, ВТБ и Альфа-Банк", banks("Сбербанк", "ВТБ", "Альфа-Банк"))
        assertEquals("Сбербанк", banks("Сбербанк"))
        assertEquals("", banks())
    }
}
