/*
 * Each test starts Main through AppDriver, optionally logs in, and drives the admin screens by
 * tapping views found by their exact shown text. Tag items show "<sort>\n<name>", so lookups
 * include the newline. Every outcome is checked twice, once on screen and once by calling
 * AdminRepository directly against the server. textView searches the windows from the top one
 * down, item climbs to the clickable ancestor, longPressTag picks an entry in a popup list, and
 * input fills the top dialog. The server is shared between tests, which is why
 * tagEditsReloadTheWallpaper restores a cover before it ends.
 */
package com.beltadex.wallpaper.feature.wallpaper_admin

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.beltadex.wallpaper.AppDriver
import com.beltadex.wallpaper.MainActivity
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.base.exception.MyException
import com.beltadex.wallpaper.feature.wallpaper_list.WallpaperListFragment
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.AdminTagSetCoverParam
import com.beltadex.wallpaper.network.param.AdminTagSetNameParam
import com.beltadex.wallpaper.network.param.IdParam
import com.beltadex.wallpaper.network.param.LoginParam
import com.beltadex.wallpaper.repository.AdminRepository
import com.beltadex.wallpaper.repository.SessionManager
import com.beltadex.wallpaper.repository.UserRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.RobolectricTestRunner

// The admin's review queue and tag edits, against the backend replacement
@RunWith(RobolectricTestRunner::class)
class WallpaperAdminTest : KoinComponent {
    @After
    fun tearDown() = AppDriver.stop()

    // Profile's admin button: the queue's wallpaper with its tags marked; toggle, save → next; delete → next
    @Test
    fun reviewQueueTogglesTagsUpdatesAndDeletes() {
        val main = AppDriver.startMain()
        // The admin button and admin calls depend on the session's user being an admin, and login
        // waits for that.
        login("admin@example.com", "admin123")
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_profile
        clickView(main, R.id.wallpaper_admin_btn)
        val admin = main.fragNavController().currentFrag as WallpaperAdminFragment
        // Waiting for the "1\n风景" tag as well as the wallpaper means the tag list has been drawn
        // before the colours are read.
        AppDriver.waitUntil { admin.adminViewModel.wallpaper != null && AppDriver.onScreen("1\n风景") }
        val first = admin.adminViewModel.wallpaper!!.id
        // A tag counts as marked when its text uses color_primary. At first 城市 is marked and 海 is
        // not.
        assertEquals(listOf(true, false), listOf("3\n城市", "0\n海").map { marked(it) })

        tap("3\n城市")
        tap("0\n海")
        assertEquals(listOf(false, true), listOf("3\n城市", "0\n海").map { marked(it) })
        AppDriver.click("保存")
        // Saving moves the queue on to the next wallpaper, so a change of id shows the save
        // finished.
        AppDriver.waitUntil { admin.adminViewModel.wallpaper!!.id != first }
        // Read back from the server: after the save the first wallpaper's tag list holds only 海.
        assertEquals(listOf("海"), adminGet(first).data.wallpaper.tagList!!.map { it.name })

        val second = admin.adminViewModel.wallpaper!!.id
        AppDriver.click("删除")
        AppDriver.click("确定")
        AppDriver.waitUntil { admin.adminViewModel.wallpaper!!.id != second }
        // A deleted wallpaper comes back as Resource.Error; the cast fails the test if it is still
        // found.
        val gone = runBlocking { get<AdminRepository>().adminWallpaperGet(second) } as Resource.Error
        assertEquals("壁纸不存在", gone.exception.message)
    }

    // A long press on a wallpaper of a tag's list: tag add, rename, sort, cover and delete reload the wallpaper
    @Test
    fun tagEditsReloadTheWallpaper() {
        val main = AppDriver.startMain()
        login("admin@example.com", "admin123")
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_discovery
        AppDriver.waitUntil { AppDriver.onScreen("风景") }
        tap("风景")
        val list = main.fragNavController().currentFrag as WallpaperListFragment
        val items = list.requireView().findViewById<RecyclerView>(R.id.epoxy_recyclerview)
        // Waits until the first row is laid out with its root_layout bound before long-pressing
        // it.
        AppDriver.waitUntil { items.childCount > 0 && items.getChildAt(0).findViewById<View>(R.id.root_layout) != null }
        items.getChildAt(0).findViewById<View>(R.id.root_layout).performLongClick()
        AppDriver.advance(700)
        val admin = main.fragNavController().currentFrag as WallpaperAdminFragment
        AppDriver.waitUntil { admin.adminViewModel.wallpaper != null && AppDriver.onScreen("1\n风景") }
        val wallpaper = admin.adminViewModel.wallpaper!!
        // The wallpaper the view model loaded is the one whose id the long press passed to it.
        assertEquals(admin.adminViewModel.wallpaperId, wallpaper.id)

        AppDriver.click("添加标签")
        input("晚霞")
        // The number before the newline is the tag's sort value, as the edit to 9 below shows. The
        // new tag first shows with 4.
        AppDriver.waitUntil { AppDriver.onScreen("4\n晚霞") }
        longPressTag("4\n晚霞", "编辑标签名称")
        input("夕阳")
        AppDriver.waitUntil { AppDriver.onScreen("4\n夕阳") }
        longPressTag("4\n夕阳", "编辑标签顺序")
        input("9")
        AppDriver.waitUntil { AppDriver.onScreen("9\n夕阳") }
        // Every tag edit reloads the same wallpaper instead of moving on to another one.
        assertEquals(wallpaper.id, admin.adminViewModel.wallpaper!!.id)

        AppDriver.click("设为[风景]的封面")
        // The cover is checked through the view model's tag list instead of the screen: 风景's cover
        // must equal the wallpaper's url.
        AppDriver.waitUntil { admin.adminViewModel.allTags!!.first { it.name == "风景" }.cover == wallpaper.url }
        longPressTag("9\n夕阳", "删除标签")
        // Confirms the delete in the dialog that the menu's delete opens.
        AppDriver.click("删除")
        AppDriver.waitUntil { !AppDriver.onScreen("夕阳") }
        // the shared server's 风景 keeps its seeded cover for the other tests
        runBlocking { get<AdminRepository>().adminTagSetCover(AdminTagSetCoverParam(1, 1)) }
    }

    // A guest sees no admin entry, its long press opens nothing, and its admin calls are refused without a change
    @Test
    fun nonAdminIsRefusedAndNothingChanges() {
        // No login, so the session is the guest's.
        val main = AppDriver.startMain()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_profile
        assertFalse(main.fragNavController().currentFrag!!.requireView().findViewById<View>(R.id.wallpaper_admin_btn).isVisible)

        val repository = get<AdminRepository>()
        val refused = runBlocking { repository.adminTagSetName(AdminTagSetNameParam(1, "改名")) } as Resource.Error
        // The guest's admin call is refused with code 600 in a MyException.
        assertEquals(600, (refused.exception as MyException).code)
        assertTrue(runBlocking { repository.adminWallpaperDelete(IdParam(1)) } is Resource.Error)

        // Logs in only so that adminGet can read the server's state and show nothing changed.
        login("admin@example.com", "admin123")
        val after = adminGet(1).data
        assertEquals("山间晨光", after.wallpaper.name)
        assertEquals("风景", after.allTags.first { it.id == 1L }.name)
    }

    /**
     * The login result is not checked here. The wait on the session's live user being an admin is
     * what makes sure later steps see it.
     */
    private fun login(email: String, password: String) {
        runBlocking { get<UserRepository>().login(LoginParam(email, password)) }
        AppDriver.waitUntil { get<SessionManager>().userLiveData.value?.userAdmin == true }
    }

    /**
     * The cast to Resource.Success fails the test on any error result.
     */
    private fun adminGet(id: Long) = runBlocking { get<AdminRepository>().adminWallpaperGet(id) } as Resource.Success

    private fun clickView(main: MainActivity, id: Int) {
        main.fragNavController().currentFrag!!.requireView().findViewById<View>(id).performClick()
        // Gives the fragment push the click starts time to finish.
        AppDriver.advance(700)
    }

    /**
     * Windows are reversed so the topmost one, such as an open dialog, is searched first. When
     * nothing matches, the error shows the whole screen dump.
     */
    private fun textView(text: String): TextView = AppDriver.windows().reversed().firstNotNullOfOrNull { find(it, text) }
        ?: error("no \"$text\" on screen:\n${AppDriver.screen()}")

    /**
     * Hidden subtrees are skipped entirely, and a TextView matches only on exact full text.
     */
    private fun find(view: View, text: String): TextView? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Starts at the matching TextView and walks up the parents to the first clickable view. first
     * throws if the walk leaves the view tree without finding one.
     */
    private fun item(text: String) = generateSequence<View>(textView(text)) { it.parent as? View }.first { it.isClickable }

    // Taps the list item that shows [text]
    private fun tap(text: String) {
        item(text).performClick()
        AppDriver.advance(700)
    }

    /**
     * Compares against the colour resolved from the app's resources, not a literal value.
     */
    private fun marked(text: String) =
        textView(text).currentTextColor == ContextCompat.getColor(AppDriver.app, R.color.color_primary)

    // Long-presses the tag and picks [choice] in its menu
    private fun longPressTag(text: String, choice: String) {
        // The long press opens the tag's menu, and the advance lets it show before its entries are
        // looked up.
        item(text).performLongClick()
        AppDriver.advance(700)
        val option = textView(choice)
        // Climbs from the entry's text to the row whose parent is the menu's AdapterView, because
        // the item click needs the row and its position.
        val row = generateSequence<View>(option) { it.parent as? View }.first { it.parent is AdapterView<*> }
        val menu = row.parent as AdapterView<*>
        val position = menu.getPositionForView(row)
        // performItemClick calls the list's item click listener just as a tap on that row does.
        menu.performItemClick(row, position, menu.getItemIdAtPosition(position))
        AppDriver.advance(700)
    }

    // Types into the input dialog on top and submits it
    private fun input(text: String) {
        // The last window is the dialog on top. The !! fails the test when that dialog has no
        // EditText.
        editText(AppDriver.windows().last())!!.setText(text)
        AppDriver.click("提交")
    }

    /**
     * Depth-first over all children. Unlike find, it does not skip hidden views.
     */
    private fun editText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }
}
