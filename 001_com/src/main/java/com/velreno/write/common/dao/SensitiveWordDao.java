package com.velreno.write.common.dao;

import com.velreno.write.common.entity.sensitive.SensitiveWord;
import com.velreno.write.common.entity.sensitive.SensitiveWordCollection;
import com.velreno.write.common.entity.sensitive.SensitiveWordCollectionBook;
import com.velreno.write.common.entity.sensitive.SensitiveWordCollectionBookVo;

import java.util.Collection;
import java.util.List;

/**
 * Operations on sensitive words, their collections, and the links between collections and books.
 * Word ids are Integer here, while collection and book ids are long.
 */
public interface SensitiveWordDao {
    void addCollectionBook(SensitiveWordCollectionBook entity);

    void addCollectionBooks(Collection<? extends SensitiveWordCollectionBook> entity);

    void addWords(List<SensitiveWord> words);

    /**
     * Takes a source and a target collection id, whereas moveSensitiveWords2Collection takes word
     * ids and only a target.
     */
    int changeSensitiveWordsCollection(long fromCollection, long toCollection);

    void createCollection(SensitiveWordCollection collection);

    int deleteCollection(Collection<SensitiveWordCollection> collection);

    int deleteCollection(SensitiveWordCollection... collection);

    /**
     * Removing collection–book links is declared separately from deleteCollection and deleteWords.
     * The interface bundles none of these operations together.
     */
    void deleteCollectionBookRelationOfBook(long bookId);

    void deleteCollectionBookRelationOfBooks(Collection<Long> bookIds);

    void deleteCollectionBookRelationOfCollections(Collection<Long> collectionIds);

    int deleteCollectionByName(String name);

    void deleteWords(Collection<SensitiveWord> words);

    void deleteWordsOfCollection(List<Long> collectionIds);

    SensitiveWordCollection getCollectionById(long id);

    SensitiveWordCollection getCollectionByName(String name);

    List<SensitiveWordCollection> getWordCollectionAppliedToBook(long bookId);

    SensitiveWord getWordOfCollectionByText(long collectionId, String text);

    List<SensitiveWord> getWordsAppliedToBook(long bookId);

    List<SensitiveWord> getWordsOfCollection(long collectionId);

    List<SensitiveWordCollection> listCollectionList();

    List<SensitiveWordCollectionBookVo> listCollectionVoOfBook(long bookId);

    void moveSensitiveWords2Collection(Collection<Integer> wordIds, long collectionId);

    void removeSensitiveWords(List<SensitiveWord> words);

    void updateCollectionBook(SensitiveWordCollectionBook entity);

    void updateSensitiveWord(SensitiveWord word);

    void updateSensitiveWordCollection(SensitiveWordCollection collection);
}
