/*
 * Serves as the coroutine body that refreshSilence launches on the main dispatcher. It runs the
 * page-1 request on IO and then hands a successful body to the repository. Errors other than
 * cancellation are logged and reported, and they never reach the UI.
 */
package com.beltadex.wallpaper.feature.base.paged_list_database

import com.beltadex.wallpaper.feature.base.paged_base.PagedListResponse
import com.beltadex.wallpaper.network.response.SR
import com.tencent.bugly.crashreport.CrashReport
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import timber.log.Timber

internal class DatabasePagedListRepositoryRefreshSilenceClosure(
    val repository: DatabasePagedListRepository
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Holds the response across the dispatcher switch, because the call object returns
            // nothing itself.
            val response = AtomicReference<Response<SR<PagedListResponse>>?>(null)
            // the request runs on the IO dispatcher and stores its response in the reference
            withContext(Dispatchers.IO, DatabasePagedListRepositoryRefreshSilenceCall(this, response))
            response.get()?.body()?.run {
                // Only code 0 is written; other codes, including 401, are silently dropped.
                if (code == 0) {
                    // A null data makes this cast throw, and the catch below logs and reports that
                    // failure.
                    val data = data as PagedListResponse
                    repository.handleSuccessfulRefresh(data)
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the coroutine still ends as cancelled instead of being
            // reported as a crash.
            if (e is CancellationException) throw e
            Timber.e(e)
            CrashReport.postCatchedException(e)
        }
    }
}
