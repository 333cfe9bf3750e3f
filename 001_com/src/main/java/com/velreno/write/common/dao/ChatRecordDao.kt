/*
 * Declares chat record storage filtered by chatType and groupId, with a count query and a paging
 * query that ChatRecordDao_Impl fulfils.
 */
package com.velreno.write.common.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velreno.write.common.entity.chat.ChatRecordEntity

@Dao
interface ChatRecordDao {
    /**
     * REPLACE overwrites a record whose id already exists instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg record: ChatRecordEntity)

    @Query("select count(id) from chat_record where chatType = :chatType and groupId = :groupId")
    suspend fun getRecordNumOfGroup(chatType: Int, groupId: String): Int

    /**
     * Pages newest first: pageSize 20 with offset 40 returns the 41st to 60th records by
     * descending createTime.
     */
    @Query("select * from chat_record where chatType = :chatType and groupId = :groupId order by createTime desc limit :pageSize offset :offset")
    suspend fun getRecordListOfGroup(chatType: Int, groupId: String, pageSize: Int, offset: Int): List<ChatRecordEntity>
}
