/*
 * Coroutine body that fetches page 1 through the repository held by the outer closure and
 * publishes the response into a shared AtomicReference, so code holding the same reference can
 * read it once the block has run.
 */
package com.beltadex.wallpaper.feature.base.paged_list_database

import com.beltadex.wallpaper.feature.base.paged_base.PagedListParam
import com.beltadex.wallpaper.feature.base.paged_base.PagedListResponse
import com.beltadex.wallpaper.network.response.SR
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response
import java.util.concurrent.atomic.AtomicReference

/**
 * Loads the first page for a silent refresh and stores it in [response].
 */
internal class DatabasePagedListRepositoryRefreshSilenceCall(
    private val outer: DatabasePagedListRepositoryRefreshSilenceClosure,
    private val response: AtomicReference<Response<SR<PagedListResponse>>?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Page index 1 with PAGE_SIZE requests the first page; set overwrites any earlier value in
        // the reference.
        response.set(outer.repository.getRefreshResponse(PagedListParam(1, PAGE_SIZE)))
    }
}
