package com.beltadex.wallpaper.ui.nav

// 由当前 Fragment 处理返回键, 返回 false 时交给 Activity
interface IOnBackPressed {
    fun onBackPressed(): Boolean
}
