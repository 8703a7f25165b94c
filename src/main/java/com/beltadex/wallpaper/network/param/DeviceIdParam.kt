/*
 * Request body that wraps a single device id string.
 */
package com.beltadex.wallpaper.network.param

data class DeviceIdParam(val deviceId: String)
