/*
 * Tag id and new name for renaming a tag, written to a Parcel as the id, then the name.
 */
package com.beltadex.wallpaper.network.param

import android.os.Parcel
import android.os.Parcelable

/**
 * @description request param
 */
data class AdminTagSetNameParam(
    val tagId: Long,
    val name: String
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(tagId)
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<AdminTagSetNameParam> {
        /**
         * Reads in the same order as writeToParcel. A null string at the name slot makes the !!
         * assertion throw a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): AdminTagSetNameParam {
            return AdminTagSetNameParam(
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AdminTagSetNameParam?> {
            return arrayOfNulls(size)
        }
    }
}
