/*
 * Draws a QR code for a string into a bitmap and paints a logo over its center.
 */
package com.beltadex.wallpaper.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import timber.log.Timber

object QRCodeUtil {
    // 生成中间带 logo 的二维码, logo 占边长的五分之一
    fun createQRCodeWithLogo(content: String, size: Int, logo: Bitmap): Bitmap? {
        val matrix = try {
            // Level H lets the code still read while the logo covers its center.
            QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size,
                mapOf(EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H, EncodeHintType.MARGIN to 1))
        } catch (e: WriterException) {
            Timber.e(e)
            return null
        }
        // Pixels are row-major, so with size 100, index 250 is x 50, y 2.
        val pixels = IntArray(size * size) { if (matrix[it % size, it / size]) Color.BLACK else Color.WHITE }
        // This copies to a mutable bitmap, because Canvas cannot draw on the immutable one made
        // from pixels.
        val bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true)
        val logoSize = size / 5
        val left = (size - logoSize) / 2
        Canvas(bitmap).drawBitmap(logo, null, Rect(left, left, left + logoSize, left + logoSize), null)
        return bitmap
    }
}
