/*
 * Output stream that writes a virtual path through the stream VfsProxy opens, passing the append
 * flag on.
 */
package com.velreno.vfs.os

import com.velreno.vfs.VfsProxy
import java.io.FilterOutputStream

class VirtualFileOutputStream(path: String, append: Boolean = false) :
    FilterOutputStream(VfsProxy.getVirtualFileOutputStreamImpl(path, append)) {
    /**
     * FilterOutputStream would write a range one byte at a time, so the whole range goes to the
     * wrapped stream in one call.
     */
    override fun write(b: ByteArray, off: Int, len: Int) {
        out.write(b, off, len)
    }
}
