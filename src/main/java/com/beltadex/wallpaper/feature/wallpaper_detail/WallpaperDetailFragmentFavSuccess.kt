/*
 * Success handler for adding a favourite; it ignores the data and shows a long confirmation toast.
 */
package com.beltadex.wallpaper.feature.wallpaper_detail

import com.blankj.utilcode.util.ToastUtils

internal object WallpaperDetailFragmentFavSuccess : Function1<Any?, Unit> {
    override fun invoke(data: Any?) {
        ToastUtils.showLong("成功加入收藏")
    }
}
