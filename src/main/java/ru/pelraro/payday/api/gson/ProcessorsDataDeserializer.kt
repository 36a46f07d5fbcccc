/*
 * Maps a JSON object to a concrete ProcessorBase subclass according to its "type" string, acting
 * as a Gson deserializer. deserialize reads that value and checks it against the grouped lists and
 * then the single-value constants in the companion object. It then hands the same JSON back to the
 * context with the matching class, so Gson fills that class's fields. Anything that is not a JSON
 * object, or whose type matches nothing, becomes a ProcessorNotKnown with ProcessorType.NOT_KNOWN
 * instead of raising an error.
 */
package ru.pelraro.payday.api.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

import ru.pelraro.payday.dto.ProcessorBase
import ru.pelraro.payday.dto.ProcessorType
import ru.pelraro.payday.dto.processors.ProcessorAppApiNotAvailable
import ru.pelraro.payday.dto.processors.ProcessorBalanceCalculatorApplied
import ru.pelraro.payday.dto.processors.ProcessorBikBindNotFound
import ru.pelraro.payday.dto.processors.ProcessorBikNotExists
import ru.pelraro.payday.dto.processors.ProcessorBlockedBySchedule
import ru.pelraro.payday.dto.processors.ProcessorCardNotAvailable
import ru.pelraro.payday.dto.processors.ProcessorCompanyBankrupt
import ru.pelraro.payday.dto.processors.ProcessorDismissed
import ru.pelraro.payday.dto.processors.ProcessorExecutionWritsBlock
import ru.pelraro.payday.dto.processors.ProcessorFeeDebt
import ru.pelraro.payday.dto.processors.ProcessorFeeDeductor
import ru.pelraro.payday.dto.processors.ProcessorInt
import ru.pelraro.payday.dto.processors.ProcessorLoanHandleTypeNotAvailable
import ru.pelraro.payday.dto.processors.ProcessorLoansDeductorApplied
import ru.pelraro.payday.dto.processors.ProcessorMoney
import ru.pelraro.payday.dto.processors.ProcessorMoneyBlocked
import ru.pelraro.payday.dto.processors.ProcessorMoneyLimit
import ru.pelraro.payday.dto.processors.ProcessorMoneyPercent
import ru.pelraro.payday.dto.processors.ProcessorNotKnown

class ProcessorsDataDeserializer : JsonDeserializer<ProcessorBase> {

    /**
     * The first matching branch picks the subtype. Matching is exact and case-sensitive, so
     * "min_loan" gives ProcessorMoney while "MIN_LOAN" falls through to ProcessorNotKnown.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext)
            : ProcessorBase {
        if (json is JsonObject) {
            // Expects a "type" member holding a primitive. Its string value is the only input that
            // picks the branch; the other members are read afterwards by the chosen class.
            val type = json.getAsJsonPrimitive(TYPE).asString
            // The shared lists are checked before the single constants. No type string appears in
            // both, so this order does not change which class is picked.
            if (PERCENT_TYPES.contains(type)) {
                // For example, {"type":"percent_normalizer", ...} lands here, and the whole
                // object, including the type member, is handed to Gson as ProcessorMoneyPercent.
                return context.deserialize(json, ProcessorMoneyPercent::class.java)
            } else if (MONEY_TYPES.contains(type)) {
                return context.deserialize(json, ProcessorMoney::class.java)
            } else if (INT_TYPES.contains(type)) {
                return context.deserialize(json, ProcessorInt::class.java)
            } else if (LIMIT_TYPE == type) {
                return context.deserialize(json, ProcessorMoneyLimit::class.java)
            } else if (CARD_NOT_AVAILABLE == type) {
                return context.deserialize(json, ProcessorCardNotAvailable::class.java)
            } else if (BALANCE_CALCULATOR == type) {
                return context.deserialize(json, ProcessorBalanceCalculatorApplied::class.java)
            } else if (LOANS_DEDUCTOR == type) {
                return context.deserialize(json, ProcessorLoansDeductorApplied::class.java)
            } else if (FEE_DEDUCTOR == type) {
                return context.deserialize(json, ProcessorFeeDeductor::class.java)
            } else if (FEE_DEBT == type) {
                return context.deserialize(json, ProcessorFeeDebt::class.java)
            } else if (COMPANY_BANKRUPT == type) {
                return context.deserialize(json, ProcessorCompanyBankrupt::class.java)
            } else if (EXECUTION_WRITS_BLOCK == type) {
                return context.deserialize(json, ProcessorExecutionWritsBlock::class.java)
            } else if (BLOCKED_BY_SCHEDULE == type) {
                return context.deserialize(json, ProcessorBlockedBySchedule::class.java)
            } else if (LOAN_HANDLE_TYPE_NOT_AVAILABLE == type) {
                return context.deserialize(json, ProcessorLoanHandleTypeNotAvailable::class.java)
            } else if (APP_API_NOT_AVAILABLE == type) {
                return context.deserialize(json, ProcessorAppApiNotAvailable::class.java)
            } else if (DISMISSED == type) {
                return context.deserialize(json, ProcessorDismissed::class.java)
            } else if (BIK_BIND_NOT_FOUND == type) {
                return context.deserialize(json, ProcessorBikBindNotFound::class.java)
            } else if (BIK_NOT_EXISTS == type) {
                return context.deserialize(json, ProcessorBikNotExists::class.java)
            } else if (MONEY_BLOCKED == type) {
                return context.deserialize(json, ProcessorMoneyBlocked::class.java)
            }
        }
        // Reached for a non-object element such as an array or primitive, and for any type string
        // not listed above. An unknown type therefore yields NOT_KNOWN rather than an exception.
        return ProcessorNotKnown(ProcessorType.NOT_KNOWN)
    }

    /**
     * Type strings are compared with == in deserialize, so each must match the incoming value
     * exactly.
     */
    companion object {
        const val BALANCE_CALCULATOR = "balance_calculator"
        const val LOANS_DEDUCTOR = "loans_deductor"
        const val FEE_DEDUCTOR = "fee_deductor"
        const val FEE_DEBT = "fee_debt"
        const val COMPANY_BANKRUPT = "company_bankrupt"
        const val EXECUTION_WRITS_BLOCK = "execution_writs_block"
        const val BLOCKED_BY_SCHEDULE = "blocked_by_schedule"
        const val LIMIT_TYPE = "max_period_loan_limit"
        const val CARD_NOT_AVAILABLE = "card_not_available"
        const val LOAN_HANDLE_TYPE_NOT_AVAILABLE = "loan_handle_type_not_available"
        const val APP_API_NOT_AVAILABLE = "app_api_not_available"
        const val DISMISSED = "dismissed"
        const val MONEY_BLOCKED = "money_blocked"
        const val BIK_BIND_NOT_FOUND = "bik_bind_not_found"
        const val BIK_NOT_EXISTS = "bik_not_exists"

        /**
         * Name of the JSON member whose value selects the subclass.
         */
        const val TYPE = "type"

        /**
         * Types that share one DTO are grouped in lists, so adding a string to a list routes it to
         * that class without a new branch. For example, "min_loan" and "max_day_loan" both yield
         * ProcessorMoney.
         */
        val PERCENT_TYPES = listOf("percent_normalizer")
        val MONEY_TYPES = listOf("min_loan", "max_day_loan")
        val INT_TYPES = listOf("max_day_count")
    }

}
