@file:JvmName("GsonKt")

package com.velreno.write.common.utils.gson

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson

val gson: Gson = Gson().newBuilder()
    .setExclusionStrategies(object : ExclusionStrategy {
        override fun shouldSkipClass(clazz: Class<*>?): Boolean {
            // No class is ever skipped; exclusion works per field only.
            return false
        }

        override fun shouldSkipField(fieldAttributes: FieldAttributes?): Boolean {
            // A null attribute is never skipped.
            return fieldAttributes != null && fieldAttributes.getAnnotation(Exclude::class.java) != null
        }
    })
    .create()
