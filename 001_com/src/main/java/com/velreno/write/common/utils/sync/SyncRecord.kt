package com.velreno.write.common.utils.sync

/**
 * 上次同步的记录：本地文件树签名、文件树映射和同步时间
 */
class SyncRecord(
    var sign: String = "",
    var fileTreeMap: HashMap<String, Pair<String, Long>> = hashMapOf(),
    var time: Long = 0
)
