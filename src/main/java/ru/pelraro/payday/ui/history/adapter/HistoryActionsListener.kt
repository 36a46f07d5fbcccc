/*
 * Callback the history list uses to report which loan row was tapped.
 */
package ru.pelraro.payday.ui.history.adapter

import ru.pelraro.payday.dto.LoanDto

interface HistoryActionsListener {

    fun onLoanSelected(loan: LoanDto)

}
