/*
 * Backs a paged list with a local database table that is filled from network responses.
 * fetchListing wires a paged source from the database, a subclass-supplied boundary callback and a
 * refresh trigger into one Listing. refresh and refreshSilence both request page 1, and a
 * successful result replaces the table's contents through handleSuccessfulRefresh. Later pages go
 * through handleSuccessfulLoadPage, which only appends. Subclasses supply the table queries, the
 * request and the inserts through the abstract members.
 */
package com.beltadex.wallpaper.feature.base.paged_list_database

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.Config
import androidx.paging.DataSource
import androidx.paging.toLiveData
import androidx.room.withTransaction
import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.feature.base.exception.MyException
import com.beltadex.wallpaper.feature.base.paged_base.Listing
import com.beltadex.wallpaper.feature.base.paged_base.NetworkState
import com.beltadex.wallpaper.feature.base.paged_base.PagedListItem
import com.beltadex.wallpaper.feature.base.paged_base.PagedListParam
import com.beltadex.wallpaper.feature.base.paged_base.PagedListRepository
import com.beltadex.wallpaper.feature.base.paged_base.PagedListResponse
import com.beltadex.wallpaper.network.response.SR
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import timber.log.Timber

/**
 * Used as the page size of the paged list and as the size of the page-1 request in refresh.
 */
internal const val PAGE_SIZE = 20

abstract class DatabasePagedListRepository(private val db: AppDatabase) :
    PagedListRepository {

    /**
     * Last response each handler wrote, kept in separate fields so that a refresh and a page load
     * never suppress each other.
     */
    private var lastRefreshResponse: PagedListResponse? = null
    private var lastLoadPageResponse: PagedListResponse? = null

    override fun fetchListing(): Listing<PagedListItem> {
        // The trigger has no initial value, so refresh() first runs when the Listing's refresh
        // lambda sets it. Each later trigger starts a new request, and refreshState switches to
        // that request's LiveData.
        val refreshTrigger = MutableLiveData<Unit>()
        val refreshState = Transformations.switchMap(refreshTrigger) { refresh() }
        // The boundary callback receives refreshState, so it can react to refresh results as well
        // as to its own page loads.
        val boundaryCallback = getBoundaryCallback(refreshState)
        val pagedList = getDataSource().toLiveData(
            config = Config(
                pageSize = PAGE_SIZE,
                prefetchDistance = 0,
                enablePlaceholders = true
            ),
            boundaryCallback = boundaryCallback
        )
        val networkState = boundaryCallback.pagingNetworkStateEventLiveData

        return Listing(
            pagedList = pagedList,
            networkState = networkState,
            refreshState = refreshState,
            refresh = { refreshTrigger.value = Unit },
            retry = { boundaryCallback.helper.retryAllFailed() }
        )
    }

    /**
     * Returns at once with LOADING, and the result is posted later from the IO coroutine. A
     * missing response or body gives an error with code 99, carrying the error body or a fixed
     * message. Code 401 gives REQUIRE_LOGIN, and any other non-zero code gives an error with the
     * server's code and msg. Code 0 writes the data and then posts LOADED.
     */
    fun refresh(): LiveData<NetworkState> {
        val refreshNetworkStateLiveData = MutableLiveData<NetworkState>(NetworkState.LOADING)
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val response =
                    withContext(Dispatchers.IO) { getRefreshResponse(PagedListParam(1, PAGE_SIZE)) }
                val body = response?.body()
                if (response == null || body == null) {
                    refreshNetworkStateLiveData.postValue(
                        NetworkState.error(
                            Exception(
                                MyException(
                                    99,
                                    response?.errorBody()?.string() ?: "网络错误"
                                )
                            )
                        )
                    )
                    return@launch
                }
                if (body.code == 401) {
                    refreshNetworkStateLiveData.postValue(NetworkState.REQUIRE_LOGIN)
                    return@launch
                }
                if (body.code != 0) {
                    refreshNetworkStateLiveData.postValue(
                        NetworkState.error(
                            MyException(
                                body.code,
                                body.msg
                            )
                        )
                    )
                    return@launch
                }
                // If data is null, the !! throws, and the catch below turns this into an error
                // state.
                handleSuccessfulRefresh(body.data!!)
                refreshNetworkStateLiveData.postValue(NetworkState.LOADED)
            } catch (e: Exception) {
                // Any failure is logged and reported as well as posted, including failures in the
                // database write.
                Timber.e(e)
                CrashReport.postCatchedException(e)
                refreshNetworkStateLiveData.postValue(NetworkState.error(e))
            }
        }
        return refreshNetworkStateLiveData
    }

    /**
     * Same request as refresh, but nothing is reported to observers; only a successful code 0
     * response changes the table.
     */
    fun refreshSilence() {
        GlobalScope.launch(Dispatchers.Main, block = DatabasePagedListRepositoryRefreshSilenceClosure(this))
    }

    /**
     * When a refresh succeeds, clear the database table and insert all new items in a transaction.
     */
    internal suspend fun handleSuccessfulRefresh(pagedListResponse: PagedListResponse) {
        // Uses == against the last handled refresh, so a repeated response skips both the clear
        // and the insert.
        if (lastRefreshResponse == pagedListResponse) {
            return
        }
        lastRefreshResponse = pagedListResponse
        // Clearing and inserting in one transaction means they commit together. Observers of the
        // table then see the old list or the new one, never an empty table in between.
        db.withTransaction {
            clearPagedList()
            insertResultIntoDb(pagedListResponse)
        }
    }

    /**
     * Insert a response in the database.
     */
    suspend fun handleSuccessfulLoadPage(pagedListResponse: PagedListResponse) {
        if (lastLoadPageResponse == pagedListResponse) {
            return
        }
        lastLoadPageResponse = pagedListResponse
        // Unlike a refresh, this never clears, so each page is appended to the existing rows.
        db.withTransaction {
            insertResultIntoDb(pagedListResponse)
        }
    }

    /**
     * Called only inside the callers' transactions; the paged items are written before the related
     * items.
     */
    private fun insertResultIntoDb(pagedListResponse: PagedListResponse) {
        insertPagedListIntoDb(pagedListResponse)
        insertRelatedListIntoDb(pagedListResponse)
    }

    abstract suspend fun clearPagedList()

    abstract fun getBoundaryCallback(refreshNetworkStateEventLiveData: LiveData<NetworkState>): DatabasePagedListBoundaryCallback

    abstract fun getDataSource(): DataSource.Factory<Int, PagedListItem>

    abstract suspend fun getRefreshResponse(pagedListParam: PagedListParam): Response<SR<PagedListResponse>>

    abstract fun insertPagedListIntoDb(pagedListResponse: PagedListResponse)

    abstract fun insertRelatedListIntoDb(pagedListResponse: PagedListResponse)
}
