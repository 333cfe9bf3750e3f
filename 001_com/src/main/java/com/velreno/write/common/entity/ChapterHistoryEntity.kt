package com.velreno.write.common.entity

/**
 * 章节时光机中的一条记录：保存时间、内容摘要、字数和内容
 */
class ChapterHistoryEntity(
    var time: Long = 0,
    var des: String = "",
    var count: Int = 0,
    var content: String = ""
)
