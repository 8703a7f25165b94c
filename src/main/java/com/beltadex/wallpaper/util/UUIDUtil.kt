/*
 * Returns one device id, made on the first call and read back from the default preferences
 * afterwards.
 */
package com.beltadex.wallpaper.util

import androidx.preference.PreferenceManager
import com.beltadex.wallpaper.WallpaperApplication
import java.util.UUID

private const val SP_KEY_DEVICE_ID = "DEVICE_ID"

// 设备号: 首次生成的 UUID 保存在 SharedPreferences 中, 之后保持不变
object UUIDUtil {
    /**
     * Synchronized so that two first calls cannot each save a different UUID.
     */
    @Synchronized
    fun get(): String {
        val sp = PreferenceManager.getDefaultSharedPreferences(WallpaperApplication.INSTANCE)
        return sp.getString(SP_KEY_DEVICE_ID, null)
            ?: UUID.randomUUID().toString().also { sp.edit().putString(SP_KEY_DEVICE_ID, it).apply() }
    }
}
