package com.beltadex.wallpaper.feature.bean

import android.os.Parcelable

import com.beltadex.wallpaper.feature.base.paged_base.PagedListItem

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Album(
    val id: Long,
    val title: String,
    val summary: String?,
    val cover: String?,
    val coverList: List<String>?
) : Parcelable, PagedListItem {

    override fun pagedListItemId(): Long {
        return id
    }

    override fun pagedListItemPageIndex(): Long {
        TODO("Not yet implemented")
    }

    override fun arePagedListItemContentsTheSame(pagedListItem: PagedListItem): Boolean {
        return this === pagedListItem
    }
}
