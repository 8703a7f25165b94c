/*
 * Applies a loaded admin wallpaper. It stores the wallpaper in the admin view model, rebuilds the
 * selected tag ids from the wallpaper's tags, and loads its image into the wallpaper view. It then
 * stores all tags and hands them, with a snapshot of the selection, to the epoxy controller.
 */
package com.beltadex.wallpaper.feature.wallpaper_admin

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.network.response.AdminWallpaperResponse

internal class WallpaperAdminFragmentAdminWallpaperSuccess(private val parent: WallpaperAdminFragmentAdminWallpaperObserver) :
    (Any?) -> Unit {
    override operator fun invoke(data: Any?) {
        val fragment = parent.fragment
        val response = data as AdminWallpaperResponse
        val wallpaper = response.wallpaper
        fragment.adminViewModel.wallpaper = wallpaper
        // Clearing first drops ids left from the previous wallpaper; with a null or empty tag
        // list, the selection stays empty.
        fragment.adminViewModel.selectedTagIds.clear()
        if (!wallpaper.tagList.isNullOrEmpty()) {
            fragment.adminViewModel.selectedTagIds.addAll(wallpaper.tagList?.map { tag -> tag.id }
                ?: listOf())
        }
        Glide.with(fragment.requireView().findViewById<ImageView>(R.id.wallpaper))
            .load(wallpaper.url)
            .into(fragment.requireView().findViewById<ImageView>(R.id.wallpaper))
        fragment.adminViewModel.allTags = response.allTags
        // toSet makes a new set, so later edits to the mutable selection do not change what the
        // controller was given.
        fragment.epoxyController.setData(
            fragment.adminViewModel.allTags,
            fragment.adminViewModel.selectedTagIds.toSet()
        )
    }
}
