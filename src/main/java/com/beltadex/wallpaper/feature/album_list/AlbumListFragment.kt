/*
 * Hosts the paged album list: it gives PagedListFragment its layout, the Koin view model and an
 * AlbumListEpoxyController wired to that view model's retry and to this fragment's click handler.
 * Tapping an album pushes a WallpaperListFragment for it through the fragment navigation.
 */
package com.beltadex.wallpaper.feature.album_list

import android.os.Bundle
import android.view.View

import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.feature.base.paged_base.BasePagedListEpoxyController
import com.beltadex.wallpaper.feature.base.paged_base.PagedListFragment
import com.beltadex.wallpaper.feature.bean.Album
import com.beltadex.wallpaper.feature.wallpaper_list.WallpaperListFragment

import kotlin.LazyThreadSafetyMode.NONE

import org.koin.androidx.viewmodel.ext.android.getViewModel

class AlbumListFragment : PagedListFragment(), AlbumListEpoxyController.AdapterCallbacks {

    override val layoutId: Int
        get() = R.layout.fragment_album_list

    /**
     * The view model is looked up from Koin on first read, with no locking, and the same instance
     * is reused afterwards.
     */
    private val viewModelDelegate = lazy(NONE) {
        getViewModel<AlbumListViewModel>()
    }
    val albumListViewModel: AlbumListViewModel by viewModelDelegate

    override val viewModel: BaseViewModel
        get() = albumListViewModel

    /**
     * Each call makes a new controller whose retry goes to the same view model.
     */
    override fun getBasePagedListEpoxyController(): BasePagedListEpoxyController {
        return AlbumListEpoxyController({ albumListViewModel.retry() }, this)
    }

    companion object {
        /**
         * The instance number is stored in the arguments bundle under a fixed key.
         */
        fun newInstance(instance: Int): AlbumListFragment {
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            val fragment =
                AlbumListFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    private fun initViews() {

    }

    private fun initObservers() {

    }

    override fun onItemClicked(album: Album) {
        mFragmentNavigation.pushFragment(
            WallpaperListFragment.newInstance(
                1,
                album = album
            )
        )
    }

}
