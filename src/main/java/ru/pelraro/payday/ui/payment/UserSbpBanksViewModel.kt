/*
 * Loads the bank list with the last selected bank moved to the front, and stores the user's choice
 * through WorkerRepository.
 */
package ru.pelraro.payday.ui.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.BankDto
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.ui.BaseViewModel

class UserSbpBanksViewModel(val workerRepository: WorkerRepository) : BaseViewModel() {

    private val sbpBanksLiveData = MutableLiveData<Resource<List<BankDto>>>()
    val sbpBanks: LiveData<Resource<List<BankDto>>> = sbpBanksLiveData

    /**
     * Set only by loadSbpBanks, so saveSelectedBank does not change it until the next load.
     */
    private var lastSelectedBank: BankDto? = null

    fun loadSbpBanks() {
        viewModelScope.launch {
            lastSelectedBank = workerRepository.getLastSelectedBank()
            // The last selected bank goes first, the rest follow without it
            sbpBanksLiveData.value = executeCatching {
                val list = mutableListOf<BankDto>()
                lastSelectedBank?.let { list.add(it) }
                workerRepository.getSbpBanks().forEach {
                    // Banks are matched by bik. With a stored bank X and a repository list of Y
                    // then X, the result is the stored X followed by Y. A stored bank missing from
                    // the repository list is still shown first.
                    if (it.bik != lastSelectedBank?.bik) {
                        list.add(it)
                    }
                }
                list
            }
        }
    }

    /**
     * Only writes to the repository and does not reload sbpBanks.
     */
    fun saveSelectedBank(bankDto: BankDto) {
        workerRepository.setLastSelectedBank(bankDto)
    }
}
