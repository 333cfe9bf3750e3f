/*
 * Builds and holds the one Retrofit the network layer shares, and exposes the API services made
 * from it. initRetrofit stores the version code, adds the common header and token interceptors to
 * one OkHttp client, and installs the Gson converter. getRetrofit builds the Retrofit from the app
 * context on first use if initRetrofit has not run. Every service getter calls create again, so
 * each access returns a new proxy.
 */
@file:JvmName("RetrofitKt")

package com.velreno.write.common.network.retrofit

import android.content.Context
import com.velreno.write.R
import com.velreno.write.app
import com.velreno.write.common.network.retrofit.interceptor.CommonHeaderInterceptor
import com.velreno.write.common.network.retrofit.interceptor.TokenInterceptor
import com.velreno.write.common.network.service.BookService
import com.velreno.write.common.network.service.FileService
import com.velreno.write.common.network.service.SystemService
import com.velreno.write.common.network.service.WriteRecordService
import com.velreno.write.common.network.service.user.CoinService
import com.velreno.write.common.network.service.user.UserService
import com.velreno.write.common.utils.gson.gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Stays null until initRetrofit runs; a later call replaces it, while services already created
 * keep the old instance.
 */
private var retrofit: Retrofit? = null

/**
 * Builds the one Retrofit of the app. The base URL is the `network_base_url` setting unless
 * one is given.
 */
fun initRetrofit(context: Context, baseUrl: String = context.getString(R.string.network_base_url)) {
    // The version code is stored as text on the interceptor class before the client is built.
    CommonHeaderInterceptor.versionValue =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
    // OkHttp runs interceptors in the order they were added: the common headers first, then the
    // token interceptor, which receives the application context rather than the given one.
    val client = OkHttpClient.Builder()
        .addInterceptor(CommonHeaderInterceptor())
        .addInterceptor(TokenInterceptor(context.applicationContext))
        .build()
    retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory(gson))
        .build()
}

fun getRetrofit(): Retrofit = retrofit ?: run {
    // Falls back to the app context and the default base URL.
    initRetrofit(app)
    retrofit!!
}

val userService: UserService
    @JvmName("userService") get() = getUserService()

fun getUserService(): UserService = getRetrofit().create(UserService::class.java)

val systemService: SystemService
    @JvmName("systemService") get() = getSystemService()

fun getSystemService(): SystemService = getRetrofit().create(SystemService::class.java)

val bookService: BookService
    @JvmName("bookService") get() = getBookService()

fun getBookService(): BookService = getRetrofit().create(BookService::class.java)

val coinService: CoinService
    @JvmName("coinService") get() = getCoinService()

fun getCoinService(): CoinService = getRetrofit().create(CoinService::class.java)

val fileService: FileService
    @JvmName("fileService") get() = getFileService()

fun getFileService(): FileService = getRetrofit().create(FileService::class.java)

val writeRecordService: WriteRecordService
    @JvmName("writeRecordService") get() = getWriteRecordService()

fun getWriteRecordService(): WriteRecordService = getRetrofit().create(WriteRecordService::class.java)
