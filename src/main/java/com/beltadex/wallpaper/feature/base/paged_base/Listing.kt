package com.beltadex.wallpaper.feature.base.paged_base

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * 包含一些有关列表数据源的信息，网络请求状态等
 */
data class Listing<T : Any>(
    //分页列表数据
    val pagedList: LiveData<PagedList<T>>,
    //网络请求状态
    val networkState: LiveData<NetworkState>,
    //刷新网络状态
    val refreshState: LiveData<NetworkState>,
    //刷新数据
    val refresh: () -> Unit,
    //重试机制
    val retry: () -> Unit
)
