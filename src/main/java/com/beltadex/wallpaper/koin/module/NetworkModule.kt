/*
 * Builds the HTTP stack as Koin singletons: a default OkHttpClient with a BasicAuthInterceptor
 * built on SessionManager, a client without it qualified "video", and a Retrofit over the default
 * client from which MyApi is created. SessionManager and Gson must also be provided by Koin, and
 * are resolved when these singletons are first requested.
 */
package com.beltadex.wallpaper.koin.module

import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.beltadex.wallpaper.network.MyApi
import com.beltadex.wallpaper.network.NetworkManager
import com.beltadex.wallpaper.network.interceptor.BasicAuthInterceptor
import com.beltadex.wallpaper.repository.SessionManager
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

const val TIME_OUT_SECONDS = 60

const val SERVER_API_BASE_URL = "https://api-host.example/api"

val networkModule = module {
    single { NetworkManager(androidApplication()) }
    // As a network interceptor, the auth step is skipped for cached responses; logging is set to
    // NONE, and failed connections are not retried.
    single {
        OkHttpClient.Builder()
            .connectTimeout(TIME_OUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIME_OUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
            .addNetworkInterceptor(BasicAuthInterceptor(get<SessionManager>()))
            .retryOnConnectionFailure(false)
            .build()
    }
    // Reachable only through named("video"); an unqualified get<OkHttpClient>() returns the client
    // above.
    single(named("video")) {
        OkHttpClient.Builder()
            .connectTimeout(TIME_OUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .readTimeout(TIME_OUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
            .retryOnConnectionFailure(false)
            .build()
    }
    // The system property wallpaper.api.base replaces the default base URL; a slash is appended
    // because Retrofit requires base URLs to end with one.
    single {
        Retrofit.Builder()
            .baseUrl("${System.getProperty("wallpaper.api.base", SERVER_API_BASE_URL)}/")
            .addConverterFactory(GsonConverterFactory.create(get<Gson>()))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .client(get<OkHttpClient>())
            .build()
    }
    single { get<Retrofit>().create(MyApi::class.java) }
}
