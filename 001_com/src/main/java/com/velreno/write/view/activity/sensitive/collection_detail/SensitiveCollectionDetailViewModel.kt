/*
 * Backs a screen showing one sensitive-word collection and its words. Setting collectionId to a
 * positive value starts two IO coroutines that post the collection and its words into LiveData.
 * Later edits go straight to the DAO on the caller's thread and then reload the word list. Most
 * calls need collectionId to be set first.
 */
package com.velreno.write.view.activity.sensitive.collection_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velreno.write.common.dao.SensitiveWordDao
import com.velreno.write.common.entity.sensitive.SensitiveWord
import com.velreno.write.common.entity.sensitive.SensitiveWordCollection
import com.velreno.write.common.utils.sensitiveWordDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SensitiveCollectionDetailViewModel : ViewModel() {

    val sensitiveWordDao: SensitiveWordDao by lazy { sensitiveWordDatabase.sensitiveWordDao() }

    private val _collection = MutableLiveData<SensitiveWordCollection>()

    val collection: LiveData<SensitiveWordCollection>
        get() = _collection

    /**
     * -1 means no collection is chosen yet. A zero or negative value is stored but starts no
     * loading.
     */
    var collectionId: Long = -1
        set(value) {
            // 值改变时同时更新集合数据
            field = value
            if (value > 0) {
                loadWords()
                loadSensitiveCollection()
            }
        }

    private val _wordList = MutableLiveData<List<SensitiveWord>>()
    val wordList: LiveData<List<SensitiveWord>>
        get() = _wordList

    private fun checkCollectionId() {
        require(collectionId > 0)
    }

    /**
     * Fails with IllegalArgumentException before launching if no positive id is set. The result
     * arrives later through postValue.
     */
    fun loadWords() {
        checkCollectionId()
        viewModelScope.launch(Dispatchers.IO) {
            _wordList.postValue(sensitiveWordDao.getWordsOfCollection(collectionId))
        }
    }

    fun loadSensitiveCollection() {
        viewModelScope.launch(Dispatchers.IO) {
            _collection.postValue(sensitiveWordDao.getCollectionById(collectionId))
        }
    }

    fun loadSensitiveCollectionList() = sensitiveWordDao.listCollectionList()

    /**
     * Does nothing until the collection LiveData holds a value. It changes that same object in
     * place, so observers get no new emission.
     */
    fun setCollectionIsCommon(isCommon: Boolean) {
        collection.value?.let {
            it.isCommon = isCommon
            sensitiveWordDao.updateSensitiveWordCollection(it)
        }
    }

    fun addWord(vararg words: String) {
        addWords(words.toSet())
    }

    /**
     * Throws if the collection no longer exists. Texts already in it are skipped. For example,
     * with {"a","b"} where "a" exists, only "b" is inserted, and all inserted words share one
     * timestamp.
     */
    fun addWords(words: Set<String>) {
        checkCollectionId()
        val addedWordList = ArrayList<SensitiveWord>()
        val currentCollectionId = collectionId
        sensitiveWordDao.getCollectionById(currentCollectionId)
            ?: throw IllegalArgumentException("该敏感词集不存在")

        for (text in words) {
            if (sensitiveWordDao.getWordOfCollectionByText(currentCollectionId, text) == null) {
                addedWordList.add(
                    SensitiveWord(
                        text = text,
                        collectionId = currentCollectionId,
                        createTime = System.currentTimeMillis()
                    )
                )
            }
        }
        sensitiveWordDao.addWords(addedWordList)
        loadWords()
    }

    fun getWordByText(text: String) = sensitiveWordDao.getWordOfCollectionByText(
        collectionId, text
    )

    fun deleteWords(words: Collection<SensitiveWord>) {
        sensitiveWordDao.deleteWords(words)
        loadWords()
    }

    fun updateWord(word: SensitiveWord) {
        sensitiveWordDao.updateSensitiveWord(
            word
        )
    }

    /**
     * The parameter is the target collection. The reload below uses the property, so the moved
     * words drop out of the shown list.
     */
    fun moveWordsToCollection(collectionId: Long, words: Collection<SensitiveWord>) {
        sensitiveWordDao.moveSensitiveWords2Collection(words.map { it.id }, collectionId)
        loadWords()
    }

    fun getWordsOfCollection(collectionId: Long) =
        sensitiveWordDao.getWordsOfCollection(collectionId)
}
