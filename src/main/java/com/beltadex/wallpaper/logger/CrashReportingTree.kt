/*
 * Timber tree that drops verbose and debug logs and passes every other priority's message to
 * FakeCrashLibrary.
 */
package com.beltadex.wallpaper.logger

import android.util.Log
import timber.log.Timber

class CrashReportingTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG) {
            return
        }

        FakeCrashLibrary.log(priority, tag, message)

        // Throwables logged at INFO or ASSERT are not reported; only ERROR and WARN are.
        if (t != null) {
            if (priority == Log.ERROR) {
                FakeCrashLibrary.logError(t)
            } else if (priority == Log.WARN) {
                FakeCrashLibrary.logWarning(t)
            }
        }
    }
}
