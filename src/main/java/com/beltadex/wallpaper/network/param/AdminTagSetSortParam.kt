/*
 * Tag id and sort value for a tag, written to a Parcel as a long followed by an int.
 */
package com.beltadex.wallpaper.network.param

import android.os.Parcel
import android.os.Parcelable

data class AdminTagSetSortParam(
    val tagId: Long,
    val sort: Int
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(tagId)
        dest.writeInt(sort)
    }
    
    companion object CREATOR : Parcelable.Creator<AdminTagSetSortParam> {
        /**
         * Must read a long, then an int, mirroring writeToParcel; reading the int first would
         * misalign every later value.
         */
        override fun createFromParcel(parcel: Parcel): AdminTagSetSortParam {
            return AdminTagSetSortParam(
                parcel.readLong(),
                parcel.readInt()
            )
        }
        
        override fun newArray(size: Int): Array<AdminTagSetSortParam?> {
            return arrayOfNulls(size)
        }
    }
}
