/*
 * Builds the loan-limits screen data and loads the list of SBP banks. Each result is exposed as
 * LiveData of Resource, which is set to loading first and then to whatever executeCatching
 * returns. getInformation fetches worker information, the balance for a tariff and the global
 * processors, detalizes the global and user processors, and hands them to
 * processGlobalProcessorsData. That method returns a flat list mixing String headers with
 * ConditionData rows. Rows whose limit caps or blocks the user's loan come right after the intro
 * text; the others follow the "other" header.
 */
package ru.pelraro.payday.ui.limits

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.Currency
import ru.pelraro.payday.dto.MoneyDto
import ru.pelraro.payday.dto.SbpBanksListResponseDto
import ru.pelraro.payday.dto.processors.ProcessorInt
import ru.pelraro.payday.dto.processors.ProcessorsDataParser
import ru.pelraro.payday.dto.processors.detalize
import ru.pelraro.payday.ext.format
import ru.pelraro.payday.home.R
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.ui.BaseViewModel
import ru.pelraro.payday.ui.limits.dto.ConditionData
import ru.pelraro.payday.ui.limits.dto.LimitsProcessorsInformation
import ru.pelraro.payday.util.ResourceResolver

class LimitsViewModel(
    private val workerRepository: WorkerRepository,
    private val resourceResolver: ResourceResolver
) : BaseViewModel() {

    private val processorsMutable = MutableLiveData<Resource<LimitsProcessorsInformation>>()
    val processors: LiveData<Resource<LimitsProcessorsInformation>> = processorsMutable

    private val sbpBanksMutable = MutableLiveData<Resource<SbpBanksListResponseDto>>()
    val sbpBanks: LiveData<Resource<SbpBanksListResponseDto>> = sbpBanksMutable

    /**
     * Loading is set synchronously before the launch, so observers see it at once. Repeated calls
     * launch independent coroutines, and whichever finishes last sets the final value.
     */
    fun loadLimits(tariffId: Int) {
        processorsMutable.value = Resource.loading()
        viewModelScope.launch {
            processorsMutable.value = executeCatching { getInformation(tariffId) }
        }
    }

    fun loadBanks() {
        sbpBanksMutable.value = Resource.loading()
        viewModelScope.launch {
            sbpBanksMutable.value = executeCatching { workerRepository.getAllSbpBanks() }
        }
    }

    /**
     * The repository calls run one after another inside coroutineScope. An exception from any of
     * them leaves this function and reaches executeCatching in loadLimits.
     */
    private suspend fun getInformation(tariffId: Int) = coroutineScope {
        val workerInformationDeferred = workerRepository.getWorkerInformation()
        val balance = workerRepository.getBalance(tariffId)
        val globalProcessorsData = workerRepository.getProcessors().detalize()
        // When the balance carries no processors, userProcessors is null and every row that
        // depends on user data is skipped.
        val userProcessors = balance.processors?.detalize()

        LimitsProcessorsInformation(
            processorList = processGlobalProcessorsData(globalProcessorsData, userProcessors, workerInformationDeferred.premium),
            userProcessors = userProcessors,
            maxLoan = balance.loanMax.format(),
            maxDayCount = globalProcessorsData.maxDayCountProcessor?.getMaxDayCountText()
        )
    }

    /**
     * The returned list starts with the intro string, then rows in a fixed order: balance,
     * percent, period limit, loan deductions, day limit, taken today, min loan, fee. Next comes
     * the "other" header, then the deferred rows in the order they were added.
     */
    private fun processGlobalProcessorsData(
        globalProcessors: ProcessorsDataParser,
        userProcessors: ProcessorsDataParser?,
        premium: Boolean
    ): List<Any> {

        val standardConditions = mutableListOf<Any>()
        val notStandardConditions = mutableListOf<ConditionData>()

        standardConditions.add(resourceResolver.getString(R.string.limits_conditions_text))

        val userBalanceCalculatorAppliedProcessor = userProcessors?.balanceCalculatorAppliedProcessor
        val globalPercentProcessor = globalProcessors.percentProcessor
        val userPercentProcessor = userProcessors?.percentProcessor
        val userMaxPeriodLoanLimitProcessor = userProcessors?.maxPeriodLoanLimitProcessor
        val userLoansDeductorAppliedProcessor = userProcessors?.loansDeductorAppliedProcessor
        val globalMaxDayLoanProcessor = globalProcessors.maxDayLoanProcessor
        val userMaxDayLoanProcessor = userProcessors?.maxDayLoanProcessor
        val globalMinLoanProcessor = globalProcessors.minLoanProcessor
        val userFeeDeductorProcessor = userProcessors?.feeDeductorProcessor
        // This is 0 when the user has no percent processor or it has no result, so the comparisons
        // below treat the allowed loan as zero.
        val maxLoanAmount = userPercentProcessor?.result?.amount ?: 0f
        val maxLoanFormatted = MoneyDto(maxLoanAmount, Currency.RUB).format()

        // Balance
        if (userBalanceCalculatorAppliedProcessor != null) {
            // With no deductions the footer is empty. Otherwise it reads "earned - d1 - d2 =
            // result"; for example, earned 10000 with deductions 2000 and 500 gives the earned
            // amount, both deductions and the formatted result.
            val deductions = if (userBalanceCalculatorAppliedProcessor.deductions.isEmpty()) {
                ""
            } else {
                var result = userBalanceCalculatorAppliedProcessor.earned.format(showCurrency = false)
                userBalanceCalculatorAppliedProcessor.deductions.forEach {
                    result += " - ${it.format(showCurrency = false)}"
                }
                result += " = ${userBalanceCalculatorAppliedProcessor.result.format()}"
                result
            }
            standardConditions.add(ConditionData(
                userBalanceCalculatorAppliedProcessor.result.format(),
                userBalanceCalculatorAppliedProcessor.period?.let {
                    // If a period exists, the subtitle names the month of its start date.
                    // Otherwise the no-period subtitle is used.
                    resourceResolver.getString(R.string.limits_condition_balance_calculator_subtitle, getMonthName(it.dateStart))
                } ?: resourceResolver.getString(R.string.limits_condition_balance_calculator_subtitle_no_period),
                deductions
            ))
        }

        // Max Loan Amount
        if (globalPercentProcessor != null) {
            // Max Loan Amount | Max Loan Percent of The Month
            val maxPercentFormatted = (globalPercentProcessor.percent * 100).toInt().toString() + "%"

            // The footer appears only when the user has a percent processor and cards. The !!
            // holds because a non-null userPercentProcessor implies non-null userProcessors.
            val percentFormatted = if (userPercentProcessor != null && userProcessors!!.hasCards()) {
                resourceResolver.getString(
                    R.string.limits_condition_percent_footer,
                    maxPercentFormatted,
                    userPercentProcessor.actual.format(),
                    userPercentProcessor.result.format()
                )
            } else {
                ""
            }

            standardConditions.add(ConditionData(
                maxPercentFormatted,
                resourceResolver.getString(R.string.limits_condition_percent_subtitle),
                percentFormatted
            ))
        }

        // Max Loan Amount | Max Loan Period Amount
        if (userMaxPeriodLoanLimitProcessor != null) {
            // This resolves to the same value as maxLoanAmount: the user percent result, or 0.
            val finalLimit = userPercentProcessor?.result?.amount ?: maxLoanAmount
            val prepareText = userMaxPeriodLoanLimitProcessor.actual.format() + " > " + userMaxPeriodLoanLimitProcessor.value.format()
            // The period limit binds when its value is below the allowed loan. For example, value
            // 5000 with limit 8000 is special, and the row goes to the first section. The footer
            // "actual > value" shows only if actual is also at least value, e.g. 6000 > 5000.
            val special = userMaxPeriodLoanLimitProcessor.value.amount < finalLimit
            val conditionData = ConditionData(
                userMaxPeriodLoanLimitProcessor.value.format(),
                resourceResolver.getString(R.string.limits_condition_square_max_period_loan_subtitle),
                if (userMaxPeriodLoanLimitProcessor.actual.amount >= userMaxPeriodLoanLimitProcessor.value.amount && special) prepareText else "",
                if (premium && special) R.drawable.premium else null
            )

            if (special) {
                standardConditions.add(conditionData)
            } else {
                notStandardConditions.add(conditionData)
            }
        }

        // Loans Deductions
        if (userLoansDeductorAppliedProcessor != null) {
            // A zero deduction gets an empty footer. Otherwise the footer shows actual minus value
            // equals result.
            standardConditions.add(ConditionData(
                userLoansDeductorAppliedProcessor.value.format(),
                resourceResolver.getString(R.string.limits_condition_deductions_subtitle),
                if (userLoansDeductorAppliedProcessor.value.amount == 0f) "" else resourceResolver.getString(R.string.limits_condition_deductions_footer, userLoansDeductorAppliedProcessor.actual.format(showCurrency = false), userLoansDeductorAppliedProcessor.value.format(showCurrency = false), userLoansDeductorAppliedProcessor.result.format())
            ))
        }

        // Max Loan amount
        if (globalMaxDayLoanProcessor != null) {
            // The comparison base is taken from the first available source: the loan-deductor
            // result, then the period-limit value, then maxLoanAmount.
            val max = userLoansDeductorAppliedProcessor?.result?.amount ?: userMaxPeriodLoanLimitProcessor?.value?.amount ?: maxLoanAmount
            // The day limit counts as special only for a user with cards whose own day limit is
            // below that base. For example, day value 3000 against a base of 7000 gives the footer
            // "7000 > 3000".
            val special = userProcessors != null && userProcessors.hasCards() && (userMaxDayLoanProcessor != null && userMaxDayLoanProcessor.value.amount < max)

            val value = if (special) MoneyDto(max, Currency.RUB).format() + " > " + userMaxDayLoanProcessor?.value?.format() else ""
            // Unlike the period row, the premium icon here depends only on premium, not on
            // special.
            val conditionData = ConditionData(globalMaxDayLoanProcessor.value.format(),
                resourceResolver.getString(R.string.limits_condition_square_max_day_loan_subtitle), value,
                if (premium) R.drawable.premium else null
            )

            if (special) {
                standardConditions.add(conditionData)
            } else {
                notStandardConditions.add(conditionData)
            }
            // Loan amount taken for this day
            if (userMaxDayLoanProcessor != null && userMaxDayLoanProcessor.taken.amount > 0) {
                val value = resourceResolver.getString(R.string.limits_condition_square_max_day_loan_taken_footer, userMaxDayLoanProcessor.value.format(showCurrency = false), userMaxDayLoanProcessor.taken.format(showCurrency = false), userMaxDayLoanProcessor.actual.format())
                standardConditions.add(ConditionData(userMaxDayLoanProcessor.taken.format(),
                    resourceResolver.getString(R.string.limits_condition_square_max_day_loan_taken_subtitle), value))
            }
        }

        // Min Loan amount
        if (globalMinLoanProcessor != null) {
            // The minimum loan blocks borrowing when it exceeds the allowed amount. For example, a
            // minimum of 1000 with maxLoanAmount 500 gives the footer "500 < 1000".
            val special = userProcessors != null && userProcessors.hasCards() && globalMinLoanProcessor.value.amount > maxLoanAmount

            val value = if (special) String.format(maxLoanFormatted) + " < " + globalMinLoanProcessor.value.format() else ""

            val conditionData = ConditionData(
                globalMinLoanProcessor.value.format(),
                resourceResolver.getString(R.string.limits_condition_square_min_loan_subtitle),
                value
            )

            if (special) {
                standardConditions.add(conditionData)
            } else {
                notStandardConditions.add(conditionData)
            }
        }

        // The fee row, when present, always goes to the first section, with the footer actual
        // minus fee equals result.
        if (userFeeDeductorProcessor != null) {
            val value = resourceResolver.getString(R.string.limits_condition_square_fee_deductor_footer, userFeeDeductorProcessor.actual.format(showCurrency = false), userFeeDeductorProcessor.value.format(showCurrency = false), userFeeDeductorProcessor.result.format())
            standardConditions.add(ConditionData(
                userFeeDeductorProcessor.value.format(),
                resourceResolver.getString(R.string.limits_condition_square_fee_deductor_subtitle),
                value
            ))
        }

        standardConditions.add(resourceResolver.getString(R.string.limits_conditions_other_header))
        // Deferred rows keep their insertion order: period limit, day limit, min loan.
        notStandardConditions.forEach { standardConditions.add(it) }

        return standardConditions
    }

    /**
     * Calendar.MONTH is zero-based, so the months array must list twelve names starting with
     * January. The date is read in the default time zone, and the name is lowercased in the
     * default locale.
     */
    private fun getMonthName(date: Date): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val resources = resourceResolver.getStringArray(R.array.months)
        val monthNames = resources[calendar.get(Calendar.MONTH)]
        return monthNames.toLowerCase(Locale.getDefault())
    }

    /**
     * The count is formatted into the string resource. With spanIt, bolding starts just after the
     * first "-"; if there is no dash, indexOf gives -1, so it starts at 0 and covers the whole
     * text. Without spanIt, the start equals the length.
     */
    private fun ProcessorInt.getMaxDayCountText(spanIt: Boolean = false, decapitalize: Boolean = false): String {
        var text = resourceResolver.getString(R.string.limits_condition_max_day_count, this.value)
        if (decapitalize) {
            text = text.decapitalize()
        }
        text = text.boldIt(if (spanIt) text.indexOf("-") + 1 else text.length).toString()
        return text
    }

    /**
     * The bold span runs from index to the end. The inclusive flags make text inserted at either
     * edge take the style too.
     */
    private fun String.boldIt(index: Int): SpannableStringBuilder {
        val spannableBuilder = SpannableStringBuilder(this)
        spannableBuilder.setSpan(
            StyleSpan(Typeface.BOLD),
            index,
            this.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannableBuilder
    }
}
