/*
 * Writes collect in the inherited in-memory buffer, and close() passes toByteArray() to
 * VirtualFileSystem.writeBytes.
 */
package com.velreno.write.common.vfs_impl.io

import com.velreno.vfs.VirtualFileSystem
import java.io.ByteArrayOutputStream

/**
 * 写入的内容在关闭时一次存入虚拟文件。
 */
class DatabaseVirtualFileOutputStream(val path: String) : ByteArrayOutputStream() {
    private var closed = false

    override fun close() {
        // A repeated close returns here, so the bytes are stored only once.
        if (closed) return
        closed = true
        VirtualFileSystem.writeBytes(path, toByteArray())
    }
}
