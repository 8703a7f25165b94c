/*
 * Asks the media scanner to index one path, using the application context and no callback.
 */
package com.beltadex.wallpaper.util

import android.content.Context
import android.media.MediaScannerConnection

object RealPathUtil {
    // 通知媒体库扫描新文件, 使其出现在相册中
    fun updateMedia(context: Context, path: String) {
        MediaScannerConnection.scanFile(context.applicationContext, arrayOf(path), null, null)
    }
}
