// Stands in for the kotlin-android-extensions synthetic accessors of layout fragment_profile (no compiler
// plugin here): each view the fragments use, found by its id.
package kotlinx.android.synthetic.main.fragment_profile

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.beltadex.wallpaper.R
import com.leon.lib.settingview.LSettingItem

/**
 * Every access runs requireView().findViewById again, so nothing is cached, and reading the
 * property while the fragment has no view throws IllegalStateException.
 */
val Fragment.status_bar_bg_view: View get() = requireView().findViewById(R.id.status_bar_bg_view)
val Fragment.swipe_refresh_layout: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipe_refresh_layout)
/**
 * The declared type must match the view class in the layout, or the cast fails when the property
 * is read.
 */
val Fragment.fav_btn: LSettingItem get() = requireView().findViewById(R.id.fav_btn)
val Fragment.free_count_btn: LSettingItem get() = requireView().findViewById(R.id.free_count_btn)
val Fragment.vip_expire_btn: LSettingItem get() = requireView().findViewById(R.id.vip_expire_btn)
val Fragment.promote_btn: LSettingItem get() = requireView().findViewById(R.id.promote_btn)
val Fragment.feedback_btn: LSettingItem get() = requireView().findViewById(R.id.feedback_btn)
val Fragment.about_btn: LSettingItem get() = requireView().findViewById(R.id.about_btn)
val Fragment.wallpaper_admin_btn: LSettingItem get() = requireView().findViewById(R.id.wallpaper_admin_btn)
/**
 * An id missing from the layout makes findViewById return null, which fails here because the
 * property type is non-null.
 */
val Fragment.avatar: ImageView get() = requireView().findViewById(R.id.avatar)
val Fragment.username: TextView get() = requireView().findViewById(R.id.username)
/**
 * login_btn is also declared, as a TextView on View, among the fragment_register_by_email view
 * accessors; the import decides which one applies.
 */
val Fragment.login_btn: Button get() = requireView().findViewById(R.id.login_btn)
