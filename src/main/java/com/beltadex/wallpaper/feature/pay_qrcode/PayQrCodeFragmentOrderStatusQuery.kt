/*
 * Coroutine body that calls the pay repository directly instead of going through an observer. It
 * acts only on a Success result whose data is non-null and maps to SUCCESS, and then it repeats
 * the observer's success path.
 */
package com.beltadex.wallpaper.feature.pay_qrcode

import com.beltadex.wallpaper.feature.base.enums.OrderStatusEnum
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.OrderStatusParam
import kotlinx.coroutines.CoroutineScope

// Queries the order status once and refreshes the user on a successful payment.
internal class PayQrCodeFragmentOrderStatusQuery(
    private val orderNo: String,
    private val fragment: PayQrCodeFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Error or loading results, null data and any other order status all end with no UI
        // change, so a caller may run the query again.
        when (val result = fragment.viewModel.payRepository.orderStatus(OrderStatusParam(orderNo))) {
            is Resource.Success -> {
                result.data?.let {
                    when (OrderStatusEnum.getEnum(it.status)) {
                        OrderStatusEnum.SUCCESS -> {
                            fragment.viewModel.userInfo()
                            fragment.showSuccessDialog()
                        }
                        else -> Unit
                    }
                }
            }
            else -> Unit
        }
    }
}
