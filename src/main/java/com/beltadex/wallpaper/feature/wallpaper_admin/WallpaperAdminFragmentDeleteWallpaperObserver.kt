/*
 * Handles the wallpaper-deletion result, with the progress dialog shown during the request and
 * dismissed in the finally step. On success the path depends on whether the view model holds a
 * wallpaperId. If it does, a toast confirms and the fragment is popped; if it does not, the admin
 * wallpaper is loaded again with true.
 */
package com.beltadex.wallpaper.feature.wallpaper_admin

import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.util.Event

internal class WallpaperAdminFragmentDeleteWallpaperObserver(private val fragment: WallpaperAdminFragment) :
    Observer<Event<Resource<Unit>>> {
    override fun onChanged(event: Event<Resource<Unit>>) {
        fragment.handleEventResource(
            event,
            onLoading = { fragment.progressDialog?.show() },
            onSuccess = {
                if (fragment.viewModel.wallpaperId != null) {
                    ToastUtils.showShort("成功删除")
                    fragment.mFragmentNavigation.fragNavController().popFragment()
                } else {
                    fragment.viewModel.getAdminWallpaper(true)
                }
            },
            onFinally = {
                fragment.progressDialog?.dismiss()
            }
        )
    }

}
