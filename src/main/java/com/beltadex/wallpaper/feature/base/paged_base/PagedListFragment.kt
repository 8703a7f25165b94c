/*
 * Base screen for paginated lists that ties an Epoxy recycler view, an optional pull-to-refresh
 * layout and the screen's PagedListViewModel together. Once the view exists, it picks a layout
 * manager and attaches the subclass's controller. It then subscribes to the list and the two load
 * states, and only after that triggers a refresh, so the first results reach a controller that is
 * already attached.
 */
package com.beltadex.wallpaper.feature.base.paged_base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.base.fragment.BaseFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class PagedListFragment : BaseFragment() {

    private lateinit var pagedListViewModel: PagedListViewModel

    private var pagedListEpoxyController: BasePagedListEpoxyController? = null

    /**
     * Called once per view creation from initRecyclerView. The controller it returns receives
     * every submitted PagedList and network state.
     */
    abstract fun getBasePagedListEpoxyController(): BasePagedListEpoxyController

    /**
     * isGrid is checked before isStaggeredGrid, so a subclass returning true from both gets a
     * plain GridLayoutManager. getSpanCount only matters for the two grid variants.
     */
    open fun isGrid(): Boolean = false
    open fun isStaggeredGrid(): Boolean = false
    open fun getSpanCount(): Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the base fragment's viewModel is not a PagedListViewModel. It runs in
        // onCreate so the field is set before onViewCreated reads it.
        pagedListViewModel = viewModel as PagedListViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView()
        initSwipeToRefresh()
        initObservers()

        // Runs after initObservers, so the loading and result states this refresh produces reach
        // observers that are already registered.
        pagedListViewModel.refresh()
    }

    private fun initRecyclerView() {
        pagedListEpoxyController = getBasePagedListEpoxyController()
        when {
            isGrid() -> {
                requireView().findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview).layoutManager =
                    GridLayoutManager(requireContext(), getSpanCount())
                (requireView().findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview).layoutManager as? GridLayoutManager)?.apply {
                    // Taking the controller's span lookup lets each model occupy its own number of
                    // the getSpanCount columns instead of one cell each.
                    spanSizeLookup =
                        pagedListEpoxyController?.spanSizeLookup
                }
            }
            isStaggeredGrid() -> {
                requireView().findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview).layoutManager =
                    StaggeredGridLayoutManager(
                        getSpanCount(),
                        StaggeredGridLayoutManager.VERTICAL
                    )
            }
            else -> {
                requireView().findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview).layoutManager =
                    LinearLayoutManager(requireContext())
            }
        }
        // The !! holds because the controller was assigned at the start of this method.
        requireView().findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview)
            .setControllerAndBuildModels(pagedListEpoxyController!!)
    }

    private fun initSwipeToRefresh() {
        // With the safe call, a layout without swipe_refresh_layout just gets no pull-to-refresh
        // instead of crashing.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
            ?.setOnRefreshListener { pagedListViewModel.refresh() }
    }

    private fun initObservers() {
        pagedListViewModel.listLiveData.observe(viewLifecycleOwner, Observer { pagedList ->
            pagedListEpoxyController?.submitList(pagedList)
        })

        pagedListViewModel.networkState.observe(viewLifecycleOwner, Observer { networkState ->
            handleNetworkState(networkState)
            // The controller gets the new state first, then a model rebuild is requested so rows
            // that depend on that state are redrawn.
            pagedListEpoxyController?.setNetworkState(networkState)
            requireView().findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview)
                .requestModelBuild()
        })

        pagedListViewModel.refreshState.observe(viewLifecycleOwner, Observer { networkState ->
            handleNetworkState(
                networkState,
                onLoading = { requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing = true },
                // Scroll back to the top once the refreshed list has had time to lay out
                onSuccess = {
                    lifecycleScope.launch {
                        // lifecycleScope follows the fragment, not its view, so the view may be
                        // gone after the 200 ms delay. Using view? skips the scroll in that case
                        // rather than throwing as requireView would.
                        delay(200)
                        view?.findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview)
                            ?.layoutManager?.scrollToPosition(0)
                    }
                },
                onFinally = {
                    requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)?.isRefreshing =
                        false
                }
            )
            requireView().findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview)
                .requestModelBuild()
        })
    }
}
