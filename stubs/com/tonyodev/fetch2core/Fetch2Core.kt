// Stand-in for Fetch2's core types (com.tonyodev.fetch2core), which no registry serves: only the members
// this app calls, plus the Downloader contract through which Fetch asks for the bytes of a URL.
package com.tonyodev.fetch2core

import java.io.File

/** A callback with one result. */
fun interface Func<R> {
    fun call(result: R)
}

/** The part of a download's file that one connection fetches (here always one block, the whole file). */
class DownloadBlock(val downloadId: Int, val startByte: Long, val endByte: Long, val downloadedBytes: Long)

/**
 * Fetch2's own Downloader has execute, not download.
 */
interface Downloader {
    enum class FileDownloaderType { SEQUENTIAL, PARALLEL }

    /**
     * Writes what [url] serves to [file], calling [onProgress] with the bytes written so far and the total
     * (-1 when the server does not say) as they arrive; an exception thrown by [onProgress] stops it.
     */
    fun download(url: String, file: File, onProgress: (downloaded: Long, total: Long) -> Unit)
}
