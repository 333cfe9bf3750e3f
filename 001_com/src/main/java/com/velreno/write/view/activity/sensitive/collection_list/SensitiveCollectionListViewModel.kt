/*
 * Keeps the list of sensitive-word collections in LiveData and changes it through the
 * sensitive-word DAO. Loading runs on the IO dispatcher and publishes with postValue. Create,
 * rename, existence and merge turn a background launch into a suspend call by resuming the
 * continuation from inside viewModelScope. Deleting a collection also removes its words and book
 * relations. Merging moves words into one target collection before deleting the others.
 */
package com.velreno.write.view.activity.sensitive.collection_list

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
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class SensitiveCollectionListViewModel : ViewModel() {

    /**
     * Resolved on first use, so the DAO is only fetched from the database object when a method
     * first needs it.
     */
    private val sensitiveWordDao: SensitiveWordDao by lazy {
        sensitiveWordDatabase.sensitiveWordDao()
    }

    // 词库列表
    private val _collectionList = MutableLiveData<List<SensitiveWordCollection>>()
    val collectionList: LiveData<List<SensitiveWordCollection>> = _collectionList

    fun loadSensitiveCollectionList() {
        // postValue is used because the value is set from an IO thread, not the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            _collectionList.postValue(sensitiveWordDao.listCollectionList())
        }
    }


    /* 显式API */

    fun deleteCollection(vararg collection: SensitiveWordCollection) {
        deleteCollection(collection.toList())
    }

    fun deleteCollection(collection: Collection<SensitiveWordCollection>) {
        // Words and book relations are removed only when the DAO reports at least one deleted row,
        // but the list reloads in either case; unlike the suspend methods, this runs the DAO on
        // the caller's thread.
        if (sensitiveWordDao.deleteCollection(collection) > 0) {
            val ids = collection.map { it.id }
            sensitiveWordDao.deleteWordsOfCollection(ids)
            sensitiveWordDao.deleteCollectionBookRelationOfCollections(ids)
        }
        loadSensitiveCollectionList()
    }

    suspend fun createCollection(name: String, isCommon: Boolean = true): SensitiveWordCollection {
        return suspendCancellableCoroutine { cont ->
            viewModelScope.launch(Dispatchers.IO) {
                val c = SensitiveWordCollection(name = name, isCommon = isCommon)
                sensitiveWordDao.createCollection(c)
                // The caller resumes with the new object right after the insert; it is then
                // appended to the current list in place and reposted, so observers see it without
                // a reload.
                cont.resume(c)
                val list = _collectionList.value ?: ArrayList()
                (list as ArrayList<SensitiveWordCollection>).add(c)
                _collectionList.postValue(list)
            }
        }
    }

    fun getWordsOfCollection(collection: SensitiveWordCollection) = sensitiveWordDao.getWordsOfCollection(collection.id)
    fun getCollectionByName(name: String) = sensitiveWordDao.getCollectionByName(name)

    fun addWords(words: Set<String>, collectionId: Long) {
        val willBeInsert = arrayListOf<SensitiveWord>()
        // Throws for an unknown id; each word then costs one lookup, so only texts not yet in the
        // collection are inserted, each stamped with the current time.
        sensitiveWordDao.getCollectionById(collectionId) ?: throw IllegalArgumentException("该敏感词集不存在")
        words.forEach { word ->
            if (sensitiveWordDao.getWordOfCollectionByText(collectionId, word) == null) {
                willBeInsert += SensitiveWord(
                    text = word,
                    collectionId = collectionId,
                    createTime = System.currentTimeMillis()
                )
            }
        }
        sensitiveWordDao.addWords(willBeInsert)
    }

    fun addWord(words: Array<String>, collectionId: Long) {
        // Converting to a set drops repeats, e.g. ["a", "a", "b"] becomes {"a", "b"}.
        addWords(words.toSet(), collectionId)
    }

    suspend fun isCollectionExisted(name: String): Boolean {
        return suspendCancellableCoroutine {
            viewModelScope.launch(Dispatchers.IO) {
                val value = sensitiveWordDao.getCollectionByName(name) != null
                it.resume(value)
            }
        }
    }


    /* 挂起 API */

    suspend fun renameCollection(collection: SensitiveWordCollection, newName: String) {
        return suspendCancellableCoroutine {
            viewModelScope.launch(Dispatchers.IO) {
                collection.name = newName
                sensitiveWordDao.updateSensitiveWordCollection(collection)
                it.resume(Unit)
                // Reposting the same list value notifies observers so they can redraw the renamed
                // entry.
                _collectionList.postValue(_collectionList.value)
            }
        }
    }

    suspend fun mergeCollection(collections: List<SensitiveWordCollection>, aimCollection: SensitiveWordCollection? = null) {
        return suspendCancellableCoroutine {
            // Zero or one collection needs no work. Otherwise the target defaults to the last
            // item: for [A, B, C], words of A and B move to C, then A and B are deleted.
            if (collections.size <= 1) {
                // 不需要合并
                it.resume(Unit)
            } else {
                // 初始化变量
                val aim = aimCollection ?: collections.last()
                val deleteCollections = arrayListOf<SensitiveWordCollection>()

                // 开启异步合并流程
                viewModelScope.launch(Dispatchers.IO) {
                    // Only the word moves share one transaction; the deletion below runs after it
                    // commits.
                    sensitiveWordDatabase.runInTransaction {
                        collections.forEach { c ->
                            if (c != aim) {
                                sensitiveWordDao.changeSensitiveWordsCollection(c.id, aim.id)
                                deleteCollections += c
                            }
                        }
                    }

                    // deleteCollection already triggers a reload, and the next line starts another
                    // before the caller resumes.
                    deleteCollection(deleteCollections)
                    loadSensitiveCollectionList()
                    it.resume(Unit)
                }
            }
        }
    }

    /* init */
    init {
        loadSensitiveCollectionList()
    }
}
