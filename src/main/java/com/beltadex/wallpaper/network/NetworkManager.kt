/*
 * Exposes the Context isConnected extension as an instance method over the application context.
 */
package com.beltadex.wallpaper.network

import android.content.Context
import com.beltadex.wallpaper.util.isConnected

class NetworkManager(private val applicationContext: Context) {
    fun isConnected(): Boolean {
        return applicationContext.isConnected()
    }
}
