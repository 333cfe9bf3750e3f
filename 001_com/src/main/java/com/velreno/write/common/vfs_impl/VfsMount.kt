/*
 * Installs a VirtualFileImplementor on VirtualFileSystem, makes that system current for VfsProxy,
 * then mounts rootDir, which defaults to DataPaths.VIRTUAL_FILE_SYSTEM_DIR_NEW.
 */
package com.velreno.write.common.vfs_impl

import android.app.Application
import com.velreno.vfs.VfsProxy
import com.velreno.vfs.VirtualFileSystem
import com.velreno.write.common.constants.DataPaths

/**
 * 挂载数据库存储的虚拟文件系统，应用启动时调用。
 */
fun mountVirtualFileSystem(app: Application, rootDir: String = DataPaths.VIRTUAL_FILE_SYSTEM_DIR_NEW) {
    VirtualFileSystem.implementor = VirtualFileImplementor(app, VirtualFileSystem)
    VfsProxy.currentVirtualFileSystem = VirtualFileSystem
    VirtualFileSystem.mount(rootDir)
}
