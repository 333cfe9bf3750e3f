/*
 * Virtual-file filter accepting only regular files whose extension is exactly lowercase "obj".
 */
package com.velreno.write.view.dialog.material

import com.velreno.vfs.VirtualFile

object ObjFileFilter : (VirtualFile) -> Boolean {
    override fun invoke(p1: VirtualFile) = p1.isFile() && p1.extensionName == "obj"
}
