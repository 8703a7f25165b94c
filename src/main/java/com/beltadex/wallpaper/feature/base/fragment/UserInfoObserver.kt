/*
 * Connects a LiveData of wrapped user-info resources to the fragment's handleEventResource. It
 * supplies only onFinally and leaves the other callbacks at their defaults.
 */
package com.beltadex.wallpaper.feature.base.fragment

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.response.UserInfo
import com.beltadex.wallpaper.util.Event

// 刷新用户信息的结果: 出错时提示, 结束后收起下拉刷新
class UserInfoObserver(private val fragment: BaseFragment) : Observer<Event<Resource<UserInfo>>> {
    override fun onChanged(event: Event<Resource<UserInfo>>) {
        // The view and the swipe layout are looked up with safe calls. A fragment whose view is
        // gone, or whose layout has no swipe_refresh_layout, is skipped without error.
        fragment.handleEventResource(event, onFinally = {
            fragment.view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = false
        })
    }
}
