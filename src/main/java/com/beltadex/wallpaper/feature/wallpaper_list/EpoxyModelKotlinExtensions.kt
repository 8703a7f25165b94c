/*
 * Adds a Kotlin builder extension that creates a wallpaper list model, configures it, and adds it
 * to the controller.
 */
package com.beltadex.wallpaper.feature.wallpaper_list

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.wallpaperListModelWithHolder(modelInitializer: WallpaperListModelWithHolderBuilder.() -> Unit) {
    WallpaperListModelWithHolder_().apply(modelInitializer).addTo(this)
}
