/*
 * Backs a Kotlin delegated property with one SharedPreferences entry, keyed by propName or, when
 * it is empty, by the property's name. The store is opened lazily on first use. Only the first
 * getValue call reads from it; later reads return a cached value. setValue writes through an
 * editor, updates that cache and commits asynchronously with apply.
 */
package com.velreno.write.common.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import kotlin.reflect.KProperty

/**
 * 使用实例
 *      var desk by SharedPreferencesDelegate(context, Boolean::class.java, "is desk")
 * propName为空时，属性名作为sharedPreferences key的值
 *
 */

class SharedPreferencesDelegate<T>(
    val context: Context,
    val returnType: Class<T>,
    val propName: String = "",
    val defaultValue: T? = null,
    val preferencesName: String = ""
) {

    /**
     * An empty preferencesName selects the app's default preferences; otherwise the named file is
     * opened with mode 0, Context.MODE_PRIVATE.
     */
    private val preferences: SharedPreferences by lazy {
        if (preferencesName.isEmpty()) {
            PreferenceManager.getDefaultSharedPreferences(context)
        } else {
            context.getSharedPreferences(preferencesName, 0)
        }
    }

    private var value: T? = null

    private var hasInitialized = false

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (hasInitialized) {
            return value as T
        } else {
            // The flag is set before the read, so even a null result is cached and the store is
            // not read again.
            hasInitialized = true
        }
        val propName = if (propName.isEmpty()) property.name else propName
        // A missing key falls back to defaultValue or the type's zero value; for example, an Int
        // with no default reads 0. A returnType outside these six gives null.
        value = when (returnType) {
            Int::class.java -> {
                preferences.getInt(propName, (defaultValue as? Int) ?: 0)
            }
            Long::class.java -> {
                preferences.getLong(propName, defaultValue as? Long ?: 0)
            }
            Float::class.java -> {
                preferences.getFloat(propName, defaultValue as? Float ?: 0f)
            }
            Boolean::class.java -> {
                preferences.getBoolean(propName, defaultValue as? Boolean ?: false)
            }
            String::class.java -> {
                preferences.getString(propName, defaultValue?.toString() ?: "")
            }
            Set::class.java -> {
                preferences.getStringSet(propName, defaultValue as? Set<String> ?: emptySet())
            }
            else -> {
                null
            }
        } as? T
        return value as T
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val propName = if (propName.isEmpty()) property.name else propName
        preferences.edit().apply {
            // A value of any other type adds nothing to the editor, but the cache still takes it.
            when (value) {
                is Int -> putInt(propName, value)
                is Long -> putLong(propName, value)
                is Boolean -> putBoolean(propName, value)
                is String -> putString(propName, value)
                is Float -> putFloat(propName, value)
                is Set<*> -> putStringSet(propName, value as Set<String>)
            }
        }.also { this.value = value }.apply()
    }

}
