/*
 * Reacts to the order-status result of a QR-code payment. On success the status code is mapped
 * through OrderStatusEnum. A paid order refreshes the user info and shows the success dialog. A
 * still-created order opens a dialog offering customer support, copying the order number, or
 * closing. A failed order opens a dialog offering support or closing. Any other mapped status is
 * ignored.
 */
package com.beltadex.wallpaper.feature.pay_qrcode

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI
import com.beltadex.wallpaper.feature.base.enums.OrderStatusEnum
import com.beltadex.wallpaper.feature.pay.OrderStatusResponse
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.util.ClipBoardUtil
import com.beltadex.wallpaper.util.Event
import org.json.JSONObject

class PayQrCodeFragmentOrderStatusObserver(
    private val fragment: PayQrCodeFragment
) : Observer<Event<Resource<OrderStatusResponse>>> {
    override fun onChanged(event: Event<Resource<OrderStatusResponse>>) {
        fragment.handleEventResource(event, onSuccess = {
            val response = it as OrderStatusResponse
            when (OrderStatusEnum.getEnum(response.status)) {
                OrderStatusEnum.SUCCESS -> {
                    // User info is requested before the success dialog appears.
                    fragment.viewModel.userInfo()
                    fragment.showSuccessDialog()
                }
                // The dialog's message says the payment is still processing and warns against
                // paying again; it stays cancelable.
                OrderStatusEnum.CREATED -> {
                    AlertDialog.Builder(fragment.requireContext())
                        .setTitle("提示")
                        .setMessage("支付处理中，请勿重复支付!\n" + "系统处理可能有一定的延时，请稍后再查询，如一直未成功，请联系客服，我们会尽快帮您解决问题，\n请保存当前订单截屏或复制订单号发给客服。")
                        .setPositiveButton(
                            "联系客服"
                        ) { _, _ ->
                            val jsonObject = JSONObject()
                            // The logged-in user id is attached as extra app info before the
                            // feedback screen opens, so the feedback carries it; the order number
                            // is not included.
                            jsonObject.put("userId", fragment.sessionManager.loginUserId)
                            FeedbackAPI.setAppExtInfo(jsonObject)
                            FeedbackAPI.openFeedbackActivity()
                        }
                        .setNegativeButton(
                            "复制订单号"
                        ) { _, _ ->
                            fragment.viewModel.qrCodePayResponse?.let {
                                // This copies only when the view model still holds the QR-code pay
                                // response; otherwise the button just closes the dialog.
                                ClipBoardUtil.copy(it.orderNo)
                            }
                        }
                        .setNeutralButton(
                            "取消", PayQrCodeFragmentProcessingDialogCancel
                        )
                        .setCancelable(true).create().show()
                }
                // FAILED offers only support and a no-op cancel; unlike CREATED, there is no copy
                // button.
                OrderStatusEnum.FAILED -> {
                    AlertDialog.Builder(fragment.requireContext())
                        .setTitle("提示")
                        .setMessage("支付失败，请联系客服，我们会尽快帮您解决问题。\n" + "请保存当前订单截屏或复制订单号发给客服。")
                        .setPositiveButton(
                            "联系客服"
                        ) { _, _ ->
                            val json = JSONObject()
                            // Same feedback setup as the processing dialog: the user id goes in as
                            // extra app info, then the feedback screen opens.
                            json.put("userId", fragment.sessionManager.loginUserId)
                            FeedbackAPI.setAppExtInfo(json)
                            FeedbackAPI.openFeedbackActivity()
                        }
                        .setNegativeButton(
                            "取消", PayQrCodeFragmentFailedDialogCancel
                        )
                        .setCancelable(true).create().show()
                }
                else -> Unit
            }
        })
    }
}
