/*
 * Declares Retrofit suspend calls that upload a batch of WriteRecord items and fetch four
 * RankEntity rank lists. Each call sends a token header that defaults to the current TokenResponse
 * access token, read at call time, or an empty string when no instance exists. Callers may pass
 * their own token.
 */
package com.velreno.write.common.network.service

import com.velreno.write.common.entity.novel.plus.WriteRecord
import com.velreno.write.common.entity.ucenter.RankEntity
import com.velreno.write.common.network.ServerResponse
import com.velreno.write.common.network.TokenResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface WriteRecordService {

    companion object {
        /**
         * The leading slash makes Retrofit resolve these paths from the host root, dropping any
         * path segment in the base URL.
         */
        const val BASE_URL = "/novel/writeRecord"
    }

    /**
     * Sends the whole list in one request body; the response payload is left untyped as Any.
     */
    @POST("$BASE_URL/sync")
    suspend fun syncUpdate(
        @Body list: List<WriteRecord>,
        @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""
    ): ServerResponse<Any>


    @GET("$BASE_URL/rank/dailyCount")
    suspend fun getDailyCountRankList(
        @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""
    ): ServerResponse<ArrayList<RankEntity>>


    @GET("$BASE_URL/rank/dailyLeaveTime")
    suspend fun getDailyLazyRankList(
        @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""
    ): ServerResponse<ArrayList<RankEntity>>


    @GET("$BASE_URL/rank/totalCount")
    suspend fun getTotalCountRankList(
        @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""
    ): ServerResponse<ArrayList<RankEntity>>

    @GET("$BASE_URL/rank/leaveTime")
    suspend fun getTotalLazyRankList(
        @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""
    ): ServerResponse<ArrayList<RankEntity>>
}
