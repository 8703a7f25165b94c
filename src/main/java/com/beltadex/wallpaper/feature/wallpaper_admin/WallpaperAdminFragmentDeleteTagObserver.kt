/*
 * Handles the tag-deletion result: the progress dialog shows while loading, success reloads the
 * admin wallpaper with false, and the finally step dismisses the dialog.
 */
package com.beltadex.wallpaper.feature.wallpaper_admin

import androidx.lifecycle.Observer
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.util.Event

internal class WallpaperAdminFragmentDeleteTagObserver(private val fragment: WallpaperAdminFragment) :
    Observer<Event<Resource<Unit>>> {
    override fun onChanged(event: Event<Resource<Unit>>) {
        fragment.handleEventResource(
            event,
            onLoading = { fragment.progressDialog?.show() },
            onSuccess = { fragment.viewModel.getAdminWallpaper(false) },
            onFinally = {
                fragment.progressDialog?.dismiss()
            }
        )
    }

}
