/*
 * One entry of the snapshot list, linking a snapshot id to its two parent ids.
 */
package com.velreno.vfs.model

/**
 * 快照列表中的一项。masterParent 为合并进来的线上版本，parent 为本地的上一个版本。
 */
class SnapshotInfo(
    var id: String,
    var clientName: String,
    var masterParent: String?,
    var parent: String?,
    var createTime: Long
) {
    var syncStatus: Int = 0
}
