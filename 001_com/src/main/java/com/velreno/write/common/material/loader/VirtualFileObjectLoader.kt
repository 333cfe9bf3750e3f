/*
 * Provides an ObjectLoader whose storage is VirtualFile paths, leaving loadObjectById to
 * subclasses. Finding a material by display name loads each file in the directory by its base name
 * and compares the head name.
 */
package com.velreno.write.common.material.loader

import com.velreno.vfs.VirtualFile
import com.velreno.vfs.os.VirtualFileInputStream
import com.velreno.vfs.os.VirtualFileOutputStream
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.exception.ObjectNotFoundException
import com.velreno.write.material.impl.obj.ObjectHead
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream

abstract class VirtualFileObjectLoader(dir: String, loader: ObjectLoader?) : ObjectLoader(dir, loader) {
    override fun findMaterialWithNameInDir(name: String, dir: String): String? {
        VirtualFile(dir).listFiles().forEach {
            if (it.isFile()) {
                try {
                    // Only ObjectNotFoundException is skipped, so other failures propagate, and a
                    // head that is not an ObjectHead throws ClassCastException. The first match
                    // wins.
                    val material = loadObjectById(it.nameWithoutExtension)
                    if ((material.head as ObjectHead).name == name) {
                        return material.path
                    }
                } catch (e: ObjectNotFoundException) {
                    // IGNORE
                }
            }
        }
        return null
    }

    override fun openInputStream(path: String): InputStream {
        // A missing path fails with FileNotFoundException prefixed "virtual:" before any stream is
        // opened.
        return VirtualFile(path).let { if (it.notExists()) throw FileNotFoundException("virtual:$path") else VirtualFileInputStream(path) }
    }

    override fun openOutputStream(path: String): OutputStream {
        // Unlike input, no existence check is made here.
        return VirtualFileOutputStream(path)
    }
}
