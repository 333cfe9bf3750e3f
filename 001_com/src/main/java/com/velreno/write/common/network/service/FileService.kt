/*
 * Declares a Retrofit suspend endpoint that uploads a picture as a multipart POST with a token
 * header and returns an UploadResult wrapped in ServerResponse.
 */
package com.velreno.write.common.network.service

import com.velreno.write.common.entity.file.UploadResult
import com.velreno.write.common.network.ServerResponse
import com.velreno.write.common.network.TokenResponse
import okhttp3.MultipartBody
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface FileService {

    @Multipart
    @POST("/file/uploadPic")
    suspend fun uploadPic(
        @Part partList: List<MultipartBody.Part>,
        @Header("token") token: String = TokenResponse.instance?.accessToken.orEmpty(),
    ): ServerResponse<UploadResult>

    companion object {
        const val BASE_URL = "/file"
    }

}
