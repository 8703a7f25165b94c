/*
 * Shows the progress dialog only if it exists and is not already showing; a null dialog skips the
 * call.
 */
package com.beltadex.wallpaper.feature.wallpaper_admin

internal class WallpaperAdminFragmentAdminWallpaperLoading(private val parent: WallpaperAdminFragmentAdminWallpaperObserver) : () -> Unit {
    override operator fun invoke() {
        if (parent.fragment.progressDialog?.isShowing == false) parent.fragment.progressDialog?.show()
    }
}
