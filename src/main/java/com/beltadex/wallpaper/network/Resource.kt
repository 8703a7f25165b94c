/*
 * Request state: success with data, error with an exception, loading, or login required.
 */
package com.beltadex.wallpaper.network

sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error(val exception: Exception) : Resource<Nothing>()
    object Loading : Resource<Nothing>()
    object RequireLogin : Resource<Nothing>()
}
