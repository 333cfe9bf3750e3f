/*
 * Exposes the sync API on the shared Retrofit; each access creates a new service proxy.
 */
@file:JvmName("SyncRetrofitKt")

package com.velreno.write.common.network.retrofit

import com.velreno.write.common.network.service.SyncService

val syncService: SyncService
    @JvmName("syncService") get() = getSyncService()

fun getSyncService(): SyncService = getRetrofit().create(SyncService::class.java)
