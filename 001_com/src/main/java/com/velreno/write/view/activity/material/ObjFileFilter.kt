/*
 * Predicate accepting a virtual file only if it is a file with extension obj.
 */
package com.velreno.write.view.activity.material

import com.velreno.vfs.VirtualFile

object ObjFileFilter : (VirtualFile) -> Boolean {
    override fun invoke(file: VirtualFile): Boolean {
        return file.isFile() && file.extensionName == "obj"
    }
}
