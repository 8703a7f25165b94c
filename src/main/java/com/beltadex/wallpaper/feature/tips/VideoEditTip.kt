package com.beltadex.wallpaper.feature.tips

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VideoEditTip(
    val editType: Int,
    val editTypeName: String,
    val imageList: List<String>?,
    val video: String?
) : Parcelable
