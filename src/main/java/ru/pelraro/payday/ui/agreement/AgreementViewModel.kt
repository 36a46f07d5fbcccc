/*
 * Loads the document for an agreement type from the registration repository and publishes it
 * through documentsResponse, first as loading, then as whatever Resource executeCatching produces.
 */
package ru.pelraro.payday.ui.agreement

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.dto.DocumentDto
import ru.pelraro.payday.repositories.RegistrationRepository
import ru.pelraro.payday.ui.AgreementType
import ru.pelraro.payday.ui.BaseViewModel

class AgreementViewModel(private val registrationRepository: RegistrationRepository) :
    BaseViewModel() {

    private val documentsResponseMutable = MutableLiveData<Resource<DocumentDto>>()
    val documentsResponse: LiveData<Resource<DocumentDto>> = documentsResponseMutable

    fun getAgreementDocument(agreementType: AgreementType) {
        // Set synchronously, so observers see loading before the coroutine starts the request.
        documentsResponseMutable.value = Resource.loading()
        viewModelScope.launch { documentsResponseMutable.value =
            executeCatching {
                registrationRepository.documentsList().let {
                    // Only PRIVACY selects the confidentiality document; every other type gets the
                    // agreement document.
                    if (agreementType == AgreementType.PRIVACY) it.confidentiality else it.agreement
                }.also { it.name } // name is read, the value is not used
            }
        }
    }

}
