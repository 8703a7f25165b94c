/*
 * Wraps one string so it can pass through an Android Parcel: writeToParcel writes the string, and
 * createFromParcel reads it back.
 */
package com.beltadex.wallpaper.network.param

import android.os.Parcel
import android.os.Parcelable

data class StringParam(
    val string: String,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<StringParam> {
        override fun createFromParcel(parcel: Parcel): StringParam {
            // The !! throws if a null string is read here; writeToParcel writes the non-null
            // field.
            return StringParam(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<StringParam?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(string)
    }
}
