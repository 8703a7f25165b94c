/*
 * Displays a list of ads in an Epoxy-driven RecyclerView, downloads an ad when its item is tapped,
 * and reports APK downloads back to AdViewModel once they complete. The view model's list stream
 * switches the screen between the loading, data and error layouts. When a finished download's file
 * ends in ".apk", the fragment launches the installer, rebuilds the Ad from the JSON in the
 * download's tag, and passes it to adAdd. The add stream then reloads the list and user info, and
 * may show a dialog. onViewCreated runs the setup steps in a fixed order before it requests the
 * first list.
 */
package com.beltadex.wallpaper.feature.ad

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.AppUtils
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.ad.epoxy.AdEpoxyController
import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.feature.base.fragment.BaseFragment
import com.beltadex.wallpaper.feature.bean.Ad
import com.tencent.bugly.crashreport.CrashReport
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2core.DownloadBlock
import kotlinx.android.synthetic.main.fragment_ad.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber
import java.util.Locale
import kotlin.LazyThreadSafetyMode

class AdFragment : BaseFragment(), AdEpoxyController.AdapterCallbacks {

    /**
     * With LazyThreadSafetyMode.NONE there is no locking, so this must only be first read on the
     * main thread, which all lifecycle and observer callbacks here are.
     */
    private val adViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<AdViewModel>() }

    private lateinit var epoxyController: AdEpoxyController

    /**
     * Assigned in initFetchListener, so reading it before onViewCreated throws.
     */
    private lateinit var fetchListener: AbstractFetchListener

    override val layoutId: Int = R.layout.fragment_ad

    override val viewModel: BaseViewModel
        get() = adViewModel

    companion object {
        /**
         * Stores the given instance number in the arguments bundle under a fixed key.
         */
        fun newInstance(instance: Int): AdFragment {
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            val adFragment = AdFragment()
            adFragment.arguments = args
            return adFragment
        }
    }

    /**
     * initFetch runs before initFetchListener because the listener is registered on fetch.
     * initViews runs before initObservers so epoxyController exists before any observer calls
     * setData. getAdList comes last so its result reaches an observer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFetch()
        initFetchListener()
        initViews()
        initListeners()
        initObservers()
        adViewModel.getAdList()
    }

    private fun initFetchListener() {
        fetchListener = object : AbstractFetchListener() {
            override fun onStarted(
                download: Download,
                downloadBlocks: List<DownloadBlock>,
                totalBlocks: Int
            ) {
            }

            override fun onCompleted(download: Download) {
                // Lowercasing with Locale.ROOT makes a name such as "GAME.APK" match too, on any
                // device locale.
                val filename = download.file.toLowerCase(Locale.ROOT)
                // Only finished APK downloads are installed and reported
                if (filename.endsWith(".apk")) {
                    // Any exception from launching the install or rebuilding the Ad is logged and
                    // sent to the crash reporter instead of escaping the download callback.
                    try {
                        AppUtils.installApp(download.file)
                        // The tag is expected to hold the ad as a JSON object, and each Ad
                        // constructor argument is read back from it by key.
                        val jsonObject: JSONObject = JSON.parseObject(
                            download.tag,
                            JSONObject::class.java
                        )
                        val id = jsonObject.getLong("id")
                        val sort = jsonObject.getInteger("sort")
                        val point = jsonObject.getInteger("point")
                        val name = jsonObject.getString("name")
                        val summary = jsonObject.getString("summary")
                        val appId = jsonObject.getString("appId")
                        val icon = jsonObject.getString("icon")
                        val downloadLink = jsonObject.getString("downloadLink")
                        val createTime = jsonObject.getDate("createTime")
                        val installed = jsonObject.getBoolean("installed")
                        val ad = Ad(
                            id,
                            sort,
                            point,
                            name,
                            summary,
                            appId,
                            icon,
                            downloadLink,
                            createTime,
                            installed
                        )
                        // AppUtils.installApp only launches the system installer, so the ad is
                        // reported without waiting for the install to finish.
                        adViewModel.adAdd(ad)
                    } catch (e: Exception) {
                        Timber.e(e)
                        CrashReport.postCatchedException(e)
                    }
                }
            }

            override fun onError(
                download: Download,
                error: Error,
                throwable: Throwable?
            ) {
            }
        }

        // The listener is registered on the object that getDownloadsInGroup returns.
        fetch.getDownloadsInGroup(370) { downloads ->
        }.addListener(fetchListener)
    }

    private fun initViews() {
        epoxyController = AdEpoxyController(this)

        epoxy_recyclerview.layoutManager = LinearLayoutManager(requireContext())

        epoxy_recyclerview.setController(epoxyController)
    }

    private fun initListeners() {
        // The toolbar's back arrow pops this fragment off the FragNav stack.
        toolbar.setNavigationOnClickListener {
            mFragmentNavigation.fragNavController().popFragment()
        }
    }

    private fun initObservers() {
        // The three lambdas map the list request's events to the loading, data and error layouts.
        adViewModel.getAdListResourceEventLiveData.observe(
            viewLifecycleOwner,
            Observer { event ->
                handleEventResource(
                    event,
                    {
                        showLoadingView()
                    },
                    { data ->
                        showDataView(data as List<Ad>)
                    },
                    {
                        showErrorView()
                    })
            })
        // For this stream only a success has an effect here: it reloads the ad list and the user
        // info. The returned message is shown in a dialog only when it is non-empty.
        adViewModel.adAddResourceEventLiveData.observe(
            viewLifecycleOwner,
            Observer { event ->
                handleEventResource(
                    event,
                    {},
                    { data ->
                        adViewModel.getAdList()
                        adViewModel.userInfo()
                        val message = data as String
                        if (message.isNotEmpty()) {
                            showAdInstalledDialog(data)
                        }
                    }
                )
            })
    }

    /**
     * Passing a null listener means the single button only closes the dialog. Being cancelable,
     * the dialog also closes on back or an outside tap.
     */
    private fun showAdInstalledDialog(message: String) {
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(
                "知道了",
                null
            )
            .setCancelable(true)
            .create()
        dialog.show()
    }

    /**
     * Tapping an item only queues its download, and installation happens later in the listener's
     * onCompleted.
     */
    override fun onItemClicked(ad: Ad) {
        enqueueAdDownload(ad)
    }

    /**
     * Exactly one of the three layouts is visible at a time. setData hands the new list to the
     * Epoxy controller to rebuild its rows.
     */
    private fun showDataView(data: List<Ad>) {
        loading_layout.visibility = View.GONE
        error_layout.visibility = View.GONE
        data_layout.visibility = View.VISIBLE

        epoxyController.setData(data)
    }

    /**
     * Hides the list and the error layout while a request is in flight.
     */
    private fun showLoadingView() {
        loading_layout.visibility = View.VISIBLE
        error_layout.visibility = View.GONE
        data_layout.visibility = View.GONE
    }

    /**
     * Shows the error layout in place of both the list and the loading indicator.
     */
    private fun showErrorView() {
        loading_layout.visibility = View.GONE
        error_layout.visibility = View.VISIBLE
        data_layout.visibility = View.GONE
    }
}
