/*
 * Opens the first wallpaper of Main's list into its detail screen and checks each action of the
 * boom menu, along with list taps whose image fails or is left behind. Results are checked from
 * several sides. toasts() collects the texts shown, Robolectric records content resolver inserts
 * and wallpaper bitmaps, events() reads the server's event log, and freeCount() reads the local
 * user row. Each boom action is found by its content description in the topmost windows. The
 * WallpaperHints shadow is installed only for the home and lock test. A server failure switch is
 * always reset in a finally, because the server is shared between tests.
 */
package com.beltadex.wallpaper.feature.wallpaper_detail

import android.app.WallpaperManager
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.beltadex.wallpaper.AppDriver
import com.beltadex.wallpaper.MainActivity
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.feature.base.enums.UserEventTypeEnum.APPLY
import com.beltadex.wallpaper.feature.base.enums.UserEventTypeEnum.DOWNLOAD
import com.beltadex.wallpaper.feature.base.enums.UserEventTypeEnum.VIEW
import com.beltadex.wallpaper.feature.bean.Wallpaper
import com.beltadex.wallpaper.feature.pay.PayFragment
import com.beltadex.wallpaper.feature.wallpaper_list.WallpaperListFragment
import com.beltadex.wallpaper.feature.wallpaper_set.WallpaperSetFragment
import com.beltadex.wallpaper.network.MyApi
import com.beltadex.wallpaper.network.param.FavListParam
import com.beltadex.wallpaper.repository.SessionManager
import com.beltadex.wallpaper.repository.UserFavRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWallpaperManager
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WallpaperDetailFragmentTest : KoinComponent {
    // The app's last background calls (user refresh, events) land before the Koin graph stops
    @After
    fun tearDown() {
        // A fixed 500 ms of wall-clock time written as a waitUntil condition, so the wait passes
        // through AppDriver's polling before stop.
        val end = System.currentTimeMillis() + 500
        AppDriver.waitUntil { System.currentTimeMillis() > end }
        AppDriver.stop()
    }

    // A list tap saves a VIEW event and pushes the detail; a tap toggles the clock overlay
    @Test
    fun openingSavesViewEventAndTapTogglesClock() {
        val main = AppDriver.startMain()
        val detail = openFirst(main)
        val id = detail.viewModel.wallpaper!!.id
        // Opening records exactly one event, a VIEW.
        AppDriver.waitUntil { events(id) == listOf(VIEW.code) }
        val front = detail.requireView().findViewById<View>(R.id.front_layout)
        // The clock overlay shows a weekday label and a time with a colon.
        assertTrue(AppDriver.onScreen("星期") && AppDriver.onScreen(":"))
        detail.requireView().findViewById<View>(R.id.wallpaper).performClick()
        // The first tap hides the overlay and the second shows it again.
        assertEquals(View.GONE, front.visibility)
        detail.requireView().findViewById<View>(R.id.wallpaper).performClick()
        assertEquals(View.VISIBLE, front.visibility)
    }

    // Download HD: a free download spent, the file in the gallery, the toast, the user refreshed, a DOWNLOAD event
    @Test
    fun downloadSavesHdImageToGallery() {
        val main = AppDriver.startMain()
        val detail = openFirst(main)
        val w = detail.viewModel.wallpaper!!
        boom(detail, "下载高清壁纸")
        AppDriver.waitUntil { toasts().any { it.startsWith("高清壁纸已保存至相册") } }
        // The saved path is the part of the toast after the full-width colon.
        val path = toasts().first { it.startsWith("高清壁纸已保存至相册") }.substringAfter("：")
        assertTrue(File(path).length() > 0)
        // single() fails unless exactly one image was inserted.
        val values = shadowOf(main.contentResolver).insertStatements.single().contentValues
        // The gallery name is built as "<fileId>.<suffix>".
        assertEquals("${w.fileId}.${w.suffix}", values.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE))
        assertTrue(values.getAsString(MediaStore.Images.Media.RELATIVE_PATH).startsWith("Pictures/"))
        // The local row shows 2 free downloads once the user refresh lands. In
        // downloadWithoutFreeDownloadsLeadsToPay, three originUrl calls are enough to leave none.
        AppDriver.waitUntil { freeCount() == 2 }
        // Events are read in order: the VIEW from opening, then the DOWNLOAD.
        AppDriver.waitUntil { events(w.id) == listOf(VIEW.code, DOWNLOAD.code) }
    }

    // An error status for the original image: nothing is saved and the failure is shown
    @Test
    fun downloadAnsweredWithAnErrorSavesNothing() {
        val main = AppDriver.startMain()
        val detail = openFirst(main)
        // A non-zero imageFailure makes the server answer the original image with that status. The
        // finally puts it back to 0 even if the wait times out.
        AppDriver.server.imageFailure = 404
        try {
            boom(detail, "下载高清壁纸")
            AppDriver.waitUntil { toasts().contains("高清壁纸下载失败") }
        } finally {
            AppDriver.server.imageFailure = 0
        }
        assertTrue(shadowOf(main.contentResolver).insertStatements.isEmpty())
    }

    // 601: no free downloads left and no VIP, the dialog leads to the pay screen
    @Test
    fun downloadWithoutFreeDownloadsLeadsToPay() {
        val main = AppDriver.startMain()
        val detail = openFirst(main)
        // Three originUrl calls spend the free downloads straight through the repository, so the
        // menu download meets the refusal.
        runBlocking { repeat(3) { get<UserFavRepository>().originUrl(detail.viewModel.wallpaper!!.id) } }
        boom(detail, "下载高清壁纸")
        AppDriver.waitUntil { AppDriver.onScreen("您的免费下载次数不足，或会员已到期。") }
        AppDriver.click("去充值")
        AppDriver.waitUntil { main.fragNavController().currentFrag is PayFragment }
        // Nothing reaches the gallery when the download is refused.
        assertTrue(shadowOf(main.contentResolver).insertStatements.isEmpty())
    }

    // Favourite, then unfavourite from the favourites list: the server's favourites change, a toast each
    @Test
    fun favouriteThenUnfavourite() {
        val main = AppDriver.startMain()
        val id = openFirst(main).let { boom(it, "收藏"); it.viewModel.wallpaper!!.id }
        AppDriver.waitUntil { toasts().contains("成功加入收藏") }
        assertEquals(listOf(id), favIds())

        // Opens page 1 of the user's favourites so that the same wallpaper is the first item
        // there.
        main.pushFragment(WallpaperListFragment.newInstance(1, title = "我的收藏", isFav = true))
        boom(openFirst(main), "取消收藏")
        AppDriver.waitUntil { toasts().contains("已取消收藏") }
        assertEquals(emptyList<Long>(), favIds())
    }

    // Set as wallpaper: downloaded, cropped to the screen, set on home, then on lock; an APPLY event
    @Test
    @Config(shadows = [WallpaperHints::class])
    fun setAsWallpaperOnHomeThenLock() {
        val main = AppDriver.startMain()
        val detail = openFirst(main)
        boom(detail, "设为壁纸")
        AppDriver.waitUntil { main.fragNavController().currentFrag is WallpaperSetFragment }
        val wm = shadowOf(WallpaperManager.getInstance(main))
        AppDriver.click("设为桌面")
        AppDriver.waitUntil { toasts().contains("设置成功") }
        val home = wm.getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        // Setting the home screen leaves the lock screen unset.
        assertNull(wm.getBitmap(WallpaperManager.FLAG_LOCK))
        val metrics = main.resources.displayMetrics
        // The bitmap keeps the screen's aspect ratio, written as a cross-multiplication to avoid
        // dividing. For a 1080×1920 screen and a 540×960 bitmap, 1080·960 = 1920·540.
        assertEquals(metrics.widthPixels * home.height, metrics.heightPixels * home.width)
        AppDriver.click("设为锁屏")
        // Counting the toasts tells the second success apart from the first.
        AppDriver.waitUntil { toasts().count { it == "设置成功" } == 2 }
        assertNotNull(wm.getBitmap(WallpaperManager.FLAG_LOCK))
        AppDriver.waitUntil { events(detail.viewModel.wallpaper!!.id) == listOf(VIEW.code, APPLY.code) }
    }

    // A wallpaper service that gives no size (Robolectric's leaves it at 0): the failure message, no crash
    @Test
    fun setAsWallpaperThatFailsShowsTheMessage() {
        val main = AppDriver.startMain()
        boom(openFirst(main), "设为壁纸")
        // Without WallpaperHints the desired size stays 0, and the tap has to end in the failure
        // toast.
        AppDriver.waitUntil { main.fragNavController().currentFrag is WallpaperSetFragment }
        AppDriver.click("设为桌面")
        AppDriver.waitUntil { toasts().contains("设置失败") }
    }

    // A list left before the tapped wallpaper's image loads pushes nothing
    @Test
    fun listLeftBeforeTheImageLoadsPushesNothing() {
        val main = AppDriver.startMain()
        val first = openFirst(main).viewModel.wallpaper!!
        main.pushFragment(WallpaperListFragment.newInstance(1, title = "我的收藏", isFav = true))
        val list = main.fragNavController().currentFrag as WallpaperListFragment
        // Changing size=1080 to size=1081 gives a URL the image loader has not loaded yet, so the
        // load is still pending when the list is popped.
        list.onItemClicked(first.copy(url = first.url.replace("size=1080", "size=1081")))
        main.fragNavController().popFragment()
        val end = System.currentTimeMillis() + 2000
        // Two seconds of wall-clock time, so a late load would have had time to push a detail.
        AppDriver.waitUntil { System.currentTimeMillis() > end }
        // The detail under the popped list is still on top and still shows the first wallpaper.
        assertTrue(main.fragNavController().currentFrag is WallpaperDetailFragment)
        assertEquals(first, (main.fragNavController().currentFrag as WallpaperDetailFragment).viewModel.wallpaper)
    }

    // An image that fails to load shows the toast and pushes nothing
    @Test
    fun imageThatFailsToLoadShowsToast() {
        val main = AppDriver.startMain()
        firstItem(main)
        // The list fragment sits in a child fragment manager of one of the activity's fragments,
        // so the search flattens those child managers.
        val list = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<WallpaperListFragment>().first()
        val missing = AppDriver.server.apiBase().removeSuffix("/api") + "/files/missing.png"
        // Points the tapped item at a file the server does not have.
        list.onItemClicked(Wallpaper(1, "missing", null, "png", missing, 1080, 1920, 0, tagList = emptySet()))
        AppDriver.waitUntil { toasts().contains("壁纸加载失败") }
        assertTrue(main.fragNavController().currentFrag !is WallpaperDetailFragment)
    }

    // The wallpaper service's size hints, which Robolectric's service leaves at 0: the suggested size, as Android keeps it
    @Implements(WallpaperManager::class)
    class WallpaperHints : ShadowWallpaperManager() {
        /**
         * Both start at 0, which is the value Robolectric's own service reports.
         */
        private var width = 0
        private var height = 0

        @Implementation
        protected fun suggestDesiredDimensions(minimumWidth: Int, minimumHeight: Int) {
            // Stores what the app suggests so that the two getters below return its own size back
            // to it.
            width = minimumWidth
            height = minimumHeight
        }

        @Implementation
        protected fun getDesiredMinimumWidth() = width

        @Implementation
        protected fun getDesiredMinimumHeight() = height
    }

    /**
     * The lambda assigns item on each poll and the wait ends when it is non-null, so the !! below
     * cannot fail once the wait returns.
     */
    private fun firstItem(main: MainActivity): View {
        var item: View? = null
        AppDriver.waitUntil { item = find(main.window.decorView) { it.id == R.id.root_layout }; item != null }
        return item!!
    }

    private fun openFirst(main: MainActivity): WallpaperDetailFragment {
        firstItem(main).performClick()
        // The click pushes the detail asynchronously, so the code waits before reading the current
        // fragment.
        AppDriver.waitUntil { main.fragNavController().currentFrag is WallpaperDetailFragment }
        return main.fragNavController().currentFrag as WallpaperDetailFragment
    }

    // Opens the boom menu and taps the button with [action]
    private fun boom(detail: WallpaperDetailFragment, action: String) {
        detail.requireView().findViewById<View>(R.id.bmb).performClick()
        // Topmost windows are searched first for the button whose content description equals the
        // action. firstNotNullOf throws if no window has one.
        val button = AppDriver.windows().reversed().firstNotNullOf { w -> find(w) { it.contentDescription == action } }
        button.performClick()
        AppDriver.advance(700)
    }

    /**
     * Skips hidden subtrees and returns the first shown view, depth-first, that the predicate
     * accepts.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        !view.isShown -> null
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    // The text of every toast shown: Toasty's plain ones, and ToastUtils' with their own view
    private fun toasts() = shadowOf(AppDriver.app).shownToasts.mapNotNull { t ->
        ShadowToast::class.java.getDeclaredField("text").apply { isAccessible = true }.get(shadowOf(t)) as String?
            ?: t.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    /**
     * Events are looked up by the current session's token together with the wallpaper id.
     */
    private fun events(id: Long) = AppDriver.server.eventTypes(get<SessionManager>().token, id)

    /**
     * null when the logged-in user has no local row.
     */
    private fun freeCount() = runBlocking { get<AppDatabase>().userDao().getUserById(get<SessionManager>().loginUserId)?.userFreeCount }

    /**
     * Reads page 1, 20 items, straight from the API rather than from the app's own state. The !!
     * fails the test on an empty body or data.
     */
    private fun favIds() = runBlocking { get<MyApi>().favList(FavListParam(1, 20)).body()!!.data!!.map { it.id } }
}
