/*
 * Declares the Retrofit endpoints for syncing with the server: fetching the file tree and its
 * sign, getting signed URLs, committing versions, uploading parts and running start, sync and
 * confirm calls. Every method except uploadFileDirect sends a "token" header that defaults to the
 * current access token, or an empty string when no TokenResponse instance exists. The default is
 * read each time a call is made, so later token changes are picked up. getFileTreeMap returns a
 * raw Call, while the rest are suspend functions.
 */
package com.velreno.write.common.network.service

import com.velreno.write.common.entity.sync.OssUrlMapBuildRequest
import com.velreno.write.common.entity.sync.VersionCommitRequest
import com.velreno.write.common.entity.sync.VersionCommitResult
import com.velreno.write.common.network.ServerResponse
import com.velreno.write.common.network.TokenResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url
import java.util.HashMap

interface SyncService {

    /**
     * Paths that start with "/" resolve against the host root and drop any path in the Retrofit
     * base URL. The caller executes the Call and parses the raw body; after defaults to 0.
     */
    @GET("/novel/sync/fileTreeMap")
    fun getFileTreeMap(
        @Query("after") after: Long = 0,
        @Header("token") token: String = (TokenResponse.getInstance()?.accessToken ?: "")
    ): Call<ResponseBody>

    @GET("/novel/sync/ftSign")
    suspend fun getFileTreeSign(
        @Header("token") token: String = (TokenResponse.getInstance()?.accessToken ?: "")
    ): ServerResponse<String>

    /**
     * Retrofit leaves out null query values, so only key is always sent.
     */
    @GET("/novel/sync/getUrl")
    suspend fun getSignedUrl(
        @Query("key") key: String,
        @Query("method") method: String? = null,
        @Query("expiresTime") expiresTime: Long? = null,
        @Query("md5") md5: String? = null,
        @Header("token") token: String = (TokenResponse.getInstance()?.accessToken ?: "")
    ): ServerResponse<String>

    /**
     * The result maps keys to URLs as built by the server from the request body.
     */
    @POST("/novel/sync/buildUrlMap")
    suspend fun getSignedUrlMap(
        @Body urlMapBuildEntity: OssUrlMapBuildRequest,
        @Header("token") token: String = (TokenResponse.getInstance()?.accessToken ?: "")
    ): ServerResponse<HashMap<String, String>>

    @POST("/novel/sync/commit")
    suspend fun commit(
        @Body body: VersionCommitRequest,
        @Header("token") token: String = (TokenResponse.getInstance()?.accessToken ?: "")
    ): ServerResponse<VersionCommitResult>

    /**
     * Each part in partList is sent unchanged, and the object key travels as a query parameter.
     */
    @Multipart
    @POST("/novel/sync/upload")
    suspend fun upload(
        @Query("key") key: String,
        @Part partList: List<MultipartBody.Part>,
        @Header("token") token: String = (TokenResponse.getInstance()?.accessToken ?: "")
    ):ServerResponse<Any>

    @POST("/novel/sync/confirm")
    suspend fun confirmSync(
        @Query("client") client: String,
        @Header("token") token: String = (TokenResponse.getInstance()?.accessToken ?: "")
    ): ServerResponse<Any>

    @POST("/novel/sync/start")
    suspend fun startSync(
        @Query("client") client: String,
        @Header("token") token: String = (TokenResponse.getInstance()?.accessToken ?: "")
    ): ServerResponse<Any>

    /**
     * Like upload, but the client string is the only query parameter.
     */
    @Multipart
    @POST("/novel/sync/sync")
    suspend fun sync(
        @Query("client") client: String,
        @Part partList: List<MultipartBody.Part>,
        @Header("token") token: String = (TokenResponse.getInstance()?.accessToken ?: "")
    ): ServerResponse<Any>

    /**
     * 直接上传文件到指定URL（不经过服务器代理）
     * 
     * @param url 签名URL
     * @param requestBody 文件内容
     * @param md5 MD5校验
     * @param contentType 文件类型
     */
    @PUT
    @Streaming
    suspend fun uploadFileDirect(
        @Url url: String,
        @Body requestBody: RequestBody,
        @Header("Content-MD5") md5: String,
        @Header("Content-Type") contentType: String = "application/octet-stream"
    ): String

    companion object {
        /**
         * Equals the shared prefix of every path above, though the annotations do not reference
         * it.
         */
        const val BASE_URL = "/novel/sync"
    }

}
