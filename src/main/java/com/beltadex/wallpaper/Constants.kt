/*
 * Holds app-wide string constants: keys for stored preferences, keys for remote configuration
 * entries, two browser user-agent strings and fixed privacy and policy page addresses.
 */
package com.beltadex.wallpaper

object Constants {

    /**
     * SP KEY
     */
    const val SP_KEY_ACCOUNT_MOBILE = "ACCOUNT_MOBILE"
    const val SP_KEY_ACCOUNT_EMAIL = "ACCOUNT_EMAIL"
    const val SP_KEY_DOWNLOAD_WIFI_ONLY = "DOWNLOAD_WIFI_ONLY"

    /**
     * 配置项 KEY
     */
    const val CONFIG_KEY_SHOW_AD = "SHOW_AD"
    const val CONFIG_KEY_LOCAL_UPGRADE = "LOCAL_UPGRADE"
    const val CONFIG_KEY_TIPS_VIDEO_EDIT = "TIPS_VIDEO_EDIT"
    const val CONFIG_KEY_PROMOTE_TEXT = "PROMOTE_TEXT"
    const val CONFIG_KEY_PROMOTE_LINK = "PROMOTE_LINK"
    const val CONFIG_KEY_PROMOTE_EXCHANGE_RATE = "PROMOTE_EXCHANGE_RATE"
    const val CONFIG_KEY_CONTACT_QQ = "CONTACT_QQ"
    const val CONFIG_KEY_SUPPORT_PLATFORM = "SUPPORT_PLATFORM"
    const val CONFIG_KEY_FIR_LINK = "FIR_LINK"
    const val CONFIG_KEY_PRIVACY_LINK = "PRIVACY_LINK"
    const val CONFIG_KEY_POLICY_LINK = "POLICY_LINK"

    /**
     * UA_MOBILE presents as an Android phone browser and UA_PC as desktop Chrome on macOS.
     */
    const val UA_MOBILE = "Mozilla/5.0 (Linux; U; Android 5.0; en-us; Nexus One Build/FRF91) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1"
    const val UA_PC = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.163 Safari/537.36"

    /**
     * These hold the page addresses themselves, while the same-named CONFIG_KEY_ entries above are
     * only key names.
     */
    const val PRIVACY_LINK = "http://public.app.example/privacy.html"
    const val POLICY_LINK = "http://public.app.example/policy.html"
}
