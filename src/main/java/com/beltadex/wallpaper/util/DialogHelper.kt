/*
 * Shows the two permission dialogs that the permission flow uses, both with a shared title and
 * with setCancelable(false), so back or an outside tap cannot dismiss them. The positive button
 * either resumes the pending request or opens the app's system settings page. The negative button
 * always calls WallpaperApplication.INSTANCE.exit().
 */
package com.beltadex.wallpaper.util

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.PermissionUtils
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.WallpaperApplication

object DialogHelper {

    fun showRationaleDialog(
        context: Context,
        shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest
    ) {
        // again(true) hands control back to PermissionUtils so that it continues the request that
        // is waiting on this rationale.
        AlertDialog.Builder(context)
                .setTitle(R.string.dialog_permission_apply_title)
                .setMessage(R.string.permission_rationale_message)
                .setPositiveButton("申请权限") { _, _ ->
                    shouldRequest.again(true)
                }
                .setNegativeButton("退出") { _, _ ->
                    WallpaperApplication.INSTANCE.exit()
                }
                .setCancelable(false)
                .create()
                .show()
    }

    fun showOpenAppSettingDialog(context: Context) {
        // Nothing is retried here. The only ways on are the app details screen opened by
        // PermissionUtils or leaving the app.
        AlertDialog.Builder(context)
                .setTitle(R.string.dialog_permission_apply_title)
                .setMessage(R.string.permission_denied_forever_message)
                .setPositiveButton("去设置") { _, _ ->
                    PermissionUtils.launchAppDetailsSettings()
                }
                .setNegativeButton("退出") { _, _ ->
                    WallpaperApplication.INSTANCE.exit()
                }
                .setCancelable(false)
                .create()
                .show()
    }
}
