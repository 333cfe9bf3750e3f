/*
 * Declares Retrofit suspend calls for coin endpoints, all POSTed under the shared BASE_URL prefix,
 * each returning a ServerResponse around its typed payload. Every call sends a token header whose
 * default is read from TokenResponse at call time, falling back to an empty string when there is
 * no instance or no access token.
 */
package com.velreno.write.common.network.service.user

import com.velreno.write.common.entity.ucenter.CoinRedemptionCode
import com.velreno.write.common.entity.ucenter.OneClickClaimCoinResp
import com.velreno.write.common.entity.ucenter.QryCoinRewardTotalResp
import com.velreno.write.common.network.ServerResponse
import com.velreno.write.common.network.TokenResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface CoinService {
    companion object {
        const val BASE_URL = "/ucenter/coin"
    }

    // 一键领取福利币
    @POST("${BASE_URL}/activity/one-click-claim")
    suspend fun oneClickClaimCoin(
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken ?: "",
    ): ServerResponse<OneClickClaimCoinResp>

    // 用户使用兑换码
    @POST("${BASE_URL}/redemption/use")
    suspend fun useRedemptionCode(
        @Body data: RedemptionCoinReq,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken ?: ""
    ): ServerResponse<CoinRedemptionCode>

    /**
     * Sends only the token header and no request body.
     */
    @POST("${BASE_URL}/activity/total-coins")
    suspend fun qryTotalRewardCoins(
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken ?: ""
    ): ServerResponse<QryCoinRewardTotalResp>
}
