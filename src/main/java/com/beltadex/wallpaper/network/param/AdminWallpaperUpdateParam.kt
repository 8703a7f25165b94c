/*
 * A wallpaper id plus its set of tag ids. It is made Parcelable as the id, then a count, then one
 * long per tag.
 */
package com.beltadex.wallpaper.network.param

import android.os.Parcel
import android.os.Parcelable

/**
 * @description request param
 */
data class AdminWallpaperUpdateParam(
    val wallpaperId: Long,
    val tagIds: Set<Long>
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(wallpaperId)
        // The count prefix tells createFromParcel how many longs follow.
        dest.writeInt(tagIds.size)
        tagIds.forEach {
            dest.writeLong(it)
        }
    }
    
    companion object CREATOR : Parcelable.Creator<AdminWallpaperUpdateParam> {
        override fun createFromParcel(parcel: Parcel): AdminWallpaperUpdateParam {
            val id = parcel.readLong()
            val size = parcel.readInt()
            // LinkedHashSet keeps the tags in the order they were written; for example, count 3
            // followed by 4, 9, 2 rebuilds {4, 9, 2}.
            val ids = LinkedHashSet<Long>(size)
            var total = size
            // The post-decrement loop runs exactly size times; a size of 0 gives an empty set.
            while (total-- != 0) {
                ids.add(parcel.readLong())
            }
            return AdminWallpaperUpdateParam(id, ids)
        }
        
        override fun newArray(size: Int): Array<AdminWallpaperUpdateParam?> {
            return arrayOfNulls(size)
        }
    }
}
