/*
 * Declares the book sync calls under /novel/book as Retrofit Calls, which the caller must enqueue
 * or execute. Each call sends a token header. By default the header holds the cached access token,
 * or an empty string when none is signed in. The default is read when the method is called, not
 * when the interface is created.
 */
package com.velreno.write.common.network.service

import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.network.ServerResponse
import com.velreno.write.common.network.TokenResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface BookService {
    companion object {
        const val BASE_URL = "/novel/book"
    }

    @POST("$BASE_URL/sync")
    fun syncBook(
        @Body book: Book,
        @Query("client") client: String,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken ?: ""
    ): Call<ServerResponse<Book>>

    @POST("$BASE_URL/sync/confirm")
    fun confirmSync(
        @Query("client") client: String,
        @Query("bookId") bookId: Int,
        @Header("token") token: String = TokenResponse.getInstance()?.accessToken ?: ""
    ): Call<ServerResponse<Any>>
}
