/*
 * Loads a list page by page straight from a suspend function, with no database involved. String
 * keys hold page numbers: the first load fetches page 1 and hands on "2", and each later load
 * hands on the next number. Items whose id came in an earlier page are dropped, and a failed load
 * leaves a retry lambda that retryAllFailed runs. networkState follows every load, while
 * initialLoad follows only the first one.
 */
package com.beltadex.wallpaper.feature.base.paged_list_memory

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.beltadex.wallpaper.feature.base.paged_base.NetworkState
import com.beltadex.wallpaper.feature.base.paged_base.PagedListItem
import com.beltadex.wallpaper.network.Resource
import java.util.concurrent.Executor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InMemoryPagedListDataSource(
    private val retryExecutor: Executor,
    private val getList: suspend (Int) -> Resource<List<PagedListItem>?>
) : PageKeyedDataSource<String, PagedListItem>() {

    val networkState = MutableLiveData<NetworkState>()
    val initialLoad = MutableLiveData<NetworkState>()
    /**
     * Only the last failed load is kept; a success or a login-required result clears it.
     */
    internal var retry: (() -> Any)? = null
    /**
     * Holds the ids delivered since the last successful initial load, so that items shifted
     * between pages are not shown twice.
     */
    private val loadedIds = mutableSetOf<Long>()

    /**
     * The lambda is cleared before it runs, so a second call made during the retry does not run it
     * twice.
     */
    fun retryAllFailed() {
        val prevRetry = retry
        retry = null
        prevRetry?.let {
            retryExecutor.execute {
                it.invoke()
            }
        }
    }

    /**
     * Left empty, so the list never pages backwards even though the initial load hands on a
     * previous key.
     */
    override fun loadBefore(params: LoadParams<String>,
                            callback: LoadCallback<String, PagedListItem>) {
    }

    override fun loadAfter(params: LoadParams<String>,
                           callback: LoadCallback<String, PagedListItem>) {
        networkState.postValue(NetworkState.LOADING)
        GlobalScope.launch {
            try {
                // For example, key "3" requests page 3 and hands on "4". A key that is not a
                // number throws, and the catch below offers a retry.
                val page = params.key.toInt()
                val result = getList(page)
                when (result) {
                    is Resource.Success -> {
                        val list = arrayListOf<PagedListItem>()
                        // skip items that an earlier page already delivered
                        result.data?.forEach {
                            if (!loadedIds.contains(it.pagedListItemId())) {
                                loadedIds.add(it.pagedListItemId())
                                list.add(it)
                            }
                        }
                        // If every item was a duplicate, the list passed on is empty, but the next
                        // key still advances.
                        retry = null
                        callback.onResult(list, (page + 1).toString())
                        networkState.postValue(NetworkState.LOADED)
                    }
                    is Resource.Error -> {
                        retry = {
                            loadAfter(params, callback)
                        }
                        networkState.postValue(NetworkState.error(result.exception))
                    }
                    is Resource.RequireLogin -> {
                        retry = null
                        networkState.postValue(NetworkState.error(Exception("此操作需要登录")))
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                retry = {
                    loadAfter(params, callback)
                }
                networkState.postValue(NetworkState.error(e))
            }
        }
    }

    override fun loadInitial(params: LoadInitialParams<String>,
                             callback: LoadInitialCallback<String, PagedListItem>) {
        networkState.postValue(NetworkState.LOADING)
        initialLoad.postValue(NetworkState.LOADING)
        GlobalScope.launch {
            try {
                when (val result = getList(1)) {
                    is Resource.Success -> {
                        // Clearing here restarts duplicate checks after a new initial load, and
                        // the set is then seeded with the ids of page 1.
                        loadedIds.clear()
                        result.data?.forEach {
                            loadedIds.add(it.pagedListItemId())
                        }
                        retry = null
                        networkState.postValue(NetworkState.LOADED)
                        initialLoad.postValue(NetworkState.LOADED)
                        // A null data throws at the !! after LOADED was already posted; the catch
                        // then posts an error and stores a retry.
                        callback.onResult(result.data!!, "1", "2")
                    }
                    is Resource.Error -> {
                        // The retry repeats the same initial load with the same callback, so the
                        // first page can still be delivered later.
                        retry = {
                            loadInitial(params, callback)
                        }
                        val error = NetworkState.error(result.exception)
                        networkState.postValue(error)
                        initialLoad.postValue(error)
                    }
                    is Resource.RequireLogin -> {
                        retry = null
                        val error = NetworkState.error(Exception("此操作需要登录"))
                        networkState.postValue(error)
                        initialLoad.postValue(error)
                    }
                    is Resource.Loading -> {
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                // Any thrown exception, from getList or from the callback, is treated like a
                // network error and can be retried.
                retry = {
                    loadInitial(params, callback)
                }
                val error = NetworkState.error(e)
                networkState.postValue(error)
                initialLoad.postValue(error)
            }
        }
    }

}
