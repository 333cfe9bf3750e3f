package com.velreno.router.utils

object PathUtils {

    // Drops empty segments and the leading slash, e.g. "/a//b/" becomes "a/b"
    fun formatPath(path: String): String {
        val list = path.split("/")
        val sb = StringBuilder()
        list.forEach {
            // Whitespace-only segments are dropped, but kept segments are appended untrimmed.
            if (it.trim().isNotEmpty()) {
                sb.append("/$it")
            }
        }
        // Removes the slash added before the first kept segment; empty input gives "".
        return if (sb.startsWith("/")) {
            sb.substring(1)
        } else {
            sb.toString()
        }
    }
}
