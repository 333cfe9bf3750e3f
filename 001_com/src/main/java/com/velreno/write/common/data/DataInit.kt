/*
 * Builds the app's five Room databases into shared top-level properties and then mounts the
 * virtual file system. nooy.db and info.db are built with main-thread queries allowed. The
 * statistics, chat and sensitive-word databases are not, so Room throws if they are queried on the
 * main thread. Each string becomes the database file name.
 */
package com.velreno.write.common.data

import android.app.Application
import androidx.room.Room
import com.velreno.write.common.dao.ChatRecordDatabase
import com.velreno.write.common.dao.DataStatisticsDatabase
import com.velreno.write.common.dao.InfoDatabaseManager
import com.velreno.write.common.dao.NooyDatabaseManager
import com.velreno.write.common.dao.SensitiveWordDatabase
import com.velreno.write.common.utils.chatDatabase
import com.velreno.write.common.utils.dataStatisticsDatabase
import com.velreno.write.common.utils.infoDatabaseManager
import com.velreno.write.common.utils.nooyDatabaseManager
import com.velreno.write.common.utils.sensitiveWordDatabase
import com.velreno.write.common.vfs_impl.mountVirtualFileSystem

/**
 * 创建应用的数据库并挂载虚拟文件系统，应用启动时（MyApplication.onCreate）调用一次。
 */
fun initDataLayer(app: Application) {
    nooyDatabaseManager = Room.databaseBuilder(app, NooyDatabaseManager::class.java, "nooy.db")
        .allowMainThreadQueries()
        .build()
    infoDatabaseManager = Room.databaseBuilder(app, InfoDatabaseManager::class.java, "info.db")
        .allowMainThreadQueries()
        .build()
    dataStatisticsDatabase = Room.databaseBuilder(app, DataStatisticsDatabase::class.java, "data_statistics.db")
        .build()
    chatDatabase = Room.databaseBuilder(app, ChatRecordDatabase::class.java, "chat_record.db")
        .build()
    sensitiveWordDatabase = Room.databaseBuilder(app, SensitiveWordDatabase::class.java, "sensitive_word.db")
        .build()
    // Runs only after every database property has been assigned.
    mountVirtualFileSystem(app)
}
