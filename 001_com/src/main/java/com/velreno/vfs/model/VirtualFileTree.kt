/*
 * Keeps a virtual directory tree in memory, where directory nodes hold named children and file
 * nodes hold only a key string, and stores it as gzip-compressed JSON. Callers pass
 * slash-separated paths to the tree, which forwards them to the root FileNode. FileNode walks each
 * path one segment at a time, creating directories on the way for writes and returning null for
 * missing nodes on reads. Rename, list and the signature are built on those lookups. Save and
 * loadFileTree write and read the same JSON format.
 */
package com.velreno.vfs.model

import com.velreno.vfs.VirtualFileSystem
import com.velreno.vfs.exception.CannotWriteDirectoryException
import com.velreno.vfs.exception.FileCannotHasChildrenException
import com.velreno.vfs.exception.OperationRejectedException
import com.velreno.vfs.utils.VirtualFileUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * The rootNode getter and save both lock this tree's monitor. Node operations reached through
 * rootNode run after that lock is released.
 */
class VirtualFileTree(@get:Synchronized val rootNode: FileNode) {
    var syncTime: Long? = null
    var syncVer: Int? = null
    var sign: String = ""

    /**
     * Only the node tree is deep-copied, so the copy starts with syncTime and syncVer null and
     * sign empty.
     */
    fun clone(): VirtualFileTree = VirtualFileTree(rootNode.clone())

    @Synchronized
    @Throws(IOException::class)
    fun save(file: File) {
        val time = System.currentTimeMillis()
        // The temp file sits beside the target, so for example tree.bin is written first as
        // tree.bin.temp.
        val tempFile = File(file.absolutePath + ".temp")
        // Written as gzip'd JSON, the format loadFileTree reads, then moved over the old file.
        tempFile.parentFile.mkdirs()
        GZIPOutputStream(tempFile.outputStream()).use {
            it.write(VirtualFileSystem.gson.toJson(this).toByteArray(Charsets.UTF_8))
        }
        // The old file is deleted first so that renameTo finds its target name free.
        file.delete()
        tempFile.renameTo(file)
        println("保存文件树耗时：${System.currentTimeMillis() - time}")
    }

    fun getNode(path: String) = rootNode.getNode(path)
    fun putFile(path: String, key: String) = rootNode.putFile(path, key)
    fun putFile(path: String, node: FileNode) = rootNode.putFile(path, node)
    /**
     * An empty path means the root itself, and the call then never reaches FileNode.putDirectory.
     */
    fun putDirectory(path: String): FileNode = if (path.isEmpty()) rootNode else rootNode.putDirectory(path)

    fun listNode(
        path: String,
        recursive: Boolean = false,
        filter: (FileNode) -> Boolean = { true }
    ): List<FileNodeListResult> {
        // The path is passed on as the prefix, so the listed paths start from the root. A missing
        // path gives an empty list, not an error.
        return getNode(path)?.list(path, recursive, filter) ?: emptyList()
    }

    /**
     * 根据所有节点的路径和key计算文件树签名
     */
    fun refreshSign(): String {
        val time = System.currentTimeMillis()
        // Each entry is a path joined to its key, and a null directory key turns into the text
        // "null". Sorting removes the effect of map iteration order, so the same tree always gives
        // the same string, for example "/anull/a/b.txtk1".
        val list = rootNode.list("", true).map { it.path + it.node.key }.sorted().joinToString("")
        val md5 = VirtualFileUtils.getMd5(list.toByteArray())
        println(md5)
        println("文件树签名用时：${System.currentTimeMillis() - time}")
        sign = md5
        return md5
    }

    /**
     * FileNode does not override hashCode, so this is the root node's identity hash.
     */
    override fun hashCode(): Int {
        return rootNode.hashCode()
    }

    /*
    存在性：
    A 文件原本就不存在                   返回false
    B 文件被成功改名                     返回true
    C 原本的文件名存在，新的文件名已存在   返回false

     */
    fun rename(srcPath: String, destPath: String): Boolean {
        val node = getNode(srcPath) ?: return false
        getNode(destPath)?.let { return false }
        // A node cannot be moved to a path beneath itself.
        val destParts = VirtualFileUtils.splitPath(destPath)
        // This checks every leading part of the destination. For example, moving "a" to "a/b/c"
        // resolves ["a"] to the moved node itself and returns false before anything changes.
        if ((1..destParts.size).any { rootNode.getNode(destParts.subList(0, it)) === node }) return false
        val srcParent = getNode(VirtualFileUtils.getParentPath(srcPath))!!
        // Missing destination parents are created here, and a file in the way throws
        // FileCannotHasChildrenException. By then all the false-returning checks have passed.
        val destParent = putDirectory(VirtualFileUtils.getParentPath(destPath))
        val srcName = VirtualFileUtils.getName(srcPath)
        val destName = VirtualFileUtils.getName(destPath)
        val srcChildren = srcParent.children!!
        // The node object itself is moved, so its id, key, children and times are kept, and only
        // the name under which it is stored changes.
        srcChildren.remove(srcName)
        val destChildren = destParent.children ?: ConcurrentHashMap()
        destChildren[destName] = node
        destParent.children = destChildren
        return true
    }


    class FileNodeListResult(val path: String, val node: FileNode)

    /**
     * If no id is passed, a random UUID is used with its dashes removed, which gives 32 hex
     * characters.
     */
    class FileNode constructor(
        val isDir: Boolean = false, val id: String = UUID.randomUUID().toString().replace("-", "")
    ) {
        var syncTime: Long? = null
        var syncVer: Int? = null

        // 如果是文件夹 这里就记录子文件、子文件夹
        var children: ConcurrentHashMap<String, FileNode>? = null

        /**
         * 如果是文件，这里记录实际文件的唯一标识
         */
        var key: String? = null

        var createTime: Long? = null
        var updateTime: Long? = null

        /**
         * Directories get their times when they are created. Files get them on their first write
         * through putFile.
         */
        init {
            syncVer = 0
            if (isDir) {
                createTime = System.currentTimeMillis()
                updateTime = System.currentTimeMillis()
            }
        }

        private fun putFile(pathList: List<String>, key: String): FileNode {
            val node = FileNode(false).also { it.key = key }
            return putFile(pathList, node)
        }

        fun putDirectory(path: String): FileNode = putDirectory(VirtualFileUtils.splitPath(path))
        private fun putDirectory(pathList: List<String>): FileNode {
            if (pathList.isEmpty()) {
                if (!isDir) throw FileCannotHasChildrenException()
                return this
            }
            val first = pathList[0]
            val last = pathList.subList(1, pathList.size)
            if (!isDir) throw FileCannotHasChildrenException()
            // An existing child is reused. If that child is a file, the recursive call on it
            // throws FileCannotHasChildrenException.
            val node = children?.get(first) ?: FileNode(isDir = true)
            children = children ?: ConcurrentHashMap()
            children!![first] = node
            // Only the parent of the last segment has its updateTime refreshed. For "a/b", that is
            // a, not the root.
            if (last.isEmpty()) updateTime = System.currentTimeMillis()
            return node.putDirectory(last)
        }

        fun putFile(path: String, key: String): FileNode = putFile(VirtualFileUtils.splitPath(path), key)
        fun putFile(path: String, node: FileNode): FileNode =
            putFile(VirtualFileUtils.splitPath(path), node)


        private fun putFile(pathList: List<String>, node: FileNode): FileNode {
            // The target has been reached. The key is copied from the given node, so an existing
            // file keeps its id and only receives the new key.
            if (pathList.isEmpty()) {  // 已经到底了
                if (isDir) throw CannotWriteDirectoryException()
                this.key = node.key
                updateTime = System.currentTimeMillis()
                if (createTime == null) createTime = System.currentTimeMillis()
                return this // 返回文件节点
            }
            val first = pathList[0]
            val last = pathList.subList(1, pathList.size)
            if (!isDir) throw FileCannotHasChildrenException()
            val newNode = when {
                last.isNotEmpty() -> {  // 如果后代节点还很多
                    children?.get(first) ?: FileNode(isDir = true)
                }
                else -> {
                    // The given node is inserted only when the name is free. An existing child is
                    // overwritten in its place, and if that child is a directory,
                    // CannotWriteDirectoryException is thrown.
                    children?.get(first) ?: node   // 到底了 写入文件内容
                }
            }
            children = children ?: ConcurrentHashMap()
            children!![first] = newNode
            if (last.isEmpty()) updateTime = System.currentTimeMillis()

            return newNode.putFile(last, node)
        }

        fun getNode(path: String): FileNode? {
            // Runs of slashes or backslashes split the path, and empty parts are dropped, so
            // "/a//b\c" becomes [a, b, c]. An empty path returns this node.
            return getNode(path.split(Regex("[\\\\/]+")).filter { it.isNotEmpty() })
        }

        fun getNode(pathList: List<String>): FileNode? {
            if (pathList.isEmpty()) return this
            if (pathList.size == 1) {
                return children?.get(pathList[0])
            } else {
                return children?.get(pathList[0])?.getNode(pathList.subList(1, pathList.size))
            }
        }

        fun list(
            parentPath: String, recursive: Boolean = false, filter: (FileNode) -> Boolean = { true }
        ): List<FileNodeListResult> {
            val result = mutableListOf<FileNodeListResult>()
            children?.entries ?: emptyList<Map.Entry<String, FileNode>>()
            // The filter only decides which nodes are added to the result. Directories are still
            // descended into even when the filter rejects them.
            children?.forEach { (name, node) ->
                if (filter(node)) {
                    result.add(FileNodeListResult(VirtualFileUtils.normalizePath("$parentPath/$name"), node))
                }
                if (recursive && node.isDir) {
                    // The prefix is passed on unnormalized and is normalized only when an entry is
                    // added.
                    result.addAll(node.list("$parentPath/$name", recursive, filter))
                }
            }
            return result
        }

        fun clone(): FileNode {
            // The copy keeps the same id. The constructor's fresh times are then overwritten with
            // the copied ones, including null.
            return FileNode(isDir, id).also { node ->
                if (children != null) {
                    node.children = ConcurrentHashMap()
                    children!!.forEach { (name, sub) ->
                        node.children!![name] = sub.clone()
                    }
                }
                node.createTime = createTime
                node.updateTime = updateTime
                node.key = key
                // 不复制同步信息
            }
        }

        @Throws(OperationRejectedException::class)
        fun delete(name: String, recursive: Boolean = false): Boolean {
            children ?: return false
            val node = children?.get(name) ?: return false
            when {
                // Only a non-empty directory needs recursive. Files and empty directories are
                // removed either way, and removing the map entry drops the whole subtree.
                node.isDir && (node.children?.isNotEmpty() == true) -> {
                    if (!recursive)
                        throw OperationRejectedException("文件夹不为空，如果想删除请设置递归删除")
                }
            }
            updateTime = System.currentTimeMillis()
            children?.remove(name)
            return true
        }

        @Throws(IOException::class)
        fun output(fileOutputStream: FileOutputStream) {
            // The layout is one flag byte, then a 4-byte big-endian child count, then either a
            // length and name for each child followed by that child's own bytes, or for a file the
            // key's length and bytes.
            fileOutputStream.write(if (isDir) 1 else 0)
            val childrenSize = children?.size ?: 0
            val mBuffer = ByteBuffer.allocate(Int.SIZE_BYTES)
            mBuffer.putInt(childrenSize)
            fileOutputStream.write(mBuffer.array())
            if (isDir) {
                children?.entries?.forEach {
                    // clear resets the position, so the same 4-byte array is overwritten for each
                    // length.
                    mBuffer.clear()
                    val nameArray = it.key.toByteArray()
                    mBuffer.putInt(nameArray.size)
                    fileOutputStream.write(mBuffer.array())
                    fileOutputStream.write(nameArray)

                    it.value.output(fileOutputStream)
                }
            } else {
                // A file with key "ab" gives 0, 00 00 00 00, 00 00 00 02, 'a', 'b'. A null key is
                // written as length 0.
                val keyArray = (key ?: "").toByteArray()
                mBuffer.clear()
                mBuffer.putInt(keyArray.size)
                fileOutputStream.write(mBuffer.array())
                fileOutputStream.write(keyArray)
            }
        }
    }

    companion object {

        fun loadFileTree(file: File): VirtualFileTree {
            // Reads the gzip-compressed JSON that save writes.
            return GZIPInputStream(file.inputStream()).use { it.readBytes() }.toString(Charsets.UTF_8).let {
                // If Gson returns null, for example for an empty JSON document, this throws
                // instead of returning a tree.
                VirtualFileSystem.gson.fromJson(
                    it, VirtualFileTree::class.java,
                )!!
            }
        }
    }


}
