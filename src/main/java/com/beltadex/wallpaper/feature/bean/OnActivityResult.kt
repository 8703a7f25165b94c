/*
 * Bundles an activity result's request code, result code and optional Intent.
 */
package com.beltadex.wallpaper.feature.bean

import android.content.Intent

data class OnActivityResult(val requestCode:Int, val resultCode:Int, val data: Intent?)
