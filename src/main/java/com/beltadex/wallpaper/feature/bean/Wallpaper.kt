/*
 * Holds one wallpaper image with its size, timestamp, flags and tags. It acts as a paged-list item
 * keyed by id and crosses a Parcel field by field. writeToParcel and CREATOR.createFromParcel
 * share one fixed order. Tags go as a count followed by each MainTag, written and read through
 * MainTag's own parcel methods.
 */
package com.beltadex.wallpaper.feature.bean

import android.os.Parcel
import android.os.Parcelable
import com.beltadex.wallpaper.feature.base.paged_base.PagedListItem

/**
 * 图片
 * Wallpaper
 */
data class Wallpaper(
    val id: Long,
    val fileId: String,
    val name: String?,
    val suffix: String,
    val url: String,
    val width: Int,
    val height: Int,
    val timestamp: Long,
    val recommend: Boolean = false,
    val fav: Boolean = false,
    val tagList: Set<MainTag>,
) : Parcelable, PagedListItem {
    override fun describeContents() = 0

    override fun pagedListItemId() = id

    override fun pagedListItemPageIndex(): Long = TODO("Not yet implemented")

    override fun arePagedListItemContentsTheSame(pagedListItem: PagedListItem): Boolean {
        // Data-class equality over every field, including fav and the whole tag set.
        return this == pagedListItem as Wallpaper
    }

    override fun writeToParcel(dest: Parcel, flag: Int) {
        with(dest) {
            writeLong(id)
            writeString(fileId)
            // name is nullable and is written as is. The reader keeps it nullable, unlike fileId,
            // suffix and url, which it asserts are non-null.
            writeString(name)
            writeString(suffix)
            writeString(url)
            writeInt(width)
            writeInt(height)
            writeLong(timestamp)
            writeInt(if (recommend) 1 else 0)
            writeInt(if (fav) 1 else 0)
            // The count goes first so the reader knows how many MainTag records follow. With two
            // tags, the Parcel holds 2, then both tags in iteration order.
            writeInt(tagList.size)
            tagList.forEach {
                it.writeToParcel(dest, 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Wallpaper> {
        override fun createFromParcel(parcel: Parcel): Wallpaper {
            return with(parcel) {
                val id = readLong()
                val fileId = readString()
                val name = readString()
                val suffix = readString()
                val url = readString()
                val width = readInt()
                val height = readInt()
                val timestamp = readLong()
                val recommend = readInt() != 0
                val fav = readInt() != 0
                val tagListSize = readInt()
                // LinkedHashSet keeps the tags in the order they were written.
                val tagList = LinkedHashSet<MainTag>(tagListSize)
                repeat(tagListSize) {
                    val mainTag = MainTag.CREATOR.createFromParcel(parcel)
                    tagList.add(mainTag)
                }
                Wallpaper(
                    id,
                    fileId!!,
                    name,
                    suffix!!,
                    url!!,
                    width,
                    height,
                    timestamp,
                    recommend,
                    fav,
                    tagList
                )
            }
        }

        override fun newArray(size: Int): Array<Wallpaper?> {
           return arrayOfNulls(size)
        }
    }
}
