/*
 * Immutable error report carrying device and app details, a root flag, run and start times, a tag
 * and the log text.
 */
package com.velreno.write.common.entity.system

data class ExceptionLog(
    val userId: Int,
    val packageName: String,
    val brand: String?,
    val model: String?,
    val versionName: String?,
    val versionCode: Int,
    val sdkVersion: String,
    val romInfo: String?,
    val cpuAbi: String?,
    val isRoot: Boolean,
    val runTime: Long,
    val startTime: Long,
    val id: Int? = null,
    val tag: String,
    val log: String
)
