/*
 * Exposes the material sharing API on the shared Retrofit, so it uses the same base URL, client
 * and converter; each access creates a new proxy.
 */
@file:JvmName("MaterialShareRetrofitKt")

package com.velreno.write.common.network.retrofit

import com.velreno.write.common.network.service.MaterialShareService

val materialShareService: MaterialShareService
    @JvmName("materialShareService") get() = getMaterialShareService()

fun getMaterialShareService(): MaterialShareService = getRetrofit().create(MaterialShareService::class.java)
