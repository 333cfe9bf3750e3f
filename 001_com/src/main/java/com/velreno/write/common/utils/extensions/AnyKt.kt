@file:JvmName("AnyKt")

package com.velreno.write.common.utils.extensions

import com.velreno.write.common.utils.gson.gson

fun <T> Any.castTo(clazz: Class<T>): T = gson.fromJson(toJson(), clazz)

fun Any.toJson(): String = gson.toJson(this)
