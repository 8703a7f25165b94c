/*
 * Shows an admin screen for one wallpaper and its tags, laid out as a four-column Epoxy grid. The
 * wallpaper id and an optional tag are read from the arguments in onCreate and put into
 * WallpaperAdminViewModel. onViewCreated then builds the grid, wires the buttons and observers,
 * and asks for the wallpaper last. Each request's result comes back through a LiveData observed
 * with the view lifecycle. A separate observer class, given this fragment, handles each result.
 * Button presses, tag taps and long-press menu picks all call straight into the view model.
 */
package com.beltadex.wallpaper.feature.wallpaper_admin

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.airbnb.epoxy.EpoxyRecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.feature.base.fragment.BaseFragment
import com.beltadex.wallpaper.feature.bean.MainTag
import com.beltadex.wallpaper.util.StatusBarUtils
import com.beltadex.wallpaper.util.clickWithDebounce
import com.skydoves.powermenu.MenuAnimation
import com.skydoves.powermenu.PowerMenu
import com.skydoves.powermenu.PowerMenuItem
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class WallpaperAdminFragment : BaseFragment(), TagsEpoxyController.AdapterCallbacks {

    /**
     * Resolved through Koin on first access, with no locking. It is reached from onCreate only
     * when the arguments carry data, and otherwise first from onViewCreated.
     */
    val adminViewModel: WallpaperAdminViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<WallpaperAdminViewModel>()
    }
    /**
     * Assigned in initViews. Reading it earlier throws, so the tagsChanged observer must be
     * registered after initViews has run.
     */
    internal lateinit var epoxyController: TagsEpoxyController
    /**
     * Hands the base class the same instance as adminViewModel, so both refer to one view model.
     */
    override val viewModel: WallpaperAdminViewModel
        get() = adminViewModel
    override val layoutId: Int
        get() = R.layout.fragment_wallpaper_admin


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getLong returns 0 when the key is absent, so the check below leaves the view model's
            // id unchanged when newInstance was called without a wallpaperId.
            val wallpaperId = it.getLong("ARGS_WALLPAPER_ID")
            if (wallpaperId > 0) {
                adminViewModel.wallpaperId = wallpaperId
            }
        }

        arguments?.let {
            // Set here, before any observer exists. LiveData delivers the current value once the
            // observer in initObserver becomes active, so WallpaperAdminFragmentTagObserver still
            // receives this tag.
            val tag = it.getParcelable<MainTag>("ARGS_TAG")
            if (tag != null) {
                adminViewModel.tagLiveData.value = tag
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replaces the placeholder's layout params with full width and the real status bar height,
        // so the toolbar sits below the status bar.
        requireView().findViewById<View>(R.id.status_bar_bg_view)
            .layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            StatusBarUtils.statusbarHeight(requireActivity())
        )
        initViews()
        initListeners()
        initObserver()
        // Called only after the controller and all observers are set up.
        adminViewModel.getAdminWallpaper(false)
    }

    private fun initViews() {
        epoxyController = TagsEpoxyController(this)
        // Four columns, with the controller's spanSizeLookup deciding how many columns each model
        // spans.
        requireView().findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview).layoutManager =
            GridLayoutManager(requireContext(), 4)
        (requireView().findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview).layoutManager as? GridLayoutManager)?.setSpanSizeLookup(
            epoxyController.spanSizeLookup
        )
        requireView().findViewById<EpoxyRecyclerView>(R.id.epoxy_recyclerview).setController(epoxyController)
    }

    /**
     * 初始化toolbar、删除图片、更新图片、添加标签 点击监听事件
     */
    fun initListeners() {
        // Back navigation pops this fragment from the FragNav stack instead of finishing the
        // activity.
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            mFragmentNavigation.fragNavController().popFragment()
        }

        // Deletion runs only from the dialog's positive button. The negative button has no
        // listener and only dismisses the dialog.
        requireView().findViewById<Button>(R.id.delete_btn).clickWithDebounce {
            AlertDialog.Builder(requireContext())
                .setTitle("提示")
                .setMessage("确定删除？")
                .setPositiveButton("确定") { dialog, i -> adminViewModel.deleteWallpaper() }
                .setNegativeButton("取消", null)
                .setCancelable(true)
                .create()
                .show()
        }

        requireView().findViewById<Button>(R.id.update_btn).clickWithDebounce {
            adminViewModel.updateWallpaper()
        }

        requireView().findViewById<Button>(R.id.add_tag_btn).clickWithDebounce {
            // The typed text is trimmed, and blank input is ignored; for example, "  " adds
            // nothing, while " sky " adds "sky".
            MaterialDialog(requireContext()).show {
                input { dialog, text ->
                    val tagName = text.toString().trim()
                    if (!tagName.isBlank()) {
                        adminViewModel.addTag(tagName)
                    }
                }
                positiveButton(R.string.submit)
            }
        }
    }

    /**
     * 初始化界面数据请求回调,包括：获取图片详情、删除图片、更新图片、删除标签、添加标签
     */
    private fun initObserver() {
        adminViewModel.getAdminWallpaperResourceEventLiveData.observe(
            viewLifecycleOwner,
            WallpaperAdminFragmentAdminWallpaperObserver(this)
        )

        adminViewModel.deleteWallpaperResourceEventLiveData.observe(
            viewLifecycleOwner,
            WallpaperAdminFragmentDeleteWallpaperObserver(this)
        )

        adminViewModel.updateWallpaperResourceEventLiveData.observe(
            viewLifecycleOwner, WallpaperAdminFragmentUpdateWallpaperObserver(this)
        )

        adminViewModel.tagsChangedLiveData.observe(
            viewLifecycleOwner, Observer {
                // The emitted value is ignored. The grid is rebuilt from the view model's full tag
                // list plus the selected ids passed as a set.
                epoxyController.setData(adminViewModel.allTags, adminViewModel.selectedTagIds.toSet())
            }
        )

        adminViewModel.deleteTagResourceEventLiveData.observe(
            viewLifecycleOwner, WallpaperAdminFragmentDeleteTagObserver(this)
        )

        adminViewModel.tagLiveData.observe(
            viewLifecycleOwner,
            WallpaperAdminFragmentTagObserver(this)
        )

        adminViewModel.addTagResourceEventLiveData.observe(
            viewLifecycleOwner,
            WallpaperAdminFragmentAddTagObserver(this)
        )

        adminViewModel.setTagCoverResourceEventLiveData.observe(
            viewLifecycleOwner,
            WallpaperAdminFragmentSetTagCoverObserver(this)
        )
        adminViewModel.setTagNameResourceEventLiveData.observe(
            viewLifecycleOwner,
            WallpaperAdminFragmentSetTagNameObserver(this)
        )
        adminViewModel.setTagSortResourceEventLiveData.observe(
            viewLifecycleOwner,
            WallpaperAdminFragmentSetTagSortObserver(this)
        )
    }

    override fun onItemClicked(tag: MainTag) {
        // A tap only toggles the tag's id in the view model. The grid redraws whenever
        // tagsChangedLiveData emits.
        adminViewModel.toggleTag(tag.id)
    }

    override fun onItemLongClicked(tag: MainTag) {
        // Long press opens a three-item menu: rename, reorder, delete. The closure receives both
        // the menu position and the tapped tag. The menu is 70% of the screen width with an 8 dp
        // radius converted to pixels. It is tied to this fragment's lifecycle and is centred on
        // root_layout.
        PowerMenu.Builder(requireContext())
            .setLifecycleOwner(this)
            .addItem(PowerMenuItem("编辑标签名称", false))
            .addItem(PowerMenuItem("编辑标签顺序", false))
            .addItem(PowerMenuItem("删除标签", false))
            .setWidth((ScreenUtils.getScreenWidth() * 0.7).toInt())
            .setAnimation(MenuAnimation.SHOW_UP_CENTER)
            .setMenuRadius(ConvertUtils.dp2px(8.0f).toFloat())
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.color_gray_5))
            .setTextGravity(Gravity.CENTER)
            .setSelectedTextColor(Color.WHITE)
            .setMenuColor(Color.WHITE)
            .setSelectedMenuColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            .setAutoDismiss(true)
            .setOnMenuItemClickListener(WallpaperAdminFragmentOnItemLongClickedClosure(this, tag))
            .build()
            .showAsAnchorCenter(requireView().findViewById<FrameLayout>(R.id.root_layout))
    }

    companion object {

        /**
         * The wallpaperId and tag arguments are written only when non-null, so onCreate has
         * nothing to apply for any that were omitted.
         */
        fun newInstance(instance: Int, wallpaperId: Long? = null, tag: MainTag? = null): WallpaperAdminFragment {
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            if (wallpaperId != null) {
                args.putLong("ARGS_WALLPAPER_ID", wallpaperId)
            }
            if (tag != null) {
                args.putParcelable("ARGS_TAG", tag)
            }
            val fragment = WallpaperAdminFragment()
            fragment.arguments = args
            return fragment
        }
    }


}
