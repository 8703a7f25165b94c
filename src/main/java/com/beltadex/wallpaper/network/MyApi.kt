/*
 * Declares the app's HTTP endpoints for Retrofit: every method is a suspend POST to a path
 * resolved against the Retrofit base URL, and it returns the SR envelope inside Retrofit's
 * Response. Callers check the HTTP status on Response first, since body() is null for non-2xx
 * replies, and then read the SR payload. List endpoints take paging or filter params, while edits
 * and single lookups mostly reuse IdParam.
 */
package com.beltadex.wallpaper.network

import com.beltadex.wallpaper.database.model.Config
import com.beltadex.wallpaper.feature.base.paged_base.PagedListParam
import com.beltadex.wallpaper.feature.bean.Ad
import com.beltadex.wallpaper.feature.bean.Album
import com.beltadex.wallpaper.feature.bean.MainTag
import com.beltadex.wallpaper.feature.bean.VipPackage
import com.beltadex.wallpaper.feature.bean.Wallpaper
import com.beltadex.wallpaper.feature.pay.OrderStatusResponse
import com.beltadex.wallpaper.feature.pay.QrCodePayResponse
import com.beltadex.wallpaper.network.param.AdminTagAddParam
import com.beltadex.wallpaper.network.param.AdminTagSetCoverParam
import com.beltadex.wallpaper.network.param.AdminTagSetNameParam
import com.beltadex.wallpaper.network.param.AdminTagSetSortParam
import com.beltadex.wallpaper.network.param.AdminWallpaperUpdateParam
import com.beltadex.wallpaper.network.param.AlbumWallpaperListParam
import com.beltadex.wallpaper.network.param.DeviceIdParam
import com.beltadex.wallpaper.network.param.FavListParam
import com.beltadex.wallpaper.network.param.IdParam
import com.beltadex.wallpaper.network.param.LoginParam
import com.beltadex.wallpaper.network.param.OrderStatusParam
import com.beltadex.wallpaper.network.param.PayParam
import com.beltadex.wallpaper.network.param.RecommendListParam
import com.beltadex.wallpaper.network.param.RegisterByEmailParam
import com.beltadex.wallpaper.network.param.ResetPasswordByEmailParam
import com.beltadex.wallpaper.network.param.SearchListParam
import com.beltadex.wallpaper.network.param.SendResetPasswordEmailParam
import com.beltadex.wallpaper.network.param.TagWallpaperListParam
import com.beltadex.wallpaper.network.param.UserEventCreateParam
import com.beltadex.wallpaper.network.param.VersionParam
import com.beltadex.wallpaper.network.response.AdminWallpaperResponse
import com.beltadex.wallpaper.network.response.LoginResponse
import com.beltadex.wallpaper.network.response.SR
import com.beltadex.wallpaper.network.response.UserInfo
import com.beltadex.wallpaper.network.response.VersionInfo
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit builds the implementation from these annotations, so a method without an HTTP
 * annotation fails when Retrofit first parses it.
 */
interface MyApi {
    /**
     * Albums and tags are both listed with the same PagedListParam, while their wallpapers are
     * fetched through separate param types.
     */
    @POST("app/album/list")
    suspend fun albumList(@Body param: PagedListParam): Response<SR<List<Album>>>

    @POST("app/album/wallpaperList")
    suspend fun albumWallpaperList(@Body param: AlbumWallpaperListParam): Response<SR<List<Wallpaper>>>

    @POST("app/tag/list")
    suspend fun tagList(@Body param: PagedListParam): Response<SR<List<MainTag>>>

    @POST("app/tag/wallpaperList")
    suspend fun tagWallpaperList(@Body param: TagWallpaperListParam): Response<SR<List<Wallpaper>>>

    /**
     * Saving and deleting a favourite both send IdParam and expect SR<Unit>, so success is read
     * from the envelope alone.
     */
    @POST("app/fav/save")
    suspend fun favSave(@Body param: IdParam): Response<SR<Unit>>

    @POST("app/fav/delete")
    suspend fun favDelete(@Body param: IdParam): Response<SR<Unit>>

    /**
     * Favourites come back as Wallpaper items, the same type as the album, tag, recommend and
     * search lists.
     */
    @POST("app/fav/list")
    suspend fun favList(@Body param: FavListParam): Response<SR<List<Wallpaper>>>

    /**
     * Yields only a String in SR, not a Wallpaper.
     */
    @POST("app/wallpaper/originUrl")
    suspend fun originUrl(@Body param: IdParam): Response<SR<String>>

    @POST("app/version/get")
    suspend fun getVersion(@Body param: VersionParam): Response<SR<VersionInfo>>

    @POST("app/recommend/list")
    suspend fun recommendList(@Body param: RecommendListParam): Response<SR<List<Wallpaper>>>

    @POST("app/search/list")
    suspend fun searchList(@Body param: SearchListParam): Response<SR<List<Wallpaper>>>

    /**
     * Registration and login share LoginResponse, so the same success path can handle both.
     */
    @POST("app/auth/registerByEmail")
    suspend fun registerByEmail(@Body param: RegisterByEmailParam): Response<SR<LoginResponse>>

    @POST("app/auth/login")
    suspend fun login(@Body param: LoginParam): Response<SR<LoginResponse>>

    @POST("app/auth/sendResetPasswordEmail")
    suspend fun sendResetPasswordEmail(@Body param: SendResetPasswordEmailParam): Response<SR<Unit>>

    @POST("app/auth/resetPasswordByEmail")
    suspend fun resetPasswordByEmail(@Body param: ResetPasswordByEmailParam): Response<SR<Unit>>

    @POST("app/auth/userInfo")
    suspend fun userInfo(@Body param: DeviceIdParam): Response<SR<UserInfo>>

    @POST("app/sys/config/list")
    suspend fun sysConfigs(): Response<SR<List<Config>>>

    @POST("app/ad/list")
    suspend fun adList(): Response<SR<List<Ad>>>

    @POST("app/ad/add")
    suspend fun adAdd(@Body param: IdParam): Response<SR<String>>

    @POST("app/vip/packages")
    suspend fun vipPackages(): Response<SR<List<VipPackage>>>

    /**
     * Payment replies with QrCodePayResponse, and the order's state is read through the separate
     * orderStatus call below.
     */
    @POST("app/pay/pay")
    suspend fun pay(@Body param: PayParam): Response<SR<QrCodePayResponse>>

    @POST("app/pay/orderStatus")
    suspend fun orderStatus(@Body param: OrderStatusParam): Response<SR<OrderStatusResponse>>

    /**
     * Events are posted with UserEventCreateParam and return no payload beyond SR.
     */
    @POST("app/event/save")
    suspend fun userEvent(@Body param: UserEventCreateParam): Response<SR<Unit>>

    // admin
    @POST("app/admin/wallpaper/get")
    suspend fun adminWallpaperGet(@Body param: IdParam): Response<SR<AdminWallpaperResponse>>

    /**
     * The admin calls declare no header annotations, so they are sent exactly like the app
     * endpoints above.
     */
    @POST("app/admin/wallpaper/update")
    suspend fun adminWallpaperUpdate(@Body param: AdminWallpaperUpdateParam): Response<SR<Unit>>

    @POST("app/admin/wallpaper/delete")
    suspend fun adminWallpaperDelete(@Body param: IdParam): Response<SR<Unit>>

    @POST("app/admin/tag/add")
    suspend fun adminTagAdd(@Body param: AdminTagAddParam): Response<SR<Unit>>

    /**
     * Sort, name and cover each have their own endpoint and param type, so changing several tag
     * fields takes several calls.
     */
    @POST("app/admin/tag/setSort")
    suspend fun adminTagSetSort(@Body param: AdminTagSetSortParam): Response<SR<Unit>>

    @POST("app/admin/tag/setName")
    suspend fun adminTagSetName(@Body param: AdminTagSetNameParam): Response<SR<Unit>>

    @POST("app/admin/tag/setCover")
    suspend fun adminTagSetCover(@Body param: AdminTagSetCoverParam): Response<SR<Unit>>

    /**
     * Tag delete reuses IdParam, as wallpaper delete does.
     */
    @POST("app/admin/tag/delete")
    suspend fun adminTagDelete(@Body param: IdParam): Response<SR<Unit>>
}
