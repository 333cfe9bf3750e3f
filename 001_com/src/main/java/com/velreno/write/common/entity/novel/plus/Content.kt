package com.velreno.write.common.entity.novel.plus

/**
 * 章节内容，保存在书籍 content 目录下以章节 createTime 命名的文件中。
 */
class Content(var content: String? = null) {
    var updateTime: Long = System.currentTimeMillis()

    /**
     * 字数，不计空白字符
     */
    val count: Int?
        get() = content?.count { !it.isWhitespace() }
}
