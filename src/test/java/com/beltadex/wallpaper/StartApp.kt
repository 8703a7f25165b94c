package com.beltadex.wallpaper

import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.system.exitProcess

// The start command (README): the backend replacement on 127.0.0.1, then the app as Android starts it
// (WallpaperApplication, then the manifest's launcher activity), printing what each screen shows.
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        println("Backend replacement at ${AppDriver.server.apiBase()}")
        AppDriver.grantPermissions()
        val splash = AppDriver.launch()
        println("=== ${splash.javaClass.simpleName}\n${AppDriver.screen()}")
        // Accepts the policy only if its dialog is showing, so the run also works when it does not
        // appear.
        if (AppDriver.onScreen("同意")) {
            AppDriver.click("同意")
        }
        AppDriver.waitUntil { splash.isFinishing }
        val main = AppDriver.next(splash, MainActivity::class.java)
        AppDriver.waitUntil { AppDriver.onScreen("推荐") }
        // Gives late main-thread work one more second before the screen is printed.
        AppDriver.advance(1000)
        println("=== ${main.javaClass.simpleName}\n${AppDriver.screen()}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Lets the start command run the Robolectric test without a build tool's test task.
            // The exit code is 1 on any failure.
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
