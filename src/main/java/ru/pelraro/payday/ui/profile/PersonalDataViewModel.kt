/*
 * Loads company-worker data for the personal-data screen and exposes it as LiveData of Resource.
 * loadData first publishes a loading state, then launches a coroutine in viewModelScope that
 * replaces that state with the wrapped repository result. If loadData is called twice, two
 * requests run and whichever finishes last sets the value.
 */
package ru.pelraro.payday.ui.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.CompanyWorkerResponse
import ru.pelraro.payday.repositories.RegistrationRepository
import ru.pelraro.payday.ui.BaseViewModel

class PersonalDataViewModel(
    private val registrationRepository: RegistrationRepository
) : BaseViewModel() {

    private val companyMutable = MutableLiveData<Resource<CompanyWorkerResponse>>()
    /**
     * Only the read-only LiveData view is public, so observers cannot push values into it.
     */
    val company: LiveData<Resource<CompanyWorkerResponse>> = companyMutable

    fun loadData() {
        // LOADING is set synchronously, so the skeleton shows before the request starts.
        companyMutable.value = Resource.loading()
        viewModelScope.launch {
            companyMutable.value = executeCatching { registrationRepository.companyWorkers() }
        }
    }
}
