// Stand-in for Fetch2 (com.tonyodev.fetch2), which no registry serves: only the members this app calls.
// Fetch downloads each enqueued Request on a background pool (as many at once as the configuration
// allows) with its Downloader (OkHttp by default) to the request's file, and calls the listeners, the
// callbacks and the notification manager on the main thread. Downloads are kept in memory per namespace.
package com.tonyodev.fetch2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

enum class NetworkType { ALL, WIFI_ONLY }

/** Why a download failed; [throwable] is the cause when there is one. */
class Error internal constructor(val value: String, val throwable: Throwable? = null) {
    override fun toString() = value
}

class Request(val url: String, val file: String) {
    val id: Int = url.hashCode() * 31 + file.hashCode()
    var groupId: Int = 0
    var tag: String? = null
}

class Download internal constructor(request: Request, val namespace: String) {
    val id = request.id
    val url = request.url
    val file = request.file
    val group = request.groupId
    val tag = request.tag
    @Volatile var downloaded = 0L
        internal set
    @Volatile var total = -1L
        internal set
    /** Percent done, -1 while the size is unknown. */
    val progress: Int get() = if (total > 0) (downloaded * 100 / total).toInt() else -1
    @Volatile internal var state = QUEUED

    internal companion object {
        const val QUEUED = 0; const val DOWNLOADING = 1; const val COMPLETED = 2; const val FAILED = 3; const val CANCELLED = 4
    }
}

interface FetchListener {
    fun onQueued(download: Download, waitingOnNetwork: Boolean)
    fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int)
    fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long)
    fun onCompleted(download: Download)
    fun onError(download: Download, error: Error, throwable: Throwable?)
}

/** A FetchListener whose methods do nothing until overridden. */
abstract class AbstractFetchListener : FetchListener {
    override fun onQueued(download: Download, waitingOnNetwork: Boolean) {}
    override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {}
    override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {}
    override fun onCompleted(download: Download) {}
    override fun onError(download: Download, error: Error, throwable: Throwable?) {}
}

/** What a download's notification shows. */
class DownloadNotification internal constructor(download: Download) {
    val notificationId = download.id
    val title: String = File(download.file).name
    val progress = download.progress
    val isDownloading = download.state == Download.QUEUED || download.state == Download.DOWNLOADING
    val isCompleted = download.state == Download.COMPLETED
    val isFailed = download.state == Download.FAILED
}

/** Posts one notification per download showing its progress, then its end. */
abstract class DefaultFetchNotificationManager(context: Context) {
    private val appContext = context.applicationContext

    /** The Fetch owning a namespace's downloads (these notifications carry no actions that would need it). */
    abstract fun getFetchInstanceForNamespace(namespace: String): Fetch

    open fun updateNotification(
        notificationBuilder: NotificationCompat.Builder,
        downloadNotification: DownloadNotification,
        context: Context
    ) {
        val n = downloadNotification
        notificationBuilder
            .setSmallIcon(if (n.isDownloading) android.R.drawable.stat_sys_download else android.R.drawable.stat_sys_download_done)
            .setContentTitle(n.title)
            .setContentText(if (n.isFailed) "Download failed" else if (n.isCompleted) "Download complete" else "${maxOf(n.progress, 0)}%")
            .setOngoing(n.isDownloading)
            .setProgress(if (n.isDownloading) 100 else 0, maxOf(n.progress, 0), n.isDownloading && n.progress < 0)
    }

    internal fun post(download: Download) {
        val manager = appContext.getSystemService(NotificationManager::class.java) ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW))
        }
        val builder = NotificationCompat.Builder(appContext, CHANNEL)
        updateNotification(builder, DownloadNotification(download), appContext)
        manager.notify(download.id, builder.build())
    }

    private companion object { const val CHANNEL = "fetch_downloads" }
}

class FetchConfiguration private constructor(b: Builder) {
    val appContext: Context = b.appContext
    val namespace = b.namespace
    val concurrentLimit = b.concurrentLimit
    val httpDownloader = b.httpDownloader
    val notificationManager = b.notificationManager
    val globalNetworkType = b.networkType

    class Builder(context: Context) {
        internal val appContext: Context = context.applicationContext
        internal var namespace = "LibGlobalFetchLib"
        internal var concurrentLimit = 1
        internal var httpDownloader: Downloader = OkHttpDownloader()
        internal var notificationManager: DefaultFetchNotificationManager? = null
        internal var networkType = NetworkType.ALL

        fun setNamespace(namespace: String?) = apply { if (!namespace.isNullOrEmpty()) this.namespace = namespace }
        fun setDownloadConcurrentLimit(limit: Int) = apply { concurrentLimit = maxOf(limit, 1) }
        fun setHttpDownloader(downloader: Downloader) = apply { httpDownloader = downloader }
        fun setNotificationManager(manager: DefaultFetchNotificationManager?) = apply { notificationManager = manager }
        fun setGlobalNetworkType(networkType: NetworkType) = apply { this.networkType = networkType }
        fun build() = FetchConfiguration(this)
    }
}

class Fetch private constructor(private val config: FetchConfiguration) {
    /**
     * Downloads live only in this process-wide map keyed by namespace, so they are gone once the
     * process ends. Fetch2 instead keeps them in a database and reloads them on the next start.
     */
    private val store = stores.getOrPut(config.namespace) { mutableListOf() }
    private val listeners = CopyOnWriteArraySet<FetchListener>()
    private val pool = ThreadPoolExecutor(config.concurrentLimit, config.concurrentLimit, 30, TimeUnit.SECONDS,
        LinkedBlockingQueue(), ThreadFactory { Thread(it, "fetch-${config.namespace}").apply { isDaemon = true } })
        .apply { allowCoreThreadTimeOut(true) }
    private val main = Handler(Looper.getMainLooper())
    @Volatile private var isClosed = false

    fun addListener(listener: FetchListener): Fetch = apply { checkOpen(); listeners += listener }

    /** Queues [request]; [func] gets the request once queued, [func2] the error if it cannot be. */
    fun enqueue(request: Request, func: Func<Request>? = null, func2: Func<Error>? = null): Fetch {
        checkOpen()
        val download = Download(request, config.namespace)
        val queued = synchronized(store) {
            val busy = store.any { it.id == download.id && it.state <= Download.DOWNLOADING }
            if (!busy) { store.removeAll { it.id == download.id }; store += download }
            !busy
        }
        if (!queued) {
            main.post { func2?.call(Error("REQUEST_ALREADY_EXIST")) }
            return this
        }
        main.post {
            func?.call(request)
            // waitingOnNetwork is always false here because this stub never waits for a network,
            // as run shows. Fetch2 reports when a download is held back waiting on one.
            listeners.forEach { it.onQueued(download, false) }
            config.notificationManager?.post(download)
        }
        pool.execute { run(download) }
        return this
    }

    /** Gives [func] the downloads of group [id] in this namespace. */
    fun getDownloadsInGroup(id: Int, func: Func<List<Download>>): Fetch {
        checkOpen()
        val downloads = synchronized(store) { store.filter { it.group == id } }
        main.post { func.call(downloads) }
        return this
    }

    /** Stops and forgets every download of this namespace and deletes their files. */
    fun deleteAll(): Fetch {
        checkOpen()
        val all = synchronized(store) { store.toList().also { store.clear() } }
        // The listeners hear nothing of these deletions. Fetch2 calls onDeleted for each removed
        // download, but this FetchListener has no such callback.
        all.forEach {
            it.state = Download.CANCELLED
            File(it.file).delete()
            File(it.file + ".part").delete()
        }
        return this
    }

    /** Stops this instance's downloads and listeners; the instance cannot be used afterwards. */
    fun close() {
        isClosed = true
        listeners.clear()
        pool.shutdownNow()
    }

    private fun checkOpen() = check(!isClosed) { "This Fetch instance has been closed" }

    private fun run(d: Download) {
        if (d.state != Download.QUEUED || isClosed) return
        // Without a connection, or off Wi-Fi under WIFI_ONLY, the download fails at once with
        // NO_NETWORK_CONNECTION or WIFI_ONLY_BUT_NOT_ON_WIFI and is never retried. Fetch2 instead
        // keeps it queued and calls onWaitingNetwork until a suitable network appears.
        networkError()?.let { return fail(d, it) }
        d.state = Download.DOWNLOADING
        main.post { listeners.forEach { it.onStarted(d, listOf(DownloadBlock(d.id, 0, d.total, 0)), 1) } }
        val start = System.nanoTime()
        var last = 0L
        try {
            config.httpDownloader.download(d.url, File(d.file)) { done, total ->
                if (d.state != Download.DOWNLOADING || isClosed) throw CancellationException()
                d.downloaded = done
                d.total = total
                val now = System.nanoTime()
                if (now - last >= 250_000_000L) {
                    last = now
                    val speed = done * 1_000_000_000L / maxOf(now - start, 1)
                    val eta = if (total > 0 && speed > 0) (total - done) * 1000 / speed else -1
                    main.post {
                        listeners.forEach { it.onProgress(d, eta, speed) }
                        config.notificationManager?.post(d)
                    }
                }
            }
            if (d.state != Download.DOWNLOADING) return
            d.state = Download.COMPLETED
            main.post {
                listeners.forEach { it.onCompleted(d) }
                config.notificationManager?.post(d)
            }
        } catch (e: CancellationException) {
            // A cancelled download only has its state set, and no listener is told. Fetch2 calls
            // onCancelled here, but this FetchListener has no such callback.
            d.state = Download.CANCELLED
        } catch (e: Exception) {
            fail(d, Error("REQUEST_FAILED", e))
        }
    }

    private fun fail(d: Download, error: Error) {
        d.state = Download.FAILED
        main.post {
            listeners.forEach { it.onError(d, error, error.throwable) }
            config.notificationManager?.post(d)
        }
    }

    @Suppress("DEPRECATION")
    private fun networkError(): Error? {
        val cm = config.appContext.getSystemService(ConnectivityManager::class.java) ?: return null
        val info = cm.activeNetworkInfo
        if (info == null || !info.isConnected) return Error("NO_NETWORK_CONNECTION")
        if (config.globalNetworkType == NetworkType.WIFI_ONLY && info.type != ConnectivityManager.TYPE_WIFI) {
            return Error("WIFI_ONLY_BUT_NOT_ON_WIFI")
        }
        return null
    }

    companion object {
        private val stores = ConcurrentHashMap<String, MutableList<Download>>()

        @JvmStatic fun getInstance(fetchConfiguration: FetchConfiguration) = Fetch(fetchConfiguration)
    }
}
