/*
 * Exposes the game API built on the shared Retrofit; each read of the property creates a new
 * service proxy.
 */
@file:JvmName("GameRetrofitKt")

package com.velreno.write.common.network.retrofit

import com.velreno.write.common.network.service.game.GameService

val gameService: GameService
    @JvmName("gameService") get() = getGameService()

fun getGameService(): GameService = getRetrofit().create(GameService::class.java)
