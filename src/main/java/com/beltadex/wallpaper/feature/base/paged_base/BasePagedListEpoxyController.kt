/*
 * Builds a paged Epoxy list from PagedListItem pages and, while a load is running or has failed,
 * appends one network-state row after the page models. setNetworkState stores the state and
 * requests a rebuild, and addModels reads it only after the page models are added, so the row
 * comes last. Items are matched by pagedListItemId and compared with
 * arePagedListItemContentsTheSame unless another callback is passed in.
 */
package com.beltadex.wallpaper.feature.base.paged_base

import androidx.recyclerview.widget.DiffUtil
import com.airbnb.epoxy.EpoxyAsyncUtil
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging.PagedListEpoxyController

/**
 * 有Paging Library的EpoxyController。
 * 此处注意：
 * this.submitList(list);会异步，列表刷新动画使用this.requestModelBuild();替代，非动画的使用notifyDataSetChanged();
 */
abstract class BasePagedListEpoxyController : PagedListEpoxyController<PagedListItem> {
    private var retryCallback: () -> Unit = {}
    private var networkState: NetworkState? = null

    /**
     * The no-argument constructor runs first, and then this callback replaces the empty default.
     * It is handed to every network-state row.
     */
    constructor(retryCallback: () -> Unit) : this() {
        this.retryCallback = retryCallback
    }
    constructor() : this(false)
    constructor(
        buildModelsOnDiffThread: Boolean = false,
        differCallback: DiffUtil.ItemCallback<PagedListItem> = itemDiffCallback
    ) : super(
        if (buildModelsOnDiffThread) EpoxyAsyncUtil.getAsyncBackgroundHandler() else EpoxyController.defaultModelBuildingHandler,
        if (buildModelsOnDiffThread) EpoxyAsyncUtil.getAsyncBackgroundHandler() else EpoxyController.defaultDiffingHandler, differCallback
    )

    init {
        // This runs during base-class construction, so a subclass override of spanCount must not
        // read its own fields, which are not yet initialized.
        spanCount = spanCount()
    }

    open fun spanCount(): Int = 1

    fun setNetworkState(networkState: NetworkState) {
        this.networkState = networkState
        requestModelBuild()
    }

    override fun addModels(models: List<EpoxyModel<*>>) {
        super.addModels(models)
        val state = networkState ?: return
        // SUCCESS and REQUIRE_LOGIN states add no row.
        if (state.status == Status.RUNNING || state.status == Status.FAILED) {
            NetworkStateRow_()
                .id("networkStateRow")
                .networkState(state)
                .retryCallback(retryCallback)
                .addTo(this)
        }
    }

}

private val itemDiffCallback = object : DiffUtil.ItemCallback<PagedListItem>() {
    override fun areItemsTheSame(oldItem: PagedListItem, newItem: PagedListItem): Boolean =
        oldItem.pagedListItemId() == newItem.pagedListItemId()

    override fun areContentsTheSame(oldItem: PagedListItem, newItem: PagedListItem): Boolean =
        oldItem.arePagedListItemContentsTheSame(newItem)
}
