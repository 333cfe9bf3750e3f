/*
 * Declares Retrofit endpoints for shared material: uploading files as multipart parts, creating a
 * material, looking one up by share code, paging the caller's own materials, reporting a download
 * and deleting. Every call except the upload sends the app-id from DataStatisticsService.appId.
 * All of them send the current access token. Both headers are default arguments evaluated on each
 * call, so a missing token singleton or token becomes an empty header rather than an exception
 * here.
 */
package com.velreno.write.common.network.service

import com.velreno.write.common.entity.file.UploadResult
import com.velreno.write.common.entity.share.CallbackDownloadReq
import com.velreno.write.common.entity.share.CreateMaterialReq
import com.velreno.write.common.entity.share.DeleteMaterialReq
import com.velreno.write.common.entity.share.GetMaterialByShareCodeReq
import com.velreno.write.common.entity.share.GetMaterialByShareCodeResp
import com.velreno.write.common.entity.share.MaterialShareDTO
import com.velreno.write.common.network.PageInfo
import com.velreno.write.common.network.ServerResponse
import com.velreno.write.common.network.TokenResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface MaterialShareService {
    companion object{
        /**
         * The leading slash makes Retrofit resolve these paths from the host root, dropping any
         * path in the configured base URL. DataStatisticsService's BASE_URL has no leading slash,
         * so it resolves relative to that base instead.
         */
        const val BASE_URL = "/api/social/material"
    }

    /**
     * The upload path is written out in full rather than built from BASE_URL. The part list is
     * sent as given, so each part must already carry its own form-data headers.
     */
    @Multipart
    @POST("/api/file/upload/material")
    suspend fun uploadMaterial(
        @Part partList: List<MultipartBody.Part>,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken ?: ""
    ): ServerResponse<UploadResult>

    @POST("${BASE_URL}/create")
    suspend fun createMaterial(
        @Body req: CreateMaterialReq,
        @Header("app-id") appId: String = DataStatisticsService.appId,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken ?: ""
    ): ServerResponse<MaterialShareDTO>

    @POST("${BASE_URL}/info")
    suspend fun getMaterialInfo(
        @Body req: GetMaterialByShareCodeReq,
        @Header("app-id") appId: String = DataStatisticsService.appId,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken ?: ""
    ): ServerResponse<GetMaterialByShareCodeResp>

    /**
     * Paging values travel in the query string even though the verb is POST. When a caller passes
     * only pageNum, pageSize is 20.
     */
    @POST("${BASE_URL}/self/list")
    suspend fun getSelfMaterials(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int = 20,
        @Header("app-id") appId: String = DataStatisticsService.appId,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken ?: "",
    ): ServerResponse<PageInfo<MaterialShareDTO>>

    /**
     * Like deleteMaterial, this returns a star-projected ServerResponse, so callers get no typed
     * data back.
     */
    @POST("$BASE_URL/callback/download")
    suspend fun callbackDownload(
        @Body req: CallbackDownloadReq,
        @Header("app-id") appId: String = DataStatisticsService.appId,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken ?: "",
    ): ServerResponse<*>

    @POST("$BASE_URL/delete")
    suspend fun deleteMaterial(
        @Body req: DeleteMaterialReq,
        @Header("app-id") appId: String = DataStatisticsService.appId,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken ?: "",
    ): ServerResponse<*>
}
