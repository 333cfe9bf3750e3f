/*
 * Declares the Retrofit endpoints for PK rooms and PK records, each as a suspend function that
 * returns its payload wrapped in ServerResponse. Room lifecycle calls sit under one path prefix:
 * creating, listing, joining, modifying, searching, quitting, recovering, readying, starting and
 * kicking. History, single-match results and statistics sit under a second prefix. Each method
 * takes an optional token header whose default reads TokenResponse.instance?.accessToken when the
 * call is made, so a Kotlin caller that omits it sends whatever token is current then. If there is
 * no instance or token, it sends an empty string. The list and record queries default to page 1
 * with 20 items.
 */
package com.velreno.write.common.network.service

import com.velreno.write.common.entity.pk.PkPlayer
import com.velreno.write.common.entity.pk.PkRecordVo
import com.velreno.write.common.entity.pk.PkStatistics
import com.velreno.write.common.entity.pk.Room
import com.velreno.write.common.entity.pk.RoomAndUsers
import com.velreno.write.common.network.PageInfo
import com.velreno.write.common.network.ServerResponse
import com.velreno.write.common.network.TokenResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Pk 接口
 */
interface PkService {
    /**
     * 创建房间
     * @param room
     */
    @POST("${BASE_URL}/createRoom")
    suspend fun createRoom(@Body room: Room, @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""): ServerResponse<Int>

    /**
     * 获取房间列表
     * @param token
     * @param pageSize
     */
    @GET("${BASE_URL}/listRoomVo")
    suspend fun getRoomList(
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 20,
        @Header("token") token: String = TokenResponse.instance?.accessToken ?: "",
    ): ServerResponse<PageInfo<Room>>

    /**
     * 加入房间
     * @param token
     * @param roomId
     * @param password
     */
    @POST("${BASE_URL}/joinRoom")
    suspend fun joinRoom(
        @Query("roomId") roomId: Int,
        @Query("password") password: String,
        @Header("token") token: String = TokenResponse.instance?.accessToken ?: "",
    ): ServerResponse<Any?>

    /**
     * 修改房间信息
     * @param room
     * @param token
     */
    @POST("${BASE_URL}/modify")
    suspend fun modifyRoom(
        @Body room: Room,
        @Header("token") token: String = TokenResponse.instance?.accessToken ?: "",
    ): ServerResponse<Any?>

    /**
     * 搜索房间
     * @param id
     * @param token
     */
    @GET("${BASE_URL}/searchRoom")
    suspend fun searchRoom(
        @Query("id") id: Int,
        @Header("token") token: String = TokenResponse.instance?.accessToken ?: "",
    ): ServerResponse<Room?>

    /**
     * 退出房间
     * @param roomId
     * @param token
     */
    @POST("${BASE_URL}/quit")
    suspend fun quiteRoom(
        @Query("roomId") roomId: Int,
        @Header("token") token: String = TokenResponse.instance?.accessToken ?: "",
    ): ServerResponse<Any?>

    /**
     * 获取房间和用户信息
     * @param roomId
     * @param token
     */
    @GET("${BASE_URL}/roomAndUsers")
    suspend fun roomAndUsers(
        @Query("roomId") roomId: Int,
        @Header("token") token: String = TokenResponse.instance?.accessToken ?: "",
    ): ServerResponse<RoomAndUsers?>

    /**
     * 获取玩家列表
     * @param roomId
     * @param token
     */
    @GET("${BASE_URL}/listRoomUser")
    suspend fun listPlayers(
        @Query("roomId") roomId: Int,
        @Header("token") token: String = TokenResponse.instance?.accessToken ?: "",
    ): ServerResponse<List<PkPlayer>?>

    /**
     * 恢复上次房间
     * @param token
     */
    @POST("${BASE_URL}/recoverRoom")
    suspend fun recoverRoom(
        @Header("token") token: String = TokenResponse.instance?.accessToken ?: "",
    ): ServerResponse<Int?>

    /**
     * 准备
     * @param roomId
     * @param token
     */
    @POST("${BASE_URL}/ready")
    suspend fun ready(@Query("roomId") roomId: Int, @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""): ServerResponse<Any?>

    /**
     * 取消准备
     * @param roomId
     * @param token
     */
    @POST("${BASE_URL}/unready")
    suspend fun unready(@Query("roomId") roomId: Int, @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""): ServerResponse<Any?>

    /**
     * 开始游戏
     * @param roomId
     * @param token
     */
    @POST("${BASE_URL}/start")
    suspend fun start(@Query("roomId") roomId: Int, @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""): ServerResponse<Any?>

    /**
     * 踢人
     * @param roomId
     * @param token
     * @param targetUserId
     */
    @POST("${BASE_URL}/kick")
    suspend fun kick(@Query("roomId") roomId: Int, @Query("targetUserId") targetUserId: Int, @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""): ServerResponse<Any?>

    /**
     * 获取 pk 记录
     * @param season
     * @param pageNum
     * @param pageSize
     * @param token
     */
    @GET("${RECORD_BASE_URL}/listOfUser")
    suspend fun getPkRecords(
        @Query("season") season: Int = 0,
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize") pageSize: Int = 20,
        @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""
    ): ServerResponse<PageInfo<PkRecordVo>>

    /**
     * 获取 pk 结果
     * @param roomCode
     * @param token
     */
    @GET("${RECORD_BASE_URL}/pkResult")
    suspend fun getPkResult(@Query("roomCode") roomCode: String, @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""): ServerResponse<List<PkRecordVo>>

    /**
     * 获取 pk 统计信息
     * @param season
     * @param token
     */
    @GET("${RECORD_BASE_URL}/statistics")
    suspend fun getStatistics(@Query("season") season: Int = 0, @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""): ServerResponse<PkStatistics>

    companion object {
        // Prefix for every room operation, from createRoom through kick. Under Retrofit's URL
        // resolution, the leading slash resolves the path against the host root of the configured
        // base URL. Any path segment the base URL carries is dropped, so "/pk/room/createRoom" is
        // always taken from the host root.
        const val BASE_URL = "/pk/room"
        // Prefix for getPkRecords, getPkResult and getStatistics, which look up match history,
        // results by roomCode and per-season figures. Changing it moves only those three
        // endpoints, and the same host-root resolution applies as for the room prefix.
        const val RECORD_BASE_URL = "/pk/record"
    }
}
