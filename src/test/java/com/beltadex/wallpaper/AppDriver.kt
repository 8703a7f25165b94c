package com.beltadex.wallpaper

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import com.beltadex.backend.BackendServer
import com.beltadex.wallpaper.feature.splash.SplashActivity
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// Drives the app as a user does, against the backend replacement on 127.0.0.1: the start command and the tests use it
object AppDriver {
    /**
     * Lazy and process-wide: the backend starts once on a port the OS picks (0) and serves every
     * test. The system property carries its API base to the app.
     */
    val server: BackendServer by lazy {
        BackendServer.start(0).also { System.setProperty("wallpaper.api.base", it.apiBase()) }
    }

    // After each test the app's Koin graph stops, as the process would end (the database stays open for
    // background calls still landing)
    fun stop() {
        stopKoin()
    }

    val app: WallpaperApplication get() = RuntimeEnvironment.getApplication() as WallpaperApplication

    // The user grants the permissions the splash screen asks for
    fun grantPermissions() {
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
    }

    // The launcher intent starts the splash screen, whose count-down then runs out
    fun launch(): SplashActivity {
        // Touching the lazy server starts it and sets the API base before the splash screen
        // exists.
        server
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // Moves the main looper's clock 2100 ms ahead so the splash count-down can run out.
        advance(2100)
        return splash
    }

    // A start as a user makes it: permissions granted, the policy accepted, Main open on Home
    fun startMain(): MainActivity {
        grantPermissions()
        val splash = launch()
        click("同意")
        // Wait for the splash to finish before reading the activity it started.
        waitUntil { splash.isFinishing }
        val main = next(splash, MainActivity::class.java)
        waitUntil { onScreen("热门") }
        return main
    }

    // Follows the last activity that [from] started
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        // Fails fast with the actual intent when the flow went elsewhere or started nothing.
        require(intent?.component?.className == type.name) { "expected ${type.simpleName}, got $intent" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun advance(millis: Long) {
        // Runs main-thread work due within this span of Robolectric's paused clock. Background
        // threads are not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    // Lets the main looper and the app's background work (network, Room) run until [done] holds
    fun waitUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
        // Uses the wall clock rather than looper time, because network and Room threads run in
        // real time.
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            // idle() runs only tasks already due; the 20 ms sleep lets worker threads post more.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // On timeout the visible screen text goes into the failure message.
            check(System.currentTimeMillis() < end) { "timed out; the screen shows:\n${screen()}" }
            Thread.sleep(20)
        }
    }

    // Every window on screen (activities, dialogs, popups), top last
    fun windows(): List<View> = WindowManagerGlobal.getInstance().windowViews.filter { it.isShown }

    /**
     * Windows are separated by ---, each listed as its visible texts, for failure messages and
     * printing.
     */
    fun screen(): String = windows().joinToString("\n---\n") { texts(it).joinToString("\n") }

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // EditTexts appear in brackets, showing the hint when empty, so inputs stand apart from
        // labels.
        view is EditText -> listOf("[${view.text.ifEmpty { view.hint ?: "" }}]")
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun onScreen(text: String) = windows().any { w -> texts(w).any { it.contains(text) } }

    // Clicks the view with [text] in the top-most window that shows it
    fun click(text: String) {
        // Searches from the top window down, so a dialog's button wins over one behind it.
        val view = windows().reversed().firstNotNullOfOrNull { find(it, text) }
            ?: error("no \"$text\" on screen:\n${screen()}")
        view.performClick()
        // Gives the work posted after the click 700 ms of looper time.
        advance(700)
    }

    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        // Exact text match, unlike onScreen, which matches substrings.
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
