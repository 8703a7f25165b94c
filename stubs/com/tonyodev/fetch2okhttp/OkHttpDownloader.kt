// Stand-in for Fetch2's OkHttpDownloader (com.tonyodev.fetch2okhttp), which no registry serves: only the
// members this app calls. It fetches a URL with OkHttp into a .part file and renames it when complete;
// both downloader types fetch the file in one stream.
package com.tonyodev.fetch2okhttp

import com.tonyodev.fetch2core.Downloader
import java.io.File
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

class OkHttpDownloader @JvmOverloads constructor(
    val fileDownloaderType: Downloader.FileDownloaderType = Downloader.FileDownloaderType.SEQUENTIAL,
    private val client: OkHttpClient = OkHttpClient()
) : Downloader {

    override fun download(url: String, file: File, onProgress: (downloaded: Long, total: Long) -> Unit) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            val body = response.body ?: throw IOException("No body for $url")
            val total = body.contentLength()
            file.parentFile?.mkdirs()
            val part = File(file.path + ".part")
            body.byteStream().use { input ->
                part.outputStream().use { output ->
                    val buffer = ByteArray(16 * 1024)
                    var done = 0L
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        onProgress(done, total)
                    }
                }
            }
            if (file.exists()) file.delete()
            if (!part.renameTo(file)) throw IOException("Cannot move ${part.path} to ${file.path}")
        }
    }
}
