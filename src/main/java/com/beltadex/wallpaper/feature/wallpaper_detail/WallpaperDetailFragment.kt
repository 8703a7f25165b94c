/*
 * Shows one wallpaper full-screen under a clock and date, with a three-button boom menu for
 * downloading, favouriting or applying it. The wallpaper arrives as a Parcelable argument from
 * newInstance and is kept on the view model, so onCreate must store it before onViewCreated builds
 * the views that dereference it. Download and apply share downloadWallpaperToGallery, which
 * resolves an original-image link, fetches it with OkHttp and saves it to the gallery. Favourite
 * changes and user events are sent through the view model, and their results come back through the
 * LiveData observers registered in initObserver.
 */
package com.beltadex.wallpaper.feature.wallpaper_detail

import android.content.ContentValues
import android.os.Build
import android.os.Bundle
import android.os.FileUtils
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.nightonke.boommenu.BoomButtons.OnBMClickListener
import com.nightonke.boommenu.BoomButtons.TextInsideCircleButton
import com.beltadex.wallpaper.Constants
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.WallpaperApplication
import com.beltadex.wallpaper.feature.base.enums.UserEventTypeEnum
import com.beltadex.wallpaper.feature.base.fragment.BaseFragment
import com.beltadex.wallpaper.feature.bean.Wallpaper
import com.beltadex.wallpaper.feature.wallpaper_set.WallpaperSetFragment
import com.beltadex.wallpaper.network.param.UserEventCreateParam
import com.beltadex.wallpaper.util.RealPathUtil
import com.beltadex.wallpaper.util.StatusBarUtils
import com.beltadex.wallpaper.util.loadImage
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlinx.android.synthetic.main.fragment_wallpaper_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okio.BufferedSink
import okio.buffer
import okio.sink
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class WallpaperDetailFragment : BaseFragment() {
    /**
     * Koin supplies the view model, so the wallpaper and the front-layout flag stored on it live
     * outside this fragment's view.
     */
    override val viewModel: WallpaperDetailViewModel by viewModel()

    override val layoutId: Int = R.layout.fragment_wallpaper_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written in newInstance. A missing argument leaves the
        // wallpaper null, and the later non-null assertions would then throw.
        viewModel.wallpaper = arguments?.getParcelable("ARGS_WALLPAPER")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sizes the placeholder view to the measured status bar height, so content below it starts
        // under the bar.
        status_bar_bg_view.layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtils.statusbarHeight(requireActivity())
            )
        initViews()
        initListeners()
        initObserver()
    }

    private fun initViews() {
        initBoomMenu()
        Glide.with(requireContext()).loadImage(viewModel.wallpaper!!.url)
            .into(wallpaper)

        val now = DateTime()
        val hourMinuteFormat = DateTimeFormat.forPattern("HH:mm")
        val monthDayFormat = DateTimeFormat.forPattern("M月d日")
        time.text = now.toString(hourMinuteFormat)
        // Uses Joda dayOfWeek as a direct index into weeks. For example, a Wednesday gives 3,
        // which selects "三".
        date.text = "${now.toString(monthDayFormat)} 星期${weeks[now.dayOfWeek]}"
    }

    private fun initBoomMenu() {
        bmb.clearBuilders()
        // Builds one button per piece of the menu's place layout, pairing each position with the
        // same index in actionIconList and actionTextList.
        for (i in 0 until bmb.piecePlaceEnum.pieceNumber()) {
            val title = actionTextList[i].let {
                // The favourite label becomes "取消收藏" when the wallpaper is already favourited. It
                // is decided only when the menu is built, so the label updates only if
                // initBoomMenu runs again.
                if (it == "收藏" && viewModel.wallpaper!!.fav) {
                    return@let "取消收藏"
                }
                return@let it
            }
            val builder = TextInsideCircleButton.Builder()
                .normalImageRes(actionIconList[i])
                .normalText(title)
                .listener(object : OnBMClickListener {
                    override fun onBoomButtonClick(index: Int) {
                        // The index the menu reports is the button position, which handleAction
                        // maps to an action.
                        handleAction(index)
                    }
                })
            bmb.addBuilder(builder)
        }
    }

    /**
     * 0:下载高清壁纸 1:收藏 2:设为壁纸
     */
    private fun handleAction(index: Int) {
        when (index) {
            0 -> download()
            1 -> fav()
            2 -> setWallpaper()
        }
    }

    private fun setWallpaper() {
        // launch returns at once, so the APPLY user event below is sent immediately, whether or
        // not the download later succeeds.
        lifecycleScope.launch {
            try {
                progressDialog?.show()
                val file = downloadWallpaperToGallery(viewModel.wallpaper!!)
                if (file.isNullOrEmpty()) {
                    ToastUtils.showShort("高清壁纸下载失败")
                } else {
                    // Pushes the set-wallpaper screen with the saved file's absolute path. The
                    // menu is skipped when the download returned null or empty.
                    mFragmentNavigation.pushFragment(
                        WallpaperSetFragment.newInstance(
                            2,
                            file
                        )
                    )
                }
            } catch (e: Exception) {
                Timber.e(e)
                CrashReport.postCatchedException(e)
            } finally {
                progressDialog?.dismiss()
            }
        }
        viewModel.userEvent(
            UserEventCreateParam(
                viewModel.wallpaper!!.id,
                UserEventTypeEnum.APPLY.code
            )
        )
    }

    private fun fav() {
        if (viewModel.wallpaper!!.fav) {
            viewModel.userUnFav(viewModel.wallpaper!!.id)
        } else {
            viewModel.userFav(viewModel.wallpaper!!.id)
        }
    }

    private fun download() {
        lifecycleScope.launch {
            try {
                progressDialog?.show()
                val file = downloadWallpaperToGallery(viewModel.wallpaper!!)
                if (file.isNullOrEmpty()) {
                    ToastUtils.showShort("高清壁纸下载失败")
                } else {
                    ToastUtils.showLong("高清壁纸已保存至相册：$file")
                    // Posts null to the application-wide trigger after a successful save. This
                    // happens only on success, not on failure.
                    WallpaperApplication.INSTANCE.refreshUserTrigger.postValue(null)
                }
            } catch (e: Exception) {
                Timber.e(e)
                CrashReport.postCatchedException(e)
            } finally {
                progressDialog?.dismiss()
            }
        }
        // As in setWallpaper, the DOWNLOAD event is recorded as soon as the tap is handled,
        // independent of the coroutine's result.
        viewModel.userEvent(
            UserEventCreateParam(
                viewModel.wallpaper!!.id,
                UserEventTypeEnum.DOWNLOAD.code
            )
        )
    }

    /**
     * Returns the saved file's absolute path, or null on any failure: a missing wallpaper or URL,
     * no original link, a non-2xx response, or any exception. The caller treats null and empty
     * alike.
     */
    private suspend fun downloadWallpaperToGallery(wallpaper: Wallpaper?): String? =
        withContext(Dispatchers.IO) {
            if (wallpaper == null || wallpaper.url.isEmpty()) {
                return@withContext null
            }
            // 获取原图地址
            val originLink = AtomicReference<String?>(null)
            // The original link is looked up by the view model's wallpaper id, not the parameter's
            // id.
            val originUrlResource = viewModel.favRepository.originUrl(viewModel.wallpaper!!.id)
            // Handling is switched to the main thread. The AtomicReference is handed to the
            // success handler, and only a non-empty value left in it afterwards lets the download
            // continue.
            withContext(Dispatchers.Main) {
                handleResource(
                    originUrlResource,
                    onSuccess = WallpaperDetailFragmentOriginUrlSuccess(originLink)
                )
            }
            // 下载图片
            if (originLink.get().isNullOrEmpty()) {
                return@withContext null
            }
            try {
                val request: Request = Request.Builder()
                    .url(originLink.get()!!)
                    .header(
                        "User-Agent",
                        Constants.UA_PC
                    )
                    .build()
                val response = okHttpClient.newCall(request).execute()
                // An unsuccessful response is closed here because the use block below is never
                // reached.
                if (!response.isSuccessful) {
                    response.close()
                    return@withContext null
                }
                // 获取文件名、文件路径、mimetype
                val fileDisplayName =
                    "${wallpaper.fileId}.${wallpaper.suffix}"
                // The MIME type comes straight from the suffix. A suffix of "png" gives
                // "image/png", and the display name is then fileId plus ".png".
                val mimeType = "image/${wallpaper.suffix}"

                val file = File(getGalleryFilePath(fileDisplayName))
                val sink: BufferedSink = file.sink().buffer()
                // The nested use closes both the file sink and the response, even if writeAll
                // throws.
                sink.use { response.use { sink.writeAll(it.body!!.source()) } }

                // Below Android Q the written file itself is the result, and it is only passed to
                // RealPathUtil.updateMedia. On Q and above it is also copied into MediaStore.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    RealPathUtil.updateMedia(requireContext(), file.absolutePath)
                    return@withContext file.absolutePath
                }
                val collection = MediaStore.Images.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL
                )
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileDisplayName) // 文件名
                    put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/wallpapers") // 文件夹
                    put(MediaStore.Images.Media.MIME_TYPE, mimeType) // 文件类型
                    put(MediaStore.Images.Media.IS_PENDING, 1) // 标示资源为等待状态，其他应用不可见
                }
                val resolver = requireContext().contentResolver
                // A null insert result throws here, and the catch below turns that into a null
                // return.
                val item = resolver.insert(collection, values)!!
                // If openOutputStream returns null, the copy is skipped silently, but the entry is
                // still un-pended and the path returned.
                resolver.openOutputStream(item)?.use { output ->
                    file.inputStream().use { FileUtils.copy(it, output) }
                }
                values.clear()
                // 解除等待状态
                values.put(MediaStore.Images.Media.IS_PENDING, 0)
                // Clears IS_PENDING so other apps can see the new image. Without this update the
                // entry would stay hidden.
                resolver.update(item, values, null, null)
                return@withContext file.absolutePath
            } catch (e: Exception) {
                Timber.e(e)
                CrashReport.postCatchedException(e)
            }

            return@withContext null
        }

    fun initListeners() {
        // Back navigation pops this fragment off the shared fragment stack instead of finishing
        // the activity.
        toolbar.setNavigationOnClickListener {
            mFragmentNavigation.fragNavController().popFragment()
        }
        front_layout.setOnClickListener {
            toggleFrontLayout()
        }
        wallpaper.setOnClickListener {
            toggleFrontLayout()
        }
    }

    private fun toggleFrontLayout() {
        // The flag lives on the view model, and each tap on either the overlay or the image flips
        // it.
        viewModel.showFront = !viewModel.showFront
        if (viewModel.showFront) {
            front_layout.visibility = View.VISIBLE
        } else {
            front_layout.visibility = View.GONE
        }
    }

    private fun initObserver() {
        // All observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // even if the fragment remains.
        viewModel.userEventResourceEventLiveData.observe(
            viewLifecycleOwner,
            {
                handleEventResource(it)
            }
        )
        viewModel.userFavResourceEventLiveData.observe(
            viewLifecycleOwner,
            {
                // Favourite and unfavourite results get their own success handlers, while plain
                // user events use only the default handling.
                handleEventResource(it, onSuccess = WallpaperDetailFragmentFavSuccess)
            }
        )

        viewModel.userUnFavResourceEventLiveData.observe(
            viewLifecycleOwner,
            {
                handleEventResource(it, onSuccess = WallpaperDetailFragmentUnFavSuccess)
            }
        )
    }

    companion object {
        /**
         * Order matters: index 0 is download, 1 is favourite and 2 is apply, matching handleAction
         * and actionTextList.
         */
        val actionIconList = listOf(
            R.drawable.horse,
            R.drawable.squirrel,
            R.drawable.butterfly
        )
        val actionTextList = listOf("下载高清壁纸", "收藏", "设为壁纸")

        // 按 Joda 的 dayOfWeek (1 = 周一 … 7 = 周日) 取星期几
        val weeks = listOf("", "一", "二", "三", "四", "五", "六", "日")

        fun newInstance(instance: Int, wallpaper: Wallpaper): WallpaperDetailFragment {
            val args = Bundle()
            // Stores the instance number under its own key next to the wallpaper, which onCreate
            // reads back by "ARGS_WALLPAPER".
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            args.putParcelable("ARGS_WALLPAPER", wallpaper)
            val fragment = WallpaperDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
