/*
 * Declares the Retrofit HTTP endpoints for a multiplayer and single-player game feature: browsing
 * and managing rooms, starting games, uploading play records, reading stage, defend, pk and
 * cooperation results, and room deposits. Retrofit generates the implementation, and each method
 * is a suspend function, so it must be called from a coroutine. Every method sends a "token"
 * header that defaults to the current TokenResponse access token, or an empty string when there is
 * no instance or no token. Each reply is wrapped in ServerResponse, and paged results come inside
 * PageInfo.
 */
package com.velreno.write.common.network.service.game

import com.syvafen.write.im.entity.game.GameProgress
import com.velreno.write.common.entity.game.Cooperation
import com.velreno.write.common.entity.game.Defend
import com.velreno.write.common.entity.game.DefendRecord
import com.velreno.write.common.entity.game.GameConfig
import com.velreno.write.common.entity.game.GameInfo
import com.velreno.write.common.entity.game.Room
import com.velreno.write.common.entity.game.Stage
import com.velreno.write.common.entity.game.StageLevel
import com.velreno.write.common.entity.game.StageRecord
import com.velreno.write.common.entity.game.game.RoomDepositCmd
import com.velreno.write.common.entity.game.game.RoomDepositSummaryDTO
import com.velreno.write.common.entity.game.vo.CooperationDetail
import com.velreno.write.common.entity.game.vo.DefendDetail
import com.velreno.write.common.entity.game.vo.GameUserVo
import com.velreno.write.common.entity.game.vo.PkDetail
import com.velreno.write.common.entity.game.vo.PkVo
import com.velreno.write.common.entity.game.vo.RoomAndUsers
import com.velreno.write.common.entity.game.vo.RoomVo
import com.velreno.write.common.entity.game.vo.StageDetail
import com.velreno.write.common.network.PageInfo
import com.velreno.write.common.network.ServerResponse
import com.velreno.write.common.network.TokenResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths begin with "/", so Retrofit resolves them from the host root of the configured base URL
 * and drops any path segment that base URL carries.
 */
interface GameService {
    companion object {
        /**
         * Shared prefix for every endpoint below, joined by string templates at compile time, so
         * changing it moves all routes together.
         */
        const val BASE_URL = "/game/game"
    }

    /**
     * Only this list call has default paging values: page size 20 and mode 0. The token default is
     * evaluated on each call, so a login or logout between calls is picked up without rebuilding
     * the service.
     */
    @GET("${BASE_URL}/listRoomVo")
    suspend fun listRoomVo(@Query("pageNum") pageNum: Int,
                           @Query("pageSize") pageSize: Int = 20,
                           @Query("mode") mode: Int = 0,
                           @Header("token") token: String = TokenResponse.instance?.accessToken
                               ?: ""): ServerResponse<PageInfo<RoomVo>>

    /**
     * The room is sent as the request body through the configured converter, and the Int result is
     * returned as the server gives it.
     */
    @POST("${BASE_URL}/createRoom")
    suspend fun createRoom(@Body room: Room, @Header("token") token: String = TokenResponse.instance?.accessToken
    ?: ""): ServerResponse<Int>

    /**
     * Fetches one room together with its users in a single call; listUserOfRoom returns only the
     * GameUserVo list for a room.
     */
    @GET("${BASE_URL}/roomAndUsers")
    suspend fun roomAndUsers(@Query("roomId") roomId: Int, @Header("token") token: String = TokenResponse.instance?.accessToken
    ?: ""): ServerResponse<RoomAndUsers>

    /**
     * Looks up one room by id and returns a single RoomVo rather than a page.
     */
    @GET("${BASE_URL}/searchRoom")
    suspend fun searchRoom(@Query("id") id: Int, @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""): ServerResponse<RoomVo>

    /**
     * The password goes in the query string, not the body, so it appears in the request URL.
     */
    @POST("${BASE_URL}/joinRoom")
    suspend fun joinRoom(@Query("roomId") roomId: Int, @Query("password") password: String, @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""): ServerResponse<Boolean>

    @POST("${BASE_URL}/ready")
    suspend fun ready(@Query("roomId") roomId: Int, @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""): ServerResponse<Boolean>

    @POST("${BASE_URL}/unready")
    suspend fun unready(@Query("roomId") roomId: Int, @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""): ServerResponse<Boolean>

    /**
     * Posts to the "kick" path even though the method is named kickBody. Both the room and the
     * target user are query parameters, and no request body is sent.
     */
    @POST("${BASE_URL}/kick")
    suspend fun kickBody(@Query("roomId") roomId: Int, @Query("targetUserId") targetUserId: Int, @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""): ServerResponse<Boolean>

    /**
     * Sends a whole Room as the body, the same type that createRoom takes.
     */
    @POST("${BASE_URL}/modify")
    suspend fun modify(@Body entity: Room, @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""): ServerResponse<Boolean>

    @POST("${BASE_URL}/quit")
    suspend fun quit(@Query("roomId") roomId: Int, @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""): ServerResponse<Boolean>

    /**
     * The only room action that returns GameProgress instead of a Boolean, so callers get the
     * progress data straight from the start call.
     */
    @POST("${BASE_URL}/start")
    suspend fun start(@Query("roomId") roomId: Int, @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""): ServerResponse<GameProgress>

    /**
     * Single-player start takes a GameConfig body instead of a room id and returns an Int.
     */
    @POST("${BASE_URL}/startSingle")
    suspend fun startSingle(@Body config: GameConfig, @Header("token") token: String = TokenResponse.instance?.accessToken
    ?: ""): ServerResponse<Int>

    /**
     * Mixed encoding: id and success travel as query parameters and the record list is the body,
     * so an empty list still sends a body.
     */
    @POST("${BASE_URL}/pushDefendRecord")
    suspend fun pushDefendRecord(@Query("id") id: Int,
                                 @Query("success") success: Boolean,
                                 @Body recordList: List<DefendRecord>,
                                 @Header("token") token: String = TokenResponse.instance?.accessToken ?: ""): ServerResponse<Boolean>

    /**
     * Same request shape as pushDefendRecord, but it carries StageRecord items to a different
     * path.
     */
    @POST("${BASE_URL}/pushStageRecord")
    suspend fun pushStageRecord(@Query("id") id: Int,
                                @Query("success") success: Boolean,
                                @Body recordList: List<StageRecord>,
                                @Header("token") token: String = TokenResponse.instance?.accessToken
                                    ?: ""): ServerResponse<Boolean>

    /**
     * The only parameter is the token, so with the default this needs no arguments.
     */
    @GET("${BASE_URL}/listGameInfo")
    suspend fun getGameInfoList(@Header("token") token: String = TokenResponse.instance?.accessToken ?: ""): ServerResponse<List<GameInfo>>

    /**
     * Unlike listRoomVo, this call and every later paged call need pageSize from the caller.
     */
    @GET("${BASE_URL}/listRoomStage")
    suspend fun listRoomStage(@Query("pageNum") pageNum: Int,
                              @Query("pageSize") pageSize: Int,
                              @Header("token") token: String = TokenResponse.instance?.accessToken
                                  ?: ""): ServerResponse<PageInfo<Stage>>

    @GET("${BASE_URL}/listRoomDefend")
    suspend fun listRoomDefend(@Query("pageNum") pageNum: Int,
                               @Query("pageSize") pageSize: Int,
                               @Header("token") token: String = TokenResponse.instance?.accessToken
                                   ?: ""): ServerResponse<PageInfo<Defend>>

    /**
     * Single-player counterpart of listRoomStage; both return PageInfo<Stage>.
     */
    @GET("${BASE_URL}/listSingleStage")
    suspend fun listSingleStage(@Query("pageNum") pageNum: Int,
                               @Query("pageSize") pageSize: Int,
                               @Header("token") token: String = TokenResponse.instance?.accessToken
                                   ?: ""):  ServerResponse<PageInfo<Stage>>

    /**
     * Single-player counterpart of listRoomDefend; both return PageInfo<Defend>.
     */
    @GET("${BASE_URL}/listSingleDefend")
    suspend fun listSingleDefend(@Query("pageNum") pageNum: Int,
                                @Query("pageSize") pageSize: Int,
                                @Header("token") token: String = TokenResponse.instance?.accessToken
                                    ?: ""):  ServerResponse<PageInfo<Defend>>

    /**
     * Returns one StageLevel by id, while getStageLevelList returns several filtered by count and
     * time.
     */
    @GET("${BASE_URL}/getStageLevelById")
    suspend fun getStageLevelById(@Query("id") id: Int, @Header("token") token: String = TokenResponse.instance?.accessToken
    ?: ""): ServerResponse<StageLevel>

    @GET("${BASE_URL}/listPk")
    suspend fun listPk(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int, @Header("token") token: String = TokenResponse.instance?.accessToken
    ?: ""): ServerResponse<PageInfo<PkVo>>

    @GET("${BASE_URL}/listCooperation")
    suspend fun listCooperation(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int, @Header("token") token: String = TokenResponse.instance?.accessToken
    ?: ""): ServerResponse<PageInfo<Cooperation>>

    @GET("${BASE_URL}/listUserOfRoom")
    suspend fun listUserOfRoom(@Query("roomId") roomId: Int, @Header("token") token: String = TokenResponse.instance?.accessToken
    ?: ""): ServerResponse<List<GameUserVo>>

    /**
     * Returns bare Int values with no wrapper type.
     */
    @GET("${BASE_URL}/listStageCount")
    suspend fun getStageCountList(@Header("token") token: String = TokenResponse.instance?.accessToken
    ?: ""): ServerResponse<List<Int>>

    /**
     * Takes a count as a query parameter and returns Int values.
     */
    @GET("${BASE_URL}/listStageTimeOfCount")
    suspend fun getStageTimeListOfCount(@Query("count") count: Int, @Header("token") token: String = TokenResponse.instance?.accessToken
    ?: ""): ServerResponse<List<Int>>

    /**
     * Both filters are Int query parameters, the same element type the two list calls above
     * return.
     */
    @GET("${BASE_URL}/listStageLevel")
    suspend fun getStageLevelList(@Query("count") count: Int, @Query("time") time: Int, @Header("token") token: String = TokenResponse.instance?.accessToken
    ?: ""): ServerResponse<List<StageLevel>>

    /**
     * The four detail calls share one shape, an id query parameter, and each returns its own
     * detail view type.
     */
    @GET("${BASE_URL}/stageDetail")
    suspend fun getStageDetail(@Query("id") id: Int, @Header("token") token: String = TokenResponse.instance?.accessToken
    ?: ""): ServerResponse<StageDetail>

    @GET("${BASE_URL}/defendDetail")
    suspend fun getDefendDetail(@Query("id") id: Int, @Header("token") token: String = TokenResponse.instance?.accessToken
    ?: ""): ServerResponse<DefendDetail>

    @GET("${BASE_URL}/pkDetail")
    suspend fun getPkDetail(@Query("id") id: Int, @Header("token") token: String = TokenResponse.instance?.accessToken
    ?: ""): ServerResponse<PkDetail>

    @GET("${BASE_URL}/cooperationDetail")
    suspend fun getCooperationDetail(@Query("id") id: Int, @Header("token") token: String = TokenResponse.instance?.accessToken
    ?: ""): ServerResponse<CooperationDetail>

    /**
     * The result type is Any, so the converter decides the runtime type of the payload and callers
     * must not assume one.
     */
    @POST("${BASE_URL}/deposit")
    suspend fun deposit(@Body cmd: RoomDepositCmd, @Header("token") token: String = TokenResponse.instance?.accessToken
    ?: ""): ServerResponse<Any>

    /**
     * Paged ranking for a single room. roomId comes before the paging parameters, so positional
     * callers must keep that order.
     */
    @GET("${BASE_URL}/roomDepositRank")
    suspend fun roomDepositRank(@Query("roomId") roomId: Int,
                                @Query("pageNum") pageNum: Int,
                                @Query("pageSize") pageSize: Int,
                                @Header("token") token: String = TokenResponse.instance?.accessToken
                                    ?: ""): ServerResponse<PageInfo<RoomDepositSummaryDTO>>
}
