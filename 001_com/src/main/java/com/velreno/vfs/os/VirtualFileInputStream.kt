/*
 * Input stream that reads a virtual path through the stream VfsProxy opens for it.
 */
package com.velreno.vfs.os

import com.velreno.vfs.VfsProxy
import java.io.FilterInputStream

class VirtualFileInputStream(path: String) : FilterInputStream(VfsProxy.getVirtualFileInputStreamImpl(path))
