/*
 * Three targets for setting a wallpaper: the wallpaper only, the lock wallpaper only, or both.
 */
package com.beltadex.wallpaper.feature.base.enums

enum class SetWallpaperEnum {
    WALLPAPER_ONLY, LOCK_WALLPAPER_ONLY, BOTH
}
