/*
 * Pairs a file tree with an id and creation time; the default id is a dashless random UUID.
 */
package com.velreno.vfs.model

import java.util.UUID

/**
 * 某一时刻的文件树。
 */
class Snapshot(
    val fileTree: VirtualFileTree,
    val id: String = UUID.randomUUID().toString().replace("-", ""),
    val createTime: Long = System.currentTimeMillis()
) {
    var syncStatus: Int = 0
}
