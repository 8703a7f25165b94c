// Stand-in for UpdateAppUtils (package update), which no registry serves: only the members this app calls.
// update() shows an AlertDialog over the top activity with the title, the content and an update button;
// the button downloads the APK with OkHttp (the Fetch2 stand-in's OkHttpDownloader) to apkSavePath/
// apkSaveName.apk on a background thread, calling the listener (and posting a progress notification) on
// the main thread, then asks the system to install it.
package update

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import kotlin.concurrent.thread
import listener.UpdateDownloadListener
import model.UiConfig
import model.UpdateConfig

class UpdateAppUtils private constructor() {
    private var apkUrl = ""
    private var title = ""
    private var content = ""
    private var ui = UiConfig()
    private var config = UpdateConfig()
    private var listener: UpdateDownloadListener? = null
    private val main = Handler(Looper.getMainLooper())
    @Volatile private var downloading = false

    fun apkUrl(apkUrl: String) = apply { this.apkUrl = apkUrl }
    fun updateTitle(title: String) = apply { this.title = title }
    fun updateContent(content: String) = apply { this.content = content }
    fun uiConfig(uiConfig: UiConfig) = apply { ui = uiConfig }
    fun updateConfig(config: UpdateConfig) = apply { this.config = config }
    fun setUpdateDownloadListener(listener: UpdateDownloadListener?) = apply { this.listener = listener }

    /** Shows the update dialog over the activity in front. */
    fun update() {
        val activity: Activity? = ActivityUtils.getTopActivity()
        if (activity == null) {
            listener?.onError(IllegalStateException("No activity to show the update in"))
            return
        }
        val pad = (20 * activity.resources.displayMetrics.density).toInt()
        val body = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL; setPadding(pad, pad, pad, 0) }
        ui.updateLogoImgRes?.let { res -> body.addView(ImageView(activity).apply { setImageResource(res) }) }
        body.addView(TextView(activity).apply {
            text = title
            ui.titleTextColor?.let { setTextColor(ContextCompat.getColor(activity, it)) }
            ui.titleTextSize?.let { textSize = it }
        })
        body.addView(TextView(activity).apply {
            text = content
            ui.contentTextColor?.let { setTextColor(ContextCompat.getColor(activity, it)) }
        })
        val builder = AlertDialog.Builder(activity).setView(body).setCancelable(!config.force)
            .setPositiveButton(ui.updateBtnText ?: "Update", null)
        if (!config.force) builder.setNegativeButton(ui.cancelBtnText ?: "Cancel", null)
        val dialog = builder.create()
        dialog.show()
        val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        ui.updateBtnBgRes?.let {
            button.setBackgroundResource(it)
            button.backgroundTintList = null
            button.setTextColor(Color.WHITE)
        }
        button.setOnClickListener {
            if (downloading) return@setOnClickListener
            if (!config.force) dialog.dismiss()
            download(activity.applicationContext, button)
        }
    }

    @Suppress("DEPRECATION")
    private fun download(context: Context, button: Button) {
        if (config.checkWifi) {
            val info = context.getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo
            if (info?.type != ConnectivityManager.TYPE_WIFI) {
                listener?.onError(IllegalStateException("Not on Wi-Fi"))
                return
            }
        }
        downloading = true
        button.text = ui.downloadingBtnText ?: button.text
        ui.downloadingToastText?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
        listener?.onStart()
        val dir = config.apkSavePath?.let { File(it) }
            ?: File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update")
        val file = File(dir, (config.apkSaveName ?: "update") + ".apk")
        thread(name = "UpdateAppUtils") {
            try {
                var percent = -1
                OkHttpDownloader().download(apkUrl, file) { done, total ->
                    val current = if (total > 0) (done * 100 / total).toInt() else 0
                    if (current != percent) {
                        percent = current
                        main.post { listener?.onDownload(current); notify(context, current) }
                    }
                }
                if (config.needCheckMd5 && md5(file) == md5(File(context.applicationInfo.sourceDir))) {
                    throw IOException("The download is the version already installed")
                }
                main.post {
                    downloading = false
                    button.text = ui.updateBtnText ?: "Update"
                    notify(context, 100)
                    listener?.onFinish()
                    try {
                        AppUtils.installApp(file)
                    } catch (e: RuntimeException) {
                        Log.w("UpdateAppUtils", "Cannot open the installer for $file", e)
                    }
                }
            } catch (e: Exception) {
                main.post {
                    downloading = false
                    button.text = ui.downloadFailText ?: button.text
                    listener?.onError(e)
                }
            }
        }
    }

    private fun md5(file: File): String? = if (!file.isFile) null else
        MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }

    private fun notify(context: Context, percent: Int) {
        if (!config.showNotification) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel("app_update", "Update", NotificationManager.IMPORTANCE_LOW))
        }
        val n = NotificationCompat.Builder(context, "app_update")
            .setSmallIcon(config.notifyImgRes ?: android.R.drawable.stat_sys_download)
            .setContentTitle(title)
            .setProgress(100, percent, false)
            .setOngoing(percent < 100)
            .build()
        manager.notify(NOTIFICATION_ID, n)
    }

    companion object {
        private const val NOTIFICATION_ID = 0x75a7e

        /**
         * Each call builds a new object, so settings made through one call do not carry over to
         * the next. The library's getInstance returns one shared instance.
         */
        @JvmStatic fun getInstance() = UpdateAppUtils()
    }
}
