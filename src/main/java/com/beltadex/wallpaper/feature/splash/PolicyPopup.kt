/*
 * Shows a full-screen policy popup whose four buttons each forward their click to the
 * PolicyPopupCallbacks passed in by the owner. The layout is inflated through onCreateContentView,
 * but initView must be called before showPopupWindow, because it binds the lateinit view fields,
 * sizes the status-bar spacer, fills the title and body, and attaches every listener. The
 * toolbar's navigation icon opens a confirmation dialog. Its negative button exits the
 * application, and its positive button only closes the dialog.
 */
package com.beltadex.wallpaper.feature.splash

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.WallpaperApplication
import com.beltadex.wallpaper.util.StatusBarUtils
import com.beltadex.wallpaper.util.clickWithDebounce
import razerdp.basepopup.BasePopupWindow

class PolicyPopup(context: Context, private val callbacks: PolicyPopupCallbacks) : BasePopupWindow(context) {
    /**
     * These lateinit fields stay unset until initView runs, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var status_bar_bg_view: View
    lateinit var toolbar: Toolbar
    lateinit var title: TextView
    lateinit var body: TextView
    lateinit var policy_btn: TextView
    lateinit var privacy_btn: TextView
    lateinit var confirm_btn: Button
    lateinit var reject_btn: Button

    override fun onCreateContentView(): View = createPopupById(R.layout.fragment_dialog_policy)

    fun initView() {
        setPopupWindowFullScreen(true)
        // Touches outside the popup do not dismiss it, so it closes only when the owner calls
        // dismiss.
        setOutSideDismiss(false)

        status_bar_bg_view = findViewById(R.id.status_bar_bg_view)
        toolbar = findViewById(R.id.toolbar)
        title = findViewById(R.id.title)
        body = findViewById(R.id.body)
        policy_btn = findViewById(R.id.policy_btn)
        privacy_btn = findViewById(R.id.privacy_btn)
        confirm_btn = findViewById(R.id.confirm_btn)
        reject_btn = findViewById(R.id.reject_btn)

        val statusbarHeight = StatusBarUtils.statusbarHeight(context)
        // The spacer takes the status bar's height, so the content below starts under the status
        // bar while the popup fills the screen. These params replace whatever height the layout
        // declared.
        status_bar_bg_view.layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusbarHeight)


        toolbar.setNavigationOnClickListener {
            val builder = AlertDialog.Builder(
                context,
                R.style.AlertDialogTheme
            )
            builder.setTitle("提示")
            builder.setMessage(R.string.policy_cancel)
            builder.setCancelable(true)
            // The empty handler means this button just closes the dialog and leaves the policy
            // popup on screen.
            builder.setPositiveButton(R.string.policy_retry) { _, _ ->
            }
            builder.setNegativeButton(R.string.policy_reject) { _, _ ->
                WallpaperApplication.INSTANCE.exit()
            }
            builder.create().show()
        }


        // The app name fills the placeholder in the title resource. The body below is formatted
        // the same way, using the same context.
        title.text = String.format(
            title.context.resources.getString(R.string.privacy_popup_title),
            title.context.resources.getString(R.string.app_name)
        )
        body.text = String.format(
            title.context.resources.getString(R.string.privacy_popup_body),
            title.context.resources.getString(R.string.app_name)
        )

        // The popup never dismisses itself on these clicks, so the owner must decide whether to
        // close it.
        policy_btn.clickWithDebounce { callbacks.onPolicyBtnClicked() }
        privacy_btn.clickWithDebounce { callbacks.onPrivacyBtnClicked() }
        confirm_btn.clickWithDebounce { callbacks.onConfirmBtnClicked() }
        reject_btn.clickWithDebounce { callbacks.onRejectBtnClicked() }
    }

    interface PolicyPopupCallbacks {
        fun onPolicyBtnClicked()
        fun onPrivacyBtnClicked()
        fun onConfirmBtnClicked()
        fun onRejectBtnClicked()
    }
}
