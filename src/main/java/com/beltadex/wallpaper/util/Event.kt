/*
 * Gives its content once through getContentIfNotHandled and then null; peekContent always returns
 * it.
 */
package com.beltadex.wallpaper.util

// LiveData 中只应被处理一次的事件
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
