package com.beltadex.wallpaper.feature.wallpaper_admin

internal class WallpaperAdminFragmentInitObserverClosure7x1(private val fragment: WallpaperAdminFragment) :
    Function0<Unit> {
    override fun invoke() {
        (fragment).progressDialog?.show()
    }

}
