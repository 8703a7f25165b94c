/*
 * Success handler that stores the result, cast to String, in a shared AtomicReference and then
 * posts null to the app-wide refresh-user trigger.
 */
package com.beltadex.wallpaper.feature.wallpaper_detail

import com.beltadex.wallpaper.WallpaperApplication

import java.util.concurrent.atomic.AtomicReference

internal class WallpaperDetailFragmentOriginUrlSuccess(
    private val originUrl: AtomicReference<String?>,
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        originUrl.set(result as String)
        // Ask the app to refresh the current user
        WallpaperApplication.INSTANCE.refreshUserTrigger.postValue(null)
    }
}
