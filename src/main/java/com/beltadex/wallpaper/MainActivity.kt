/*
 * Hosts a three-tab shell in which a bottom navigation bar drives a FragNavController whose roots
 * are HomeFragment, TagListFragment and ProfileFragment, and fragments push further screens
 * through pushFragment. Tab changes flow both ways: tapping a bar item switches the controller's
 * tab, and the tab-history strategy selects a bar item when back navigation returns to an earlier
 * tab. Each fragment transaction decides whether the bar is shown, and the soft-keyboard listener
 * may hide it only while that decision allows. Back presses go first to the current fragment, then
 * to the fragment stack, and finally need a second press within two seconds to exit. Activity
 * results are republished to MainViewModel.
 */
package com.beltadex.wallpaper

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.community.material.CommunityMaterial
import com.ncapdevi.fragnav.FragNavController
import com.ncapdevi.fragnav.FragNavLogger
import com.ncapdevi.fragnav.FragNavSwitchController
import com.ncapdevi.fragnav.FragNavTransactionOptions
import com.ncapdevi.fragnav.tabhistory.UniqueTabHistoryStrategy
import com.beltadex.wallpaper.feature.auth.forgot.email.ForgotPasswordByEmailFragment
import com.beltadex.wallpaper.feature.auth.login.LoginFragment
import com.beltadex.wallpaper.feature.auth.register.email.RegisterByEmailFragment
import com.beltadex.wallpaper.feature.base.BaseActivity
import com.beltadex.wallpaper.feature.base.fragment.BaseNavFragment
import com.beltadex.wallpaper.feature.bean.OnActivityResult
import com.beltadex.wallpaper.feature.home.HomeFragment
import com.beltadex.wallpaper.feature.profile.ProfileFragment
import com.beltadex.wallpaper.feature.tag_list.TagListFragment
import com.beltadex.wallpaper.repository.SessionManager
import com.beltadex.wallpaper.ui.layout.AndroidBug5497Workaround
import com.beltadex.wallpaper.ui.nav.IOnBackPressed
import com.beltadex.wallpaper.util.Event

import es.dmoral.toasty.Toasty

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

import timber.log.Timber

/**
 * Tab indices must match the when branches in getRootFragment and switchTab, and their count must
 * equal numberOfRootFragments.
 */
const val INDEX_HOME = 0
const val INDEX_DISCOVERY = 1
const val INDEX_PROFILE = 2

class MainActivity : BaseActivity(), BaseNavFragment.FragmentNavigation, FragNavController.TransactionListener,
        FragNavController.RootFragmentListener {

    /**
     * Unsynchronized lazy, so it relies on first being read on one thread, here from onCreate
     * through initObservers.
     */
    private val mainViewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<MainViewModel>() }
    val sessionManager: SessionManager by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<SessionManager>() }

    /**
     * Any index the controller asks for beyond the three INDEX_ constants makes getRootFragment
     * throw.
     */
    override val numberOfRootFragments: Int = 3
    /**
     * Built with the activity, but only configured and initialized later in
     * setupBottomNavigationBar.
     */
    private val fragNavController: FragNavController = FragNavController(supportFragmentManager, R.id.container)

    /**
     * Set on pushed screens where the bar is hidden, so that closing the keyboard does not bring
     * the bar back there.
     */
    private var disableKeyboardControlsBottomNav = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        /**
         * 沉浸式状态栏
         */
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        //保持布局状态
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        //绘制系统栏背景
        window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //设置透明
        window?.statusBarColor = Color.TRANSPARENT
        //6.0以下状态栏设为黑色
        if (Build.VERSION.SDK_INT < 23) {
            window?.statusBarColor = ContextCompat.getColor(this, R.color.color_black)
        }

        setContentView(R.layout.activity_main)
        AndroidBug5497Workaround.assistActivity(this)

        setupBottomNavigationBar(savedInstanceState)
        initObservers()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onResume() {
        super.onResume()
        overridePendingTransition(0, 0)
    }

    private fun setupBottomNavigationBar(savedInstanceState: Bundle?) {
        val menu = findViewById<BottomNavigationView>(R.id.bottom_nav).menu
        // Menu icons are replaced at runtime with Material Design Icons glyphs.
        menu.findItem(R.id.navigation_home).icon = IconicsDrawable(this).icon(CommunityMaterial.Icon2.cmd_home)
        menu.findItem(R.id.navigation_discovery).icon = IconicsDrawable(this).icon(CommunityMaterial.Icon.cmd_format_list_bulleted_type)
        menu.findItem(R.id.navigation_profile).icon = IconicsDrawable(this).icon(CommunityMaterial.Icon.cmd_account)

        /**
         * Setting FragNavController
         */
        fragNavController.apply {
            // Listeners and options are set before initialize so that the first transactions
            // already report to this activity.
            transactionListener = this@MainActivity
            rootFragmentListener = this@MainActivity
            // Eager creation builds every root fragment during initialize, not on the first switch
            // to its tab.
            isCreateEager = true
            fragNavLogger = object : FragNavLogger {
                override fun error(message: String, throwable: Throwable) {
                    Timber.e(throwable)
                }
            }
            defaultTransactionOptions = FragNavTransactionOptions.newBuilder()
                    .customAnimations(R.anim.fade_in, R.anim.fade_out,
                            R.anim.fade_in, R.anim.fade_out)
                    .build()
            // Fragments that are not current are hidden rather than detached, so their views stay
            // alive.
            fragmentHideStrategy = FragNavController.HIDE
            // When back navigation leaves a tab root, the strategy calls this to return to an
            // earlier tab. Setting selectedItemId fires the item-selected listener, which makes
            // the controller switch.
            navigationStrategy = UniqueTabHistoryStrategy(object : FragNavSwitchController {
                override fun switchTab(index: Int, transactionOptions: FragNavTransactionOptions?) {
                    when (index) {
                        INDEX_HOME -> findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_home
                        INDEX_DISCOVERY -> findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_discovery
                        INDEX_PROFILE -> findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_profile
                    }
                }
            })
        }

        fragNavController.apply {
            // initialize restores the stacks from the bundle when one exists. On a fresh start the
            // bar is set to home here, before its listener is attached, so this only updates the
            // highlight.
            initialize(INDEX_HOME, savedInstanceState)
            if (savedInstanceState == null) {
                findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_home
            }
        }

        /**
         * Using a NavigationBar / BottomNavigationBar? setup like so
         */
        findViewById<BottomNavigationView>(R.id.bottom_nav).setOnNavigationItemSelectedListener(object : BottomNavigationView.OnNavigationItemSelectedListener {
            // Returning true for every item lets the bar show the tapped item as selected.
            override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.navigation_home -> fragNavController.switchTab(INDEX_HOME)
                    R.id.navigation_discovery -> fragNavController.switchTab(INDEX_DISCOVERY)
                    R.id.navigation_profile -> fragNavController.switchTab(INDEX_PROFILE)
                }
                return true
            }
        })

        // Tapping the tab that is already selected clears its stack back to the root fragment.
        findViewById<BottomNavigationView>(R.id.bottom_nav).setOnNavigationItemReselectedListener { fragNavController.clearStack() }
    }

    /**
     * Time of the last back press that reached the exit prompt. Starting at 0 means the first such
     * press always shows the prompt.
     */
    private var exitTime: Long = 0
    override fun onBackPressed() {
        // Example: a press at t=1000 ms shows the toast and stores 1000. A press at 2500 gives
        // 1500 < 2000 and exits, while a press at 3500 gives 2500 and prompts again.
        val fragment = fragNavController.currentFrag

        if (fragment is IOnBackPressed) {
            if (fragment.onBackPressed()) {
                return
            }
        }

        // popFragment returns false once the current tab is at its root, and only then is exit
        // considered.
        if (fragNavController.popFragment()) {
            return
        }

        if ((System.currentTimeMillis() - exitTime) < 2000) {
            WallpaperApplication.INSTANCE.exit()
        } else {
            Toasty.info(this, "再按一次退出").show()
            exitTime = System.currentTimeMillis()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super so the controller's stacks go into the same bundle that initialize
        // reads back.
        fragNavController.onSaveInstanceState(outState)
    }

    /**
     * Shared elements are added in list order. The login, email-register and email forgot-password
     * screens get their enter and exit animations set to 0.
     */
    override fun pushFragment(fragment: Fragment, sharedElementList: List<Pair<View, String>>?) {
        val options = FragNavTransactionOptions.newBuilder()
        if (sharedElementList != null) {
            for (pair in sharedElementList) {
                options.addSharedElement(pair)
            }
        }
        if (fragment is LoginFragment || fragment is RegisterByEmailFragment || fragment is ForgotPasswordByEmailFragment) {
            options.enterAnimation = 0
            options.exitAnimation = 0
        }
        fragNavController.pushFragment(fragment, options.build())
    }

    override fun fragNavController(): FragNavController = fragNavController

    /**
     * The up arrow appears only when the current fragment is above its tab's root.
     */
    override fun onTabTransaction(fragment: Fragment?, index: Int) {
        supportActionBar?.setDisplayHomeAsUpEnabled(!fragNavController.isRootFragment)
    }

    /**
     * Runs every time the Fragment gets changed
     */
    override fun onFragmentTransaction(fragment: Fragment?, transactionType: FragNavController.TransactionType) {
        supportActionBar?.setDisplayHomeAsUpEnabled(!fragNavController.isRootFragment)

        // Only the three root fragment types show the bar. Any pushed fragment, or a null
        // fragment, hides it and stops the keyboard listener from toggling it.
        when (fragment) {
            is HomeFragment,
            is ProfileFragment,
            is TagListFragment
            -> {
                disableKeyboardControlsBottomNav = false
                findViewById<BottomNavigationView>(R.id.bottom_nav).visibility = View.VISIBLE
            }
            else -> {
                disableKeyboardControlsBottomNav = true
                findViewById<BottomNavigationView>(R.id.bottom_nav).visibility = View.GONE
            }
        }
    }

    /**
     * Called by the controller for each tab index, for all three at initialize because creation is
     * eager.
     */
    override fun getRootFragment(index: Int): Fragment {
        return when (index) {
            INDEX_HOME -> HomeFragment.newInstance(0)
            INDEX_DISCOVERY -> TagListFragment.newInstance(0)
            INDEX_PROFILE -> ProfileFragment.newInstance(0)
            else -> throw IllegalStateException("Need to send an index that we know")
        }
    }

    //Left nav bar buttons
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> fragNavController.popFragment()
            else -> Unit
        }
        return true
    }

    private fun initObservers() {
        /**
         * userInfo liveData
         */
        mainViewModel.userInfoResourceEventLiveData.observe(this, {
            Timber.d("")
        })

        /**
         * refreshUserTrigger
         */
        WallpaperApplication.INSTANCE.refreshUserTrigger.observe(this, {
            mainViewModel.userInfo()
        })

        // A positive height means the soft keyboard is showing, so the bar is hidden to keep it
        // above the keyboard.
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (disableKeyboardControlsBottomNav) return@registerSoftInputChangedListener

            // 键盘显示
            if (height > 0) {
                findViewById<BottomNavigationView>(R.id.bottom_nav).visibility = View.GONE
            } else {
                findViewById<BottomNavigationView>(R.id.bottom_nav).visibility = View.VISIBLE
            }
        }
    }

    /**
     * 托管 onActivityResult()
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the base handling, every result is republished as an Event holding the request
        // code, result code and data. Setting value is safe here because this callback runs on the
        // main thread.
        mainViewModel.onActivityResultLiveData.value = Event(OnActivityResult(requestCode, resultCode, data))
    }
}
