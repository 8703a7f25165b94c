package com.beltadex.wallpaper.feature.home.epoxy

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SupportPlatform(val index: Int, val name: String, val icon:String, val imageList:MutableList<String>,val imageListApp:MutableList<String>,val video:String):Parcelable
