package com.beltadex.wallpaper.logger

internal class FakeCrashLibrary private constructor() {
    init {
        // Only the companion functions are meant for use; this throw blocks instantiation, even
        // through reflection.
        throw AssertionError("No instances.")
    }

    companion object {
        fun log(priority: Int, tag: String?, message: String) {
            // TODO report to a crash service here.
        }

        fun logWarning(t: Throwable) {
            // TODO report non-fatal warning here.
        }

        fun logError(t: Throwable) {
            // TODO report non-fatal error here
        }
    }
}
