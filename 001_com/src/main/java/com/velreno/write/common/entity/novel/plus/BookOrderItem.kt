/*
 * Saves an ordered list of book and group entries to a binary file and reads it back.
 * saveOrderList writes a 4-byte count, then a 9-byte record per item (a flag byte, then an 8-byte
 * id), in ByteBuffer's default big-endian order, and loadOrderList reads the same layout. Equality
 * compares both fields, so a group and a book with the same id differ.
 */
package com.velreno.write.common.entity.novel.plus

import com.velreno.vfs.VirtualFile
import java.nio.ByteBuffer

/**
 *
 * 用于储存书籍排序的数据类
 *
 */
class BookOrderItem {
    var isGroup: Boolean = false
    var id: Long = 0L

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }

        other as BookOrderItem

        if (isGroup != other.isGroup) {
            return false
        }
        if (id != other.id) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = isGroup.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    companion object {
        fun saveOrderList(path: String, list: List<BookOrderItem>) {
            val file = VirtualFile(path)
            file.parentFile.mkdirs()
            if (file.exists()) file.delete()
            // The 4-byte count plus 9 bytes per item, so 3 items need 31 bytes.
            val buff = ByteBuffer.allocate((list.size * 9) + 4)
            buff.putInt(list.size)
            list.forEach {
                buff.put(if (it.isGroup) 1 else 0)
                buff.putLong(it.id)
            }
            val bytes = buff.array()
            file.writeBytes(bytes)
        }

        fun loadOrderList(path: String): ArrayList<BookOrderItem> {
            val list = ArrayList<BookOrderItem>()
            val file = VirtualFile(path)
            if (file.exists()) {
                // Truncated or corrupt data throws here, and the items read before the failure
                // stay in the list.
                try {
                    val buff = ByteBuffer.wrap(file.readBytes())
                    val size = buff.int
                    for (i in 0 until size) {
                        val item = BookOrderItem()
                        // Any flag byte other than 1 reads as not a group.
                        item.isGroup = buff.get().toInt() == 1
                        item.id = buff.long
                        list.add(item)
                    }
                } catch (e: Exception) {
                }
            }
            // A missing file gives an empty list.
            return list
        }
    }
}
