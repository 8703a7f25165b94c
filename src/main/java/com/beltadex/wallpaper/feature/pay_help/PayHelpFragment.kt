/*
 * Shows a web tutorial on scanning a payment code from the photo album, for either Alipay or
 * WeChat. `newInstance` puts the pay type into the arguments, and `onCreate` copies it into
 * `PayHelpViewModel`. `onViewCreated` then builds the embedded AgentWeb view, picks the toolbar
 * title and page from that pay type, and wires the back button. The view model's `payType` must be
 * set before `initViews` reads it, which is why it is set in `onCreate`.
 */
package com.beltadex.wallpaper.feature.pay_help

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.just.agentweb.AgentWeb
import com.just.agentweb.NestedScrollAgentWebView
import com.just.agentweb.WebViewClient
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.base.BaseViewModel
import com.beltadex.wallpaper.feature.base.enums.PayTypeEnum
import com.beltadex.wallpaper.feature.base.fragment.BaseFragment
import com.beltadex.wallpaper.util.StatusBarUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

class PayHelpFragment : BaseFragment() {
  override val layoutId: Int = R.layout.fragment_pay_help

  private val payHelpViewModel: PayHelpViewModel by viewModel()

  private lateinit var mAgentWeb: AgentWeb

  companion object {
    fun newInstance(instance: Int, payType: Int): PayHelpFragment {
      val args = Bundle()
      args.putInt("com.ncapdevi.sample.argsInstance", instance)
      args.putInt("ARGS_PAY_TYPE", payType)
      val fragment = PayHelpFragment()
      fragment.arguments = args
      return fragment
    }
  }

  override val viewModel: BaseViewModel get() {
    return payHelpViewModel
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Only a null arguments bundle falls back to ALIPAY; a bundle without the key gives 0 from
    // `getInt`.
    payHelpViewModel.payType = arguments?.getInt("ARGS_PAY_TYPE") ?: PayTypeEnum.ALIPAY.code
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Sizes the status bar spacer to the real status bar height, so the content starts below it.
    requireView().findViewById<View>(R.id.status_bar_bg_view).layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.statusbarHeight(requireActivity()))
    initViews()
    initListeners()
    initObservers()

  }

  private fun initViews() {
    val webview = NestedScrollAgentWebView(requireContext())
    val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    // Inserts the web view at index 0 of the container and fills it, with the default loading
    // indicator and a `WebViewClient` that overrides nothing.
    mAgentWeb = AgentWeb.with(this)
        .setAgentWebParent(requireView().findViewById<LinearLayout>(R.id.webview_container), 0, params)
        .useDefaultIndicator()
        .setWebView(webview)
        .setWebViewClient(object : WebViewClient() {

        })
        .createAgentWeb()
        .ready()
        .get()
    // Only the ALIPAY code picks the Alipay title and page; any other value, null included, shows
    // the WeChat tutorial.
    when (payHelpViewModel.payType) {
      PayTypeEnum.ALIPAY.code -> {
        requireView().findViewById<Toolbar>(R.id.toolbar).title = "支付宝相册扫码教程"
        mAgentWeb.urlLoader.loadUrl(payHelpViewModel.aliPayHelpUrl)
      }
      else -> {
        requireView().findViewById<Toolbar>(R.id.toolbar).title = "微信相册扫码教程"
        mAgentWeb.urlLoader.loadUrl(payHelpViewModel.wxPayHelpUrl)
      }
    }

  }

  private fun initListeners() {
    requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
      // Back navigation pops this fragment from the fragment navigation stack.
      mFragmentNavigation.fragNavController().popFragment()
    }
  }

  private fun initObservers() {

  }
}
