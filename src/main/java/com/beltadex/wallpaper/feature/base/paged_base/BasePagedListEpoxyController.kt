package com.beltadex.wallpaper.feature.base.paged_base

import androidx.recyclerview.widget.DiffUtil

/**
 * 有Paging paged_base的EpoxyController。
 * 此处注意：
 * this.submitList(list);会异步，列表刷新动画使用this.requestModelBuild();替代，非动画的使用notifyDataSetChanged();
 */
abstract class BasePagedListEpoxyController : PagedListEpoxyController<PagedListItem> {
    constructor() : super(false)
    constructor(
        buildModelsOnDiffThread: Boolean = false,
        differCallback: DiffUtil.ItemCallback<PagedListItem> = itemDiffCallback
    ) : super(
        buildModelsOnDiffThread, differCallback
    )

}

private val itemDiffCallback = object : DiffUtil.ItemCallback<PagedListItem>() {
    override fun areItemsTheSame(oldItem: PagedListItem, newItem: PagedListItem): Boolean =
        oldItem.pagedListItemId() == newItem.pagedListItemId()

    override fun areContentsTheSame(oldItem: PagedListItem, newItem: PagedListItem): Boolean =
        oldItem.arePagedListItemContentsTheSame(newItem)
}
