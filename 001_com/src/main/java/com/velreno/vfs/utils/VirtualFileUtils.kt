/*
 * Path helpers that treat backslashes and slashes alike: getName, getParentPath and splitPath
 * normalize first, then split on "/".
 */
package com.velreno.vfs.utils

import java.security.MessageDigest

object VirtualFileUtils {

    fun getMd5(bytes: ByteArray): String {
        val instance: MessageDigest = MessageDigest.getInstance("md5")//获取md5摘要对象
        val digest: ByteArray = instance.digest(bytes)//计算字节数组的md5摘要
        return Md5Util.INSTANCE.byteArray2HexString(digest)
    }

    fun getName(path: String): String {
        return normalizePath(path).split("/").last()
    }

    /**
     * For "a/b/c" this returns "a/b", and a single segment gives "".
     */
    fun getParentPath(path: String): String {
        val list = normalizePath(path).split("/")
        return list.subList(0, list.lastIndex).joinToString("/")
    }

    /**
     * Collapses each run of "/" or "\" into one "/", then drops one leading and one trailing
     * slash, so "\\a//b/" becomes "a/b" and "/" becomes "".
     */
    fun normalizePath(path: String): String {
        val normalizedPath = path.replace(Regex("[\\\\/]+"), "/")
        val startPosition = if (normalizedPath.startsWith("/")) 1 else 0
        val endPosition = if (normalizedPath.endsWith("/") && normalizedPath.length > 1) { normalizedPath.length - 1 } else { normalizedPath.length }
        return normalizedPath.substring(startPosition, endPosition)
    }

    fun splitPath(path: String): List<String> {
        return normalizePath(path).split("/")
    }
}
