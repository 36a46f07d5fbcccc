/*
 * Builds the data for the invite screen: generateLink first asks DynamicLinksCreator for an invite
 * link made from a code, then completeLoadData loads the balance through WorkerRepository and
 * combines link, balance and stored preferences into one InviteData. inviteData moves to loading
 * first, then holds either the link-creation error or whatever Resource executeCatching returns
 * for the balance step.
 */
package ru.pelraro.payday.ui.referral

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.processors.detalize
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.ui.BaseViewModel
import ru.pelraro.payday.utils.DynamicLinksCreator

class InviteViewModel(
        private val workerRepository: WorkerRepository,
        private val commonPreferences: CommonPreferences
) : BaseViewModel() {

    private val inviteDataMutable = MutableLiveData<Resource<InviteData>>()
    val inviteData:LiveData<Resource<InviteData>> = inviteDataMutable
    /**
     * These flags are read from CommonPreferences once, when the view model is created, so later
     * preference changes do not show up in them.
     */
    var canTakeLoan :Boolean = commonPreferences.isUserHasRewardProgram
    var needShowTakeLoanAdvice :Boolean = commonPreferences.needShowTakeLoanAdvice
    var isSbpAvailable :Boolean = commonPreferences.isSbpAvailable

    fun generateLink(code: String) {
        // Loading is set before the link request starts, so observers see progress at once.
        inviteDataMutable.value = Resource.loading()
        DynamicLinksCreator.inviteLink(code,
                { link -> completeLoadData(link) },
                { exception -> inviteDataMutable.value = Resource.error(exception) })
    }

    private fun completeLoadData(link: String){
        viewModelScope.launch {
            inviteDataMutable.value = executeCatching {
                val balance = workerRepository.getBalance()
                // The result is true only when the balance has processors and detalize finds a
                // bikBindNotFoundProcessor; a null processors list gives false.
                val hasSbpProcessor = balance.processors?.detalize()?.bikBindNotFoundProcessor != null
                InviteData(link, needShowTakeLoanAdvice , hasSbpProcessor && commonPreferences.isSbpAvailable, commonPreferences.hasEmptyCards)
            }

        }

    }
}
