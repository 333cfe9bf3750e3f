/*
 * Declares the Room queries for sensitive words, word collections and the per-book link rows
 * between collections and books. A collection applies to a book when the book's link row has
 * checked = 1, or when the collection is common and the book has no link row with checked = 0.
 * getWordCollectionAppliedToBook, getWordsAppliedToBook and listCollectionVoOfBook all follow that
 * rule, so link rows act as per-book overrides of the isCommon default.
 */
package com.velreno.write.common.dao;

import com.velreno.write.common.entity.sensitive.SensitiveWord;
import com.velreno.write.common.entity.sensitive.SensitiveWordCollection;
import com.velreno.write.common.entity.sensitive.SensitiveWordCollectionBook;
import com.velreno.write.common.entity.sensitive.SensitiveWordCollectionBookVo;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.Collection;
import java.util.List;

@Dao
public interface SensitiveWordDao {
    @Insert
    void addCollectionBook(SensitiveWordCollectionBook entity);

    @Insert
    void addCollectionBooks(Collection<? extends SensitiveWordCollectionBook> entity);

    @Insert
    void addWords(List<SensitiveWord> words);

    /**
     * Returns how many word rows were moved; 0 when fromCollection has no words.
     */
    @Query("UPDATE sensitive_word SET collectionId = :toCollection WHERE collectionId = :fromCollection")
    int changeSensitiveWordsCollection(long fromCollection, long toCollection);

    @Insert
    void createCollection(SensitiveWordCollection collection);

    @Delete
    int deleteCollection(Collection<SensitiveWordCollection> collection);

    /**
     * Both overloads delete by primary key and return the number of rows actually removed, so
     * entities whose id no longer exists are not counted.
     */
    @Delete
    int deleteCollection(SensitiveWordCollection... collection);

    @Query("DELETE FROM sensitive_word_collection_book WHERE bookId = :bookId")
    void deleteCollectionBookRelationOfBook(long bookId);

    @Query("DELETE FROM sensitive_word_collection_book WHERE bookId IN (:bookIds)")
    void deleteCollectionBookRelationOfBooks(Collection<Long> bookIds);

    @Query("DELETE FROM sensitive_word_collection_book WHERE collectionId IN (:collectionIds)")
    void deleteCollectionBookRelationOfCollections(Collection<Long> collectionIds);

    @Query("DELETE FROM sensitive_word_collection WHERE name = :name")
    int deleteCollectionByName(String name);

    @Delete
    void deleteWords(Collection<SensitiveWord> words);

    @Query("DELETE FROM sensitive_word WHERE collectionId IN (:collectionIds)")
    void deleteWordsOfCollection(List<Long> collectionIds);

    @Query("SELECT * FROM sensitive_word_collection WHERE id = :id")
    SensitiveWordCollection getCollectionById(long id);

    /**
     * With duplicate names, one row is returned, and the query does not define which. The result
     * is null when no collection has that name.
     */
    @Query("SELECT * FROM sensitive_word_collection WHERE name = :name LIMIT 1")
    SensitiveWordCollection getCollectionByName(String name);

    /**
     * Example for book 5: a common collection with no link row applies, but not once book 5 has a
     * checked = 0 row for it. A non-common collection applies only with a checked = 1 row for book
     * 5.
     */
    @Query("SELECT * FROM sensitive_word_collection WHERE id IN (SELECT collectionId FROM sensitive_word_collection_book WHERE bookId = :bookId AND checked = 1) OR (isCommon = 1 AND id NOT IN (SELECT collectionId FROM sensitive_word_collection_book WHERE bookId = :bookId AND checked = 0))")
    List<SensitiveWordCollection> getWordCollectionAppliedToBook(long bookId);

    @Query("SELECT * FROM sensitive_word WHERE collectionId = :collectionId AND text = :text LIMIT 1")
    SensitiveWord getWordOfCollectionByText(long collectionId, String text);

    /**
     * Applies the same rule as getWordCollectionAppliedToBook, further limited to words with
     * enable = 1.
     */
    @Query("SELECT * FROM sensitive_word WHERE enable = 1 AND (collectionId IN (SELECT collectionId FROM sensitive_word_collection_book WHERE bookId = :bookId AND checked = 1) OR collectionId IN (SELECT id FROM sensitive_word_collection WHERE isCommon = 1 AND id NOT IN (SELECT collectionId FROM sensitive_word_collection_book WHERE bookId = :bookId AND checked = 0)))")
    List<SensitiveWord> getWordsAppliedToBook(long bookId);

    @Query("SELECT * FROM sensitive_word WHERE collectionId = :collectionId")
    List<SensitiveWord> getWordsOfCollection(long collectionId);

    @Query("SELECT * FROM sensitive_word_collection")
    List<SensitiveWordCollection> listCollectionList();

    /**
     * Returns one row per collection. Without a link row for the book, id is 0, collectionId falls
     * back to the collection's id and checked to isCommon, so the row shows the effective default;
     * realCollectionId always holds c.id.
     */
    @Query("SELECT IFNULL(b.id, 0) AS id, :bookId AS bookId, IFNULL(b.collectionId, c.id) AS collectionId, IFNULL(b.checked, c.isCommon) AS checked, c.name AS name, c.isCommon AS isCommon, c.id AS realCollectionId FROM sensitive_word_collection c LEFT JOIN sensitive_word_collection_book b ON b.collectionId = c.id AND b.bookId = :bookId")
    List<SensitiveWordCollectionBookVo> listCollectionVoOfBook(long bookId);

    /**
     * Word ids are Integer here while collection ids are long; an empty id list matches and
     * updates nothing.
     */
    @Query("UPDATE sensitive_word SET collectionId = :collectionId WHERE id IN (:wordIds)")
    void moveSensitiveWords2Collection(Collection<Integer> wordIds, long collectionId);

    @Delete
    void removeSensitiveWords(List<SensitiveWord> words);

    @Update
    void updateCollectionBook(SensitiveWordCollectionBook entity);

    @Update
    void updateSensitiveWord(SensitiveWord word);

    @Update
    void updateSensitiveWordCollection(SensitiveWordCollection collection);
}
