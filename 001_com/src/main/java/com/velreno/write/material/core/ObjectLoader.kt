/*
 * Resolves id-addressed materials from a directory tree, layering a local registry over an
 * optional parent loader. Each loader keeps a map from id to file path and a cache from id to
 * loaded ObjectMaterial. Lookups by id ask the parent first and fall back to local state. Lookups
 * by path register the file's base name as its id, then go through the id lookup. Creation methods
 * build a new material at dir/id.obj, register it in both maps and return typed views for the text
 * and enum kinds, while subclasses supply scanning, name checks and stream access.
 */
package com.velreno.write.material.core

import com.velreno.write.material.exception.ObjectAlreadyExistException
import com.velreno.write.material.exception.ObjectNotFoundException
import com.velreno.write.material.impl.obj.ObjectEnumMaterial
import com.velreno.write.material.impl.obj.ObjectHead
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectTextMaterial
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.material.utils.ObjectMaterialUtils

import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap

abstract class ObjectLoader(dir: String, val parent: ObjectLoader? = null) {
    /**
     * Maps an id to its file path; an entry here is what makes an id loadable and what
     * isObjectExists checks.
     */
    val objectIdPathMap = ConcurrentHashMap<String, String>()
    /**
     * Cache of built materials, filled on first load or on creation and cleared per id by
     * deleteObject and updatePath.
     */
    val objectMap = ConcurrentHashMap<String, ObjectMaterial>()
    val dir = ObjectMaterialUtils.normalizePath(dir)

    /**
     * 根据已给出的信息加载对象，并将对象保存到缓存当中
     * @param id            对象的ID
     */
    open fun loadObjectById(id: String): ObjectMaterial {
        return try {
            // With no parent this throws on purpose, so the catch handles both "no parent" and
            // "parent failed" by trying this loader's own maps.
            parent?.loadObjectById(id) ?: throw NullPointerException()
        } catch (e: java.lang.Exception) {
            //缓存路管
            if (objectMap.containsKey(id)) {
                objectMap[id]!!
            } else {
                val file = objectIdPathMap[id]
                if (file == null) {
                    throw ObjectNotFoundException(id)
                } else {
                    val obj = ObjectMaterial(file, this)
                    // A blank id after construction is treated as a failed read, and the object is
                    // not cached.
                    if (obj.id.isBlank()) {
                        throw ObjectNotFoundException(id)
                    } else {
                        // Overwrites the id read from the file with the requested key, so the
                        // cache key and the object's id match.
                        obj.id = id
                        objectMap[id] = obj
                        obj
                    }
                }
            }
        }
    }

    open fun loadObjectByPath(path: String): ObjectMaterial {
        return try {
            val path = ObjectMaterialUtils.normalizePath(path)

            val file = File(path)
            // File.startsWith compares whole path components, so with dir "a/b" a path under
            // "a/bc" is rejected.
            require(file.startsWith(dir)) {
                "加载的对象必须在ObjectLoader的dir范围内"
            }
            // The id is the base name, so "a/b/x1.obj" gives "x1"; an existing mapping for that id
            // is kept, so a second file with the same base name does not replace it.
            val id = file.nameWithoutExtension
            if (!objectIdPathMap.containsKey(id)) {
                objectIdPathMap[id] = path
            }
            loadObjectById(id)
        } catch (e: Exception) {
            // Any failure above, including the range check, falls back to the parent; with no
            // parent it reports not found under the file's base name.
            parent?.loadObjectByPath(path) ?: throw ObjectNotFoundException(File(path).nameWithoutExtension)
        }
    }

    open fun loadEnumById(id: String): ObjectEnumMaterial {
        return ObjectEnumMaterial.fromObject(loadObjectById(id))
    }

    open fun loadEnumByPath(path: String): ObjectEnumMaterial {
        return ObjectEnumMaterial.fromObject(loadObjectByPath(path))
    }

    fun createEnum(
        path: String,
        name: String,
        orderRule: ObjectEnumMaterial.OrderRule = ObjectEnumMaterial.OrderRule.ASC
    ): ObjectEnumMaterial {
        return ObjectEnumMaterial.fromObject(
            createObject(
                path,
                name,
                ObjectType.Enum.name
            )
        ).also {
            // The order rule is set only after the object is created and wrapped; it defaults to
            // ASC.
            it.orderRule = orderRule
        }
    }

    fun createEnumWithId(
        path: String,
        name: String,
        id: String,
        orderRule: ObjectEnumMaterial.OrderRule
    ): ObjectEnumMaterial {
        return ObjectEnumMaterial.fromObject(
            createObjectWithId(
                path,
                name,
                id,
                ObjectType.Enum.name
            )
        ).also {
            it.orderRule = orderRule
        }
    }

    open fun createObject(dir: String, name: String, vararg templates: String): ObjectMaterial {
        return createObjectWithId(dir, name, ObjectMaterialUtils.generateId(), *templates)
    }

    open fun createObjectWithId(dir: String, name: String, id: String, vararg templates: String): ObjectMaterial {
        val path = File(dir)
        // Rejects the call when the subclass reports a material with this name already in the
        // directory.
        if (findMaterialWithNameInDir(name, dir) != null) {
            throw ObjectAlreadyExistException(name)
        }
        // Dir "notes" and id "x1" give "notes/x1.obj", which fits the base-name id rule used by
        // loadObjectByPath.
        val obj = ObjectMaterial("${path.path}/$id.obj", this)
        obj.head.name = name
        obj.head.id = id
        for (t in templates) {
            obj.applyTemplate(t)
        }
        // Objects created without templates are still tagged as plain objects.
        if (templates.isEmpty()) {
            (obj.head as ObjectHead).templates.add(ObjectType.TYPE_OBJECT)
        }
        objectMap[obj.id] = obj
        objectIdPathMap[obj.id] = obj.path
        return obj
    }

    fun createText(path: String, name: String): ObjectTextMaterial {
        val obj = createObject(path, name, ObjectType.TYPE_TEXT)
        return ObjectTextMaterial.fromObjectMaterial(obj)
    }

    fun createTextWithId(path: String, name: String, id: String): ObjectTextMaterial {
        val obj = createObjectWithId(path, name, id, ObjectType.TYPE_TEXT)
        return ObjectTextMaterial.fromObjectMaterial(obj)
    }

    fun deleteObject(obj: ObjectMaterial) {
        deleteObject(obj.id)
    }

    open fun deleteObject(id: String) {
        // Forgets the id only in this loader; the parent's maps are left unchanged.
        objectIdPathMap.remove(id)
        objectMap.remove(id)
    }

    open fun find(filter: (ObjectMaterial) -> Boolean): List<ObjectMaterial> {
        val list = mutableListOf<ObjectMaterial>()
        // Parent results come first, then every locally registered id is loaded, which fills the
        // cache; a failing local load throws out of find.
        parent?.also {
            list += it.find(filter)
        }
        objectIdPathMap.keys.forEach { id ->
            val obj = loadObjectById(id)
            if (filter(obj)) {
                list += obj
            }
        }
        return list
    }

    abstract fun findMaterialWithNameInDir(name: String, dir: String): String?

    open fun isObjectExists(id: String): Boolean {
        // Checks registered paths, not the cache, in this loader and up the parent chain.
        return parent?.isObjectExists(id) == true || objectIdPathMap.containsKey(id)
    }

    abstract fun scan(path: String)
    abstract fun addObject(path: String)
    fun getObjectPath(id: String): String? {
        return objectIdPathMap[id]
    }

    open fun loadTextById(id: String): ObjectTextMaterial {
        return ObjectTextMaterial.fromObjectMaterial(loadObjectById(id))
    }

    open fun loadTextByPath(path: String): ObjectTextMaterial {
        return ObjectTextMaterial.fromObjectMaterial(loadObjectByPath(path))
    }

    abstract fun openOutputStream(path: String): OutputStream

    abstract fun openInputStream(path: String): InputStream
    open fun updatePath(sourcePath: String, aimPath: String) {
        // Ids come from base names, so moving "d/a.obj" to "d/b.obj" re-keys "a" as "b".
        val oldId = File(sourcePath).nameWithoutExtension
        val newId = File(aimPath).nameWithoutExtension
        if (objectIdPathMap.containsKey(oldId)) {
            objectIdPathMap.remove(oldId)
            objectIdPathMap[newId] = aimPath
            // Dropping the cached object makes the next load rebuild it from aimPath.
            objectMap.remove(oldId)
        } else {
            parent?.updatePath(sourcePath, aimPath)
        }
    }
}
