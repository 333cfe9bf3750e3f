/*
 * Holds update information persisted as JSON under the key info in the version preferences.
 * loadLocalVersionInfo and save read and write that same entry through the shared gson.
 */
package com.velreno.write.common.entity.system

import android.content.Context
import com.velreno.write.app
import com.velreno.write.common.utils.gson.gson

class VersionInfo {
    var versionCode: Int = 0
    var versionName: String? = null
    var url: String? = null
    var size: Long = 0
    var log: String? = null
    /**
     * 2: urgent, the dialog stays until the user updates.
     */
    var strategy: Int = 0
    var ignore: Boolean = false

    companion object {
        private const val PREFERENCE_NAME = "version"

        fun loadLocalVersionInfo(): VersionInfo {
            val json = app.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString("info", null)
            // When nothing is stored yet, this returns a fresh VersionInfo with versionCode 0 and
            // strategy 0.
            return json?.let { gson.fromJson(it, VersionInfo::class.java) } ?: VersionInfo()
        }

        fun save(info: VersionInfo) {
            // apply updates the in-memory preferences at once and writes to disk asynchronously,
            // so a load right after a save already sees the new value.
            app.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString("info", gson.toJson(info)).apply()
        }
    }
}
