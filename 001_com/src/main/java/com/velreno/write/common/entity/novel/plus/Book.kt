/*
 * Book holds one book's state in a serializable object. That state covers its metadata, a list of
 * Node groups that each hold chapters, a sync status, the last reading position, summary text and
 * writing-plan numbers. Most metadata setters ignore null, so fields can be copied in one by one
 * from a partial source without erasing values already known. getGroup and getChapter index two
 * levels down through children. equals and hashCode both cover every field, createTime and
 * children included, so two books created in different milliseconds are never equal.
 */
package com.velreno.write.common.entity.novel.plus

import java.io.Serializable

/**
 * createTime defaults to the clock reading at construction and is part of equality, so pass the
 * stored value when rebuilding a saved book.
 */
class Book(val createTime: Long = System.currentTimeMillis()) : Serializable {
    var id: Int? = null
    // A null assignment keeps the current value
    var name: String? = null
        set(value) {
            if (value != null) field = value
        }
    var author: String? = null
        set(value) {
            if (value != null) field = value
        }
    var totalCount: Int? = null
        set(value) {
            if (value != null) field = value
        }
    var cover: String? = null
        set(value) {
            if (value != null) field = value
        }
    var url: String? = null
        set(value) {
            if (value != null) field = value
        }
    var status: Int? = null
        set(value) {
            if (value != null) field = value
        }
    var type: String? = null
        set(value) {
            if (value != null) field = value
        }
    var childrenOrder: String? = null
        set(value) {
            if (value != null) field = value
        }
    /**
     * These four fields have plain setters, so assigning null clears them, unlike the fields
     * above.
     */
    var synchronizedOrder: String? = null
    var orderPatch: String? = null
    var deleted: Int? = null
    var updateTime: Long? = null

    val children = ArrayList<Node>()
    /**
     * This is meant to hold one of the three companion constants, and a new book starts
     * unsynchronized.
     */
    var syncStatus: Int = SYNC_STATUS_UNSYNCHRONIZED

    /**
     * These three start at -1, and passing -1 to getGroup or getChapter throws
     * IndexOutOfBoundsException, so check them before use.
     */
    var lastGroup: Int = -1
    var lastChapter: Int = -1
    var lastSelectionStart: Int = -1
    var summary = ""
    var selectionLength = 0


    var chapterNumPerDay: Int? = null
    var countPerChapter: Int? = null
    var planCount: Int? = null
    var hasCompleted: Boolean? = null

    /**
     * Both getters throw IndexOutOfBoundsException for an index outside the list. getChapter
     * resolves the group first, then the chapter inside that group.
     */
    fun getGroup(groupIndex: Int) = children[groupIndex]
    fun getChapter(groupIndex: Int, chapterIndex: Int) = children[groupIndex].children[chapterIndex]

    companion object {
        const val SYNC_STATUS_UNSYNCHRONIZED = 0
        const val SYNC_STATUS_SYNCHRONIZED = 1
        const val SYNC_STATUS_SYNCHRONIZING = 2
    }

    /**
     * Comparing javaClass rather than using is means an instance of any subclass never equals a
     * plain Book.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Book

        if (createTime != other.createTime) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (author != other.author) return false
        if (totalCount != other.totalCount) return false
        if (cover != other.cover) return false
        if (url != other.url) return false
        if (status != other.status) return false
        if (type != other.type) return false
        if (childrenOrder != other.childrenOrder) return false
        if (synchronizedOrder != other.synchronizedOrder) return false
        if (orderPatch != other.orderPatch) return false
        if (deleted != other.deleted) return false
        if (updateTime != other.updateTime) return false
        if (children != other.children) return false
        if (syncStatus != other.syncStatus) return false
        if (lastGroup != other.lastGroup) return false
        if (lastChapter != other.lastChapter) return false
        if (lastSelectionStart != other.lastSelectionStart) return false
        if (summary != other.summary) return false
        if (selectionLength != other.selectionLength) return false
        if (chapterNumPerDay != other.chapterNumPerDay) return false
        if (countPerChapter != other.countPerChapter) return false
        if (planCount != other.planCount) return false
        if (hasCompleted != other.hasCompleted) return false

        return true
    }

    /**
     * The hash covers the same fields as equals, folding each into result as 31 times result plus
     * the field's hash, with 0 for null. Equal books therefore get equal hashes. Every field is
     * mutable, so changing one after the book is placed in a HashSet or HashMap key breaks later
     * lookups.
     */
    override fun hashCode(): Int {
        var result = createTime.hashCode()
        result = 31 * result + (id ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + (totalCount ?: 0)
        result = 31 * result + (cover?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (status ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (childrenOrder?.hashCode() ?: 0)
        result = 31 * result + (synchronizedOrder?.hashCode() ?: 0)
        result = 31 * result + (orderPatch?.hashCode() ?: 0)
        result = 31 * result + (deleted ?: 0)
        // A null updateTime hashes the same as 0L, so those two books collide here even though
        // equals tells them apart.
        result = 31 * result + (updateTime ?: 0L).hashCode()
        result = 31 * result + children.hashCode()
        result = 31 * result + syncStatus
        result = 31 * result + lastGroup
        result = 31 * result + lastChapter
        result = 31 * result + lastSelectionStart
        result = 31 * result + summary.hashCode()
        result = 31 * result + selectionLength
        result = 31 * result + (chapterNumPerDay ?: 0)
        result = 31 * result + (countPerChapter ?: 0)
        result = 31 * result + (planCount ?: 0)
        result = 31 * result + (hasCompleted?.hashCode() ?: 0)
        return result
    }


}
