/*
 * Declares the system endpoints under /system as suspend functions: the newest version for a given
 * version code, the notice list, and the upload of an exception log. Because they suspend,
 * Retrofit returns the parsed ServerResponse directly to a coroutine. An HTTP error status throws
 * instead of returning a value.
 */
package com.velreno.write.common.network.service

import com.velreno.write.common.entity.system.ExceptionLog
import com.velreno.write.common.entity.system.VersionInfo
import com.velreno.write.common.network.Notice
import com.velreno.write.common.network.ServerResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SystemService {
    companion object {
        const val BASE_URL = "/system"
    }

    @GET("$BASE_URL/version/newest")
    suspend fun getNewestVersion(@Query("versionCode") versionCode: Int): ServerResponse<VersionInfo>

    @GET("$BASE_URL/notice/list")
    suspend fun getNoticeList(): ServerResponse<List<Notice>>

    @POST("$BASE_URL/exception")
    suspend fun postException(@Body log: ExceptionLog): ServerResponse<Any>
}
