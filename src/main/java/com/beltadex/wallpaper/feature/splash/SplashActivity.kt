/*
 * Runs the startup sequence in order. A countdown in SplashViewModel comes first, then a first-run
 * policy popup, then a runtime permission request, then a user-info request, and finally a jump to
 * MainActivity. A single boolean in the default SharedPreferences records whether the popup is
 * still needed, and it is set only when the user confirms. A permission denial is stored on the
 * view model, so onStart asks again when the activity comes back to the foreground, for example
 * after the app-settings dialog. Rejecting the policy exits the application.
 */
package com.beltadex.wallpaper.feature.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import com.afollestad.assent.Permission
import com.afollestad.assent.isAllGranted
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.beltadex.wallpaper.MainActivity
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.WallpaperApplication
import com.beltadex.wallpaper.feature.base.BaseActivity
import com.beltadex.wallpaper.feature.policy.ARG_ACTIVITY_POLICY_TYPE
import com.beltadex.wallpaper.feature.policy.ARG_ACTIVITY_POLICY_URL
import com.beltadex.wallpaper.feature.policy.PolicyActivity
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.util.DialogHelper
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * This key is stored in the default SharedPreferences and becomes true only after the confirm
 * button is pressed.
 */
const val SP_KEY_POLICY_DIALOG_SHOWED = "SP_KEY_POLICY_DIALOG_SHOWED"

class SplashActivity : BaseActivity(), PolicyPopup.PolicyPopupCallbacks {

    private val viewModel: SplashViewModel by viewModel()
    private var policyPopup: PolicyPopup? = null

    /**
     * requestPermission asks for these groups, while isPermissionMissing checks
     * permissionsForCheck. Adding a permission therefore means updating both arrays.
     */
    private val permissions = arrayOf(PermissionConstants.STORAGE, PermissionConstants.PHONE)

    private val permissionsForCheck = arrayOf(
        Permission.READ_EXTERNAL_STORAGE,
        Permission.WRITE_EXTERNAL_STORAGE,
        Permission.READ_PHONE_STATE
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // Any value that is not Loading opens MainActivity and finishes this activity, including a
        // null from getContentIfNotHandled. A failed request therefore does not hold the app on
        // the splash screen.
        viewModel.userInfoResourceEventLiveData.observe(this, Observer { event ->
            val resource = event.getContentIfNotHandled()
            if (resource !is Resource.Loading) {
                val mainIntent = Intent(this, MainActivity::class.java)
                startActivity(mainIntent)
                finish()
            }
        })
        viewModel.countDownFinishedLiveData.observe(this, Observer {
            checkPrivacyAndPermission()
        })
        // The countdown's completion is what triggers checkPrivacyAndPermission, so nothing else
        // in the flow starts before it ends.
        viewModel.startCountDown()
    }

    private fun checkPrivacyAndPermission() {
        if (isShowPolicyDialog()) {
            showPolicyDialog()
        } else {
            checkPermission()
        }
    }

    private fun checkPermission() {
        if (isPermissionMissing()) {
            requestPermission()
        } else {
            getUserInfo()
        }
    }

    override fun onStart() {
        super.onStart()
        // The logo fades in over 2000 ms every time onStart runs. setListener(null) clears any
        // listener left on the shared animator.
        findViewById<LinearLayout>(R.id.logo).apply {
            alpha = 0f
            visibility = View.VISIBLE
            animate()
                .alpha(1f)
                .setDuration(2000)
                .setListener(null)
        }

        // This asks again after an earlier denial, for example when the user returns from the
        // system settings screen.
        if (viewModel.permissionDenied) {
            requestPermission()
        }
    }

    private fun isShowPolicyDialog(): Boolean {
        // The default of false makes a fresh install show the popup, and it keeps showing until
        // onConfirmBtnClicked stores true.
        return !PreferenceManager.getDefaultSharedPreferences(WallpaperApplication.INSTANCE)
            .getBoolean(SP_KEY_POLICY_DIALOG_SHOWED, false)
    }


    private fun isPermissionMissing(): Boolean {
        return !isAllGranted(*permissionsForCheck)
    }

    private fun getUserInfo() {
        viewModel.userInfo()
    }

    private fun startPolicyActivity(url: String) {
        val intent = Intent(this, PolicyActivity::class.java)
        intent.putExtra(ARG_ACTIVITY_POLICY_URL, url)
        startActivity(intent)
    }

    /**
     * show policy dialog
     */

    private fun showPolicyDialog() {
        // Any existing popup is dismissed before being replaced, so two popups are never stacked.
        policyPopup?.dismiss()
        policyPopup = PolicyPopup(this, this)
        policyPopup?.initView()
        policyPopup?.showPopupWindow()
    }

    override fun onPolicyBtnClicked() {
        val intent = Intent(baseContext, PolicyActivity::class.java)
        // The policy button sends type 1 with its URL, and onPrivacyBtnClicked sends type 2.
        intent.putExtra(ARG_ACTIVITY_POLICY_TYPE, 1)
        intent.putExtra(ARG_ACTIVITY_POLICY_URL, "http://policy-host.example/policy.html")
        startActivity(intent)
    }

    override fun onPrivacyBtnClicked() {
        val intent = Intent(baseContext, PolicyActivity::class.java)
        intent.putExtra(ARG_ACTIVITY_POLICY_TYPE, 2)
        intent.putExtra(ARG_ACTIVITY_POLICY_URL, "http://policy-host.example/privacy.html")
        startActivity(intent)
    }

    override fun onConfirmBtnClicked() {
        // The flag is written before the permission step, so the popup will not return on the next
        // launch even if the app is closed during the request.
        policyPopup?.dismiss()
        PreferenceManager.getDefaultSharedPreferences(WallpaperApplication.INSTANCE)
            .edit()
            .putBoolean(SP_KEY_POLICY_DIALOG_SHOWED, true)
            .apply()

        if (isPermissionMissing()) {
            requestPermission()
        } else {
            getUserInfo()
        }
    }

    override fun onRejectBtnClicked() {
        WallpaperApplication.INSTANCE.exit()
    }

    private fun requestPermission() {
        PermissionUtils.permission(*permissions)
            .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(permissionsGranted: MutableList<String>) {
                    getUserInfo()
                }

                override fun onDenied(
                    permissionsDeniedForever: MutableList<String>,
                    permissionsDenied: MutableList<String>
                ) {
                    // The flag is set before the retry so that onStart also re-requests after the
                    // user leaves and returns.
                    viewModel.permissionDenied = true
                    LogUtils.d(permissionsDeniedForever, permissionsDenied)
                    // A permission denied forever leads to the app-settings dialog. Otherwise the
                    // request repeats at once, and this continues until every permission is
                    // granted or one is denied forever.
                    if (permissionsDeniedForever.isNotEmpty()) {
                        DialogHelper.showOpenAppSettingDialog(this@SplashActivity)
                    } else {
                        requestPermission()
                    }
                }
            })
            .request()

    }
}
