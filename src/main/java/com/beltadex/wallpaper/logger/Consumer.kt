/*
 * Single-method callback that receives one value of type T through accept.
 */
package com.beltadex.wallpaper.logger

interface Consumer<T> {
    fun accept(t: T)
}
