package com.velreno.write.common.vfs_impl.io

import com.velreno.vfs.VirtualFileSystem
import java.io.ByteArrayInputStream

/**
 * 读取虚拟文件的全部内容。
 */
class DatabaseVirtualFileInputStream(path: String) : ByteArrayInputStream(VirtualFileSystem.readBytes(path))
