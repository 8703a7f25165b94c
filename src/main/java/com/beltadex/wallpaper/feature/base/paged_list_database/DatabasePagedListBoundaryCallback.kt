/*
 * Feeds a paged list from the network: when the list is empty, or its last item is reached, it
 * fetches the matching page and passes the body's data to handleResponse. Each fetch goes through
 * a PagingRequestHelper, which skips a new request while one of the same type is still running.
 * Every outcome is recorded on that helper's callback. Subclasses supply only getPageResponse.
 */
package com.beltadex.wallpaper.feature.base.paged_list_database

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.paging.PagingRequestHelper
import com.beltadex.wallpaper.feature.base.exception.MyException
import com.beltadex.wallpaper.feature.base.paged_base.NetworkState
import com.beltadex.wallpaper.feature.base.paged_base.PagedListItem
import com.beltadex.wallpaper.feature.base.paged_base.PagedListParam
import com.beltadex.wallpaper.feature.base.paged_base.PagedListResponse
import com.beltadex.wallpaper.network.MyApi
import com.beltadex.wallpaper.network.response.SR
import com.beltadex.wallpaper.util.createStatusLiveData
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Response
import timber.log.Timber
import java.util.concurrent.Executor

/**
 * 边界回调,从网络加载分页数据后交给 handleResponse 处理
 */
abstract class DatabasePagedListBoundaryCallback(
    private val api: MyApi,
    ioExecutor: Executor,
    private val handleResponse: suspend (PagedListResponse?) -> Unit,
    private val networkPageSize: Int
) : PagedList.BoundaryCallback<PagedListItem>() {
    /**
     * Subclasses build the concrete call; loadPage reads the result as an SR envelope in which
     * code 0 means success.
     */
    abstract suspend fun getPageResponse(
        api: MyApi,
        pagedListParam: PagedListParam
    ): Response<SR<PagedListResponse>>

    val helper: PagingRequestHelper = PagingRequestHelper(ioExecutor)
    /**
     * Gives the helper's request status as NetworkState, so it follows what loadPage records.
     */
    val pagingNetworkStateEventLiveData: LiveData<NetworkState> = helper.createStatusLiveData()

    /**
     * 列表为空时从第一页开始加载
     */
    override fun onZeroItemsLoaded() {
        super.onZeroItemsLoaded()
        // Pages start at 1 here; a second call while the initial load still runs is dropped by the
        // helper.
        helper.runIfNotRunning(PagingRequestHelper.RequestType.INITIAL) {
            loadPage(1L, it)
        }
    }

    /**
     * 加载到末尾时加载最后一项所在页的下一页
     */
    override fun onItemAtEndLoaded(itemAtEndPaged: PagedListItem) {
        super.onItemAtEndLoaded(itemAtEndPaged)
        helper.runIfNotRunning(PagingRequestHelper.RequestType.AFTER) {
            // The next index comes from the last item's own page: an item from page 3 triggers
            // page 4.
            loadPage(itemAtEndPaged.pagedListItemPageIndex() + 1, it)
        }
    }

    /**
     * Loading only moves forward, so nothing is fetched before the first item.
     */
    override fun onItemAtFrontLoaded(itemAtFrontPaged: PagedListItem) {}


    private fun loadPage(pageIndex: Long, callback: PagingRequestHelper.Request.Callback) {
        // Each path below records success or failure exactly once, or the helper would keep this
        // request marked as running.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val response =
                    getPageResponse(api, PagedListParam(pageIndex, networkPageSize))
                val body = response.body()
                // A missing body fails with code 99 and the error body text, or the fallback
                // message when there is none.
                if (body == null) {
                    callback.recordFailure(
                        MyException(
                            99,
                            response.errorBody()
                                ?.string() ?: "网络错误"
                        )
                    )
                    return@launch
                }
                when (body.code) {
                    0 -> {
                        handleResponse(body.data)
                        // Recorded only after handleResponse returns, so a throw inside it reaches
                        // the catch and counts as a failure.
                        callback.recordSuccess()
                    }
                    else -> {
                        // Any nonzero code fails with the server's own code and msg.
                        callback.recordFailure(MyException(body.code, body.msg))
                    }
                }
            } catch (e: Exception) {
                // Any exception from the call or the handling is logged, reported and then
                // recorded as a failure.
                Timber.e(e)
                CrashReport.postCatchedException(e)
                callback.recordFailure(e)
            }
        }
    }

}
