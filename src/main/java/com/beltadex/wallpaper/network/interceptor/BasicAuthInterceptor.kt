/*
 * Adds headers to each request passing through OkHttp. Accept: application/json is always added.
 * The channel, device id and token headers are added only when the session holds a non-blank
 * token. The rebuilt request is then sent down the chain.
 */
package com.beltadex.wallpaper.network.interceptor

import com.beltadex.wallpaper.WallpaperApplication
import com.beltadex.wallpaper.repository.SessionManager
import com.beltadex.wallpaper.util.UUIDUtil
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class BasicAuthInterceptor(private val sessionManager: SessionManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder: Request.Builder = chain.request().newBuilder().apply {
            // addHeader appends rather than replaces, so a request that already carries Accept
            // ends up with two values.
            addHeader("Accept", "application/json")
            val token = sessionManager.token
            // A null, empty or whitespace-only token skips all three identity headers, so such
            // requests carry only Accept.
            if (!token.isNullOrBlank()) {
                addHeader("channel", WallpaperApplication.INSTANCE.channel)
                addHeader("deviceid", UUIDUtil.get())
                addHeader("token", token)
            }
        }
        return chain.proceed(requestBuilder.build())
    }
}
