/*
 * Shows a payment QR code for an order and lets the user check whether it has been paid. A
 * QrCodePayResponse passed in through the fragment arguments is stored on the view model in
 * onCreate. That stored response then drives the view setup, the button handlers and the status
 * query run on each resume. The view model reports order status through a LiveData that is
 * observed for the lifetime of the view. showSuccessDialog offers a way back by popping two
 * fragments off the navigation stack.
 */
package com.beltadex.wallpaper.feature.pay_qrcode

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.blankj.utilcode.util.AppUtils
import com.leon.lib.settingview.LSettingItem
import com.beltadex.wallpaper.R
import com.beltadex.wallpaper.feature.base.enums.ImageMimeEnum
import com.beltadex.wallpaper.feature.base.enums.PayTypeEnum
import com.beltadex.wallpaper.feature.base.fragment.BaseFragment
import com.beltadex.wallpaper.feature.pay.QrCodePayResponse
import com.beltadex.wallpaper.feature.pay_help.PayHelpFragment
import com.beltadex.wallpaper.util.MediaStoreUtil
import com.beltadex.wallpaper.util.QRCodeUtil
import com.beltadex.wallpaper.util.StatusBarUtils
import com.beltadex.wallpaper.util.clickWithDebounce

import es.dmoral.toasty.Toasty

import kotlinx.coroutines.launch

import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

class PayQrCodeFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_pay_qrcode

    override val viewModel get() = payQrCodeViewModel

    private val payQrCodeViewModel by viewModel<PayQrCodeViewModel>()

    companion object {
        // Builds the fragment with its arguments bundle, so both values survive the fragment being
        // recreated by the system.
        fun newInstance(
            instance: Int,
            qrCodePayResponse: QrCodePayResponse
        ): PayQrCodeFragment {
            val args = Bundle()
            args.putInt("com.ncapdevi.sample.argsInstance", instance)
            // This key must match the one read in onCreate, or the view model gets a null response
            // and the screen stays unfilled.
            args.putParcelable("ARGS_QRCODE_PAY_RESPONSE", qrCodePayResponse)

            val fragment = PayQrCodeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onViewCreated, so initViews and the listeners can rely on the view
        // model already holding the response or null.
        payQrCodeViewModel.qrCodePayResponse =
            arguments?.getParcelable<QrCodePayResponse>("ARGS_QRCODE_PAY_RESPONSE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sizes the placeholder view to the real status bar height, so the content below it is not
        // drawn under the status bar.
        requireView().findViewById<View>(R.id.status_bar_bg_view).layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                StatusBarUtils.statusbarHeight(requireActivity())
            )
        // initViews must run first, because the save handler reads back the bitmap that initViews
        // puts into the QR image view.
        initViews()
        initListeners()
        initObserver()
    }


    private fun initViews() {
        // When the response is null, nothing is filled in and the layout keeps its default
        // contents.
        payQrCodeViewModel.qrCodePayResponse?.let {
            // Alipay and WeChat Pay each get their own order number colour and validity tip (10
            // versus 5 minutes). Any other pay type keeps the layout defaults.
            if (PayTypeEnum.ALIPAY.code == it.payType) {
                requireView().findViewById<TextView>(R.id.ord_no)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.color_blue))
                requireView().findViewById<TextView>(R.id.timeout_tips).text =
                    "此付款码10分钟内有效"
            } else if (PayTypeEnum.WXPAY.code == it.payType) {
                requireView().findViewById<TextView>(R.id.ord_no)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.color_green))
                requireView().findViewById<TextView>(R.id.timeout_tips).text =
                    "此付款码5分钟内有效"
            }

            // Picks the pay type's icon to use as the logo in the centre of the QR code.
            val qrcodePayIconRes = when {
                PayTypeEnum.ALIPAY.code == it.payType -> {
                    R.mipmap.ic_pay_ali
                }
                PayTypeEnum.WXPAY.code == it.payType -> {
                    R.mipmap.ic_pay_wx
                }
                else -> {
                    0
                }
            }

            // The cast assumes the icon resource loads as a BitmapDrawable, because its raw bitmap
            // is what gets passed to the QR generator.
            val payIconBitmap = (ContextCompat.getDrawable(
                requireContext(),
                qrcodePayIconRes
            ) as BitmapDrawable).bitmap
            // Encodes the response's qrcode string into a 500-pixel image with the logo added.
            requireView().findViewById<ImageView>(R.id.qrcode)
                .setImageBitmap(
                    QRCodeUtil.createQRCodeWithLogo(
                        it.qrcode,
                        500,
                        payIconBitmap
                    )
                )

            // The price is divided by 100 before it is shown after the yuan sign.
            requireView().findViewById<TextView>(R.id.price).text = "¥ ${it.price / 100}"
            requireView().findViewById<TextView>(R.id.ord_no).text = "订单号：${it.orderNo}"
        }

    }

    private fun initListeners() {

        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            mFragmentNavigation.fragNavController().popFragment()
        }

        // Debounced, so rapid taps do not start several saves at once. The image is saved inside
        // lifecycleScope, so the coroutine is cancelled if the fragment is destroyed.
        requireView().findViewById<ImageView>(R.id.qrcode).clickWithDebounce {
            lifecycleScope.launch {
                val qrcodeName = "来自" + AppUtils.getAppName() + "的二维码"
                val qrcodeBitmap =
                    (requireView().findViewById<ImageView>(R.id.qrcode).drawable as BitmapDrawable).bitmap

                // The same app-based name is passed for all three text arguments. The returned
                // boolean decides between the success toast and the failure toast.
                if (MediaStoreUtil.saveImageByBitmap(
                        qrcodeBitmap, requireContext(), ImageMimeEnum.JPEG, qrcodeName, qrcodeName, qrcodeName
                    )
                ) {
                    Toasty.success(requireContext(), "二维码已保存至相册").show()
                } else {
                    Toasty.error(requireContext(), "二维码保存失败").show()
                }
            }

        }

        // A manual status check only makes the request. Its result comes back through the LiveData
        // observed in initObserver.
        requireView().findViewById<LSettingItem>(R.id.check_status_btn)
            .setmOnLSettingItemClick(object :
                LSettingItem.OnLSettingItemClick {
                override fun click(checked: Boolean) {
                    payQrCodeViewModel.qrCodePayResponse?.let {
                        payQrCodeViewModel.orderStatus(it.orderNo)
                    }
                }
            })

        requireView().findViewById<LSettingItem>(R.id.how_to_btn)
            .setmOnLSettingItemClick(object :
                LSettingItem.OnLSettingItemClick {
                override fun click(checked: Boolean) {

                    // If there is no response, the help page falls back to the Alipay pay type.
                    payQrCodeViewModel.qrCodePayResponse?.let {
                        mFragmentNavigation.pushFragment(
                            PayHelpFragment.newInstance(
                                3,
                                it.payType
                            )
                        )
                    } ?: run {
                        mFragmentNavigation.pushFragment(
                            PayHelpFragment.newInstance(
                                3,
                                PayTypeEnum.ALIPAY.code
                            )
                        )
                    }


                }
            })

        requireView().findViewById<LSettingItem>(R.id.help_btn)
            .setmOnLSettingItemClick(object :
                LSettingItem.OnLSettingItemClick {
                override fun click(checked: Boolean) {
                    // The extra info is set before the feedback screen opens, so it carries the
                    // logged-in user id.
                    val appExtInfo = JSONObject().apply {
                        put("userId", sessionManager.loginUserId)
                    }

                    FeedbackAPI.setAppExtInfo(appExtInfo)
                    FeedbackAPI.openFeedbackActivity()
                }
            })

    }


    private fun initObserver() {

        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed,
        // even though the fragment itself may live on.
        payQrCodeViewModel.orderStatusResourceEventLiveData.observe(
            viewLifecycleOwner,
            PayQrCodeFragmentOrderStatusObserver(this)
        )

    }

    override fun onResume() {
        super.onResume()
        // The query runs on every resume, so returning to this screen checks the order status
        // again. Nothing is launched when the response or its order number is null.
        payQrCodeViewModel.qrCodePayResponse?.orderNo?.let { orderNo ->
            lifecycleScope.launch(block = PayQrCodeFragmentOrderStatusQuery(orderNo, this))
        }

    }

    /**
     * Pressing the button pops two fragments at once. The dialog is cancelable, and dismissing it
     * any other way leaves the navigation stack unchanged.
     */
    fun showSuccessDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage("支付成功!")
            .setPositiveButton("好的") { _, _ ->
                mFragmentNavigation.fragNavController().popFragments(2)
            }
            .setCancelable(true)
            .create()
            .show()
    }

}
