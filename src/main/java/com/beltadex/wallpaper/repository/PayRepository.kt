/*
 * Wraps the payment endpoints of MyApi: the VIP package list, placing a payment and querying an
 * order's status. Each call switches to Dispatchers.IO and runs the request through safeApiCall1,
 * so callers get back that helper's wrapped result rather than a raw response.
 */
package com.beltadex.wallpaper.repository

import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.feature.base.enums.OrderStatusEnum
import com.beltadex.wallpaper.network.MyApi
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.OrderStatusParam
import com.beltadex.wallpaper.network.param.PayParam
import com.beltadex.wallpaper.util.safeApiCall1

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//支付相关
class PayRepository(private val db: AppDatabase,val api: MyApi,val sessionManager: SessionManager) {
    suspend fun vipPackages(
    ) = withContext(Dispatchers.IO) {
        safeApiCall1 {
            api.vipPackages()
        }
    }
    suspend fun pay(param:PayParam)
    = withContext(Dispatchers.IO) {
        safeApiCall1 {
            api.pay(param)
        }
    }

    suspend fun orderStatus(param: OrderStatusParam)
    = withContext(Dispatchers.IO) {
        val resource=safeApiCall1 {
            api.orderStatus(param)
        }
        if(resource is Resource.Success){
            resource.data?.let {
                // Maps the raw status from the response body to OrderStatusEnum; this only happens
                // on success with a non-null body.
                val status=OrderStatusEnum.getEnum(it.status)
                when(status){
                    OrderStatusEnum.SUCCESS -> {
                    }
                    else -> {
                    }
                }
            }
        }
        // The Resource is returned unchanged whatever the order status, so callers must check it
        // themselves.
        resource
    }
}
