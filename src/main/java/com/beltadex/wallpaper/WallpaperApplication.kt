/*
 * Boots the process in a fixed order: it records the application singleton, initialises the
 * utility helpers, plants the crash-reporting log tree, starts Bugly and finally starts Koin with
 * five dependency modules. INSTANCE, channel and refreshUserTrigger are process-wide state that
 * any component can reach once onCreate has run. exit tears the app down by finishing every
 * activity and then killing the process.
 */
package com.beltadex.wallpaper

import android.app.Application
import android.os.Process
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.beltadex.wallpaper.koin.module.appModule
import com.beltadex.wallpaper.koin.module.executorModule
import com.beltadex.wallpaper.koin.module.networkModule
import com.beltadex.wallpaper.koin.module.repositoryModule
import com.beltadex.wallpaper.koin.module.viewModelsModule
import com.beltadex.wallpaper.logger.CrashReportingTree
import com.tencent.bugly.Bugly
import com.tencent.bugly.crashreport.CrashReport
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

private const val BUGLY_APP_ID = "beltadex-wallpaper"

class WallpaperApplication : Application() {
    companion object {
        lateinit var INSTANCE: WallpaperApplication
    }

    // 渠道号, 随请求头和版本检查上报
    val channel: String = "official"

    // 发出后 MainActivity 重新获取用户信息
    val refreshUserTrigger = MutableLiveData<Unit>()

    override fun onCreate() {
        super.onCreate()
        // Assigned first so the initialisers that follow can already reach INSTANCE. Reading it
        // before onCreate throws, because the property is lateinit.
        INSTANCE = this
        // 与 utilcodex 的 UtilsFileProvider 一样在主线程初始化 Utils (Robolectric 不预先创建 provider)
        Utils.init(this)
        Timber.plant(CrashReportingTree())
        // Bugly: 崩溃上报与 Beta 升级检查; 设置 wallpaper.bugly.upload=false 时不向 Bugly 上报 (测试与本机运行)
        Bugly.init(this, BUGLY_APP_ID, false, CrashReport.UserStrategy(this).apply {
            // toBoolean is true only for the text "true" in any letter case. An unset property
            // therefore keeps uploading on, while false, an empty value or a typo turns it off.
            setUploadProcess(System.getProperty("wallpaper.bugly.upload", "true").toBoolean())
        })
        startKoin {
            androidContext(this@WallpaperApplication)
            // The Koin context gets this application as its Android context, so definitions in
            // these modules can ask for it.
            modules(listOf(appModule, executorModule, networkModule, repositoryModule, viewModelsModule))
        }
    }

    fun exit() {
        ActivityUtils.finishAllActivities()
        // Activities are finished first so none is left running, and then the process kills its
        // own pid.
        Process.killProcess(Process.myPid())
    }
}
