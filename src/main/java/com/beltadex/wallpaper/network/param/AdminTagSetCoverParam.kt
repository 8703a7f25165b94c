/*
 * Tag id and wallpaper id for setting a tag's cover, written to a Parcel as two longs in field
 * order.
 */
package com.beltadex.wallpaper.network.param

import android.os.Parcel
import android.os.Parcelable

/**
 * @description request param
 */
data class AdminTagSetCoverParam(
    val tagId: Long,
    val wallpaperId: Long
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(tagId)
        dest.writeLong(wallpaperId)
    }

    companion object CREATOR : Parcelable.Creator<AdminTagSetCoverParam> {
        /**
         * Reads tagId first, then wallpaperId. Both are longs, so reversing the order would swap
         * the ids without any error.
         */
        override fun createFromParcel(parcel: Parcel): AdminTagSetCoverParam {
            return AdminTagSetCoverParam(
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<AdminTagSetCoverParam?> {
            return arrayOfNulls(size)
        }
    }
}
