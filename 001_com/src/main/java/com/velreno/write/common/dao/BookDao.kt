/*
 * Declares Room access to the books table of BookWrapper rows, where createTime serves as the
 * lookup and delete key and the full listing comes back with the most recently updated book first.
 */
package com.velreno.write.common.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.velreno.write.common.entity.novel.plus.BookWrapper

@Dao
interface BookDao {
    @Insert
    fun insertBooks(vararg books: BookWrapper)

    @Insert
    fun insertBookList(books: List<BookWrapper>)

    @Delete
    fun deleteBooks(vararg books: BookWrapper)

    @Update
    fun updateBooks(vararg books: BookWrapper)

    /**
     * Removes every row whose createTime equals ts; no matching row simply deletes nothing.
     */
    @Query("delete from books where `createTime`=:ts")
    fun deleteBookByCreateTime(ts: Long)

    @Query("select * from books order by `updateTime` desc")
    fun getAllBooks(): List<BookWrapper>

    /**
     * Returns null when no book has that createTime.
     */
    @Query("select * from books where createTime=:ts")
    fun getBookByCreateTime(ts: Long): BookWrapper?
}
