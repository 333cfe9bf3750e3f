/*
 * Defines the storage backend that VirtualFileSystem drives. It mounts on rootDir, hands out
 * workspace and repository refs by MD5, and moves workspace files into the repository on commit.
 */
package com.velreno.vfs.core

import com.velreno.vfs.model.VirtualFileInfo
import java.io.File
import java.io.InputStream
import java.io.OutputStream

/**
 * 虚拟文件系统的存储实现：文件内容按 md5 存放在工作区与仓库中，文件信息按节点 id 存放。
 */
interface IVfsImplementor {
    val hasMounted: Boolean
    fun mount(dir: File)
    fun shutdown()
    fun getFileRefInWorkSpace(md5: String): IFileRef
    fun getFileRefInRepository(md5: String): IFileRef
    fun getInputStream(path: String): InputStream
    fun getOutputStream(path: String): OutputStream
    fun moveWorkFile2Repository(file: IFileRef)
    fun getFileInfoByNodeId(id: String): VirtualFileInfo
    fun saveFileInfoByNodeId(id: String, fileInfo: VirtualFileInfo)
    fun deleteFileInfo(path: String)
    /**
     * VirtualFileSystem passes its live reference map and the ids of every node in the current
     * tree.
     */
    fun cleanZeroRefFileData(refMap: HashMap<String, Int>, usedInfoKeySet: HashSet<String?>): List<String>
}
