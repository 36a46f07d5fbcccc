/*
 * Screen-level analytics event names as string constants. They are kept apart from the action
 * names and parameter keys in AnalyticActions.
 */
package ru.pelraro.payday.analytics

object AnalyticScreenName {
    const val PIN_CODE_CREATION = "pinScreenDidOpen"
    const val AGREEMENT = "offerScreenDidOpen"
    const val HISTORY = "historyDidOpen"
    const val TARIFF_SELECTOR = "tariffsScreenDidOpen"
    const val CREDIT_CARD_SELECTOR = "cardsScreenDidOpen"
    const val CREDIT_CARD_BIND = "addCardScreenDidOpen"
    const val BALANCE_DETAILS = "balanceDetailedScreenDidOpen"
    const val BALANCE_INFO = "balanceInfoScreenDidOpen"
    const val EMPLOYEE_NOT_FOUND = "userNotFoundScreenDidOpen"
    const val PAYMENT_CONFIRMATION = "verifyScreenDidOpen"
    const val SMS_VALIDATION = "phoneConfirmScreenDidOpen"
}
