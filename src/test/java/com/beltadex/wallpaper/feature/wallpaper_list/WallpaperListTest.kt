/*
 * Robolectric tests that drive the main activity through AppDriver, moving between
 * bottom-navigation tabs and pushed screens, and check the wallpaper lists. They read what a list
 * shows from the Epoxy adapter's models, not from the views. Each navigation step (selecting a
 * tab, tapping a row, clicking) is followed by AppDriver.advance(700) before current() reads the
 * top fragment from the FragNav controller. List pages arrive asynchronously, so assertions on
 * their content go through AppDriver.waitUntil.
 */
package com.beltadex.wallpaper.feature.wallpaper_list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.beltadex.wallpaper.AppDriver
import com.beltadex.wallpaper.MainActivity
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.album_list.AlbumListFragment
import com.beltadex.wallpaper.feature.base.paged_base.Status
import com.beltadex.wallpaper.feature.home.HomeFragment
import com.beltadex.wallpaper.feature.home.HomeViewModel
import com.beltadex.wallpaper.feature.wallpaper_search.SearchFragment
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.repository.UserFavRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.SocketAddress
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class WallpaperListTest : KoinComponent {
    @After
    fun tearDown() = AppDriver.stop()

    /**
     * Setting selectedItemId goes through the same selection listener as a user tap. The advance
     * lets the tab switch finish before currentFrag is read, and the !! fails the test if no
     * fragment is current.
     */
    private fun tab(main: MainActivity, item: Int): Fragment {
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = item
        AppDriver.advance(700)
        return main.fragNavController().currentFrag!!
    }

    /**
     * requireView throws if the fragment has no view yet, so callers only use this once the list
     * is on screen.
     */
    private fun recycler(list: Fragment) = list.requireView().findViewById<RecyclerView>(R.id.epoxy_recyclerview)

    // The ids of the wallpapers a list shows
    private fun shown(list: Fragment?): List<Long> = list?.view?.let { view ->
        (recycler(list).adapter as EpoxyControllerAdapter).copyOfModels
            .filterIsInstance<WallpaperListModelWithHolder_>().mapNotNull { it.wallpaper?.id }
    } ?: emptyList()

    /**
     * Compares whole lists in order, so an extra, missing or reordered id keeps it waiting. The
     * fragment is looked up again on every poll because a pager page or child fragment may not
     * exist at first; shown(null) is an empty list.
     */
    private fun waitShown(list: () -> Fragment?, ids: List<Long>) = AppDriver.waitUntil { shown(list()) == ids }

    // The URLs the visible thumbnails were asked from Glide with
    private fun thumbnails(list: Fragment): List<Any?> = recycler(list).children
        .mapNotNull { it.findViewById<ImageView>(R.id.wallpaper_image) }
        .map { v ->
            val request = v.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)
            // Glide stores the request under its custom view target tag, and the request's private
            // model field holds what was passed to load(), here the thumbnail URL, so it is read
            // by reflection.
            request.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(request)
        }.toList()

    // Taps the clickable row that holds [text]
    private fun tap(text: String) {
        // Depth-first search for the first shown TextView whose text equals [text] exactly; it
        // descends only into ViewGroups.
        fun find(v: View): View? = if (v.isShown && v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        // Searches AppDriver.windows() from the last one back, so a match in a later window wins
        // over one in an earlier window. firstNotNullOf throws if no window holds the text.
        var view = AppDriver.windows().reversed().firstNotNullOf { find(it) }
        // Climbs from the text to its nearest ancestor with a click listener, so a row whose
        // listener sits on its container still gets the tap.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        AppDriver.advance(700)
    }

    private fun current(main: MainActivity) = main.fragNavController().currentFrag

    @Test
    fun homeTabsListTheirRecommendTypeWithSmallThumbnailsAndSameVersionAsksNoUpdate() {
        val main = AppDriver.startMain()
        val home = current(main) as HomeFragment
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so page(0)
        // and page(1) are the two tabs; either is null until the pager creates it.
        fun page(i: Int) = home.childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewpager}:$i")
        assertTrue(AppDriver.onScreen("推荐") && AppDriver.onScreen("热门"))
        // The first tab must show exactly these ids in this order. BackendServer's recommend/list
        // keeps only wallpapers with the recommend flag, newest timestamp first.
        waitShown({ page(0) }, listOf(4L, 3L, 1L))
        // containsAll rather than an exact order: BackendServer orders the popular list by hit
        // count, which originUrl and event/save raise, so the order can move.
        AppDriver.waitUntil { shown(page(1)).containsAll(listOf(6L, 5L, 4L, 3L, 2L, 1L)) }
        AppDriver.waitUntil { thumbnails(page(0)!!).isNotEmpty() }
        // The url field BackendServer sends ends in ?size=1080, so every thumbnail ending in
        // ?size=500 shows the list asked Glide for a different size.
        assertTrue(thumbnails(page(0)!!).all { it.toString().endsWith("?size=500") })

        val version = (home.viewModel as HomeViewModel).getVersionResourceEventLiveData
        // Waiting for the version request to succeed first matters: checking for the dialog before
        // the answer arrives would pass whatever the versions were.
        AppDriver.waitUntil { version.value?.peekContent() is Resource.Success }
        assertFalse(AppDriver.onScreen("发现新版本"))
    }

    @Test
    fun newerServerVersionShowsTheUpdateDialog() {
        // the installed app is older than the server's version 1
        shadowOf(AppDriver.app.packageManager).getInternalMutablePackageInfo(AppDriver.app.packageName).versionCode = 0
        AppDriver.startMain()
        AppDriver.waitUntil { AppDriver.onScreen("发现新版本：1.0") }
        assertTrue(AppDriver.onScreen("首个版本"))
    }

    // Discovery: the tag grid; a tag opens its list, which loads its second page and ends on the empty third
    @Test
    fun tagGridOpensTheTagsListWhichPagesToItsEnd() {
        val main = AppDriver.startMain()
        tab(main, R.id.navigation_discovery)
        AppDriver.waitUntil { AppDriver.onScreen("风景") && AppDriver.onScreen("动物") && AppDriver.onScreen("城市") }
        tap("城市")
        val list = current(main) as WallpaperListFragment
        assertTrue(AppDriver.onScreen("城市"))
        // A list pushed over the tabs hides the bottom navigation.
        assertEquals(View.GONE, main.findViewById<View>(R.id.bottom_nav).visibility)
        // 20 is the default pageSize in BackendServer's page(), so this waits for the first full
        // page.
        AppDriver.waitUntil { shown(list).size >= 20 }
        assertEquals(listOf(6L) + (27L downTo 9L), shown(list).take(20))
        // Scrolling to index 19, the last loaded item, loads page two. The expected list grows
        // from 1+19 to 1+20 ids, so the second page adds only id 8.
        recycler(list).scrollToPosition(19)
        waitShown({ list }, listOf(6L) + (27L downTo 8L))
        // Position 20 is the last item after page two; reaching it asks for page three. page()
        // gives an empty list there because from = 2*20 = 40 is past the end.
        recycler(list).scrollToPosition(20)
        AppDriver.advance(1000)
        AppDriver.waitUntil { list.viewModel.networkState.value?.status == Status.SUCCESS }
        // After the empty third page loads successfully the list still holds 21 items, so paging
        // has stopped at the end.
        assertEquals(21, shown(list).size)
    }

    @Test
    fun searchListsTheKeywordsMatchesAndAnEmptyKeywordAsksForOne() {
        val main = AppDriver.startMain()
        val tags = tab(main, R.id.navigation_discovery)
        // Clicking the search box on the discovery tab opens the SearchFragment.
        tags.requireView().findViewById<SearchView>(R.id.search_view).performClick()
        AppDriver.advance(700)
        val search = current(main) as SearchFragment
        AppDriver.click("搜索")
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast())
        // With an empty keyword only the toast appears; no result fragment is added under the
        // search screen.
        assertTrue(search.childFragmentManager.fragments.isEmpty())

        // The second argument submits the query. BackendServer's search/list matches the keyword,
        // case-insensitively, against wallpaper names and the names of their tags.
        search.requireView().findViewById<SearchView>(R.id.search_view).setQuery("猫", true)
        waitShown({ search.childFragmentManager.fragments.firstOrNull() }, listOf(4L))
    }

    // Favourites from Profile, refreshed by a pull; a list without arguments is not the favourites list
    @Test
    fun profileOpensTheFavouritesWhichRefreshOnPull() {
        val main = AppDriver.startMain()
        // runBlocking because save suspends. Saving before the list opens means the first load
        // already includes id 4.
        runBlocking { get<UserFavRepository>().save(4) }
        val profile = tab(main, R.id.navigation_profile)
        profile.requireView().findViewById<View>(R.id.fav_btn).performClick()
        AppDriver.advance(700)
        val favs = current(main) as WallpaperListFragment
        assertTrue(AppDriver.onScreen("我的收藏"))
        waitShown({ favs }, listOf(4L))

        // This save comes after the list has loaded, so only a refresh can show it.
        runBlocking { get<UserFavRepository>().save(1) }
        // SwipeRefreshLayout.setRefreshing does not notify the listener, so the private mListener
        // is read by reflection and onRefresh is called directly, as a pull would.
        val swipe = favs.requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The later save comes first in the refreshed list.
        waitShown({ favs }, listOf(1L, 4L))

        // Pushed with only a type and a title, the list has no arguments that pick favourites, so
        // it must show the unsupported-type message and no wallpaper models.
        val plain = WallpaperListFragment.newInstance(1, title = "列表")
        main.pushFragment(plain)
        AppDriver.waitUntil { AppDriver.onScreen("不支持的列表类型") }
        assertTrue(shown(plain).isEmpty())
    }

    // Albums (nothing opens the album list: opened as the app pushes screens); an album opens its wallpapers
    @Test
    fun albumListOpensAnAlbumsWallpapers() {
        val main = AppDriver.startMain()
        main.pushFragment(AlbumListFragment.newInstance(1))
        AppDriver.waitUntil { AppDriver.onScreen("自然") && AppDriver.onScreen("夜色") }
        tap("自然")
        val list = current(main) as WallpaperListFragment
        // BackendServer's album/wallpaperList keeps only reviewed wallpapers and orders them
        // newest timestamp first, not in the album's own order.
        waitShown({ list }, listOf(5L, 4L, 3L, 1L))
        // The header row is hidden on an album's list.
        assertEquals(View.GONE, list.requireView().findViewById<View>(R.id.header_layout).visibility)
    }

    // The network fails while a list loads: the retry row shows; once back, retry loads the list
    @Test
    fun networkErrorShowsTheRetryRowWhoseRetryLoadsAgain() {
        // Read by the proxy selector each time it picks a route, so flipping it takes a connection
        // offline or back online.
        var offline = false
        // Binds a free port and closes it at once, so the address is very likely to refuse
        // connections. Routing through it as an HTTP proxy makes each new connection fail.
        val dead = InetSocketAddress("127.0.0.1", ServerSocket(0).use { it.localPort })
        val system = ProxySelector.getDefault()
        // The default selector is process-wide. It is installed before the app starts and restored
        // in finally so later tests keep direct connections.
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI) = listOf(if (offline) Proxy(Proxy.Type.HTTP, dead) else Proxy.NO_PROXY)
            override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {}
        })
        try {
            val main = AppDriver.startMain()
            tab(main, R.id.navigation_discovery)
            AppDriver.waitUntil { AppDriver.onScreen("动物") }
            offline = true
            val pool = get<OkHttpClient>().connectionPool
            // evictAll closes only idle connections, so the test waits until no request holds one.
            // Connections opened while online would bypass the dead proxy.
            AppDriver.waitUntil { pool.connectionCount() == pool.idleConnectionCount() } // none still in use
            pool.evictAll()
            // Opening the tag now needs a new connection, which goes through the dead proxy and
            // fails.
            tap("动物")
            val list = current(main) as WallpaperListFragment
            AppDriver.waitUntil { AppDriver.onScreen("重试") }
            assertTrue(shown(list).isEmpty())

            offline = false
            // Back online, the retry must reload the list from its first page.
            AppDriver.click("重试")
            waitShown({ list }, listOf(5L, 4L))
            assertFalse(AppDriver.onScreen("重试"))
        } finally {
            ProxySelector.setDefault(system)
        }
    }
}
