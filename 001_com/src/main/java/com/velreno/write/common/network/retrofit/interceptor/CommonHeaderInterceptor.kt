/*
 * Stamps every outgoing request with the client version and its send time, then reads the server's
 * response-time header and passes it to SystemUtil.updateServerTime.
 */
package com.velreno.write.common.network.retrofit.interceptor

import com.velreno.write.common.utils.SystemUtil

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CommonHeaderInterceptor : Interceptor {
    companion object {
        /**
         * Sent as the clientVersion header on every request; the field is mutable, so each request
         * carries whatever value was last assigned.
         */
        var versionValue = ""
        const val versionName = "clientVersion"

        const val HEADER_START_TIME = "start-time"
        const val HEADER_RESPONSE_TIME = "response-time"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        request = request.newBuilder().addHeader(versionName, versionValue)
            .addHeader(HEADER_START_TIME, System.currentTimeMillis().toString())
            .build()
        val response = chain.proceed(request)
        // A missing or non-numeric header falls back to the local clock, so updateServerTime is
        // called for every response.
        val serverTime = response.header(HEADER_RESPONSE_TIME)?.toLongOrNull() ?: System.currentTimeMillis()
        SystemUtil.updateServerTime(serverTime)
        return response
    }
}
