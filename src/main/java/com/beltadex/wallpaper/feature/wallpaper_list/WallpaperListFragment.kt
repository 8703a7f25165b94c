/*
 * Shows a paged three-column staggered grid of wallpapers, filtered by the fragment's arguments.
 * newInstance packs the filters into a Bundle. onCreate reads them back into a map, builds the
 * view model from that map through Koin, and then sets the tag and title on it. Once the view
 * exists, the header is configured and user-event results are observed. Tapping an item records a
 * view event, preloads the image and opens the detail screen only if loading succeeds.
 * Long-pressing opens an admin screen, but only for admin users.
 */
package com.beltadex.wallpaper.feature.wallpaper_list

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.base.enums.UserEventTypeEnum
import com.beltadex.wallpaper.feature.base.paged_base.BasePagedListEpoxyController
import com.beltadex.wallpaper.feature.base.paged_base.PagedListFragment
import com.beltadex.wallpaper.feature.bean.Album
import com.beltadex.wallpaper.feature.bean.MainTag
import com.beltadex.wallpaper.feature.bean.Wallpaper
import com.beltadex.wallpaper.feature.wallpaper_admin.WallpaperAdminFragment
import com.beltadex.wallpaper.feature.wallpaper_detail.WallpaperDetailFragment
import com.beltadex.wallpaper.network.param.UserEventCreateParam
import com.beltadex.wallpaper.util.StatusBarUtils
import com.beltadex.wallpaper.util.loadImage

import es.dmoral.toasty.Toasty

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

import timber.log.Timber

class WallpaperListFragment : PagedListFragment(), WallpaperListEpoxyController.AdapterCallbacks {

    /**
     * Fixed layout settings returned through the overrides below for the base paged fragment.
     */
    private val isStaggeredGrid: Boolean = true
    private val spanCount: Int = 3
    override val layoutId: Int = R.layout.fragment_wallpaper_list

    override fun isStaggeredGrid(): Boolean = isStaggeredGrid

    override fun getSpanCount(): Int = spanCount

    /**
     * The retry lambda reads viewModel only when it runs, so it works even though the controller
     * may be created before the lateinit is set.
     */
    override fun getBasePagedListEpoxyController(): BasePagedListEpoxyController =
        WallpaperListEpoxyController({ viewModel.retry() }, this)

    override lateinit var viewModel: WallpaperListViewModel

    /**
     * viewModel must be assigned before super.onCreate, because reading a lateinit before
     * assignment throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Fragment arguments handed to the view model as its initial parameters
        val listingParams = mutableMapOf<String, Any>()
        // -1 is the sentinel written by newInstance for "no recommend type", so only real values
        // reach the view model.
        arguments?.getInt("ARGS_RECOMMEND_TYPE", -1)?.let { recommendType ->
            if (recommendType != -1) {
                listingParams["ARGS_RECOMMEND_TYPE"] =
                    recommendType
            }
        }
        // A null parcelable stored by newInstance reads back as null here and is skipped.
        arguments?.getParcelable<MainTag>("ARGS_TAG")?.let { tag ->
            listingParams["ARGS_TAG"] = tag
        }
        arguments?.getParcelable<Album>("ARGS_ALBUM")?.let { album ->
            listingParams["ARGS_ALBUM"] = album
        }
        arguments?.getString("ARGS_SEARCH_KEYWORD")?.let { searchKeyword ->
            listingParams["ARGS_SEARCH_KEYWORD"] = searchKeyword
        }
        // getBoolean returns a non-null value that defaults to false, so ARGS_IS_FAV is added
        // whenever arguments exist.
        arguments?.getBoolean("ARGS_IS_FAV")?.let { isFav ->
            listingParams["ARGS_IS_FAV"] = isFav
        }
        viewModel = getViewModel<WallpaperListViewModel> { parametersOf(listingParams) }
        // The tag is also stored directly on the view model so that onItemLongClicked can pass it
        // to the admin screen.
        arguments?.getParcelable<MainTag>("ARGS_TAG")?.let { tag ->
            viewModel.tag = tag
        }
        // A null title later hides the header in initViews.
        viewModel.title = arguments?.getString("ARGS_TITLE")
        super.onCreate(savedInstanceState)
    }

    companion object {

        /**
         * Missing filters are written as null or as sentinel values that onCreate treats as
         * absent. For example, recommendType = null is stored as -1.
         */
        fun newInstance(
            instance: Int,
            recommendType: Int? = null,
            tag: MainTag? = null,
            album: Album? = null,
            title: String? = null,
            searchKeyword: String? = null,
            isFav: Boolean = false
        ): WallpaperListFragment {
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            args.putInt(
                "ARGS_RECOMMEND_TYPE",
                recommendType
                    ?: -1
            )
            args.putParcelable("ARGS_TAG", tag)
            args.putParcelable("ARGS_ALBUM", album)
            args.putString("ARGS_TITLE", title)
            args.putString("ARGS_SEARCH_KEYWORD", searchKeyword)
            args.putBoolean("ARGS_IS_FAV", isFav)

            val fragment = WallpaperListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    /**
     * Only titled lists show a header. Its status-bar spacer is sized to the real status bar
     * height, and the toolbar back button pops this fragment.
     */
    private fun initViews() {
        val title = viewModel.title
        if (title != null) {
            requireView().findViewById<LinearLayout>(R.id.header_layout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.status_bar_bg_view).layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    StatusBarUtils.statusbarHeight(requireActivity())
                )
            requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { mFragmentNavigation.fragNavController().popFragment() }
            requireView().findViewById<Toolbar>(R.id.toolbar).setTitle(title)
        } else {
            requireView().findViewById<LinearLayout>(R.id.header_layout).visibility = View.GONE
        }
    }

    private fun initObservers() {
        // Observing with viewLifecycleOwner ties the subscription to the view, so a recreated view
        // does not register the observer twice.
        viewModel.userEventResourceEventLiveData.observe(viewLifecycleOwner, Observer {
            handleEventResource(it)
        })
    }

    /**
     * The view event is sent before the image load starts and whether or not the load succeeds.
     */
    override fun onItemClicked(wallpaper: Wallpaper) {
        viewModel.userEvent(
            UserEventCreateParam(
                itemId = wallpaper.id,
                eventType = UserEventTypeEnum.VIEW.code
            )

        )

        Timber.d(wallpaper.url)
        // preload fetches the bitmap into Glide's cache without a visible target, so the detail
        // screen can display it without waiting for the download.
        Glide.with(this).loadImage(wallpaper.url)
            .addListener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    isFirstResource: Boolean
                ): Boolean {
                    Toasty.error(requireContext(), "壁纸加载失败").show()
                    // Returning true marks the failure as handled, so Glide does not forward it to
                    // the target.
                    return true
                }

                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {

                    mFragmentNavigation.pushFragment(
                        WallpaperDetailFragment.newInstance(
                            1,
                            wallpaper
                        )
                    )
                    // Returning false lets Glide continue delivering the bitmap to its target; the
                    // push has already happened above.
                    return false
                }
            }).preload()


    }

    /**
     * Users who are not logged in or not admins get no response; admins open the admin screen for
     * this wallpaper with the list's tag.
     */
    override fun onItemLongClicked(wallpaper: Wallpaper) {
        val user = sessionManager.userLiveData.value
        if (user != null && user.userAdmin) {
            mFragmentNavigation.pushFragment(
                WallpaperAdminFragment.newInstance(
                    1,
                    wallpaper.id,
                    viewModel.tag
                )
            )
        }
    }

}
