/*
 * Adds per-URL throttling and automatic token refresh to each OkHttp call. intercept first counts
 * rapid repeats of the same URL and rejects bursts, then forwards the request. When isTokenExpired
 * finds an expired-token body, it refreshes through userService, stores the new token and replays
 * the request with the new token header. Failed steps become synthetic JSON responses from
 * getErrorResponse, so callers get a response instead of an exception.
 */
package com.velreno.write.common.network.retrofit.interceptor

import android.content.Context
import android.util.Log
import com.velreno.write.common.network.ServerResponse
import com.velreno.write.common.network.TokenResponse
import com.velreno.write.common.network.retrofit.userService
import com.velreno.write.common.utils.gson.gson
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 拦截器，用于处理Token失效
 */
class TokenInterceptor(val context: Context) : Interceptor {
    companion object {
        var TAG = "TokenInterceptor"
    }

    /**
     * Both maps are keyed by the full request URL, including the query, and entries are never
     * removed.
     */
    val retryCountMap = HashMap<String, Int>()
    val lastRetryTimeMap = HashMap<String, Long>()

    /**
     * 判断Token是否过期：状态码为400时，解析响应体中的code，为401即表示过期。
     */
    private fun isTokenExpired(response: Response): Boolean {
        if (response.code == 400) {
            val source = response.body?.source()
            source?.request(Long.MAX_VALUE)
            // The whole body is buffered and a clone is read, which leaves the original body
            // unread so the caller can still consume it.
            val buffer = source?.buffer?.clone()
            val charset = response.body?.contentType()?.charset() ?: Charsets.UTF_8
            val result = buffer?.readString(charset)
            if (result != null) {
                try {
                    val serverResponse = gson.fromJson(result, ServerResponse::class.java)
                    return serverResponse.code == 401
                } catch (_: Exception) {
                }
            }
        }
        return false
    }

    fun getErrorResponse(request: Request, msg: String?, errorCode: Int): Response {
        val response = gson.toJson(
            ServerResponse<Any>(
                code = errorCode, msg = msg
            )
        )
        // The HTTP status is always 600. errorCode only goes into the JSON body, which also serves
        // as the status message.
        return Response.Builder().request(request).protocol(Protocol.HTTP_1_1).message(response)
            .body(
                ResponseBody.create(
                    "application/json".toMediaTypeOrNull(), response
                )
            ).code(600).build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestIdentity = request.url.toString()
        // 限流：同一地址连续间隔不足1秒的请求达到5次后直接返回错误
        val lastTime = lastRetryTimeMap[requestIdentity] ?: 0L
        // Example with gaps under a second: requests one to five store counts 1 to 5 and pass, and
        // the sixth sees 5 and is rejected. A rejection returns before the timestamp update, so a
        // one-second pause after the last accepted request resets the count to 1.
        if (System.currentTimeMillis() - lastTime < 1000) {
            val retryCount = retryCountMap[requestIdentity] ?: 0
            if (retryCount >= 5) {
                return getErrorResponse(request, "请求太频繁", 400)
            }
            retryCountMap[requestIdentity] = retryCount + 1
        } else {
            retryCountMap[requestIdentity] = 1
        }
        lastRetryTimeMap[requestIdentity] = System.currentTimeMillis()
        try {
            var response = chain.proceed(request)
            Log.d(TAG, "response.code=${response.code}")
            if (isTokenExpired(response)) {
                Log.d(TAG, "自动刷新Token,然后重新请求数据")
                val originalRefreshToken = TokenResponse.instance?.refreshToken
                if (originalRefreshToken != null) {
                    try {
                        val refreshRes =
                            userService.refreshTokenSync(originalRefreshToken).execute().body()
                        if (refreshRes != null) {
                            TokenResponse.instance = refreshRes.data
                            refreshRes.data?.saveTokenInfo(context)
                            // The replay copies the original request and replaces only the token
                            // header. A missing access token gives an empty header value.
                            val newRequest =
                                chain.request().newBuilder().header("token", refreshRes.data?.accessToken ?: "")
                                    .build()
                            // The first response is closed before proceeding again, so its
                            // connection is released.
                            response.close()
                            response = chain.proceed(newRequest)
                        } else {
                            response = Response.Builder().code(402).build()
                        }
                    } catch (ex: Exception) {
                        return getErrorResponse(request, "身份信息已过期，请重新登录", 402)
                    }
                } else {
                    return getErrorResponse(request, "请先登录", 401)
                }
            }
            return response
        } catch (ex: Exception) {
            // Any exception from proceeding, including network errors, becomes an error response
            // carrying the exception's message.
            return getErrorResponse(request, ex.message, 600)
        }
    }
}
