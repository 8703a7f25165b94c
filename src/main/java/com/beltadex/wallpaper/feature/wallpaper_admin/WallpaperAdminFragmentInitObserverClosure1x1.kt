package com.beltadex.wallpaper.feature.wallpaper_admin

internal class WallpaperAdminFragmentInitObserverClosure1x1(private val parent: WallpaperAdminFragmentInitObserverClosure) : () -> Unit {
    override operator fun invoke() {
        if (parent.fragment.progressDialog?.isShowing == false) parent.fragment.progressDialog?.show()
    }
}
