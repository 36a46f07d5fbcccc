package ru.pelraro.payday.ui.payment

class ObserveLoanCalculateError(private val fragment: PaymentFlowFragment) : (String) -> Unit {

    /**
     * Loan calculation errors are shown through their own display method.
     */
    override fun invoke(it: String) {
        fragment.run { showLoanCalculateError(it) }
    }
}
