/*
 * Describes one video editing tip, with its type code, display name, optional image URLs and
 * optional video URL, and can be passed through a Parcel. The Parcel constructor reads the fields
 * in exactly the order writeToParcel writes them, so both must change together.
 */
package com.beltadex.wallpaper.feature.tips

import android.os.Parcel
import android.os.Parcelable

data class VideoEditTip(
    val editType: Int,
    val editTypeName: String,
    val imageList: List<String>?,
    val video: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.createStringArrayList(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(editType)
        parcel.writeString(editTypeName)
        parcel.writeStringList(imageList)
        parcel.writeString(video)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoEditTip> {
        override fun createFromParcel(parcel: Parcel): VideoEditTip {
            return VideoEditTip(parcel)
        }

        override fun newArray(size: Int): Array<VideoEditTip?> {
            return arrayOfNulls(size)
        }
    }
}
