/*
 * Lists the processor kinds that Gson maps from snake_case strings, giving ProcessorBase.type its
 * value. Most constant names spell their string in upper case. The exceptions are marked below.
 */
package ru.pelraro.payday.dto

import com.google.gson.annotations.SerializedName

enum class ProcessorType {
    @SerializedName("percent_normalizer")
    PERCENT_NORMALIZER,

    @SerializedName("min_loan")
    MIN_LOAN,

    @SerializedName("max_day_loan")
    MAX_DAY_LOAN,

    @SerializedName("max_period_loan_limit")
    MAX_PERIOD_LOAN_LIMIT,

    @SerializedName("max_day_count")
    MAX_DAY_COUNT,

    @SerializedName("card_not_available")
    CARD_NOT_AVAILABLE,

    @SerializedName("balance_calculator")
    BALANCE_CALCULATOR,

    @SerializedName("loans_deductor")
    LOANS_DEDUCTOR,

    @SerializedName("fee_deductor")
    FEE_DEDUCTOR,

    @SerializedName("fee_debt")
    FEE_DEBT,

    @SerializedName("company_bankrupt")
    COMPANY_BANKRUPT,

    @SerializedName("execution_writs_block")
    EXECUTION_WRITS_BLOCK,

    @SerializedName("blocked_by_schedule")
    BLOCKED_BY_SCHEDULE,

    @SerializedName("loan_handle_type_not_available")
    LOAN_HANDLE_TYPE_NOT_AVAILABLE,

    @SerializedName("app_api_not_available")
    APP_API_NOT_AVAILABLE,

    /**
     * The constant adds an IS_ prefix that the wire string lacks, so code that matches on the JSON
     * text must use "money_blocked".
     */
    @SerializedName("money_blocked")
    IS_MONEY_BLOCKED,

    @SerializedName("dismissed")
    DISMISSED,

    @SerializedName("bik_not_exists")
    BIK_NOT_EXISTS,

    @SerializedName("bik_bind_not_found")
    BIK_BIND_NOT_FOUND,

    /**
     * With no SerializedName, Gson matches this constant only by its own name, "NOT_KNOWN".
     */
    NOT_KNOWN,
}
