/*
 * Base exception for virtual file system failures, open for subclasses, with a default message.
 */
package com.velreno.vfs.exception

open class VirtualFileSystemException(message: String = "虚拟文件系统错误") : Exception(message)
