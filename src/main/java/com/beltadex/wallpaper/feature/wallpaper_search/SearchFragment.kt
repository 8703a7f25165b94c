/*
 * Runs a wallpaper search screen that shows its results in a one-page ViewPager2 holding a
 * WallpaperListFragment built from the current keyword. Each text change in the SearchView is
 * written to the view model's keyword. Submitting the query or tapping the search button calls
 * search(), which rejects an empty keyword, hides the keyboard and installs a fresh pager adapter.
 * On the first resume the search box takes focus and the keyboard opens, and the view model's
 * focus flag stops that from repeating.
 */
package com.beltadex.wallpaper.feature.wallpaper_search

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.KeyboardUtils
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.feature.base.fragment.BaseFragment
import com.beltadex.wallpaper.feature.wallpaper_list.WallpaperListFragment
import com.beltadex.wallpaper.util.StatusBarUtils
import com.beltadex.wallpaper.util.clickWithDebounce
import es.dmoral.toasty.Toasty
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchFragment : BaseFragment() {
    override val layoutId: Int
        get() = R.layout.fragment_wallpaper_search

    /**
     * Koin supplies this view model scoped to the fragment, so keyword and focus outlive a
     * recreated view.
     */
    private val searchViewModel by viewModel<WallpaperSearchViewModel>()
    override val viewModel: BaseViewModel get() = searchViewModel

    companion object {
        /**
         * Stores the instance number in the arguments under a fixed key; this file never reads it
         * back.
         */
        fun newInstance(instance: Int): SearchFragment {
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            val fragment = SearchFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sizes the placeholder to the status bar height; the LinearLayout params assume its
        // parent is a LinearLayout.
        requireView().findViewById<View>(R.id.status_bar_bg_view)
            .layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            StatusBarUtils.statusbarHeight(requireActivity())
        )

        initViews()
        initListeners()
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        // Guarded by the flag so that coming back to this screen later does not reopen the
        // keyboard.
        if (!searchViewModel.focus) {
            searchViewModel.focus = true
            requireView().findViewById<SearchView>(R.id.search_view).requestFocus()
            KeyboardUtils.showSoftInput(requireView().findViewById<SearchView>(R.id.search_view))
        }
    }

    private inner class SearchPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle) {
        /**
         * Reads the keyword at creation time, which is why search() must attach a new adapter for
         * a new query to take effect.
         */
        override fun createFragment(position: Int): Fragment {
            return WallpaperListFragment.newInstance(
                0,
                searchKeyword = searchViewModel.keyword
            )

        }

        override fun getItemCount(): Int {
            // A single page, so the pager only serves as a container for the result list.
            return 1
        }
    }

    private fun initViews() {
        // getChildAt(0) relies on ViewPager2's first child being its internal RecyclerView, whose
        // overscroll glow is then turned off.
        requireView().findViewById<ViewPager2>(R.id.viewpager).offscreenPageLimit = 1
        requireView().findViewById<ViewPager2>(R.id.viewpager).orientation =
            ViewPager2.ORIENTATION_HORIZONTAL
        (requireView().findViewById<ViewPager2>(R.id.viewpager).getChildAt(0) as RecyclerView).overScrollMode =
            RecyclerView.OVER_SCROLL_NEVER
    }

    private fun initListeners() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                KeyboardUtils.hideSoftInput(requireActivity())
                // Hides the keyboard first so it does not stay open over the previous screen after
                // the pop.
                mFragmentNavigation.fragNavController().popFragment()
            }

        })

        requireView().findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            // Returning true marks the submit as handled by this listener.
            override fun onQueryTextSubmit(query: String?): Boolean {
                search()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // Tracks every edit, including clearing to empty, so search() always sees the
                // latest text.
                searchViewModel.keyword = newText
                return true
            }
        })

        // Debounced so that rapid taps do not build several adapters in a row.
        requireView().findViewById<Button>(R.id.search_btn).clickWithDebounce {
            search()
        }
    }

    private fun search() {
        // Only null or "" is blocked; a whitespace-only keyword such as "  " still runs a search.
        if (searchViewModel.keyword.isNullOrEmpty()) {
            Toasty.error(requireContext(), "请输入搜索关键词").show()
            return
        }
        // Drops focus and the keyboard, then the new adapter makes the pager create a fresh result
        // page for the current keyword.
        requireView().findViewById<SearchView>(R.id.search_view).clearFocus()
        KeyboardUtils.hideSoftInput(requireActivity())
        // 搜索
        requireView().findViewById<ViewPager2>(R.id.viewpager).adapter =
            SearchPagerAdapter(childFragmentManager, lifecycle)
    }

    private fun initObservers() {

    }

}
