/*
 * Helpers around Retrofit calls and networking: they wrap calls into nullable or Resource results,
 * turn response bodies into objects or exceptions, check connectivity and parse UTC timestamps.
 */
package com.beltadex.wallpaper.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.google.gson.Gson
import com.beltadex.wallpaper.feature.base.exception.MyException
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.response.SR
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CancellationException
import okhttp3.ResponseBody
import retrofit2.Response
import timber.log.Timber

/**
 * Returns the Response as is, including non-2xx ones, or null if the call throws.
 */
suspend fun <T> safeApiCall(call: suspend () -> Response<T>) =
        runCatching {
            call.invoke()
        }.getOrNull()

/**
 * Maps the call onto Resource. An HTTP failure or a missing body is an Error, server code 0 is
 * Success, 401 asks for login, and any other code carries the server's message.
 */
suspend fun <T> safeApiCall1(call: suspend () -> Response<SR<T>>): Resource<T> {
    return try {
        val response = call.invoke()
        if (!response.isSuccessful) {
            Resource.Error(Exception("网络错误"))
        } else {
            val body = response.body() ?: return Resource.Error(Exception("出了点问题"))
            when (val code = body.code) {
                // A null data payload becomes Unit before the unchecked cast to T.
                0 -> Resource.Success((body.data ?: Unit) as T)
                401 -> Resource.RequireLogin
                else -> Resource.Error(MyException(code, body.msg))
            }
        }

    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still cancels instead of yielding an Error.
        throw e
    } catch (e: Throwable) {
        // Any other failure is wrapped with code 500.
        Resource.Error(MyException(500, e.message ?: "出了点问题"))
    }
}

inline fun <reified T> ResponseBody?.toObject(gson: Gson): T? {
    return gson.fromJson(this?.string(), T::class.java)
}

fun ResponseBody?.toException(): IOException = IOException(this?.string())

private fun Context.getNetworkInfo(): NetworkInfo? {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    return cm?.activeNetworkInfo
}

fun Context.isConnected(): Boolean {
    val networkInfo = getNetworkInfo()
    // No ConnectivityManager or no active network counts as offline.
    return networkInfo?.isConnected ?: false
}

private const val DEFAULT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"

fun String.toUTCDate(format: String = DEFAULT_DATE_FORMAT): Date? {
    return try {
        SimpleDateFormat(format, Locale.US).apply {
            timeZone = TimeZone.getTimeZone("Etc/UTC")
        }.parse(this)
    } catch (e: Exception) {
        Timber.w(e)
        // Unparseable input is logged and gives null.
        null
    }
}
