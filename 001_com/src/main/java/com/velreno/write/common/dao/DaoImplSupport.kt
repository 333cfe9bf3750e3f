/*
 * Base class of ChatRecordDao_Impl, DataStatisticsDao_Impl and SensitiveWordDao_Impl. Reads go
 * through query, which maps each cursor row with a caller-supplied reader built from the nullable
 * Cursor accessors below; writes go through execute, which binds arguments by position and wraps
 * each statement in its own transaction. placeholders builds the question-mark list for IN clauses
 * so the argument count and the SQL line up.
 */
package com.velreno.write.common.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Shared statement helpers of the hand-written DAO implementations (the ones Room's compiler
 * would generate). Values are always bound as parameters.
 */
abstract class DaoImplSupport(val db: RoomDatabase) {
    protected fun <T> query(sql: String, args: Array<Any?>, read: (Cursor) -> T): List<T> {
        val cursor = db.query(sql, args)
        return cursor.use {
            // Presized to the row count; use closes the cursor even when a reader throws.
            val list = ArrayList<T>(it.count)
            while (it.moveToNext()) list.add(read(it))
            list
        }
    }

    protected fun bind(statement: SupportSQLiteStatement, args: Array<Any?>) {
        // SQLite parameters are 1-based, so array index i binds to slot i + 1; Booleans become 1
        // or 0 and other numbers bind as longs.
        args.forEachIndexed { i, value ->
            when (value) {
                null -> statement.bindNull(i + 1)
                is String -> statement.bindString(i + 1, value)
                is Boolean -> statement.bindLong(i + 1, if (value) 1L else 0L)
                is Number -> statement.bindLong(i + 1, value.toLong())
                is ByteArray -> statement.bindBlob(i + 1, value)
                else -> statement.bindString(i + 1, value.toString())
            }
        }
    }

    /**
     * Runs an INSERT, UPDATE or DELETE in a transaction and returns the changed row count (or the
     * new row id for an INSERT).
     */
    protected fun execute(sql: String, args: Array<Any?>): Long {
        // Throws when called while a suspending Room transaction is in progress.
        db.assertNotSuspendingTransaction()
        val statement = db.compileStatement(sql)
        bind(statement, args)
        db.beginTransaction()
        try {
            // The kind of statement is read from the SQL text: anything starting with INSERT in
            // any case after leading spaces, INSERT OR REPLACE included, returns the new row id,
            // and everything else returns the affected row count.
            val result = if (sql.trimStart().startsWith("INSERT", true)) statement.executeInsert()
            else statement.executeUpdateDelete().toLong()
            db.setTransactionSuccessful()
            return result
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Example: placeholders(3) gives ?,?,? for an IN clause taking three bound values.
     */
    protected fun placeholders(count: Int) = List(count) { "?" }.joinToString(",")

    /**
     * Each accessor throws when the column name is absent from the result and returns null for SQL
     * NULL, leaving defaults to the reader.
     */
    protected fun Cursor.string(column: String): String? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

    protected fun Cursor.long(column: String): Long? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getLong(it) }

    protected fun Cursor.int(column: String): Int? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getInt(it) }
}
