/*
 * Holds the sign-in token pair and keeps it in the private "token" preferences. A process-wide
 * current token is loaded lazily: the first getInstance call reads the saved values once, and
 * later calls return the cached object. setInstance and clearToken replace the cached token and
 * also stop that first read from happening. saveTokenInfo writes only to storage; the cached
 * instance changes only through setInstance.
 */
package com.velreno.write.common.network

import android.content.Context
import com.velreno.write.app

class TokenResponse(
    var accessToken: String? = null,
    var refreshToken: String? = null,
    var expiresIn: Long = 0,
    var userId: Int? = null
) {

    fun saveTokenInfo(context: Context) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit()
            .putString("accessToken", accessToken)
            .putString("refreshToken", refreshToken)
            .putLong("expiresIn", expiresIn)
            .apply()
    }

    companion object {
        private const val PREFERENCE_NAME = "token"

        private var current: TokenResponse? = null
        private var loaded = false

        /**
         * The signed-in token pair; read once from the saved token info on first use.
         */
        var instance: TokenResponse?
            @JvmName("instance") get() = getInstance()
            @JvmName("instance") set(value) = setInstance(value)

        fun getInstance(): TokenResponse? {
            // The loaded flag limits the read to one attempt, even when nothing was saved, so a
            // missing token is not looked up again.
            if (!loaded) {
                loaded = true
                val sp = app.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                val accessToken = sp.getString("accessToken", null)
                if (current == null && accessToken != null) {
                    current = TokenResponse(accessToken, sp.getString("refreshToken", null), sp.getLong("expiresIn", 0))
                }
            }
            return current
        }

        fun setInstance(value: TokenResponse?) {
            loaded = true
            current = value
        }

        fun clearToken(context: Context) {
            // Clears the in-memory token first, then removes every saved key; apply writes to disk
            // asynchronously.
            setInstance(null)
            context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().clear().apply()
        }
    }
}
