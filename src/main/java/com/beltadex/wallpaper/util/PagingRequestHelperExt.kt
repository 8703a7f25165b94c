/*
 * Turns PagingRequestHelper status reports into a LiveData of NetworkState, posting from the
 * listener so reports from any thread reach observers. An error whose message mentions a token
 * becomes a login request instead of a plain error.
 */
package com.beltadex.wallpaper.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingRequestHelper
import com.beltadex.wallpaper.feature.base.paged_base.NetworkState
import com.tencent.bugly.crashreport.CrashReport
import timber.log.Timber

fun PagingRequestHelper.createStatusLiveData(): LiveData<NetworkState> {
    val liveData = MutableLiveData<NetworkState>()
    addListener { report ->
        when {
            // A running request takes precedence, so a report that is both running and failed
            // shows LOADING.
            report.hasRunning() -> liveData.postValue(NetworkState.LOADING)
            report.hasError() -> {
                var errorMessage: String
                try {
                    // 获取 report 信息 抛出异常会闪退 通过catch方式捕获
                    errorMessage = getErrorMessage(report)
                } catch (e: Exception) {
                    // 加入 bugly 管理并上报
                    Timber.e(e)
                    CrashReport.postCatchedException(e)
                    errorMessage = "网络错误"
                }

                if (errorMessage.contains("token")) {
                    liveData.postValue(NetworkState.REQUIRE_LOGIN)
                } else {
                    liveData.postValue(NetworkState.error(Exception(errorMessage)))
                }
            }
            else -> liveData.postValue(NetworkState.LOADED)
        }
    }
    return liveData
}

/**
 * Takes the first non-null error message across request types; first() throws when none has a
 * message, which the caller catches and replaces with a generic text.
 */
private fun getErrorMessage(report: PagingRequestHelper.StatusReport): String =
        PagingRequestHelper.RequestType.values().mapNotNull {
            report.getErrorFor(it)?.message
        }.first()
