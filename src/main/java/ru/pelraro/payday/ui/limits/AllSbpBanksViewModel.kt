/*
 * Holds the paged SBP bank list for AllSbpBanksFragment, built from a BanksDataSourceFactory bound
 * to viewModelScope. Queries go to the factory, its paged LiveData emits the lists, and a boundary
 * callback raises zeroBanksLiveData when nothing loads.
 */
package ru.pelraro.payday.ui.limits

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.paging.toLiveData
import ru.pelraro.payday.dto.BankDto
import ru.pelraro.payday.repositories.WorkerRepository
import ru.pelraro.payday.ui.BaseViewModel
import ru.pelraro.payday.ui.limits.adapter.BanksDataSourceFactory

class AllSbpBanksViewModel(
    workerRepository: WorkerRepository
) : BaseViewModel() {

    private val banksDataSource: BanksDataSourceFactory =
        BanksDataSourceFactory(workerRepository, scope = viewModelScope)

    val sbpBanks: LiveData<PagedList<BankDto>>

    val zeroBanksLiveData = MutableLiveData<Boolean>()

    /**
     * switchMap re-subscribes to the loadError of each new value of source, so only the current
     * source's errors are emitted.
     */
    val loadError: LiveData<Throwable> = Transformations.switchMap(banksDataSource.source) { it.loadError }

    /**
     * sbpBanks must be assigned before loadSbpBanks runs, which first passes an empty query.
     */
    init {
        sbpBanks = banksDataSource.toLiveData(
            pagedListConfig(),
            boundaryCallback = object : PagedList.BoundaryCallback<BankDto>() {
                override fun onZeroItemsLoaded() {
                    zeroBanksLiveData.value = true
                }
            }
        )

        loadSbpBanks()
    }

    /**
     * Pages of 20 with placeholders off, so the list holds only loaded banks.
     */
    private fun pagedListConfig(): PagedList.Config {
        return PagedList.Config.Builder()
            .setInitialLoadSizeHint(20)
            .setEnablePlaceholders(false)
            .setPageSize(20)
            .build()
    }

    fun loadSbpBanks(query: String = "") {
        zeroBanksLiveData.value = false
        // Trimming makes "  abc " and "abc" the same query.
        val q = query.trim()
        banksDataSource.updateQuery(q)
    }

}
