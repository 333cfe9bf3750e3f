/*
 * Declares two Retrofit suspend calls, one for the UserTask check-in list and one for the daily
 * Task list, each sending a token header that defaults to the current access token or an empty
 * string.
 */
package com.velreno.write.common.network.service.user

import com.velreno.write.common.entity.ucenter.Task
import com.velreno.write.common.entity.ucenter.UserTask
import com.velreno.write.common.network.ServerResponse
import com.velreno.write.common.network.TokenResponse
import retrofit2.http.GET
import retrofit2.http.Header

interface TaskService {

    companion object {
        const val BASE_URL = "/ucenter/task"
    }

    @GET("$BASE_URL/checkInList")
    suspend fun getCheckInList(
        @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""
    ): ServerResponse<List<UserTask>>

    @GET("$BASE_URL/dailyList")
    suspend fun getDailyTaskList(
        @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""
    ): ServerResponse<List<Task>>

}
