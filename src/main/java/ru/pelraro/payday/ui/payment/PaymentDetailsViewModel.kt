/*
 * Keeps the user's choices on the payment details screen for as long as the ViewModel lives: the
 * selected card, the selected tariff and a card-reload flag as plain vars, and the loan request
 * data as LiveData for observers.
 */
package ru.pelraro.payday.ui.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.pelraro.payday.dto.CardDto
import ru.pelraro.payday.dto.TariffDto

class PaymentDetailsViewModel : ViewModel() {
    var selectedCard: CardDto? = null
    var selectedTariff: TariffDto? = null
    private var dataMutable = MutableLiveData<LoanRequestData>()
    val data: LiveData<LoanRequestData> = dataMutable
    /**
     * This is nullable but starts as false.
     */
    var reloadCards: Boolean? = false

    fun setData(v: LoanRequestData) {
        dataMutable.value = v
    }
}
