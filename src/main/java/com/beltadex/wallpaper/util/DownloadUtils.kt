/*
 * Turns raw download figures into display values: a whole percentage, and ETA and speed strings
 * formatted from string resources. Negative ETA or speed input yields an empty string.
 */
package com.beltadex.wallpaper.util

import android.content.Context
import com.beltadex.wallpaper.R
import java.text.DecimalFormat

object DownloadUtils {
    fun getProgress(downloaded: Long, total: Long): Int {
        return when {
            // A total below 1 returns -1, which marks the percentage as unknown instead of
            // dividing by zero.
            total < 1 -> {
                -1
            }
            downloaded < 1 -> {
                0
            }
            downloaded < total -> {
                (downloaded.toDouble() / total * 100).toInt()
            }
            else -> {
                100
            }
        }
    }

    /**
     * @return ETA in terms of Hrs, Min and Sec
     */
    fun getETAString(context: Context, etaInMilliSeconds: Long): String {
        if (etaInMilliSeconds < 0) {
            return ""
        }
        // Integer division drops the leftover milliseconds. For example, 3,725,400 ms becomes 3725
        // s, which splits into 1 h, 2 min and 5 s.
        var etaInSeconds = (etaInMilliSeconds / 1000).toInt()
        val hours = (etaInSeconds / 3600).toLong()
        etaInSeconds -= (hours * 3600).toInt()

        val minutes = (etaInSeconds / 60).toLong()
        etaInSeconds -= (minutes * 60).toInt()


        // The largest non-zero unit picks the resource format, so 59 s with 0 h and 0 min uses the
        // seconds-only string.
        return if (hours > 0) {
            context.getString(R.string.download_eta_hrs,  hours, minutes, etaInSeconds)
        } else if (minutes > 0) {
            context.getString(R.string.download_eta_min, minutes, etaInSeconds)
        } else {
            context.getString(R.string.download_eta_sec, etaInSeconds)
        }
    }

    /**
     * @return String in terms of KB'S or MB'S
     */
    fun getDownloadSpeedString(context: Context, downloadedBytesPerSecond: Long): String {
        if (downloadedBytesPerSecond < 0) {
            return ""
        }
        // Decimal steps of 1000 are used, not 1024. For example, 1500 B/s gives kb 1.5 and mb
        // 0.0015, so it is shown as "1.5" in KB; anything under 1000 B/s is shown as raw bytes.
        var kb = downloadedBytesPerSecond.toDouble() / 1000.0
        val mb = kb / 1000.0
        val decimalFormat = DecimalFormat(".##")
        return if (mb >= 1) {
            context.getString(R.string.download_speed_mb, decimalFormat.format(mb))
        } else if (kb >= 1) {
            context.getString(R.string.download_speed_kb, decimalFormat.format(kb))
        } else {
            context.getString(R.string.download_speed_bytes, downloadedBytesPerSecond)
        }
    }
}
