/*
 * Declares Retrofit suspend calls that read a Tower by id, the current user's UserTower, another
 * user's TowerUserVo and a top rank list. Token headers default at call time to the current
 * TokenResponse access token, or an empty string when none exists.
 */
package com.velreno.write.common.network.service.user

import com.velreno.write.common.entity.ucenter.Tower
import com.velreno.write.common.entity.ucenter.TowerUserVo
import com.velreno.write.common.entity.ucenter.UserTower
import com.velreno.write.common.network.ServerResponse
import com.velreno.write.common.network.TokenResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface TowerService {

    companion object {
        /**
         * With no leading slash, Retrofit resolves these paths relative to the base URL's path
         * rather than the host root.
         */
        const val BASE_URL = "ucenter/tower"
    }

    @GET("$BASE_URL/tower")
    suspend fun getTowerById(
        @Query("id") id: Int,
        @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""
    ): ServerResponse<Tower>


    @GET("$BASE_URL/userTower")
    suspend fun getUserTower(
        @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""
    ): ServerResponse<UserTower>

    /**
     * Sends only the userId query and no token header.
     */
    @GET("$BASE_URL/userTowerById")
    suspend fun getUserTowerById(@Query("userId") userId: Int): ServerResponse<TowerUserVo>


    @GET("$BASE_URL/topRank")
    suspend fun topRankList(
        @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""
    ): ServerResponse<List<TowerUserVo>>

}
