/*
 * Holds a tag that can nest its own sub-tags. It serves as a paged-list item keyed by its id and
 * crosses a Parcel through hand-written serialization. writeToParcel and CREATOR.createFromParcel
 * must handle the fields in the same order, with the sub-tag count written before the sub-tags.
 * Each sub-tag recurses through the same pair.
 */
package com.beltadex.wallpaper.feature.bean

import android.os.Parcel
import android.os.Parcelable
import com.beltadex.wallpaper.feature.base.paged_base.PagedListItem

/**
 * 标签
 * Tag
 */
data class MainTag(
    val id: Long,
    val name: String,
    val category: Boolean,
    val categorySort: Int,
    val cover: String,
    val subTagList: List<MainTag>,
) : Parcelable, PagedListItem {
    override fun describeContents() = 0

    override fun pagedListItemId() = id

    override fun pagedListItemPageIndex(): Long = TODO("Not yet implemented")

    override fun arePagedListItemContentsTheSame(pagedListItem: PagedListItem): Boolean {
        // Uses data-class equality, so two tags match only when every field is equal, including
        // every nested sub-tag.
        return this == pagedListItem as MainTag
    }

    override fun writeToParcel(dest: Parcel, flag: Int) {
        with(dest) {
            writeLong(id)
            writeString(name)
            // Stored as an Int, 1 or 0; the reader takes any non-zero value as true.
            writeInt(if (category) 1 else 0)
            writeInt(categorySort)
            writeString(cover)
            writeInt(subTagList.size)
            subTagList.forEach {
                it.writeToParcel(dest, 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<MainTag> {
        override fun createFromParcel(parcel: Parcel): MainTag {
            return with(parcel) {
                val id = readLong()
                val name = readString()
                val isCategory = readInt() != 0
                val categorySort = readInt()
                val cover = readString()
                val subTagListSize = readInt()
                val subTagList = ArrayList<MainTag>(subTagListSize)
                repeat(subTagListSize) {
                    val subTag = createFromParcel(parcel)
                    subTagList.add(subTag)
                }
                MainTag(id, name!!, isCategory, categorySort, cover!!, subTagList)
            }
        }

        override fun newArray(size: Int): Array<MainTag?> {
            return arrayOfNulls(size)
        }
    }
}
