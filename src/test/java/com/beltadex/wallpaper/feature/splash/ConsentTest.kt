/*
 * Drives the splash consent popup under Robolectric and checks where each answer leads. Each test
 * starts the app through AppDriver, clicks views by their shown text, and picks up the activity a
 * click started with AppDriver.next. tearDown stops AppDriver after every test, so each test
 * starts from a fresh launch. loadedUrl reads the URL Robolectric's WebView shadow recorded, so
 * page addresses are compared without loading any page. The permission test answers the runtime
 * request itself in denyPermissions. Between rounds it flips the shadow package manager's
 * rationale flag to choose which dialog the app shows.
 */
package com.beltadex.wallpaper.feature.splash

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.preference.PreferenceManager
import com.beltadex.wallpaper.AppDriver
import com.beltadex.wallpaper.MainActivity
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.policy.PolicyActivity
import com.beltadex.wallpaper.repository.ConfigRepository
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentTest : KoinComponent {
    @After
    fun tearDown() = AppDriver.stop()

    /**
     * Searches the window's view tree depth-first from the decor view and returns the URL that the
     * first WebView it meets was last asked to load.
     */
    private fun loadedUrl(policy: Activity): String? {
        // A WebView matches itself; any other ViewGroup is searched child by child in order, and
        // the first match ends the search.
        fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        return shadowOf(find(policy.window.decorView)).lastLoadedUrl
    }

    // The popup's policy and privacy buttons open their pages; reject ends the app
    @Test
    fun policyButtonsOpenTheirPagesAndRejectExits() {
        // Permissions are granted first so that agreeing leads on without a request screen; the
        // permission test below leaves them ungranted on purpose.
        AppDriver.grantPermissions()
        val splash = AppDriver.launch()
        // The splash stays open under the policy screen, so both links start their activity from
        // the same splash instance.
        AppDriver.click("《用户协议》")
        val policy = AppDriver.next(splash, PolicyActivity::class.java)
        // Before consent the page is a fixed address, unlike the config-derived link that
        // aboutOpensThePolicyPageFromTheStoredConfig checks.
        assertEquals("http://policy-host.example/policy.html", loadedUrl(policy))
        assertEquals("用户协议", policy.findViewById<Toolbar>(R.id.toolbar).title)
        // Going back returns to the popup so that the second link can be clicked on it.
        policy.onBackPressed()
        AppDriver.click("《隐私政策》")
        val privacy = AppDriver.next(splash, PolicyActivity::class.java)
        assertEquals("http://policy-host.example/privacy.html", loadedUrl(privacy))
        assertEquals("隐私政策", privacy.findViewById<Toolbar>(R.id.toolbar).title)
        privacy.onBackPressed()

        AppDriver.click("不同意")
        assertTrue(splash.isFinishing)
        // The consent flag stays false after a rejection, which is the value SplashActivityTest
        // relies on to show the popup on a start.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(AppDriver.app).getBoolean(SP_KEY_POLICY_DIALOG_SHOWED, false))
    }

    // The user answers the permission screen that PermissionUtils starts with "deny"
    private fun denyPermissions() {
        // The request screen is whatever activity the application started last. Its class is
        // loaded by name from that intent and built with the same intent.
        val request = shadowOf(AppDriver.app).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val asking = Robolectric.buildActivity(Class.forName(request.component!!.className) as Class<Activity>, request)
            .setup().get()
        // The shadow keeps the last requestPermissions call. Replaying its request code and
        // permissions with PERMISSION_DENIED for each entry stands in for the user denying all of
        // them.
        val asked = shadowOf(asking).lastRequestedPermission
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // Gives the app 100 ms to react to the denial before the caller checks the screen.
        AppDriver.advance(100)
    }

    // Denied permissions are asked again; denied for good, the dialog that leads to the app's settings
    @Test
    fun deniedPermissionsAreAskedAgainAndDeniedForeverShowTheOpenSettingsDialog() {
        // Permissions are not granted here, so tapping "同意" makes the app request them.
        val splash = AppDriver.launch()
        AppDriver.click("同意")
        val packages = shadowOf(AppDriver.app.packageManager)
        val asked = listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        // With the rationale flag true, Android reports the denial as one that may be asked again,
        // so no settings dialog is expected.
        asked.forEach { packages.setShouldShowRequestPermissionRationale(it, true) }
        denyPermissions()
        assertFalse(AppDriver.onScreen("去设置"))
        // With the flag false after a denial, Android reports the permissions as denied for good,
        // which is the case that leads to the settings dialog.
        asked.forEach { packages.setShouldShowRequestPermissionRationale(it, false) }
        denyPermissions()
        assertTrue(AppDriver.onScreen("权限已被拒绝，请在设置中手动开启。"))
        assertTrue(AppDriver.onScreen("去设置"))
        // The dialog is shown over the splash without ending it.
        assertFalse(splash.isFinishing)
    }

    // From the other screens the page's URL is the POLICY_LINK / PRIVACY_LINK config the user info stored
    @Test
    fun aboutOpensThePolicyPageFromTheStoredConfig() {
        AppDriver.grantPermissions()
        val splash = AppDriver.launch()
        AppDriver.click("同意")
        // Main only opens after the splash finishes, so the wait comes before picking up the next
        // activity.
        AppDriver.waitUntil { splash.isFinishing }
        val main = AppDriver.next(splash, MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_profile
        // Each 700 ms advance lets the fragment transition finish before the next view lookup in
        // the current fragment.
        AppDriver.advance(700)
        main.fragNavController().currentFrag!!.requireView().findViewById<View>(R.id.about_btn).performClick()
        AppDriver.advance(700)
        main.fragNavController().currentFrag!!.requireView().findViewById<View>(R.id.privacy_btn).performClick()
        // peek leaves the started intent in place, so AppDriver.next can still take it.
        AppDriver.waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val privacy = AppDriver.next(main, PolicyActivity::class.java)
        // Reads the stored value through Koin's get, using an empty default when the key is
        // missing.
        val link = runBlocking { get<ConfigRepository>().getConfigValueByKey("PRIVACY_LINK", "") }
        assertEquals(AppDriver.server.apiBase().removeSuffix("/api") + "/files/privacy.html", link)
        assertEquals(link, loadedUrl(privacy))
        assertEquals("隐私政策", privacy.findViewById<Toolbar>(R.id.toolbar).title)
    }
}
