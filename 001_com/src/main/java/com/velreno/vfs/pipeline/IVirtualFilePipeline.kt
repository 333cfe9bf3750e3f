/*
 * Each stage wraps both the read stream and the write stream; IVirtualFileSystem.addPipeline takes
 * stages.
 */
package com.velreno.vfs.pipeline

import java.io.InputStream
import java.io.OutputStream

/**
 * 读写文件内容时依次经过的处理管道（如压缩、加密）。
 */
interface IVirtualFilePipeline {
    fun wrapInputStream(inputStream: InputStream): InputStream
    fun wrapOutputStream(outputStream: OutputStream): OutputStream
}
