package com.beltadex.wallpaper.feature.wallpaper_admin

import androidx.lifecycle.Observer
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.util.Event

class WallpaperAdminFragmentInitObserverClosure7(private val fragment: WallpaperAdminFragment) :
        Observer<Event<Resource<Unit>>> {

    override fun onChanged(event: Event<Resource<Unit>>) {
        fragment.handleEventResource(event,loading = WallpaperAdminFragmentInitObserverClosure7x1(this),success = {

            fragment.viewModel.getAdminWallpaper(init = false)
        } ,onFinish = {

            fragment.progressDialog?.dismiss()

        })

    }
}
