/*
 * Helpers for object materials: random ids, path normalizing, splitting package-qualified ids,
 * repairing full-width number text, and turning property values into a stored id plus their
 * dependent values.
 */
package com.velreno.write.material.utils

import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectPropertyValue
import java.io.File
import kotlin.random.Random

object ObjectMaterialUtils {
    private const val ID_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789"

    /**
     * 生成8字节的设定ID
     */
    fun generateId(): String {
        // Each of the 8 characters is drawn on its own from the 36 lowercase letters and digits.
        return (1..8).map { ID_CHARS[Random.nextInt(ID_CHARS.length)] }.joinToString("")
    }

    /**
     * 统一为以斜杠开头、不以斜杠结尾的路径："a\\b//c/" 变为 "/a/b/c"。
     * 虚拟文件的路径不带开头的斜杠，真实文件的带，统一后两者都能与加载器目录比较。
     */
    fun normalizePath(path: String): String {
        val normalized = "/$path".replace("[\\\\/]+".toRegex(), "/")
        // The bare root stays "/": an empty path becomes "/", and because its length is 1 it keeps
        // its slash.
        return if (normalized.length > 1 && normalized.endsWith("/")) normalized.dropLast(1) else normalized
    }

    /**
     * "pkg.abc" 拆为 ("pkg", "abc")，没有包名时包名为空
     */
    fun getPackageNameAndId(id: String): Pair<String, String> {
        val index = id.indexOf(".")
        // The id is split at the first dot only, so "a.b.c" gives ("a", "b.c").
        return if (index < 0) "" to id else id.substring(0, index) to id.substring(index + 1)
    }

    fun getIdFromPath(path: String): String = File(path).nameWithoutExtension

    fun getFullTypeObjectId(property: ObjectProperty): String {
        // An empty typeObjectId falls back to the meta type's enum name, such as "Text".
        return if (property.typeObjectId.isEmpty()) property.metaType.name else property.typeObjectId
    }

    /**
     * 全角数字与符号转为半角，去掉首尾空白
     */
    fun getRepairedNumberString(value: String): String {
        return value.trim().map {
            // A full-width digit is shifted by its offset from '０', so '７' becomes '0' + 7, which
            // is '7'.
            when (it) {
                in '０'..'９' -> '0' + (it - '０')
                '．', '。' -> '.'
                '－' -> '-'
                '＋' -> '+'
                else -> it
            }
        }.joinToString("")
    }

    /**
     * 属性值的存储形式：设定保存为其ID，并带上其“依赖于宿主”属性的值
     */
    fun getRealValue(value: Any): Pair<String, Map<String, ArrayList<ObjectPropertyValue>>> {
        // Properties that are not marked isSpecific are left out, and each kept property's values
        // are copied into a new ArrayList.
        return when (value) {
            is ObjectMaterial -> value.id to value.propertyList.filter { it.isSpecific }
                .associate { it.id to ArrayList(it.values) }
            is ObjectPropertyValue -> value.value to value.valueMap
            else -> value.toString() to mapOf()
        }
    }
}
