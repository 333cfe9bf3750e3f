/*
 * Declares Room reads and writes of BookEditInfo rows in book_edit_info, with at most one row
 * looked up per book.
 */
package com.velreno.write.common.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.velreno.write.common.entity.novel.plus.BookEditInfo

@Dao
interface BookEditInfoDao {
    @Insert
    fun insert(vararg info: BookEditInfo)

    @Update
    fun update(vararg info: BookEditInfo)

    /**
     * Null when the book has no stored edit info yet.
     */
    @Query("select * from book_edit_info where bookId = :bookId")
    fun getEditInfoOfBook(bookId: Long): BookEditInfo?
}
