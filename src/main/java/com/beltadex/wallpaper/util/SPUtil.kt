/*
 * Stores the user's account and the Wi-Fi-only download setting in the app's default
 * SharedPreferences, keeping a mobile number and an email under separate keys.
 */
package com.beltadex.wallpaper.util

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.beltadex.wallpaper.Constants
import com.beltadex.wallpaper.WallpaperApplication

object SPUtil {

    /**
     * Read when SPUtil is first used, so WallpaperApplication.INSTANCE must already be set.
     */
    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(WallpaperApplication.INSTANCE)

    fun saveAccount(account: String?) {
        account?.let {
            // An account with @ is saved as email and clears any mobile; anything else is saved as
            // mobile and leaves a stored email in place. Null is ignored.
            if (it.contains("@"))
                sharedPreferences.edit().putString(Constants.SP_KEY_ACCOUNT_EMAIL, it).remove(Constants.SP_KEY_ACCOUNT_MOBILE).apply()
            else
                sharedPreferences.edit().putString(Constants.SP_KEY_ACCOUNT_MOBILE, it).apply()
        }
    }

    fun getAccount(): String? {
        val mobile = sharedPreferences.getString(Constants.SP_KEY_ACCOUNT_MOBILE, "")
        // A stored mobile wins over an email; empty values count as absent.
        if (mobile != null && mobile.isNotEmpty()) return mobile

        val email = sharedPreferences.getString(Constants.SP_KEY_ACCOUNT_EMAIL, "")
        if (email != null && email.isNotEmpty()) return email

        return null
    }

    fun getMobile(): String? =
            sharedPreferences.getString(Constants.SP_KEY_ACCOUNT_MOBILE, "").takeIf {
                !it.isNullOrEmpty()
            }

    fun getEmail(): String? =
            sharedPreferences.getString(Constants.SP_KEY_ACCOUNT_EMAIL, "").takeIf {
                !it.isNullOrEmpty()
            }

    fun setWifiOnly(wifi: Boolean) =
            sharedPreferences.edit().putBoolean(Constants.SP_KEY_DOWNLOAD_WIFI_ONLY, wifi).apply()

    /**
     * Defaults to true when never set.
     */
    fun getWifiOnly() = sharedPreferences.getBoolean(Constants.SP_KEY_DOWNLOAD_WIFI_ONLY, true)

}
