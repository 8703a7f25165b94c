package com.beltadex.wallpaper.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.blankj.utilcode.util.FileUtils
import java.io.File
import java.io.IOException
import java.text.DecimalFormat

object FileUtil {
    val videoExts = listOf("rmvb")

    // Paths of external media files ending with one of the extensions, newest first
    fun getSpecificTypeOfFile(context: Context, extension: Array<String>): List<String> {
        val pathArr: MutableList<String> = ArrayList()
        val mediaStore = MediaStore.Files.getContentUri("external")
        val projection = arrayOf(MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.TITLE)
        val selection = StringBuilder()
        // The leading % makes each LIKE a suffix match on the path, e.g. "rmvb" matches
        // "/x/a.rmvb"; the terms are joined with OR.
        val selectionArgs = Array(extension.size) { "%" + extension[it] }
        for (i in extension.indices) {
            if (0 != i) selection.append(" OR ")
            selection.append(MediaStore.Video.Media.DATA)
            selection.append(" LIKE ?")
        }
        val cursor = context.contentResolver.query(mediaStore, projection, selection.toString(), selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED)
        if (cursor != null) {
            // Rows are sorted ascending by DATE_MODIFIED, so walking from last to first gives
            // newest first.
            if (cursor.moveToLast()) {
                do {
                    val path = cursor.getString(0)
                    pathArr.add(path)
                } while (cursor.moveToPrevious())
            }
            cursor.close()
        }
        return pathArr
    }

    fun getFileSize(size: Long): String {
        // Always two decimals: 1536 gives "1.50KB". Sizes under 1024, negatives included, are
        // shown as bytes, and Long.MAX_VALUE itself gives "error".
        val format = DecimalFormat("####.00")
        if (size < 1024) {
            return size.toString() + "bytes"
        } else if (size < 1024 * 1024) {
            val kb = size / 1024.0f
            return format.format(kb) + "KB"
        } else if (size < 1024 * 1024 * 1024) {
            val mb = size / 1024.0f / 1024.0f
            return format.format(mb) + "MB"
        } else if (size < Long.MAX_VALUE) {
            val gb = size / 1024.0f / 1024.0f / 1024.0f
            return format.format(gb) + "GB"
        }
        return "error"
    }

    /**
     * get mime type of local file
     * @param context context
     * @param uri file uri
     * @return media type, Like image/png, video/mp4 ...
     */
    fun getMimeTypeExtByLocalFileUri(context: Context, uri: Uri?): String {
        val cr: ContentResolver = context.contentResolver
        val mimeTypeMap = MimeTypeMap.getSingleton()
        return mimeTypeMap.getExtensionFromMimeType(cr.getType(uri!!)) ?: "*/*"
    }

    /**
     * get mime type of local file
     * @param context context
     * @param uri file uri
     * @return media type, Like image/png, video/mp4 ...
     */
    fun getMimeTypeByLocalFileUri(context: Context, uri: Uri?): String {
        val cr: ContentResolver = context.contentResolver
        return cr.getType(uri!!) ?: "*/*"
    }

    /**
     * get mime type of local file
     * @param fileName file name
     * @return media type, Like image/png, video/mp4 ...
     */
    fun getMimeTypeByFileName(fileName: String): String {
        val fileExt = FileUtils.getFileExtension(fileName)
        // return MIME type, return default mime type "video/mp4"
        if (fileExt.isNullOrBlank()) {
            return "video/mp4"
        }
        // toString turns a null lookup into the text "null", which the next check catches. A
        // missing or unknown extension falls back to video/mp4.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt.lowercase()).toString()
        if (mimeType.isBlank() || mimeType == "null") {
            return "video/mp4"
        }
        return mimeType
    }

    /**
     * is video file
     * @param fileName file name
     * @return true if the mime type of file is video else false
     */
    fun isVideoFileByFileName(fileName: String): Boolean {
        if (fileName.isBlank()) {
            return false
        }
        val fileMimeType = getMimeTypeByFileName(fileName)
        // Because unknown or missing extensions map to video/mp4, such names count as video; only
        // a blank name returns false.
        return fileMimeType.lowercase().contains("video")
    }

    /**
     * create file
     * @param filePath filePath
     * @return file
     */
    fun createFile(filePath: String): File {
        val file = File(filePath)
        if (!file.exists()) {
            val parentFile = file.parentFile
            if (!parentFile.exists()) {
                parentFile.mkdirs()
            }
            try {
                // If the file appeared meanwhile, createNewFile returns false and the existing
                // file is returned.
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                // Rethrown after logging, so callers still have to handle IOException.
                throw e
            }
        }
        return file
    }

    /**
     * Recursively delete all files and contents in the directory
     */
    fun deleteFileAndContents(file: File) {
        if (file.exists()) {
            if (file.isDirectory) {
                // listFiles returns null on an I/O error. Children are removed first because
                // delete fails on a non-empty directory.
                val files = file.listFiles()
                if (files != null) {
                    for (f in files) {
                        deleteFileAndContents(f)
                    }
                }
            }
            file.delete()
        }
    }
}
