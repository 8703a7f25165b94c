package com.beltadex.wallpaper.feature.base.paged_base

//请求的status枚举
enum class Status {
    /**
     * 加载成功
     */
    SUCCESS,

    /**
     *加载中
     */
    RUNNING,

    /**
     *加载失败
     */
    FAILED,

    /**
     * 需要登录
     */
    REQUIRE_LOGIN;
}

/**
 * 关于数据加载部分的状态
 * @param status  请求的状态，加载成功、加载中，加载失败
 * @param itemsCount  加载数据之后的总的数据个数
 * @param exception  加载失败时的异常
 */
data class NetworkState private constructor(
    val status: Status,

    val itemsCount: Int? = null,

    val exception: Exception? = null
) {

    /**
     * The private constructor limits states to these shared instances and error(). Only error()
     * sets exception, and it accepts null. Nothing here sets itemsCount.
     */
    companion object {
        /**
         * 加载成功
         */
        val LOADED = NetworkState(Status.SUCCESS)

        /**
         *正在加载中
         */
        val LOADING = NetworkState(Status.RUNNING)

        /**
         *需要登录
         */
        val REQUIRE_LOGIN = NetworkState(status = Status.REQUIRE_LOGIN)

        /**
         * 请求失败，传入错误原因
         */
        fun error(exception: Exception?) = NetworkState(status = Status.FAILED, exception = exception)


    }
}
