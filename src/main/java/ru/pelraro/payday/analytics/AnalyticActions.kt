/*
 * Analytics event names as string constants. Each nested object groups one kind of event with the
 * parameter keys that go in its eventParams map. Payslip holds two event names that share one
 * month key.
 */
package ru.pelraro.payday.analytics

object AnalyticActions {
    const val PIN_CREATED = "pinConfirmed"
    const val EMAIL_VALIDATED = "emailConfirmed"
    const val PHONE_VALIDATED = "phoneConfirmed"
    const val BIOMETRIC_CREATED = "touchIDConfirmed"
    const val OPEN_HISTORY_AFTER_PAYMENT = "historyDidOpenFromSuccessLoan"
    const val AMOUNTS_HIDDEN = "amountsHidden"

    object UsedApp {
        const val NAME = "usedApp"
        const val COMPANY_ID_PARAMETER = "companyId"
        const val COMPANY_NAME_PARAMETER = "companyName"
    }

    object Payslip {
        const val PAYSLIP_REQUESTED = "payslipRequest"
        const val PAYSLIP_OPENED = "payslipOpen"
        const val MONTH_PARAMETER = "month"
    }

    object MoneySuggest {
        const val NAME = "userTapAmount"
        const val AMOUNT_PARAMETER = "amount"
    }
}
