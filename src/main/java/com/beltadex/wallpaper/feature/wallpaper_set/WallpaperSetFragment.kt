/*
 * Shows an image file in a crop view locked to the screen's proportions, then applies the cropped
 * region as the home, lock or both wallpapers. The file path travels from newInstance's arguments
 * into the view model in onCreate, and initViews reads it back to load the bitmap, so onCreate
 * must run first. Each button calls setWallpaper, which shows a progress dialog, then crops,
 * scales with scaleBitmapCenterCrop to the wallpaper manager's desired size and writes the result
 * on the IO dispatcher.
 */
package com.beltadex.wallpaper.feature.wallpaper_set

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.base.enums.SetWallpaperEnum
import com.beltadex.wallpaper.feature.base.fragment.BaseFragment
import com.beltadex.wallpaper.util.StatusBarUtils
import com.beltadex.wallpaper.util.clickWithDebounce
import com.theartofdev.edmodo.cropper.CropImageView
import com.tencent.bugly.crashreport.CrashReport

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

class WallpaperSetFragment : BaseFragment() {
    companion object {
        /**
         * Both values go into the arguments bundle under string keys, but onCreate reads back only
         * the path key, so the instance number is not used in this class.
         */
        fun newInstance(instance: Int, fileAbsolutePath: String): WallpaperSetFragment {
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            args.putString("ARGS_FILE_ABSOLUTE_PATH", fileAbsolutePath)

            val fragment = WallpaperSetFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override val layoutId = R.layout.fragment_wallpaper_set
    override val viewModel: WallpaperSetViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the path key is missing this stays null, and initViews then throws at its non-null
        // assertion when loading the bitmap.
        viewModel.fileAbsolutePath =
            arguments?.getString("ARGS_FILE_ABSOLUTE_PATH")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val statusBarBgView: View = requireView().findViewById(R.id.status_bar_bg_view)
        val height = StatusBarUtils.statusbarHeight(requireActivity())
        // The placeholder view is given the status bar's height, so the content laid out after it
        // starts below the status bar.
        statusBarBgView.layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
        initViews()
        initListeners()
        initObserver()
    }

    private fun initViews() {
        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)
        toolbar.setNavigationOnClickListener {
            mFragmentNavigation.fragNavController().popFragment()
        }


        // Screen size in pixels from the default display. With a 1080x2340 screen, the crop frame
        // keeps a 1080:2340 shape.
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        requireView().findViewById<CropImageView>(R.id.crop_image_view)
            .setAspectRatio(screenWidth, screenHeight)
        // The crop result may not be smaller than the screen in either dimension.
        requireView().findViewById<CropImageView>(R.id.crop_image_view)
            .setMinCropResultSize(screenWidth, screenHeight)

        // The whole file is decoded into a bitmap on the main thread before the crop view shows
        // it.
        requireView().findViewById<CropImageView>(R.id.crop_image_view).setImageBitmap(
            ImageUtils.getBitmap(viewModel.fileAbsolutePath!!)
        )

    }

    fun initListeners() {
        val setWallpaperBtn: TextView = requireView().findViewById(R.id.set_wallpaper_btn)
        // All three buttons use debounced clicks, which keeps fast repeated taps from starting
        // overlapping wallpaper jobs.
        setWallpaperBtn.clickWithDebounce {
            setWallpaper(SetWallpaperEnum.WALLPAPER_ONLY)
        }

        val setLockWallpaperBtn: TextView = requireView().findViewById(R.id.set_lock_wallpaper_btn)
        setLockWallpaperBtn.clickWithDebounce {
            setWallpaper(SetWallpaperEnum.LOCK_WALLPAPER_ONLY)
        }

        val setBothBtn: TextView = requireView().findViewById(R.id.set_both_btn)
        setBothBtn.clickWithDebounce {
            setWallpaper(SetWallpaperEnum.BOTH)
        }
    }

    private fun initObserver() {

    }

    private fun setWallpaper(setWallpaperEnum: SetWallpaperEnum) {
        //TODO:需验证
        lifecycleScope.launch {
            // The dialog is shown before the try block, so the finally block dismisses it on
            // success, failure and cancellation alike.
            progressDialog?.show()
            try {
                val displayMetrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
                val screenWidth = displayMetrics.widthPixels
                val screenHeight = displayMetrics.heightPixels
                val wm: WallpaperManager = WallpaperManager.getInstance(requireContext())
                // 这里切记，如果没有调用 suggestDesiredDimensions，返回的 width = 0; height = 0
                wm.suggestDesiredDimensions(screenWidth, screenHeight)
                val width: Int = wm.desiredMinimumWidth
                val height: Int = wm.desiredMinimumHeight
                // Cropping, scaling and the setBitmap calls run on the IO dispatcher. Control then
                // returns to the main thread for the toast.
                withContext(Dispatchers.IO) {
                    val srcBitmap =
                        requireView().findViewById<CropImageView>(R.id.crop_image_view).croppedImage
                    // The height comes before the width here, matching the parameter order of
                    // scaleBitmapCenterCrop.
                    val bitmap = scaleBitmapCenterCrop(srcBitmap, height, width)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        when (setWallpaperEnum) {
                            SetWallpaperEnum.WALLPAPER_ONLY -> {
                                // A null crop hint applies the whole bitmap, with backup allowed.
                                // FLAG_SYSTEM limits the change to the home screen.
                                wm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                            }
                            SetWallpaperEnum.LOCK_WALLPAPER_ONLY -> {
                                wm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
                            }
                            SetWallpaperEnum.BOTH -> {
                                // The one-argument call sets the system wallpaper, and the flagged
                                // call then sets the lock screen to the same bitmap.
                                wm.setBitmap(bitmap)
                                wm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
                            }
                        }
                    } else {
                        // Below API 24 there are no wallpaper flags, so all three choices set the
                        // single system wallpaper.
                        when (setWallpaperEnum) {
                            SetWallpaperEnum.WALLPAPER_ONLY -> {
                                wm.setBitmap(bitmap)
                            }
                            SetWallpaperEnum.LOCK_WALLPAPER_ONLY -> {
                                //Android N之前不支持锁屏壁纸，只能设置桌面壁纸
                                wm.setBitmap(bitmap)
                            }
                            SetWallpaperEnum.BOTH -> {
                                wm.setBitmap(bitmap)
                            }
                        }
                    }
                }
                // This is reached only when every setBitmap call returned without throwing.
                ToastUtils.showLong("设置成功")
            } catch (e: Exception) {
                // Cancellation is rethrown so that a cancelled scope, such as a destroyed view, is
                // neither reported nor shown as a failure.
                if (e is CancellationException) throw e
                Timber.e(e)
                // The exception is logged locally and also sent to the crash report service before
                // the failure toast.
                CrashReport.postCatchedException(e)
                ToastUtils.showLong("设置失败")
            } finally {
                progressDialog?.dismiss()
            }
        }
    }

    /**
     * @param maxIncludedHeight 允许的最大高度
     * @param maxIncludedWidth  允许的最打宽度
     * @param src  源位图
     */
    fun scaleBitmapCenterCrop(src: Bitmap, maxIncludedHeight: Int, maxIncludedWidth: Int): Bitmap {
        val srcWidth = src.width
        val srcHeight = src.height
        //计算要缩放的比例,选择宽和高中较大的缩放比例
        val ratio =
            Math.max(maxIncludedWidth / srcWidth.toFloat(), maxIncludedHeight / srcHeight.toFloat())
        //得到中心缩放后的宽和高（浮点类型）
        val calculateWidth = ratio * srcWidth
        val calculateHeight = ratio * srcHeight
        //得到坐标（左上角）
        val left = (maxIncludedWidth - calculateWidth) / 2
        // Negative offsets centre the overflow. Continuing the example, the scaled size is
        // 4680x2340, which gives left = (1080 - 4680) / 2 = -1800 and top = 0.
        val top = (maxIncludedHeight - calculateHeight) / 2
        //浮点型目标位图,主要用作 Canvas 绘图用
        val dstRectF = RectF(left, top, calculateWidth + left, calculateHeight + top)
        //创建一个空的Bitmap对象
        val dst = Bitmap.createBitmap(
            maxIncludedWidth,
            maxIncludedHeight,
            src.config
        )
        //创建一个以空的bitmap位图为背景的画布
        val canvas = Canvas(dst)
        //将源位图缩放绘制到目标矩形区域内
        canvas.drawBitmap(src, null, dstRectF, null)
        return dst
    }

}
