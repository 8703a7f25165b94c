/*
 * Handles user account actions against MyApi, running each public suspend method on Dispatchers.IO
 * and returning a Resource. loginSuccess and infoSuccess take server responses and keep their
 * results: the token and user id go into SessionManager, and the user and config rows go into
 * AppDatabase. infoSuccess may finish by calling loginSuccess, so a profile response that carries
 * a login response updates both the stored rows and the session token.
 */
package com.beltadex.wallpaper.repository

import androidx.room.withTransaction
import com.blankj.utilcode.util.AppUtils
import com.beltadex.wallpaper.WallpaperApplication
import com.beltadex.wallpaper.database.AppDatabase
import com.beltadex.wallpaper.network.MyApi
import com.beltadex.wallpaper.network.Resource
import com.beltadex.wallpaper.network.param.LoginParam
import com.beltadex.wallpaper.network.param.RegisterByEmailParam
import com.beltadex.wallpaper.network.param.ResetPasswordByEmailParam
import com.beltadex.wallpaper.network.param.SendResetPasswordEmailParam
import com.beltadex.wallpaper.network.param.VersionParam
import com.beltadex.wallpaper.network.response.LoginResponse
import com.beltadex.wallpaper.network.response.UserInfo
import com.beltadex.wallpaper.network.response.VersionInfo
import com.beltadex.wallpaper.util.safeApiCall1
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserRepository constructor(
    internal val api: MyApi,
    internal val db: AppDatabase,
    val sessionManager: SessionManager
) {
    suspend fun userInfo(): Resource<UserInfo> =
        withContext(Dispatchers.IO, UserRepositoryUserInfoClosure(this))

    suspend fun getVersion(): Resource<VersionInfo> =
        withContext(Dispatchers.IO) {
            // The version code comes from the installed app and the channel from the application
            // singleton, so the request describes the running build.
            safeApiCall1 {
                api.getVersion(
                    VersionParam(AppUtils.getAppVersionCode(), WallpaperApplication.INSTANCE.channel)
                )
            }
        }


    suspend fun login(loginParam: LoginParam): Resource<LoginResponse> =
        withContext(Dispatchers.IO, UserRepositoryLoginClosure(this, loginParam))

    suspend fun registerByEmail(param: RegisterByEmailParam): Resource<LoginResponse> =
        withContext(Dispatchers.IO, UserRepositoryRegisterByEmailClosure(this, param))

    internal suspend fun loginSuccess(loginResponse: LoginResponse?) {
        loginResponse?.let {
            // Session values are set before the database transaction. If userInfo.user is null,
            // this line throws, and nothing is written to the database.
            sessionManager.setTokenAndUserId(it.token, it.userInfo.user!!.userId)
            db.withTransaction(UserRepositoryLoginSuccessTransaction(it.userInfo, this))
        }
    }

    internal suspend fun infoSuccess(info: UserInfo?) {
        info ?: return
        info.user?.let {
            // The user and config rows are inserted in one transaction, so neither is kept if the
            // other insert fails.
            db.withTransaction {
                db.userDao().insert(listOf(it))
                db.configDao().insert(info.configList)
            }
            // This runs only after the rows commit. It is skipped when info.user is null, but the
            // login response below is still handled and may set the session anyway.
            sessionManager.setUserId(it.userId)
        }
        info.loginResponse?.let { loginSuccess(it) }
    }

    suspend fun sendEmailCode(param: SendResetPasswordEmailParam): Resource<Unit> =
        withContext(Dispatchers.IO, UserRepositorySendEmailCodeClosure(this, param))

    suspend fun forgotPasswordByEmail(param: ResetPasswordByEmailParam): Resource<Unit> = withContext(Dispatchers.IO) {
        safeApiCall1 {
            api.resetPasswordByEmail(param)
        }
    }
}
