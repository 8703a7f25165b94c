/*
 * Handles the add-tag result: the progress dialog shows while loading, success reloads the admin
 * wallpaper with next = false, and the finally step dismisses the dialog.
 */
package com.beltadex.wallpaper.feature.wallpaper_admin

import androidx.lifecycle.Observer
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.util.Event

class WallpaperAdminFragmentAddTagObserver(private val fragment: WallpaperAdminFragment) :
        Observer<Event<Resource<Unit>>> {

    override fun onChanged(event: Event<Resource<Unit>>) {
        fragment.handleEventResource(event,onLoading = WallpaperAdminFragmentAddTagLoading(fragment),onSuccess = {

            fragment.viewModel.getAdminWallpaper(next = false)
        } ,onFinally = {

            fragment.progressDialog?.dismiss()

        })

    }
}
