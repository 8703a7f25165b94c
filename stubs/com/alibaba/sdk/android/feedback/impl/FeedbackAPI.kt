// Plain stand-in for the Alibaba feedback SDK's FeedbackAPI (com.alibaba.sdk.android.feedback), a service
// that is not rebuilt: only the members this app calls. It keeps the extra info, opens nothing (it logs)
// and reports no unread feedback.
package com.alibaba.sdk.android.feedback.impl

import android.util.Log
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback
import org.json.JSONObject

object FeedbackAPI {
    @Volatile private var appExtInfo: JSONObject? = null

    @JvmStatic fun setAppExtInfo(info: JSONObject?) { appExtInfo = info }

    @JvmStatic fun openFeedbackActivity() {
        Log.i("FeedbackAPI", "The feedback service is not available here (ext info: $appExtInfo)")
    }

    /**
     * Calls back at once on the caller's thread, unlike the SDK, which asks its server first.
     */
    @JvmStatic fun getFeedbackUnreadCount(callback: IUnreadCountCallback) = callback.onSuccess(0)
}
