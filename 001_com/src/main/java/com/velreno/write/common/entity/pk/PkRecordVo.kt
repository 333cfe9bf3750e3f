/*
 * Holds one PK record: room code, type, rank, count, win flag and end time, all nullable.
 */
package com.velreno.write.common.entity.pk

class PkRecordVo {
    var roomCode: String? = null
    var type: Int? = null
    var rank: Int? = null
    var count: Int? = null
    var win: Boolean? = null
    var endTime: Long? = null
}
