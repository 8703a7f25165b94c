/*
 * Saves images to the shared image collection. A URL is first fetched into a Bitmap through Glide,
 * then the Bitmap is inserted as a MediaStore row and compressed into it. Both steps run on the IO
 * dispatcher, and write failures are logged, reported and turned into false.
 */
package com.beltadex.wallpaper.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import com.bumptech.glide.Glide
import com.beltadex.wallpaper.feature.base.enums.ImageMimeEnum
import com.tencent.bugly.crashreport.CrashReport
import java.io.IOException
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object MediaStoreUtil {

    suspend fun saveImageByUrl(
            url: String,
            context: Context,
            mimeType: ImageMimeEnum,
            displayName: String?,
            description: String?,
            title: String?): Boolean {
        // Glide's submit().get() blocks until the bitmap is ready, so it runs on the IO
        // dispatcher; a failed load throws out of this function instead of returning false.
        val imageBitmap = withContext(Dispatchers.IO) {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .submit()
                    .get()
        }
        return saveImageByBitmap(imageBitmap, context, mimeType, displayName, description, title)
    }


    suspend fun saveImageByBitmap(
            bitmap: Bitmap,
            context: Context,
            mimeType: ImageMimeEnum,
            displayName: String?,
            description: String?,
            title: String?): Boolean {
        return withContext(Dispatchers.IO) {
            val imageCollection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val imageDetails = ContentValues().apply {
                // The MIME type comes from the enum name, so JPEG becomes image/jpeg.
                put(MediaStore.Images.Media.MIME_TYPE, "image/" + mimeType.name.lowercase())
                displayName?.let {
                    put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
                }
                description?.let {
                    put(MediaStore.Images.Media.DESCRIPTION, description)
                }
                title?.let {
                    put(MediaStore.Images.Media.TITLE, title)
                }
                // On Q and later the row stays pending, hidden from other apps, until the data is
                // written and the flag is cleared below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }
            }
            // insert may return null; then no stream is opened and the result is false.
            val imageContentUri = context.contentResolver.insert(imageCollection, imageDetails)

            var outputStream: OutputStream? = null
            try {
                // The inner try handles write failures and closes the stream; the outer one
                // catches an IOException thrown by close itself.
                try {
                    if (imageContentUri != null) {
                        outputStream = context.contentResolver.openOutputStream(imageContentUri)
                    }
                    outputStream?.let {
                        when (mimeType) {
                            // Quality 100 is passed for every format; PNG ignores it because it is
                            // lossless.
                            ImageMimeEnum.JPEG -> bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                            ImageMimeEnum.PNG -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                            ImageMimeEnum.WEBP -> bitmap.compress(Bitmap.CompressFormat.WEBP, 100, it)
                            else -> {
                            }
                        }
                    }
                    if (imageContentUri != null && outputStream != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Publish the image now that its data has been written
                        context.contentResolver.update(imageContentUri,
                                ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }, null, null)
                    }
                    // The result is true whenever an output stream was opened.
                    outputStream != null
                } catch (e: IOException) {
                    Timber.e(e)
                    CrashReport.postCatchedException(e)
                    // Deleting the inserted row keeps a half-written or still pending entry out of
                    // the collection.
                    imageContentUri?.let { context.contentResolver.delete(it, null, null) }
                    false
                } finally {
                    outputStream?.close()
                }
            } catch (e: IOException) {
                Timber.e(e)
                CrashReport.postCatchedException(e)
                false
            }
        }
    }
}
