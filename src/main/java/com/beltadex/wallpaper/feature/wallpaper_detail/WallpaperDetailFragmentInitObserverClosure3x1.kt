package com.beltadex.wallpaper.feature.wallpaper_detail

import com.blankj.utilcode.util.ToastUtils

internal object WallpaperDetailFragmentInitObserverClosure3x1 : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        ToastUtils.showLong("已取消收藏")
    }
}
