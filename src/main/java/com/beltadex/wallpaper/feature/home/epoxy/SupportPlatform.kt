/*
 * Holds one support platform's index, name, icon, two image lists and a video string, and
 * implements Parcelable so a platform can be written to and rebuilt from a Parcel.
 */
package com.beltadex.wallpaper.feature.home.epoxy

import android.os.Parcel
import android.os.Parcelable

data class SupportPlatform(val index: Int, val name: String, val icon:String, val imageList:MutableList<String>,val imageListApp:MutableList<String>,val video:String):Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, and any null string or list
     * fails the non-null assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        parcel.readString()!!
    )

    /**
     * Field order here must stay in step with the Parcel constructor, or later reads would pick up
     * the wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeStringList(imageList)
        parcel.writeStringList(imageListApp)
        parcel.writeString(video)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SupportPlatform> {
        override fun createFromParcel(parcel: Parcel): SupportPlatform {
            return SupportPlatform(parcel)
        }

        override fun newArray(size: Int): Array<SupportPlatform?> {
            return arrayOfNulls(size)
        }
    }
}
