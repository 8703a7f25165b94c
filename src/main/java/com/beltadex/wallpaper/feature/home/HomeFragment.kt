/*
 * Shows the home screen: a two-page tab pager of wallpaper lists and a version check that may open
 * an update dialog. onViewCreated sizes the status-bar spacer, builds the pager and its tabs,
 * subscribes to the view model's version LiveData, and only then asks the view model to fetch the
 * version, so an observer is already in place for the result. When the fetched versionCode is
 * higher than the installed one, upgrade configures the update library and starts its dialog and
 * download. Toasts report when the download starts, finishes or fails.
 */
package com.beltadex.wallpaper.feature.home

import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.feature.base.enums.RecommendTypeEnum
import com.beltadex.wallpaper.feature.base.fragment.BaseFragment
import com.beltadex.wallpaper.feature.wallpaper_list.WallpaperListFragment
import com.beltadex.wallpaper.network.response.VersionInfo
import com.beltadex.wallpaper.util.StatusBarUtils

import es.dmoral.toasty.Toasty

import com.blankj.utilcode.util.AppUtils

import listener.UpdateDownloadListener

import model.UiConfig
import model.UpdateConfig

import org.koin.androidx.viewmodel.ext.android.viewModel

import update.UpdateAppUtils

class HomeFragment : BaseFragment() {

    /**
     * Assigned once in initViews, so reading it before onViewCreated throws.
     */
    private lateinit var fragmentPagerAdapter: FragmentPagerAdapter
    override val layoutId: Int = R.layout.fragment_home
    private val homeViewModel: HomeViewModel by viewModel()

    companion object {
        // The instance value goes into the arguments bundle under a fixed key, but nothing in this
        // class reads that key back.
        fun newInstance(instance: Int): HomeFragment {
            val bundle = Bundle()
            bundle.putInt("com.ncapdevi.sample.argsInstance", instance)
            return HomeFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Hands BaseFragment the Koin-injected HomeViewModel through its BaseViewModel type.
     */
    override val viewModel: BaseViewModel get() {
        return homeViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the spacer to full width, with its height equal to the status bar height reported
        // by StatusBarUtils.
        requireView().findViewById<View>(R.id.status_bar_bg_view).layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.statusbarHeight(requireActivity()))

        initViews()
        initListeners()
        initObservers()

        // This call comes after initObservers so the observer is registered before the trigger
        // fires.
        homeViewModel.getVersion()
    }

    private fun initViews() {
        fragmentPagerAdapter = HomePagerAdapter(childFragmentManager)
        requireView().findViewById<ViewPager>(R.id.viewpager).adapter = fragmentPagerAdapter
        // Keeps one page on each side alive, so with only two pages both stay created.
        requireView().findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 1
        // The tab titles come from HomePagerAdapter.getPageTitle.
        requireView().findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(requireView().findViewById(R.id.viewpager))
    }

    private fun initObservers() {
        // Binding to viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not stack a second observer.
        homeViewModel.getVersionResourceEventLiveData.observe(viewLifecycleOwner, Observer { event ->
            handleEventResource(
                event,
                onSuccess = {
                    if ((it as VersionInfo).versionCode > AppUtils.getAppVersionCode()) {
                        // For example, a server versionCode of 12 against an installed 11 reaches
                        // this call, while 11 or lower does nothing.
                        upgrade(it)
                    }
                }
            )
        })
    }

    private fun initListeners() {

    }

    /**
     * 更新版本
     */
    internal fun upgrade(versionInfo: VersionInfo) {
        // Sets the dialog style, the Chinese button and toast labels, the logo, and the colour and
        // text-size resources.
        val uiConfig = UiConfig()
        uiConfig.uiType = "PLENTIFUL"

        uiConfig.cancelBtnText = "下次再说"
        uiConfig.updateBtnText = "更新"
        uiConfig.downloadFailText = "更新下载失败，请重试"
        uiConfig.downloadingBtnText = "更新下载中..."
        uiConfig.downloadingToastText = "更新下载中..."
        uiConfig.updateLogoImgRes = R.mipmap.ic_launcher
        uiConfig.updateBtnBgRes = R.color.color_primary
        uiConfig.titleTextColor = R.color.color_gray_8
        uiConfig.titleTextSize = 18F
        uiConfig.contentTextColor = R.color.color_gray_5

        // The force, MD5-check and notification flags are on and the Wi-Fi check is off. The APK
        // is saved to an upgrade folder under the app's external Downloads directory and named
        // after versionName.
        val updateConfig = UpdateConfig()
        updateConfig.force = true
        updateConfig.checkWifi = false
        updateConfig.needCheckMd5 = true
        updateConfig.showNotification = true
        updateConfig.notifyImgRes = R.mipmap.ic_launcher
        updateConfig.apkSavePath = "${requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)}/upgrade"
        updateConfig.apkSaveName = versionInfo.versionName

        // update() is called last, after the URL, title, content, both configs and the listener
        // are set. A null summary becomes empty content.
        UpdateAppUtils
            .getInstance()
            .apkUrl(versionInfo.downloadLink)
            .updateTitle("发现新版本：${versionInfo.versionName}")
            .updateContent(versionInfo.summary ?: "")
            .updateConfig(updateConfig)
            .uiConfig(uiConfig)
            .setUpdateDownloadListener(object : UpdateDownloadListener {
                // Progress is ignored, so only start, finish and error show a toast.
                override fun onDownload(progress: Int) {
                }

                override fun onError(e: Throwable) {
                    Toasty.error(requireContext(), "更新下载失败!").show()
                }

                override fun onFinish() {
                    Toasty.success(requireContext(), "更新下载完成").show()
                }

                override fun onStart() {
                    Toasty.info(requireContext(), "开始下载更新...").show()
                }
            })
            .update()
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed state.
     */
    inner class HomePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        /**
         * Position 0 is the recommend list and 1 the popular list, both with 0 as the first
         * argument. Any other index throws, so getCount has to stay in step with this when.
         */
        override fun getItem(i: Int): Fragment {
            return when (i) {
                0 -> WallpaperListFragment.newInstance(0, RecommendTypeEnum.RECOMMEND.code)
                1 -> WallpaperListFragment.newInstance(0, RecommendTypeEnum.POPULAR.code)
                else -> throw Exception("无效的位置索引")
            }
        }

        /**
         * The titles follow the same order as getItem, and any other position gets an empty title.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> "推荐"
                1 -> "热门"
                else -> ""
            }
        }

        override fun getCount(): Int = 2
    }

}
