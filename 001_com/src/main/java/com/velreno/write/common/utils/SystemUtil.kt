package com.velreno.write.common.utils

object SystemUtil {
    /**
     * Server clock minus local clock, from the last response.
     */
    private var serverTimeOffset = 0L

    fun updateServerTime(serverTime: Long) {
        serverTimeOffset = serverTime - System.currentTimeMillis()
    }

    fun currentTimeMillis(): Long = System.currentTimeMillis() + serverTimeOffset
}
