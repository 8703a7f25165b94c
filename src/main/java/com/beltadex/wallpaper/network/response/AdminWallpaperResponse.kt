/*
 * Bundles one Wallpaper with its list of MainTag values so Android can pass them as a Parcelable.
 * The parcel holds the wallpaper's own fields first, then an int count, then each tag in list
 * order. The Parcel constructor reads the same slots in the same order, so any change to
 * writeToParcel must be mirrored there.
 */
package com.beltadex.wallpaper.network.response

import android.os.Parcel
import android.os.Parcelable
import com.beltadex.wallpaper.feature.bean.MainTag
import com.beltadex.wallpaper.feature.bean.Wallpaper

data class AdminWallpaperResponse(
    val wallpaper: Wallpaper, val allTags: List<MainTag>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        Wallpaper.CREATOR.createFromParcel(parcel),
        ArrayList<MainTag>().apply {
            // The count is written before the tags so that reading knows how many to take. A count
            // of 0 gives an empty list.
            val size = parcel.readInt()
            repeat(size) {
                add(MainTag.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        wallpaper.writeToParcel(parcel, 0)
        parcel.writeInt(allTags.size)
        allTags.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AdminWallpaperResponse> {
        override fun createFromParcel(parcel: Parcel): AdminWallpaperResponse {
            return AdminWallpaperResponse(parcel)
        }

        override fun newArray(size: Int): Array<AdminWallpaperResponse?> {
            return arrayOfNulls(size)
        }
    }
}
