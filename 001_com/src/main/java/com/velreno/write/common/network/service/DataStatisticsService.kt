/*
 * Posts a statistics report body with app-id and token headers. The companion's isTest flag
 * chooses which app id the appId getter returns, and other services read that getter for their own
 * app-id headers.
 */
package com.velreno.write.common.network.service

import com.velreno.write.common.network.ServerResponse
import com.velreno.write.common.network.TokenResponse
import com.velreno.write.common.network.service.data.DataStatisticsReportBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface DataStatisticsService {
    companion object {
        const val BASE_URL = "api/data-statistic/data"
        const val APP_ID_PRO = "pen_down_write_pro"
        const val APP_ID_PRE = "pen_down_write_pre"
        /**
         * The flag is global and mutable, so changing it alters appId for every later request that
         * reads the getter.
         */
        var isTest = false
        val appId get() = if (isTest) APP_ID_PRE else APP_ID_PRO
    }

    @POST("$BASE_URL/report")
    suspend fun report(
        @Body body: DataStatisticsReportBody,
        @Header("app-id") appId: String,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken ?: "",
    ): ServerResponse<Any>
}
