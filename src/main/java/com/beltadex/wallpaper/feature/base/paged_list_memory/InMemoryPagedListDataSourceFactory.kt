/*
 * Creates a new InMemoryPagedListDataSource each time paging asks for one, sharing one executor
 * and page loader, and publishes it so observers can reach the current source.
 */
package com.beltadex.wallpaper.feature.base.paged_list_memory

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.beltadex.wallpaper.feature.base.paged_base.PagedListItem
import com.beltadex.wallpaper.network.Resource

import java.util.concurrent.Executor

class InMemoryPagedListDataSourceFactory(
    private val networkExecutor: Executor,
    private val getList: (suspend (pageIndex: Int) -> Resource<List<PagedListItem>>)
) :
    DataSource.Factory<String, PagedListItem>() {

    val sourceLiveData = MutableLiveData<InMemoryPagedListDataSource>()

    override fun create(): DataSource<String, PagedListItem> {
        val source = InMemoryPagedListDataSource(networkExecutor, getList = getList)
        // postValue works off the main thread, where create() may run; observers get the newest
        // source once the post is delivered.
        sourceLiveData.postValue(source)
        return source
    }

}
