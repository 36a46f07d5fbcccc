/*
 * Builds a bank data source for the current query on each create call and publishes the newest one
 * through source, so a later query change can invalidate it.
 */
package ru.pelraro.payday.ui.limits.adapter

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.payday.dto.BankDto
import ru.pelraro.payday.repositories.WorkerRepository

class BanksDataSourceFactory(
    private val repository: WorkerRepository,
    private var query: String = "",
    private val scope: CoroutineScope
) : DataSource.Factory<Int, BankDto>() {
    val source = MutableLiveData<BanksDataSource>()

    override fun create(): DataSource<Int, BankDto> {
        val source = BanksDataSource(repository, query, scope)
        this.source.postValue(source)
        return source
    }

    /**
     * Because create uses postValue, this may still return the previous source until the main
     * thread applies the new one, and returns null before the first create.
     */
    fun getCurrentSource(): BanksDataSource? = source.value

    fun updateQuery(query: String) {
        this.query = query
        getCurrentSource()?.refresh()
    }
}
