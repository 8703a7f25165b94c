/*
 * Gives every screen fragment one shared base for showing errors, routing to login or the recharge
 * screen, opening the policy pages, and downloading ad files. The subclass supplies `layoutId` and
 * `viewModel`. `onViewCreated` starts watching the view model's user-info events and builds the
 * progress dialog. `handleResource` and `handleNetworkState` turn a request state into callbacks
 * in a fixed order, with shared error handling. The download helpers share the `fetch` field, so
 * `initFetch` must run before `enqueueAdDownload` or `deleteDownloadedFiles`, and all files go
 * under the app's external Downloads directory.
 */
package com.beltadex.wallpaper.feature.base.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.NotificationCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope

import cc.cloudist.acplibrary.ACProgressFlower

import cn.pedant.SweetAlert.SweetAlertDialog

import com.alibaba.fastjson.JSON
import com.beltadex.wallpaper.Constants
import com.beltadex.wallpaper.MainViewModel
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.auth.login.LoginFragment
import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.feature.base.exception.MyException
import com.beltadex.wallpaper.feature.base.paged_base.NetworkState
import com.beltadex.wallpaper.feature.base.paged_base.Status
import com.beltadex.wallpaper.feature.bean.Ad
import com.beltadex.wallpaper.feature.pay.PayFragment
import com.beltadex.wallpaper.feature.policy.ARG_ACTIVITY_POLICY_TYPE
import com.beltadex.wallpaper.feature.policy.ARG_ACTIVITY_POLICY_URL
import com.beltadex.wallpaper.feature.policy.PolicyActivity
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.repository.SessionManager
import com.beltadex.wallpaper.util.Event
import com.beltadex.wallpaper.util.FileUtil
import com.beltadex.wallpaper.util.SPUtil
import com.tencent.bugly.crashreport.CrashReport
import com.tonyodev.fetch2.DefaultFetchNotificationManager
import com.tonyodev.fetch2.DownloadNotification
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2okhttp.OkHttpDownloader

import es.dmoral.toasty.Toasty

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import timber.log.Timber

abstract class BaseFragment : BaseNavFragment() {

    /**
     * Koin's `inject()` is lazy, so the session manager and client are only resolved on first use.
     */
    val sessionManager: SessionManager by inject()
    val okHttpClient: OkHttpClient by inject()

    abstract val viewModel: BaseViewModel
    abstract val layoutId: Int
    var progressDialog: ACProgressFlower? = null

    /**
     * Scoped to the hosting activity, so every fragment gets the same `MainViewModel` instance;
     * `gotoRecharge` uses this to select the wallet before opening the pay screen.
     */
    val mainViewModel: MainViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.apply {
            // Tied to `viewLifecycleOwner`, so the observer is dropped when the view is destroyed
            // and re-registered on the next `onViewCreated`, rather than stacking up across view
            // recreations.
            userInfoResourceEventLiveData.observe(viewLifecycleOwner, UserInfoObserver(this@BaseFragment))
        }

        // Rebuilt on each view creation because it holds `requireContext()`; it is only stored
        // here, so subclasses decide when to show or dismiss it.
        progressDialog = ACProgressFlower.Builder(requireContext())
            .direction(100)
            .themeColor(Color.WHITE)
            .fadeColor(Color.DKGRAY)
            .build()
    }


    fun showGenericError() {
        Toasty.error(requireContext(), R.string.error_generic).show()
    }

    fun showConnectionError() {
        Toasty.error(requireContext(), R.string.error_not_connected).show()
    }

    fun showError(message: String) {
        Toasty.error(requireContext(), message).show()
    }

    fun showResourceError(error: Resource.Error) {
        // Falls back to the generic error string when the exception has no message.
        error.exception.message?.let {
            showError(it)
        } ?: showGenericError()
    }

    open fun navToAuth() {
        // The session is cleared before navigating, so the login screen starts signed out.
        sessionManager.logout()
        showError("此操作需要登录") // while this fragment is still attached: clearing the stack may remove it
        mFragmentNavigation.fragNavController().clearStack()
        mFragmentNavigation.pushFragment(LoginFragment.newInstance(1))
    }

    fun handleEventResource(
        event: Event<Resource<Any>>,
        onLoading: () -> Unit = {},
        onSuccess: (data: Any) -> Unit = {},
        onError: (exception: Exception) -> Unit = {},
        onRequireLogin: () -> Unit = {},
        onFinally: () -> Unit = {}
    ) {
        // Nothing runs when `getContentIfNotHandled` yields null, so none of the callbacks fire in
        // that case.
        event.getContentIfNotHandled()?.let { resource ->
            handleResource(resource, onLoading, onSuccess, onError, onRequireLogin, onFinally)
        }
    }

    fun handleResource(
        resource: Resource<Any>,
        onLoading: () -> Unit = {},
        onSuccess: (data: Any) -> Unit = {},
        onError: (exception: Exception) -> Unit = {},
        onRequireLogin: () -> Unit = {},
        onFinally: () -> Unit = {}
    ) {
        // `onFinally` runs after success, error and require-login, but not while loading. Example:
        // an error carrying a `MyException` with code 601 shows no toast, opens the recharge
        // dialog, then calls `onError` and `onFinally`.
        when (resource) {
            is Resource.Loading -> {
                onLoading()
            }
            is Resource.Success -> {
                onSuccess(resource.data)
                onFinally()
            }
            is Resource.Error -> {
                // Every branch except code 601 shows the exception message, or the fallback text
                // when the message is null; only 601 shows the recharge dialog instead.
                if (resource.exception is MyException) {
                    when (resource.exception.code) {
                        600 -> {
                            showError(resource.exception.message ?: "出了点问题")
                        }
                        601 -> {
                            gotoRecharge()
                        }
                        else -> {
                            showError(resource.exception.message ?: "出了点问题")
                        }
                    }
                } else {
                    showError(resource.exception.message ?: "出了点问题")
                }
                onError(resource.exception)
                onFinally()
            }
            is Resource.RequireLogin -> {
                // Navigation happens before the caller's callbacks, so `onRequireLogin` runs after
                // the stack has been replaced by the login screen.
                navToAuth()
                onRequireLogin()
                onFinally()
            }
        }
    }

    fun handleNetworkState(
        networkState: NetworkState,
        onLoading: () -> Unit = {},
        onSuccess: () -> Unit = {},
        onError: (exception: Exception) -> Unit = {},
        onRequireLogin: () -> Unit = {},
        onFinally: () -> Unit = {}
    ) {
        // Follows the same order and error rules as `handleResource`, but success passes no data.
        when (networkState.status) {
            Status.RUNNING -> {
                onLoading()
            }
            Status.SUCCESS -> {
                onSuccess()
                onFinally()
            }
            Status.FAILED -> {
                if (networkState.exception is MyException) {
                    when (networkState.exception.code) {
                        600 -> {
                            showError(networkState.exception?.message ?: "出了点问题")
                        }
                        601 -> {
                            gotoRecharge()
                        }
                        else -> {
                            showError(networkState.exception?.message ?: "出了点问题")
                        }
                    }
                } else {
                    showError(networkState.exception?.message ?: "出了点问题")
                }

                // A failed state with a null exception still gives `onError` a non-null
                // `Exception` carrying the fallback text.
                onError(networkState.exception ?: Exception("出了点问题"))
                onFinally()
            }
            Status.REQUIRE_LOGIN -> {
                navToAuth()
                onRequireLogin()
                onFinally()
            }
        }
    }

    private fun gotoRecharge() {
        // Posted to the main dispatcher on the fragment's lifecycle scope, so the dialog is
        // cancelled if the fragment is destroyed before it shows.
        lifecycleScope.launch(Dispatchers.Main) {
            SweetAlertDialog(requireActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("提示")
                .setContentText("您的免费下载次数不足，或会员已到期。")
                .setCancelText("取消")
                .setConfirmText("去充值")
                .setConfirmClickListener {
                    // Cancelling closes the dialog without navigating; confirming selects the
                    // wallet, pushes the pay screen, then closes the dialog.
                    mainViewModel.selectWallet()
                    mFragmentNavigation.pushFragment(PayFragment())
                    it.cancel()
                }.show()
        }
    }

    fun startPolicyActivity() {
        lifecycleScope.launch {
            // Reads the link from the config repository with an empty default; a blank result
            // starts nothing and shows nothing.
            val policyUrl = viewModel.configRepository.getConfigValueByKey(Constants.CONFIG_KEY_POLICY_LINK, "")
            if (policyUrl.isNotBlank()) {
                val intent = Intent(requireActivity(), PolicyActivity::class.java)
                intent.putExtra(ARG_ACTIVITY_POLICY_TYPE, 1)
                intent.putExtra(ARG_ACTIVITY_POLICY_URL, policyUrl)
                startActivity(intent)
            }
        }
    }

    fun startPrivacyActivity() {
        lifecycleScope.launch {
            val privacyUrl = viewModel.configRepository.getConfigValueByKey(Constants.CONFIG_KEY_PRIVACY_LINK, "")
            if (privacyUrl.isNotBlank()) {
                val intent = Intent(requireActivity(), PolicyActivity::class.java)
                // Type 2 tells `PolicyActivity` this is the privacy page, while
                // `startPolicyActivity` passes 1 with the same URL key.
                intent.putExtra(ARG_ACTIVITY_POLICY_TYPE, 2)
                intent.putExtra(ARG_ACTIVITY_POLICY_URL, privacyUrl)
                startActivity(intent)
            }
        }
    }

    //region Fetch功能 获取文件存放目录
    private fun getTempFilePath(fileName: String) = "${downloadDir}/temp/${fileName}"

    /**
     * The temp, local and ads folders all sit under `downloadDir`, so `deleteDownloadedFiles`
     * removes all three at once.
     */
    private fun getDownloadFilePath(fileName: String) = "${downloadDir}/local/${fileName}"

    fun getGalleryFilePath(fileName: String) = "${galleryDir}/${fileName}"

    private fun getAdFilePath(fileName: String) = "${downloadDir}/ads/${fileName}"

    //获取应用文件存取目录
    private val downloadDir
        get() = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString()

    //获取相册存放目录
    private val galleryDir
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android Q on, this is the app's own external DCIM folder rather than the shared
            // public one used on older versions.
            requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM).toString()
        } else {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
        }
    //endregion


    //region Fetch功能 Fetch初始化
    lateinit var fetch: Fetch

    /**
     * The Wi-Fi-only preference is read once here, so a later change has no effect until
     * `initFetch` runs again.
     */
    fun initFetch() {
        val fetchConfiguration = FetchConfiguration.Builder(requireContext())
            .setDownloadConcurrentLimit(1)
            .setHttpDownloader(OkHttpDownloader(Downloader.FileDownloaderType.PARALLEL))
            .setNamespace("FETCH_NAMESPACE")
            .setNotificationManager(object : DefaultFetchNotificationManager(requireContext()) {
                // Reads `fetch` only when a notification needs it, which is after the assignment
                // on the last line of this method.
                override fun getFetchInstanceForNamespace(namespace: String): Fetch {
                    return fetch
                }

                override fun updateNotification(
                    notificationBuilder: NotificationCompat.Builder,
                    downloadNotification: DownloadNotification,
                    context: Context
                ) {
                    // Progress updates to the same notification then refresh silently instead of
                    // sounding or vibrating each time.
                    notificationBuilder.setOnlyAlertOnce(true)
                    super.updateNotification(notificationBuilder, downloadNotification, context)
                }
            }).apply {
                if (SPUtil.getWifiOnly()) {
                    setGlobalNetworkType(NetworkType.WIFI_ONLY)
                } else {
                    setGlobalNetworkType(NetworkType.ALL)
                }
            }
            .build()

        fetch = Fetch.getInstance(fetchConfiguration)
    }

    fun deleteDownloadedFiles() {
        // Opens a separate `Fetch` for the namespace to clear its records and closes it, then also
        // clears the shared `fetch`, which therefore must already be initialised.
        arrayOf("FETCH_NAMESPACE").forEach {
            Fetch.getInstance(with(FetchConfiguration.Builder(requireContext())){
                setNamespace(it)
            }.build()).run {
                deleteAll()
                close()
            }
        }
        fetch.deleteAll()
        try {
            // Removing the whole Downloads directory also deletes files left behind after their
            // `Fetch` records are gone; a failure is logged and reported instead of being thrown.
            FileUtil.deleteFileAndContents(File(downloadDir))
        } catch (e: Exception) {
            Timber.e(e)
            CrashReport.postCatchedException(e)
        }
    }

    fun enqueueAdDownload(ad: Ad) {
        if (ad.downloadLink.isNotEmpty()) {

            val downloadUrl = ad.downloadLink
            // Example: a link ending in `/x.apk` is saved to `downloadDir/ads/x.apk`; a link with
            // no path segment is dropped silently, and an empty link does nothing.
            val fileName = Uri.parse(downloadUrl)?.lastPathSegment ?: return
            val filePath = getAdFilePath(fileName)
            val request = Request(downloadUrl, filePath).apply {
                groupId = 370
                // The request carries the whole ad serialized to JSON.
                tag = JSON.toJSONString(ad)
            }

            // The first callback runs once the request is queued and the second runs if queuing
            // fails; both show a toast through `requireContext()`.
            fetch.enqueue(request, Func {
                Toasty.success(requireContext(), "成功加入本地下载队列").show()
            }, Func {
                Timber.e(it.throwable)
                Toasty.error(requireContext(), "下载失败").show()
            })
        }
    }

    fun openFile(fileName: String, url: String) {
        val uri = url.toUri()
        val mimeType = FileUtil.getMimeTypeByFileName(fileName)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setDataAndType(uri, mimeType)
                // From Android N on, the viewing app is also given read permission on the URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                setDataAndType(uri, mimeType)
            }
        }
        try {
            requireContext().startActivity(intent)
        } catch (error: Exception) {
            // Covers the case where no installed app accepts the URI and MIME type.
            Toasty.error(requireContext(), R.string.file_can_not_open_by_system).show()
        }
    }
    //endregion

    //弹出充值弹窗
    fun showRechargeDialog(msg: String) {
        // Unlike `gotoRecharge`, this pushes `PayFragment.newInstance(1)` and leaves the main view
        // model's selection unchanged.
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage(msg)
            .setPositiveButton("去充值", { _, _ ->
                mFragmentNavigation.pushFragment(PayFragment.newInstance(1))
            })
            .setNegativeButton("取消", null)
            .setCancelable(true)
            .create()
            .show()
    }

    //打开本地选择器
    fun choiceVideo(requestCode: Int) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "video/*"
        // Started from the activity, so the picked document reaches the activity's
        // `onActivityResult` with `requestCode`, not this fragment's.
        requireActivity().startActivityForResult(intent, requestCode)
    }
}
