/*
 * Album item that travels in Parcels and appears in paged lists, where id gives its identity and
 * data class equality compares its contents.
 */
package com.beltadex.wallpaper.feature.bean

import android.os.Parcel
import android.os.Parcelable

import com.beltadex.wallpaper.feature.base.paged_base.PagedListItem

data class Album(
    val id: Long,
    val title: String,
    val summary: String?,
    val cover: String?,
    val coverList: List<String>?
) : Parcelable, PagedListItem {
    /**
     * Reads in the same order writeToParcel writes: id, title, summary, cover, coverList; title is
     * asserted non-null to match its property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(), parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.createStringArrayList()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(summary)
        parcel.writeString(cover)
        parcel.writeStringList(coverList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Album> {
        override fun createFromParcel(parcel: Parcel): Album {
            return Album(parcel)
        }

        override fun newArray(size: Int): Array<Album?> {
            return arrayOfNulls(size)
        }
    }


    override fun pagedListItemId(): Long {
        return id
    }

    override fun pagedListItemPageIndex(): Long {
        TODO("Not yet implemented")
    }

    /**
     * Data class equality compares all five fields, so an edited title or cover counts as changed
     * content, and an item of another type never matches.
     */
    override fun arePagedListItemContentsTheSame(pagedListItem: PagedListItem): Boolean {
        return this == pagedListItem
    }
}
