/*
 * Backs the virtual file system with three Room databases created under a mount directory: one for
 * work-space file data, one for repository file data, and one for per-node file info stored as
 * JSON. mount must run before any other member, because the others use the lateinit DAOs it
 * assigns; calling it again closes and replaces the open databases. Work and repository content is
 * reached through file refs keyed by md5, and shutdown closes all three databases.
 */
package com.velreno.write.common.vfs_impl

import android.app.Application
import androidx.room.Room
import com.velreno.vfs.VirtualFileSystem
import com.velreno.vfs.core.IFileRef
import com.velreno.vfs.core.IVfsImplementor
import com.velreno.vfs.model.VirtualFileInfo
import com.velreno.write.common.vfs_impl.dao.FileDataDao
import com.velreno.write.common.vfs_impl.dao.FileDataRoomDao
import com.velreno.write.common.vfs_impl.database.FileDataDatabase
import com.velreno.write.common.vfs_impl.io.DatabaseVirtualFileInputStream
import com.velreno.write.common.vfs_impl.io.DatabaseVirtualFileOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream

class VirtualFileImplementor(val app: Application, val vfs: VirtualFileSystem) : IVfsImplementor {
    /**
     * 用于缓存文件信息
     * */
    lateinit var infoFileDatabase: FileDataDatabase
    lateinit var workFileDatabase: FileDataDatabase
    lateinit var repoFileDatabase: FileDataDatabase

    lateinit var infoFileDataRoomDao: FileDataRoomDao

    lateinit var workFileDataRoomDao: FileDataRoomDao

    lateinit var repoFileDataRoomDao: FileDataRoomDao

    lateinit var infoDao: FileDataDao

    lateinit var workSpaceDao: FileDataDao

    lateinit var repositoryDao: FileDataDao

    fun cleanLogicDeletedFile() {
        // 1000 * 86400 * 3 = 259,200,000 ms, which still fits in an Int, so only work-space rows
        // logically deleted more than three days ago are removed.
        val deleteTimeCanBeSafetyRemove = System.currentTimeMillis() - 1000 * 86400 * 3 // 三天
        workFileDataRoomDao.removeAllDataDeletedBefore(deleteTimeCanBeSafetyRemove)
    }

    /**
     * Becomes true once mount has assigned the work DAO and stays true after shutdown.
     */
    override val hasMounted: Boolean
        get() = this::workFileDataRoomDao.isInitialized

    override fun cleanZeroRefFileData(
        refMap: HashMap<String, Int>,
        usedInfoKeySet: HashSet<String?>
    ): List<String> {
        return emptyList()
    }

    override fun deleteFileInfo(path: String) {
        // Info rows are keyed by node id rather than path; if the path has no node, nothing is
        // deleted.
        vfs.getNode(path)?.run {
            infoDao.delete(id)
        }
    }

    override fun getFileInfoByNodeId(id: String): VirtualFileInfo {
        return try {
            // Any failure, such as a missing row or unparsable JSON, falls through to a default
            // VirtualFileInfo instead of throwing.
            vfs.gson.fromJson(infoDao.readBytes(id).toString(Charsets.UTF_8), VirtualFileInfo::class.java)
        } catch (e: Exception) {
            VirtualFileInfo()
        }
    }

    override fun getFileRefInRepository(md5: String): IFileRef {
        return DatabaseFileRef(md5, repositoryDao)
    }

    override fun getFileRefInWorkSpace(md5: String): IFileRef {
        return DatabaseFileRef(md5, workSpaceDao)
    }

    override fun getInputStream(path: String): InputStream {
        return DatabaseVirtualFileInputStream(path)
    }

    override fun getOutputStream(path: String): OutputStream {
        return DatabaseVirtualFileOutputStream(path)
    }

    override fun mount(dir: File) {
        dir.mkdirs()
        // Each database path gets a leading slash prepended to the file's path.
        val workPath = File(dir, "work.db").path.let {
            "/$it"
        }
        val repositoryPath = File(dir, "repo.db").path.let {
            "/$it"
        }
        val indexPath = File(dir, "info.db").path.let {
            "/$it"
        }

        // The previous database is closed before its field is overwritten, so remounting does not
        // leave the old connection open.
        if (this::workFileDatabase.isInitialized) {
            workFileDatabase.close()
        }
        workFileDatabase = Room.databaseBuilder(app, FileDataDatabase::class.java, workPath)
            .allowMainThreadQueries()
            .build()
        workFileDataRoomDao = workFileDatabase.fileDataRoomDao()

        if (this::repoFileDatabase.isInitialized) {
            repoFileDatabase.close()
        }
        repoFileDatabase = Room.databaseBuilder(app, FileDataDatabase::class.java, repositoryPath)
            .allowMainThreadQueries()
            .build()
        repoFileDataRoomDao = repoFileDatabase.fileDataRoomDao()

        if (this::infoFileDatabase.isInitialized) {
            infoFileDatabase.close()
        }
        infoFileDatabase = Room.databaseBuilder(app, FileDataDatabase::class.java, indexPath)
            .allowMainThreadQueries()
            .build()
        infoFileDataRoomDao = infoFileDatabase.fileDataRoomDao()

        // The wrappers are built only after all three Room DAOs exist, pairing each DAO with its
        // own database.
        workSpaceDao = FileDataDao(workFileDataRoomDao, workFileDatabase)
        repositoryDao = FileDataDao(repoFileDataRoomDao, repoFileDatabase)
        infoDao = FileDataDao(infoFileDataRoomDao, infoFileDatabase)

        if (File(workPath).exists()) {
            cleanLogicDeletedFile()
        }
    }

    override fun moveWorkFile2Repository(file: IFileRef) {
        // The row is copied into the repository but left in the work space; a ref whose path has
        // no work data is ignored.
        workSpaceDao.getFileData(file.path)?.run {
            repositoryDao.insert(this)
        }
    }

    override fun saveFileInfoByNodeId(id: String, fileInfo: VirtualFileInfo) {
        // Stored as UTF-8 JSON through the same Gson instance that getFileInfoByNodeId uses to
        // read it back.
        infoDao.createOrUpdate(
            id,
            vfs.gson.toJson(fileInfo).toByteArray(Charsets.UTF_8)
        )
    }

    override fun shutdown() {
        workFileDatabase.close()
        repoFileDatabase.close()
        infoFileDatabase.close()
    }
}
