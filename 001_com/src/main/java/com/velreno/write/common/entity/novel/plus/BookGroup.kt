/*
 * Holds a named bookshelf group. createTime defaults to the moment of construction, and bookList
 * starts empty.
 */
package com.velreno.write.common.entity.novel.plus

/**
 * 书架上的书籍分组，bookList 为组内书籍的 createTime。
 */
class BookGroup {
    var name: String? = null
    var createTime: Long = System.currentTimeMillis()
    var bookList = ArrayList<Long>()
}
