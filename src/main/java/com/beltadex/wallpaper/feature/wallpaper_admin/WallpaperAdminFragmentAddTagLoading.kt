/*
 * Loading handler for adding a tag; it shows the fragment's progress dialog if one exists.
 */
package com.beltadex.wallpaper.feature.wallpaper_admin

internal class WallpaperAdminFragmentAddTagLoading(private val fragment: WallpaperAdminFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.progressDialog?.show()
    }

}
