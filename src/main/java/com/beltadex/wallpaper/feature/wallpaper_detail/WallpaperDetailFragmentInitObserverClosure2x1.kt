package com.beltadex.wallpaper.feature.wallpaper_detail

import com.blankj.utilcode.util.ToastUtils

internal object WallpaperDetailFragmentInitObserverClosure2x1 : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        ToastUtils.showLong("成功加入收藏")
    }
}
