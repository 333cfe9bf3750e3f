/*
 * Keeps one NooyPackageObjectLoader per package name in loaderMap, filled by scan at construction
 * and by addObject afterwards. An id is split into a package name and an inner id, and the inner
 * id is passed to that package's loader. loadObjectById asks the parent first and falls back to
 * the package loader. loadObjectByPath and isObjectExists ask the package loader first and fall
 * back to the parent.
 */
package com.velreno.write.common.material.loader

import app.files.getChildFile
import app.files.forEach
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.exception.ObjectNotFoundException
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.utils.ObjectMaterialUtils
import java.io.File

/**
 * 扩展对象加载器。
 * */
class ExtensionObjectLoader(dir: String, loader: ObjectLoader?) : RealFileObjectLoader(dir, loader) {

    // 用于缓存
    private val loaderMap = hashMapOf<String, NooyPackageObjectLoader>()

    /**
     * Property initializers and init blocks run in declaration order, so loaderMap already exists
     * when scan fills it here.
     */
    init {
        // 扫描文件目录并加载
        scan(dir)
    }

    /**
     * Accepts only regular files under dir and throws IllegalArgumentException otherwise. For
     * example, with dir "/lib", the path "/lib/pkg/a.obj" yields segments ["pkg", "a.obj"], so the
     * file goes to package "pkg".
     */
    override fun addObject(path: String) {
        val file = File(path)
        val root = File(dir)
        if (file.isFile) {
            // File.startsWith compares whole path components, so "/lib2/x" is not treated as lying
            // under "/lib".
            if (file.startsWith(root)) {
                val paths = file.absolutePath.replace("${root.absolutePath}/", "").split("/")
                var packageName = paths.first()
                // 取路径各段中第一个非空的段
                paths.forEach {
                    if (it.isNotEmpty() && packageName.isEmpty()) packageName = it
                }
                // When no non-empty segment exists, the file is silently ignored.
                if (packageName.isNotEmpty()) {
                    // 获取或创建该包的加载器
                    val loader = loaderMap[packageName] ?: NooyPackageObjectLoader(File(dir, packageName).absolutePath, this, packageName)
                    // 将当前文件加入该加载器
                    loader.addObject(path)
                    // 记录到缓存中
                    loaderMap[packageName] = loader
                }
            } else {
                throw IllegalArgumentException("该对象加载器只能加载库目录下的设定")
            }
        } else {
            throw IllegalArgumentException("路径指向的不是一个设定文件")
        }
    }

    /**
     * 尝试从给定路径中提取包名。
     * 假如不满足条件，则会返回空字符串。
     * */
    fun extractPackageNameFromPath(path: String): String {
        // 标准化路径
        val normalizedPath = ObjectMaterialUtils.normalizePath(path)
        // 确保该目录为加载器目录的子目录
        if (normalizedPath.startsWith("$dir/")) {
            // For example, with dir "/lib", the path "/lib/pkg/x/y" gives "pkg/x/y", and its first
            // segment "pkg" is returned.
            val tmpPath = normalizedPath.substring(dir.length + 1)
            return tmpPath.split("/")[0]
        }
        return ""
    }

    /**
     * The package loader gets the id without its package part, while the parent gets the full id.
     * The result is false when neither matches or there is no parent.
     */
    override fun isObjectExists(id: String): Boolean {
        val (packageName, idWithoutPackage) = ObjectMaterialUtils.getPackageNameAndId(id)
        val isSubObjectExists = loaderMap[packageName]?.isObjectExists(idWithoutPackage) ?: false
        return if (!isSubObjectExists) {
            parent?.isObjectExists(id) ?: false
        } else true
    }

    override fun loadObjectById(id: String): ObjectMaterial {
        try {
            // With no parent, the !! throws, and the catch below falls through to the package
            // lookup.
            return parent!!.loadObjectById(id)
        } catch (e: Exception) {
            val (packageName, idWithoutPackage) = ObjectMaterialUtils.getPackageNameAndId(id)
            // An id without a package part cannot be routed to any package loader.
            if (packageName.isEmpty()) {
                throw ObjectNotFoundException(id)
            }
            // 在对应包的加载器中查找
            val loader = loaderMap[packageName] ?: throw ObjectNotFoundException(id)
            return loader.loadPackageObjectById(idWithoutPackage)
        }
    }

    /**
     * Any exception from the package lookup, including a miss on an empty package name, falls back
     * to the parent.
     */
    override fun loadObjectByPath(path: String): ObjectMaterial {
        return try {
            val packageName = extractPackageNameFromPath(path)
            val loader = loaderMap[packageName] ?: throw ObjectNotFoundException("path:$path")
            loader.loadObjectByPath(path)
        } catch (e: Exception) {
            parent?.loadObjectByPath(path) ?: throw ObjectNotFoundException("path:$path")
        }
    }

    /**
     * Only subdirectories that contain a "material" child are registered, with the loader rooted
     * at that child. A name that is already present is replaced.
     */
    override fun scan(path: String) {
        File(path).forEach {
            if (it.isDirectory) {
                val packageName = it.name
                val internalDir = getChildFile(it, "material")
                if (internalDir.exists()) {
                    loaderMap[packageName] = NooyPackageObjectLoader(internalDir.absolutePath, this, packageName)
                }
            }
        }
    }
}
