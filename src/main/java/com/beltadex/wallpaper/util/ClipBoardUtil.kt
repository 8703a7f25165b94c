/*
 * Puts text on the system clipboard as an unlabeled plain-text clip, using the application
 * instance so that no Activity is needed.
 */
package com.beltadex.wallpaper.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.beltadex.wallpaper.WallpaperApplication

object ClipBoardUtil {
    fun copy(text: String) {
        val clipboard = WallpaperApplication.INSTANCE.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}
