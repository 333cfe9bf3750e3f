package com.velreno.write.common.utils.webdav

import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

internal class BasicAuthenticator (private val userName:String, private val password: String) : Authenticator {
    override fun authenticate(route: Route?, response: Response): Request? {
        // OkHttp calls this again if the retried request fails too; returning null then stops the
        // loop, and the caller receives the 401 response.
        if (response.request.header("Authorization") != null) {
            return null // Give up, we've already attempted to authenticate.
        }

        // These lines print each challenge to standard output on every authentication attempt.
        println("Authenticating for response: $response")
        println("Challenges: " + response.challenges())
        // Returns a copy of the failed request that carries the Basic credential header.
        val credential = Credentials.basic(userName,password)
        return response.request.newBuilder()
            .header("Authorization", credential)
            .build()
    }
}
