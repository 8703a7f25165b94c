package com.beltadex.wallpaper.feature.wallpaper_admin

import androidx.lifecycle.Observer
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.response.AdminWallpaperResponse
import com.beltadex.wallpaper.util.Event

internal class WallpaperAdminFragmentInitObserverClosure(internal val fragment: WallpaperAdminFragment) :
    Observer<Event<Resource<AdminWallpaperResponse>?>> {
    override fun onChanged(event: Event<Resource<AdminWallpaperResponse>?>) {
        fragment.handleEventResource(
            event,
            loadingAction = WallpaperAdminFragmentInitObserverClosure1x1(this),
            successAction = WallpaperAdminFragmentInitObserverClosure1x2(this),
            completeAction = {
                (fragment).progressDialog?.dismiss()
            }
        )

    }

}
