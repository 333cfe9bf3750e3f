/*
 * Builds the chain of object loaders. The core-library loader is the root, the library loader sits
 * under it, and the global material loader sits under that. Every other material directory gets
 * its own cached loader with the global loader as its parent. Paths are normalized before any
 * comparison or lookup.
 */
@file:JvmName("LoaderKt")

package com.velreno.write.common.material.loader

import com.velreno.vfs.VirtualFile
import com.velreno.vfs.utils.VirtualFileUtils
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.SyvaFenFile

val bootstrapObjectLoader = ExtensionObjectLoader(DataPaths.CORE_LIB_DIR, null)
val loaderMap = HashMap<String, NooyVirtualObjectLoader>()
val extObjectLoader = ExtensionObjectLoader(DataPaths.LIB_DIR, bootstrapObjectLoader)
val globalObjectLoader = NooyVirtualObjectLoader(DataPaths.MATERIAL_DIR, extObjectLoader)

fun getObjectLoader(materialDir: SyvaFenFile): NooyVirtualObjectLoader = getObjectLoader(materialDir.path)

fun getObjectLoader(materialDir: VirtualFile): NooyVirtualObjectLoader = getObjectLoader(materialDir.path)

/**
 * 设定目录的对象加载器：全局设定目录用全局加载器，其余目录各用一个以全局加载器为上级的加载器
 */
fun getObjectLoader(materialDir: String): NooyVirtualObjectLoader {
    val path = VirtualFileUtils.normalizePath(materialDir)
    if (path == VirtualFileUtils.normalizePath(DataPaths.MATERIAL_DIR)) {
        return globalObjectLoader
    }
    // Loaders are cached per normalized path, so differently written paths to the same directory
    // share one loader. The put on a hit just stores the same loader again.
    val loader = loaderMap[path] ?: NooyVirtualObjectLoader(path, globalObjectLoader)
    loaderMap[path] = loader
    return loader
}
