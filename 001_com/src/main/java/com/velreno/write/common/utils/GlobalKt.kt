/*
 * Process-wide database handles and a device id, held as top-level properties. Each lateinit
 * database must be assigned before it is first read, or Kotlin throws
 * UninitializedPropertyAccessException. globalDeviceId keeps its default until it is replaced.
 */
@file:JvmName("GlobalKt")

package com.velreno.write.common.utils

import com.velreno.write.common.dao.ChatRecordDatabase
import com.velreno.write.common.dao.DataStatisticsDatabase
import com.velreno.write.common.dao.InfoDatabaseManager
import com.velreno.write.common.dao.NooyDatabaseManager
import com.velreno.write.common.dao.SensitiveWordDatabase

lateinit var chatDatabase: ChatRecordDatabase
lateinit var dataStatisticsDatabase: DataStatisticsDatabase
var globalDeviceId = "simulator"
lateinit var infoDatabaseManager: InfoDatabaseManager
lateinit var nooyDatabaseManager: NooyDatabaseManager
lateinit var sensitiveWordDatabase: SensitiveWordDatabase
