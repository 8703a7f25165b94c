// Plain stand-in for the Alibaba feedback SDK's IUnreadCountCallback (com.alibaba.sdk.android.feedback),
// a service that is not rebuilt: the answer to FeedbackAPI.getFeedbackUnreadCount.
package com.alibaba.sdk.android.feedback.util

interface IUnreadCountCallback {
    fun onSuccess(count: Int)
    fun onError(code: Int, message: String?)
}
