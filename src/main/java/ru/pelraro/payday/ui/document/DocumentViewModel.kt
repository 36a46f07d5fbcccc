/*
 * Holds the document-acceptance step for the pending company worker kept in CommonPreferences,
 * fetching its document and sending the acceptance through RegistrationRepository. Results reach
 * observers through two LiveData streams wrapped in Resource. The other methods move the pending
 * worker in preferences, either into the stored worker id or back with an accepted status.
 */
package ru.pelraro.payday.ui.document

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import ru.pelraro.payday.data.Resource
import ru.pelraro.payday.data.executeCatching
import ru.pelraro.payday.preferences.CommonPreferences
import ru.pelraro.payday.repositories.RegistrationRepository

class DocumentViewModel(
    private val commonPreferences: CommonPreferences,
    private val registrationRepository: RegistrationRepository
) : ViewModel() {

    /**
     * Each write replaces the value, so observers see only the latest Resource.
     */
    private val documentsResponseMutable = MutableLiveData<Resource<ResponseBody>>()
    val documentsResponse: LiveData<Resource<ResponseBody>> = documentsResponseMutable

    private val acceptDocumentMutable = MutableLiveData<Resource<Unit>>()
    val acceptDocument: LiveData<Resource<Unit>> = acceptDocumentMutable

    /**
     * Unlike acceptDocument, this posts no loading state first. A null pending worker or id throws
     * inside executeCatching's block.
     */
    fun getDocument() {
        viewModelScope.launch {
            documentsResponseMutable.value =
                executeCatching {
                    registrationRepository.documentsApplication(
                        commonPreferences.companyWorkerForAccept?.id!!
                    )
                }
        }
    }

    fun acceptDocument() {
        viewModelScope.launch {
            // Loading is posted first so observers can react before the request finishes.
            acceptDocumentMutable.value = Resource.loading()

            acceptDocumentMutable.value =
                executeCatching {
                    registrationRepository.acceptDocument(
                        commonPreferences.companyWorkerForAccept?.id!!
                    )
                    // Runs only if acceptDocument returned without throwing, so a failed request
                    // leaves acceptTime unchanged.
                    commonPreferences.acceptTime = System.currentTimeMillis()
                }
        }
    }

    /**
     * Clears the pending worker even when it or its id is null; cwID changes only when an id
     * exists.
     */
    fun storeCompanyWorker() {
        val companyWorker = commonPreferences.companyWorkerForAccept
        commonPreferences.companyWorkerForAccept = null
        companyWorker?.id?.let {
            commonPreferences.cwID = it
        }
    }

    fun storeCompanyWorkerForAccept() {
        // set status to accepted before storing
        val companyWorker = commonPreferences.companyWorkerForAccept
        companyWorker?.apply { acceptStatus = "accepted" }
        // Reassigning passes the changed object back through the preference setter rather than
        // relying on the in-place change alone.
        commonPreferences.companyWorkerForAccept = companyWorker

        consumeDocument()
    }

    fun consumeDocument() {
        // Replacing the value with a consumed Resource lets observers tell a handled document
        // apart from a fresh one.
        documentsResponseMutable.value = Resource.consumed()
    }

    companion object {
        /**
         * The trailing slash lets a file name be appended directly.
         */
        const val ACCEPT_DIRECTORY = "documents/"
        const val ACCEPT_FILE_POSTFIX = ".pdf"
        const val ACCEPT_FILENAME = "accept_document"
    }
}
