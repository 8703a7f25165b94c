/*
 * Handles loading an admin wallpaper. The loading and success handlers receive this observer and
 * reach the fragment through its internal fragment field. The finally step dismisses the progress
 * dialog, and the success handler fills the admin view model and the tag list.
 */
package com.beltadex.wallpaper.feature.wallpaper_admin

import androidx.lifecycle.Observer
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.response.AdminWallpaperResponse
import com.beltadex.wallpaper.util.Event

internal class WallpaperAdminFragmentAdminWallpaperObserver(internal val fragment: WallpaperAdminFragment) :
    Observer<Event<Resource<AdminWallpaperResponse>>> {
    override fun onChanged(event: Event<Resource<AdminWallpaperResponse>>) {
        fragment.handleEventResource(
            event,
            onLoading = WallpaperAdminFragmentAdminWallpaperLoading(this),
            onSuccess = WallpaperAdminFragmentAdminWallpaperSuccess(this),
            onFinally = {
                fragment.progressDialog?.dismiss()
            }
        )

    }

}
