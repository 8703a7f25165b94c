package com.beltadex.wallpaper.feature.splash

const val SP_KEY_POLICY_DIALOG_SHOWED = "SP_KEY_POLICY_DIALOG_SHOWED"
