/*
 * Loads banks matching one fixed search query page by page for the paging library, starting at
 * page 1 and only appending later pages. Each page request runs in the given scope as a child of
 * one supervisor job, so invalidating the source cancels all loads still in flight, and one
 * failing load does not cancel the others.
 */
package ru.pelraro.payday.ui.limits.adapter

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.pelraro.payday.dto.BankDto
import ru.pelraro.payday.repositories.WorkerRepository

class BanksDataSource(private val repository: WorkerRepository, private val query: String, private val scope: CoroutineScope) :
    PageKeyedDataSource<Int, BankDto>() {
    private var supervisorJob = SupervisorJob()
    val loadError = MutableLiveData<Throwable>()

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, BankDto>
    ) {
        // The first page has no previous key and names page 2 as the next one to load.
        executeQuery(1, params.requestedLoadSize) {
            callback.onResult(it, null, 2)
        }
    }

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, BankDto>
    ) {
        // ignored, since we only ever append to our initial load
    }

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, BankDto>
    ) {
        // params.key is the page number passed on by the previous result, so each loaded page
        // hands page + 1 forward.
        val page = params.key
        executeQuery(page, params.requestedLoadSize) {
            callback.onResult(it, page + 1)
        }
    }

    override fun invalidate() {
        super.invalidate()
        // Pending loads of this source are cancelled, so their callbacks are never called.
        supervisorJob.cancelChildren()
    }

    private fun executeQuery(page: Int, perPage: Int, callback: (List<BankDto>) -> Unit) {
        // Failures are logged and handed on through loadError; the callback is never called, so
        // that page is not delivered.
        scope.launch(getJobErrorHandler() + supervisorJob) {
            // A load cancelled by invalidate during this 200 ms wait never reaches the repository.
            delay(200)
            // The offset is counted in whole PAGE_SIZE steps: page 3 gives (3 - 1) * 20 = 40.
            val response = repository.getAllSbpBanks(perPage, (page - 1) * PAGE_SIZE, query)
            callback(response.banks)
        }
    }

    fun refresh() {
        invalidate()
    }

    private fun getJobErrorHandler() = CoroutineExceptionHandler { _, e ->
        Log.e(BanksDataSource::class.java.simpleName, "An error happened: $e")
        loadError.postValue(e)
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
