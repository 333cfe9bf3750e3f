/*
 * Implements ChatRecordDao on DaoImplSupport: inserts pass through execute one record at a time,
 * and both suspend reads switch to the IO dispatcher before running their blocking query.
 */
package com.velreno.write.common.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import com.velreno.write.common.entity.chat.ChatRecordEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatRecordDao_Impl(db: RoomDatabase) : DaoImplSupport(db), ChatRecordDao {
    /**
     * Maps one cursor row; a null id becomes an empty string and a null chatType or createTime
     * becomes zero, while fromId, toId, content and groupId stay nullable.
     */
    private fun read(c: Cursor) = ChatRecordEntity(
        c.string("id") ?: "", c.string("fromId"), c.string("toId"), c.int("chatType") ?: 0,
        c.string("content"), c.string("groupId"), c.long("createTime") ?: 0L
    )

    override fun insert(vararg record: ChatRecordEntity) {
        // Each record gets its own execute call and transaction, so a failure part-way leaves
        // earlier records of the same call written.
        record.forEach {
            execute(
                "INSERT OR REPLACE INTO `chat_record` (`id`,`fromId`,`toId`,`chatType`,`content`,`groupId`,`createTime`) VALUES (?,?,?,?,?,?,?)",
                arrayOf(it.id, it.fromId, it.toId, it.chatType, it.content, it.groupId, it.createTime)
            )
        }
    }

    override suspend fun getRecordNumOfGroup(chatType: Int, groupId: String): Int = withContext(Dispatchers.IO) {
        // The single count column is read by position, and an empty result falls back to zero.
        query("select count(id) from chat_record where chatType = ? and groupId = ?", arrayOf(chatType, groupId)) { it.getInt(0) }
            .firstOrNull() ?: 0
    }

    override suspend fun getRecordListOfGroup(chatType: Int, groupId: String, pageSize: Int, offset: Int): List<ChatRecordEntity> =
        withContext(Dispatchers.IO) {
            // The four arguments bind in placeholder order: chatType, groupId, then the limit and
            // the offset.
            query(
                "select * from chat_record where chatType = ? and groupId = ? order by createTime desc limit ? offset ?",
                arrayOf(chatType, groupId, pageSize, offset), ::read
            )
        }
}
