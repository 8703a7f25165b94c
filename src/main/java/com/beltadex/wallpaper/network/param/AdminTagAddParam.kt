/*
 * Request parameters for adding a tag, with an optional cover wallpaper id, made Parcelable by
 * hand. The write and read sides must handle fields in the same order.
 */
package com.beltadex.wallpaper.network.param

import android.os.Parcel
import android.os.Parcelable

/**
 * @description request param
 */
data class AdminTagAddParam(
    val name: String,
    // 封面图片id
    val coverWallpaperId: Long?
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // A null cover is written as a 0 flag with no long after it; otherwise flag 1 is followed
        // by the id.
        if (coverWallpaperId == null){
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(coverWallpaperId)
        }
    }
    
    companion object CREATOR : Parcelable.Creator<AdminTagAddParam> {
        /**
         * Reads the name, then the flag; a 0 flag yields null without reading a long. A null name
         * string makes the !! assertion throw.
         */
        override fun createFromParcel(parcel: Parcel): AdminTagAddParam {
            return AdminTagAddParam(
                parcel.readString()!!,
                if(parcel.readInt() == 0) null else parcel.readLong()
            )
        }
        
        override fun newArray(size: Int): Array<AdminTagAddParam?> {
            return arrayOfNulls(size)
        }
    }
}
