/*
 * Keeps whether money amounts are shown in LiveData, mirrored against the balanceHidden flag in
 * DebugPreferences. The flag is read inverted at construction, and each update writes the new
 * value back inverted.
 */
package ru.pelraro.payday.ui.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.pelraro.payday.ui.BaseViewModel
import ru.pelraro.payday.ui.debug.DebugPreferences

class MoneyVisibilityViewModel(private val debugPreferences: DebugPreferences) : BaseViewModel() {

    private var moneyVisibilityMutable = MutableLiveData<Boolean>()
    val moneyVisibility: LiveData<Boolean> = moneyVisibilityMutable

    init {
        initMoneyVisibility()
    }

    fun updateMoneyVisibility(visible: Boolean) {
        moneyVisibilityMutable.value = visible
        // Stored inverted, so visible=true saves balanceHidden=false and the next instance starts
        // visible.
        debugPreferences.balanceHidden = !visible
    }

    private fun initMoneyVisibility() {
        moneyVisibilityMutable.value = !debugPreferences.balanceHidden
    }
}
