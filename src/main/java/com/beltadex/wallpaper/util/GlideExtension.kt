/*
 * Adds a RequestManager shortcut that loads a URL as a Bitmap with automatic disk caching, no
 * transition animation, and the URL itself as the cache signature.
 */
package com.beltadex.wallpaper.util

import android.graphics.Bitmap
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey

fun RequestManager.loadImage(url: String): RequestBuilder<Bitmap> =
        asBitmap().apply(
                RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
                        .dontAnimate()
                        .signature(ObjectKey(url))
        ).load(url)
