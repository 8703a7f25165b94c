/*
 * Builds the about screen: a spacer sized to the status bar, a toolbar whose back arrow leaves the
 * screen, a version row and policy and privacy rows. onViewCreated sizes the spacer first and then
 * runs the init steps in a fixed order. Each step looks its views up through requireView, so none
 * can run before the view exists. The version row both shows the app version and starts Bugly's
 * upgrade check when tapped.
 */
package com.beltadex.wallpaper.feature.profile_about

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.blankj.utilcode.util.AppUtils
import com.leon.lib.settingview.LSettingItem
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.base.fragment.BaseFragment
import com.beltadex.wallpaper.util.StatusBarUtils
import com.tencent.bugly.beta.Beta
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileAboutFragment : BaseFragment() {


    companion object {
        /**
         * Puts the instance number into the arguments before returning, so it stays with the
         * fragment across recreation.
         */
        fun newInstance(instance: Int): ProfileAboutFragment {
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            return ProfileAboutFragment().also { fragment -> fragment.arguments = args }
        }
    }

    override val layoutId: Int = R.layout.fragment_profile_about

    override val viewModel: ProfileAboutViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The spacer's parent must be a LinearLayout for these params to apply, and matching the
        // status bar height keeps the content below it.
        requireView().findViewById<View>(R.id.status_bar_bg_view).layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            StatusBarUtils.statusbarHeight(requireActivity())
        )

        initToolbar()
        initViews()
        initListeners()
        initObservers()
    }

    private fun initToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            // Removes this fragment from the stack of the controller that mFragmentNavigation
            // returns.
            mFragmentNavigation.fragNavController().popFragment()
        }
    }

    private fun initViews() {
        // Prefixes the version name with "v", so version 1.2.0 shows as "v1.2.0".
        requireView().findViewById<LSettingItem>(R.id.check_version_btn).setRightText("v${AppUtils.getAppVersionName()}")
    }

    private fun initListeners() {
        requireView().findViewById<LSettingItem>(R.id.policy_btn).setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(isChecked: Boolean) {
                startPolicyActivity()
            }

        })
        requireView().findViewById<LSettingItem>(R.id.privacy_btn).setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(isChecked: Boolean) {
                startPrivacyActivity()
            }

        })

        // This is the same row that initViews labelled.
        requireView().findViewById<LSettingItem>(R.id.check_version_btn).setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(isChecked: Boolean) {
                Beta.checkUpgrade()
            }

        })
    }

    /**
     * Nothing is observed, as the view model adds no state.
     */
    private fun initObservers() {

    }
}
