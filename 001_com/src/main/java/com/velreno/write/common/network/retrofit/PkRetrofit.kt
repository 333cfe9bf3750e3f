/*
 * Exposes the Pk API built from the shared Retrofit; every access creates a fresh proxy.
 */
@file:JvmName("PkRetrofitKt")

package com.velreno.write.common.network.retrofit

import com.velreno.write.common.network.service.PkService

val pkService: PkService
    @JvmName("pkService") get() = getPkService()

fun getPkService(): PkService = getRetrofit().create(PkService::class.java)
