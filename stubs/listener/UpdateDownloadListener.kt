// Stand-in for UpdateAppUtils' UpdateDownloadListener (package listener), which no registry serves: the
// callbacks of an update download, called on the main thread.
package listener

interface UpdateDownloadListener {
    fun onStart()
    fun onDownload(progress: Int)
    fun onFinish()
    fun onError(e: Throwable)
}
