// Stand-in for the toLiveData extension of androidx.paging:paging-runtime-ktx 2.1.2: no registry
// here serves that artifact. It builds the LiveData<PagedList> with paging-runtime's own
// LivePagedListBuilder, as the ktx extension does.
package androidx.paging

import androidx.lifecycle.LiveData

fun <Key, Value> DataSource.Factory<Key, Value>.toLiveData(
    config: PagedList.Config,
    boundaryCallback: PagedList.BoundaryCallback<Value>? = null
): LiveData<PagedList<Value>> =
    LivePagedListBuilder(this, config).setBoundaryCallback(boundaryCallback).build()
