/*
 * Request pairing snapshot versions with a set of keys to delete. Both default to empty.
 */
package com.velreno.write.common.entity.sync

import com.velreno.vfs.model.SnapshotInfo

class VersionCommitRequest {
    var versions: List<SnapshotInfo> = emptyList()
    var deleteKeySet: Set<String> = emptySet()
}
