/*
 * Tag grid screen built on PagedListFragment. It uses a three-column grid, TagListEpoxyController
 * as its controller, and a Koin-injected TagListViewModel that the base class reads through the
 * overridden viewModel property. Tapping a tag pushes a WallpaperListFragment for that tag, titled
 * with its name. Focusing or clicking the search view pushes a SearchFragment. Both navigations go
 * through mFragmentNavigation. onViewCreated first lets the base class set up, then sizes the
 * status bar background and attaches the search listeners.
 */
package com.beltadex.wallpaper.feature.tag_list

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.SearchView

import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.base.paged_base.BasePagedListEpoxyController
import com.beltadex.wallpaper.feature.base.paged_base.PagedListFragment
import com.beltadex.wallpaper.feature.bean.MainTag
import com.beltadex.wallpaper.feature.wallpaper_list.WallpaperListFragment
import com.beltadex.wallpaper.feature.wallpaper_search.SearchFragment
import com.beltadex.wallpaper.util.StatusBarUtils

import org.koin.androidx.viewmodel.ext.android.viewModel

class TagListFragment : PagedListFragment(),
        TagListEpoxyController.AdapterCallbacks {
    companion object {
        /**
         * Stores the instance number in the arguments under a fixed key; this class never reads it
         * back.
         */
        fun newInstance(instance: Int): TagListFragment {
            val fragment = TagListFragment()
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            fragment.arguments = args
            return fragment
        }
    }
    override fun isGrid()            = true
    /**
     * Matches TagListEpoxyController.spanCount, which is also 3.
     */
    override fun getSpanCount()      = 3
    override val layoutId           = R.layout.fragment_tag_list

    val tagListViewModel by viewModel<TagListViewModel>()
    override val viewModel get() = tagListViewModel
    /**
     * Retry requests go to the view model, and this fragment receives item clicks as
     * AdapterCallbacks.
     */
    override fun getBasePagedListEpoxyController() = TagListEpoxyController ({ tagListViewModel.retry() }, this)

    override fun onItemClicked(tag: MainTag) {
        mFragmentNavigation.pushFragment(
            WallpaperListFragment.newInstance(
                instance = 1,
                tag = tag,
                title = tag.name
            )
        )
    }
    /**
     * Long press does nothing on this screen.
     */
    override fun onItemLongClicked(tag: MainTag) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is given full width and a height equal to the status bar height, measured at
        // runtime from the activity.
        requireView().findViewById<View>(R.id.status_bar_bg_view).layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            StatusBarUtils.statusbarHeight(requireActivity())
        )
        initViews()
        initListeners()
        initObservers()
    }

    private fun initViews() {

    }

    private fun initListeners() {
        // Gaining focus opens the search screen, so the search view acts only as an entry point
        // and never takes a query here.
        requireView().findViewById<SearchView>(R.id.search_view).setOnQueryTextFocusChangeListener { v: View, hasFocus: Boolean ->
            if (hasFocus) {
                mFragmentNavigation.pushFragment(SearchFragment.newInstance(0))
            }
        }
        // A click also opens search, covering taps that do not change focus.
        requireView().findViewById<SearchView>(R.id.search_view).setOnClickListener({ _ ->
            mFragmentNavigation.pushFragment(SearchFragment.newInstance(0))
        })
    }

    private fun initObservers() {
        // Nothing to do at this time.
    }

}
