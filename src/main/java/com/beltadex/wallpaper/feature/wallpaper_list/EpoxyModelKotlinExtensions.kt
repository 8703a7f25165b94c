package com.beltadex.wallpaper.feature.wallpaper_list

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.wallpaperListModelWithHolder(modelInitializer: WallpaperListModelWithHolderBuilder.() -> Unit) {
    val holder = WallpaperListModelWithHolder_().apply(modelInitializer)
    holder.addTo(this)
}
