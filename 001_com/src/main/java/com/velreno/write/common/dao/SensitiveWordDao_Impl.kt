/*
 * Implements SensitiveWordDao on DaoImplSupport over three tables: words, word collections, and
 * book-to-collection relation rows carrying a checked flag. Writes run one execute call per
 * statement, so a loop over entities commits each one separately, and inserts copy the returned
 * row id back onto the entity. Which collections and words apply to a book is worked out in SQL
 * from the relation rows together with each collection's isCommon flag, and listCollectionVoOfBook
 * shows that same rule per collection.
 */
package com.velreno.write.common.dao

import android.database.Cursor
import androidx.room.RoomDatabase
import com.velreno.write.common.entity.sensitive.SensitiveWord
import com.velreno.write.common.entity.sensitive.SensitiveWordCollection
import com.velreno.write.common.entity.sensitive.SensitiveWordCollectionBook
import com.velreno.write.common.entity.sensitive.SensitiveWordCollectionBookVo

class SensitiveWordDao_Impl(db: RoomDatabase) : DaoImplSupport(db), SensitiveWordDao {
    /**
     * Maps a word row; a null collectionId or createTime becomes 0, a null text becomes empty, and
     * enable reads as true for any value other than 0.
     */
    private fun readWord(c: Cursor) = SensitiveWord(
        c.int("id"), c.long("collectionId") ?: 0L, c.string("text") ?: "", c.int("enable") != 0, c.long("createTime") ?: 0L
    )

    /**
     * Maps a collection row; name falls back to an empty string, desc stays nullable, and isCommon
     * is true for any value other than 0.
     */
    private fun readCollection(c: Cursor) = SensitiveWordCollection(
        c.long("id") ?: 0L, c.string("name") ?: "", c.string("desc"), c.int("isCommon") != 0
    )

    override fun addCollectionBook(entity: SensitiveWordCollectionBook) {
        // The id column is left out of the insert, and the returned row id is then stored on the
        // entity.
        val id = execute(
            "INSERT INTO `sensitive_word_collection_book` (`bookId`,`collectionId`,`checked`) VALUES (?,?,?)",
            arrayOf(entity.bookId, entity.collectionId, entity.checked)
        )
        entity.id = id.toInt()
    }

    override fun addCollectionBooks(entity: Collection<SensitiveWordCollectionBook>) {
        // Each relation is inserted in its own transaction, so a failure keeps the ones already
        // added.
        entity.forEach { addCollectionBook(it) }
    }

    override fun addWords(words: List<SensitiveWord>) {
        words.forEach {
            // Each insert writes its new row id back onto the word it came from.
            it.id = execute(
                "INSERT INTO `sensitive_word` (`collectionId`,`text`,`enable`,`createTime`) VALUES (?,?,?,?)",
                arrayOf(it.collectionId, it.text, it.enable, it.createTime)
            ).toInt()
        }
    }

    /**
     * Returns how many words moved: with three words in collection 2, moving from 2 to 5 returns
     * 3.
     */
    override fun changeSensitiveWordsCollection(fromCollection: Long, toCollection: Long): Int =
        execute("UPDATE sensitive_word SET collectionId = ? WHERE collectionId = ?", arrayOf(toCollection, fromCollection)).toInt()

    override fun createCollection(collection: SensitiveWordCollection) {
        // Unlike the other inserts, the caller's id is written explicitly and no row id is read
        // back.
        execute(
            "INSERT INTO `sensitive_word_collection` (`id`,`name`,`desc`,`isCommon`) VALUES (?,?,?,?)",
            arrayOf(collection.id, collection.name, collection.desc, collection.isCommon)
        )
    }

    override fun deleteCollection(collection: Collection<SensitiveWordCollection>): Int =
        collection.sumOf { execute("DELETE FROM `sensitive_word_collection` WHERE `id` = ?", arrayOf(it.id)).toInt() }

    override fun deleteCollection(vararg collection: SensitiveWordCollection): Int = deleteCollection(collection.toList())

    override fun deleteCollectionBookRelationOfBook(bookId: Long) {
        execute("DELETE FROM sensitive_word_collection_book WHERE bookId = ?", arrayOf(bookId))
    }

    override fun deleteCollectionBookRelationOfBooks(bookIds: Collection<Long>) {
        // Expands to one placeholder per book id; the typed array supplies the values in the same
        // order.
        execute("DELETE FROM sensitive_word_collection_book WHERE bookId IN (${placeholders(bookIds.size)})", bookIds.toTypedArray())
    }

    override fun deleteCollectionBookRelationOfCollections(collectionIds: Collection<Long>) {
        execute(
            "DELETE FROM sensitive_word_collection_book WHERE collectionId IN (${placeholders(collectionIds.size)})",
            collectionIds.toTypedArray()
        )
    }

    override fun deleteCollectionByName(name: String): Int =
        execute("DELETE FROM sensitive_word_collection WHERE name = ?", arrayOf(name)).toInt()

    override fun deleteWords(words: Collection<SensitiveWord>) {
        words.forEach { execute("DELETE FROM `sensitive_word` WHERE `id` = ?", arrayOf(it.id)) }
    }

    override fun deleteWordsOfCollection(collectionIds: List<Long>) {
        // Removes every word whose collection is in the list, in one statement.
        execute("DELETE FROM sensitive_word WHERE collectionId IN (${placeholders(collectionIds.size)})", collectionIds.toTypedArray())
    }

    override fun getCollectionById(id: Long): SensitiveWordCollection? =
        query("SELECT * FROM sensitive_word_collection WHERE id = ?", arrayOf(id), ::readCollection).firstOrNull()

    /**
     * LIMIT 1 returns a single match even if several collections share the name.
     */
    override fun getCollectionByName(name: String): SensitiveWordCollection? =
        query("SELECT * FROM sensitive_word_collection WHERE name = ? LIMIT 1", arrayOf(name), ::readCollection).firstOrNull()

    /**
     * A collection applies to a book when a relation row marks it checked, or when it is common
     * and no relation row marks it unchecked. For book 5, a common collection with no relation row
     * is included, one with checked = 0 is left out, and a non-common one with checked = 1 is
     * included.
     */
    override fun getWordCollectionAppliedToBook(bookId: Long): List<SensitiveWordCollection> = query(
        "SELECT * FROM sensitive_word_collection WHERE id IN (SELECT collectionId FROM sensitive_word_collection_book WHERE bookId = ? AND checked = 1) OR (isCommon = 1 AND id NOT IN (SELECT collectionId FROM sensitive_word_collection_book WHERE bookId = ? AND checked = 0))",
        arrayOf(bookId, bookId), ::readCollection
    )

    override fun getWordOfCollectionByText(collectionId: Long, text: String): SensitiveWord? = query(
        "SELECT * FROM sensitive_word WHERE collectionId = ? AND text = ? LIMIT 1", arrayOf(collectionId, text), ::readWord
    ).firstOrNull()

    /**
     * Same applicability rule as getWordCollectionAppliedToBook, narrowed to words whose enable
     * flag is 1.
     */
    override fun getWordsAppliedToBook(bookId: Long): List<SensitiveWord> = query(
        "SELECT * FROM sensitive_word WHERE enable = 1 AND (collectionId IN (SELECT collectionId FROM sensitive_word_collection_book WHERE bookId = ? AND checked = 1) OR collectionId IN (SELECT id FROM sensitive_word_collection WHERE isCommon = 1 AND id NOT IN (SELECT collectionId FROM sensitive_word_collection_book WHERE bookId = ? AND checked = 0)))",
        arrayOf(bookId, bookId), ::readWord
    )

    override fun getWordsOfCollection(collectionId: Long): List<SensitiveWord> =
        query("SELECT * FROM sensitive_word WHERE collectionId = ?", arrayOf(collectionId), ::readWord)

    /**
     * An empty argument array, since the query has no placeholders.
     */
    override fun listCollectionList(): List<SensitiveWordCollection> =
        query("SELECT * FROM sensitive_word_collection", arrayOf(), ::readCollection)

    /**
     * The LEFT JOIN lists every collection once for the book, assuming at most one relation row
     * per pair. With no relation row, id falls back to 0, collectionId to the collection's own id,
     * and checked to isCommon: a common collection 3 without a row for book 5 yields id 0,
     * collectionId 3, checked true.
     */
    override fun listCollectionVoOfBook(bookId: Long): List<SensitiveWordCollectionBookVo> = query(
        "SELECT IFNULL(b.id, 0) AS id, IFNULL(b.collectionId, c.id) AS collectionId, IFNULL(b.checked, c.isCommon) AS checked, c.name AS name, c.isCommon AS isCommon, c.id AS realCollectionId FROM sensitive_word_collection c LEFT JOIN sensitive_word_collection_book b ON b.collectionId = c.id AND b.bookId = ?",
        arrayOf(bookId)
    ) {
        SensitiveWordCollectionBookVo(
            it.int("id") ?: 0, bookId, it.long("collectionId") ?: 0L, it.int("checked") != 0,
            it.string("name") ?: "", it.int("isCommon") != 0, it.long("realCollectionId") ?: 0L
        )
    }

    override fun moveSensitiveWords2Collection(wordIds: Collection<Int>, collectionId: Long) {
        // collectionId comes first in the arguments to fill the SET placeholder, followed by the
        // word ids for the IN list.
        execute(
            "UPDATE sensitive_word SET collectionId = ? WHERE id IN (${placeholders(wordIds.size)})",
            (listOf<Any?>(collectionId) + wordIds).toTypedArray()
        )
    }

    /**
     * Delegates to deleteWords, removing each word by id in its own transaction.
     */
    override fun removeSensitiveWords(words: List<SensitiveWord>) = deleteWords(words as Collection<SensitiveWord>)

    override fun updateCollectionBook(entity: SensitiveWordCollectionBook) {
        // Every column of the relation row is rewritten, matched by the entity's id.
        execute(
            "UPDATE `sensitive_word_collection_book` SET `bookId` = ?,`collectionId` = ?,`checked` = ? WHERE `id` = ?",
            arrayOf(entity.bookId, entity.collectionId, entity.checked, entity.id)
        )
    }

    override fun updateSensitiveWord(word: SensitiveWord) {
        // Overwrites every column of the word, matched by its id.
        execute(
            "UPDATE `sensitive_word` SET `collectionId` = ?,`text` = ?,`enable` = ?,`createTime` = ? WHERE `id` = ?",
            arrayOf(word.collectionId, word.text, word.enable, word.createTime, word.id)
        )
    }

    override fun updateSensitiveWordCollection(collection: SensitiveWordCollection) {
        // Overwrites name, desc and isCommon of the collection with this id.
        execute(
            "UPDATE `sensitive_word_collection` SET `name` = ?,`desc` = ?,`isCommon` = ? WHERE `id` = ?",
            arrayOf(collection.name, collection.desc, collection.isCommon, collection.id)
        )
    }
}
