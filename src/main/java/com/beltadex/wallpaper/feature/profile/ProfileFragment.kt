package com.beltadex.wallpaper.feature.profile

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.auth.login.LoginFragment
import com.beltadex.wallpaper.feature.base.fragment.BaseFragment
import com.beltadex.wallpaper.feature.pay.PayFragment
import com.beltadex.wallpaper.feature.profile_about.ProfileAboutFragment
import com.beltadex.wallpaper.feature.promote.PromoteFragment
import com.beltadex.wallpaper.feature.wallpaper_admin.WallpaperAdminFragment
import com.beltadex.wallpaper.feature.wallpaper_list.WallpaperListFragment
import com.beltadex.wallpaper.util.StatusBarUtils
import com.beltadex.wallpaper.util.clickWithDebounce
import kotlinx.android.synthetic.main.fragment_profile.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileFragment : BaseFragment() {
    override val layoutId = R.layout.fragment_profile
    override val viewModel by viewModel<ProfileViewModel>()

    companion object {
        fun newInstance(instance: Int): ProfileFragment {
            val args: Bundle = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            val fragment = ProfileFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val statusbarHeight = StatusBarUtils.statusbarHeight(requireActivity())
        status_bar_bg_view.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            statusbarHeight
        )

        initListeners()
        initViews()
        initObserver()

        viewModel.userInfo()
    }

    private fun initListeners() {
        swipe_refresh_layout.setOnRefreshListener {
            viewModel.userInfo()
        }

        fav_btn.setmOnLSettingItemClick {
            mFragmentNavigation.pushFragment(
                WallpaperListFragment.newInstance(
                    1,
                    title = "我的收藏",
                    isFav = true
                )
            )
        }

        free_count_btn.setmOnLSettingItemClick {
            mFragmentNavigation.pushFragment(PayFragment.newInstance(1))
        }

        vip_expire_btn.setmOnLSettingItemClick {
            mFragmentNavigation.pushFragment(PayFragment.newInstance(1))
        }

        promote_btn.setmOnLSettingItemClick {
            mFragmentNavigation.pushFragment(PromoteFragment.newInstance(1))
        }

        feedback_btn.setmOnLSettingItemClick {
            val jsonExtParam = JSONObject()
            jsonExtParam.put("userId", sessionManager.loginUserId)
            FeedbackAPI.setAppExtInfo(jsonExtParam)
            FeedbackAPI.openFeedbackActivity()
        }

        about_btn.setmOnLSettingItemClick {
            mFragmentNavigation.pushFragment(ProfileAboutFragment.newInstance(1))
        }
    }

    private fun initViews() {
        setUnreadCount()
    }

    private fun initObserver() {
        sessionManager.userLiveData.observe(viewLifecycleOwner, Observer { user ->
            user?.let {
                if (user.isOnlyDeviceRegister == true) {
                    avatar.setImageResource(R.mipmap.default_avatar)
                    username.text = "游客"
                    login_btn.isVisible = true

                    login_btn.clickWithDebounce {
                        mFragmentNavigation.pushFragment(LoginFragment.newInstance(1))
                    }
                }

                if (user.userEmailMask?.isNotEmpty() == true) {
                    avatar.setImageResource(R.mipmap.ic_logo)
                    username.text = user.userEmailMask
                    login_btn.isVisible = false
                }

                free_count_btn.rightText = user.userFreeCount.toString()
                user.userVipExpire?.let {
                    vip_expire_btn.rightText = DateTime(user.userVipExpire).toString("yyyy-MM-dd")
                }

                if (user.userAdmin) {
                    wallpaper_admin_btn.isVisible = true
                    wallpaper_admin_btn.setmOnLSettingItemClick {
                        mFragmentNavigation.pushFragment(
                            WallpaperAdminFragment.newInstance(
                                1
                            )
                        )
                    }
                } else {
                    wallpaper_admin_btn.isVisible = false
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        setUnreadCount()
    }

    private fun setUnreadCount() {
        val viewScope = viewLifecycleOwner.lifecycleScope
        FeedbackAPI.getFeedbackUnreadCount(object : IUnreadCountCallback {
            override fun onSuccess(count: Int) {
                viewScope.launch(Dispatchers.Main) {
                    if (count > 0) {
                        feedback_btn.rightText = "${count}条未读"
                    } else {
                        feedback_btn.rightText = ""
                    }
                }
            }

            override fun onError(code: Int, message: String?) {}

        })
    }
}
