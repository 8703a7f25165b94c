/*
 * Success handler for removing a favourite; it ignores the data and shows a long toast.
 */
package com.beltadex.wallpaper.feature.wallpaper_detail

import com.blankj.utilcode.util.ToastUtils

internal object WallpaperDetailFragmentUnFavSuccess : Function1<Any?, Unit> {
    override fun invoke(data: Any?) {
        ToastUtils.showLong("已取消收藏")
    }
}
