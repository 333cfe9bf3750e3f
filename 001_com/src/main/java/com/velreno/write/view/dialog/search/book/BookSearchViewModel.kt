/*
 * Searches a book's volume names, chapter titles and chapter contents for a plain keyword or a
 * regular expression, and replaces chosen matches. search runs on a background coroutine and turns
 * each match into a BookSearchResult tagged with a type code, a volume index, a chapter index and
 * a highlighted preview. It streams batches through a throttled buffer and posts progress counts,
 * then posts the full list at the end. replace hands chosen results to replaceTask, which groups
 * them per text field, rewrites each field through doReplace from the last match backward, then
 * saves the book and dispatches a completion event.
 */
package com.velreno.write.view.dialog.search.book

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velreno.router.Router
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.search.book.BookSearchResult
import com.velreno.write.common.utils.core.BookUtil
import java.util.regex.PatternSyntaxException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BookSearchViewModel(val book: Book) : ViewModel() {
    /**
     * Checked after the volume-name pass and after each chapter title and chapter content; when
     * true, the search coroutine returns at that point.
     */
    private var stopSearch = false
    /**
     * Foreground color for the matched span in each preview; it is read while previews are built,
     * so a change affects only later searches.
     */
    var highLightColor = Color.RED

    private val _searchResultList = MutableLiveData<ArrayList<BookSearchResult>>()
    /**
     * Set only when a whole search finishes; until then, partial batches arrive through
     * addSearchResult.
     */
    val searchResultList: LiveData<out List<BookSearchResult>> = _searchResultList

    /**
     * Total number of search steps: one per volume name plus two per chapter, one for the title
     * and one for the content.
     */
    private val _searchMaxCount = MutableLiveData<Int>(0)
    val searchMaxCount = _searchMaxCount as LiveData<Int>

    private val _searchedCount = MutableLiveData<Int>(0)
    val searchedCount = _searchedCount as LiveData<Int>

    private val _isSearching = MutableLiveData<Boolean>()
    val isSearching = _isSearching as LiveData<Boolean>

    private val _addSearchResult = MutableLiveData<List<BookSearchResult>>()
    val addSearchResult = _addSearchResult as LiveData<List<BookSearchResult>>

    internal val _isReplacing = MutableLiveData<Boolean>()
    val isReplacing = _isReplacing as LiveData<Boolean>

    /**
     * Throttle state for addSearchResult: the minimum gap in milliseconds, the time of the last
     * post, and the results still waiting to be posted.
     */
    private var notifyDeltaTime = 50
    private var lastNotifyTime = 0L
    private var delayAddList = ArrayList<BookSearchResult>()

    // 结果先积攒起来，距上次通知超过 notifyDeltaTime 毫秒且 notify 为 true 时才一并发出
    private fun addSearchResult(list: List<BookSearchResult>, notify: Boolean = true) {
        val now = System.currentTimeMillis()
        val deltaTime = now - lastNotifyTime
        // With a gap of 50, a call 30 ms after the last post only buffers, and so does any call
        // with notify false; a notify call 60 ms after the last post sends everything buffered so
        // far.
        if (deltaTime > notifyDeltaTime && notify) {
            delayAddList.addAll(list)
            // A copy is posted because the buffer is cleared on the next line and reused.
            _addSearchResult.postValue(ArrayList(delayAddList))
            delayAddList.clear()
            lastNotifyTime = now
        } else {
            delayAddList.addAll(list)
        }
    }

    /**
     * Rewrites one text field with every result in list, so all results should come from the same
     * field; results whose text no longer matches are left alone.
     */
    internal fun doReplace(
        text: String,
        replacement: String,
        enableRegex: Boolean,
        list: List<BookSearchResult>,
        regexMap: HashMap<String, Regex>
    ): String {
        if (text.isEmpty()) return text
        // Works from the highest contentIndex down, so replacing one match never shifts the
        // offsets of matches still to come; for matches at 2 and 10, index 10 is replaced first
        // and index 2 stays valid.
        val sortedList = list.sortedBy { -it.contentIndex }

        val stringBuilder = StringBuilder(text)

        searching@ for (each in sortedList) {
            // 文本已与搜索时不一致的结果跳过
            for (i in each.searchedText.indices) {
                val ch1 = each.searchedText[i]
                // getOrNull yields null past the end, so a field that has since become shorter
                // counts as a mismatch.
                val ch2 = stringBuilder.getOrNull(i + each.contentIndex)
                if (ch1 != ch2) {
                    continue@searching
                }
            }
            if (enableRegex) {
                // Compiled patterns are cached by keyword in the caller's map and reused across
                // every field replaced in one task.
                val regex = regexMap[each.keyword] ?: Regex(each.keyword)
                regexMap[each.keyword] = regex

                try {
                    // The regex runs on the matched text only, so group references in replacement
                    // refer to this match; an index or argument error leaves this match unchanged,
                    // and the loop moves to the next one.
                    stringBuilder.replace(
                        each.contentIndex,
                        each.contentEnd,
                        regex.replace(each.searchedText, replacement)
                    )
                } catch (e: IndexOutOfBoundsException) {
                } catch (e: IllegalArgumentException) {
                }
            } else {
                stringBuilder.replace(each.contentIndex, each.contentEnd, replacement)
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Returns every match of keyword in string, in order, with its start offset and length; it
     * returns an empty list when nothing matches.
     */
    private fun doSearch(
        keyword: String,
        useRegex: Boolean,
        string: String
    ): List<BookSearchResult> {
        val list = ArrayList<BookSearchResult>()
        if (useRegex) {
            // An invalid pattern gives an empty result instead of an exception.
            val matcher =
                try {
                    Regex(keyword)
                } catch (e: PatternSyntaxException) {
                    return list
                }.toPattern().matcher(string)
            while (matcher.find()) {
                val n = matcher.start()
                val n2 = matcher.end()
                val matchedString = string.substring(n, n2)
                BookSearchResult(
                    searchedText = matchedString,
                    keyword = keyword,
                    contentIndex = matcher.start(),
                    contentLength = matchedString.length
                ).let {
                    list.add(it)
                }
            }
        } else {
            // An empty keyword would be found at every index with a zero-length step, so the loop
            // below would never advance.
            if (keyword.isEmpty()) return list
            var fromIndex = 0
            var existFrom: Int
            while (string.indexOf(keyword, fromIndex).also { existFrom = it } >= 0) {
                BookSearchResult(
                    searchedText = keyword,
                    keyword = keyword,
                    contentIndex = existFrom,
                    contentLength = keyword.length
                ).let {
                    list.add(it)
                }
                // The search continues after the whole match, so matches never overlap: "aa" in
                // "aaaa" is found at 0 and 2 only.
                fromIndex = existFrom + keyword.length
            }
        }
        return list
    }

    private fun extractRegexReplacement(
        replacement: String,
        searchResult: BookSearchResult
    ): String {
        var realReplacement = replacement
        val pattern = Regex(searchResult.keyword).toPattern()
        val matcher = pattern.matcher(searchResult.searchedText)

        if (matcher.find()) {
            val found = SparseArray<String>()

            var ignored = matcher.group(0)
            for (i in 0..matcher.groupCount()) {
                ignored = matcher.group(i) ?: ""
                found.put(i, ignored)
            }
        }

        return realReplacement
    }

    /**
     * Cuts about 20 characters around a match and colors the match; for a 100-character text,
     * index 50 and length 4, half is 8, the slice is 42 to 62, and the span covers 8 to 12.
     */
    private fun generatePreviewText(
        text: String,
        index: Int,
        length: Int,
        color: Int
    ): CharSequence {
        if (text.isEmpty()) return ""
        val remainLength = (20 - length) // 左右保留一部分文本，整体长度约为20
        // When the match is 20 characters or longer, no context is kept on either side.
        val halfLength = (remainLength / 2).coerceAtLeast(0)
        val startIndex = (index - halfLength).coerceAtLeast(0)
        val endIndex = (index + length + halfLength).coerceAtMost(text.length)
        return text.substring(startIndex, endIndex).let {
            SpannableString(it).apply {
                setSpan(
                    ForegroundColorSpan(color),
                    index - startIndex,
                    index - startIndex + length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }


    /**
     * Runs replaceTask on the Default dispatcher; the returned Job lets the caller wait for it or
     * cancel it.
     */
    fun replace(
        checkedList: Collection<BookSearchResult>,
        replacement: String,
        enableRegex: Boolean = true
    ): Job = viewModelScope.launch(Dispatchers.Default) {
        replaceTask(this@BookSearchViewModel, checkedList, replacement, enableRegex)
    }


    /**
     * 直接给出文本，流程是这样的，对于当前的搜索框里的结果，按照三个级别去生成对应的SearchResult列表
     *1.book的sub的name
     *2.book的sub里chapter的name
     *3.book的sub里chapter的content
     * #实时通知
     * 小说级别全部结束后，刷新结果；按照每隔一段毫秒进行一次内容更新
     */
    fun search(keyword: String, useRegex: Boolean = true): Job =
        viewModelScope.launch(Dispatchers.Default) {
            // If a search is already marked as running, this call does nothing.
            if (_isSearching.value == true) return@launch
            //准备阶段
            //清除异步界面添加的待添加结果列表
            delayAddList.clear()
            //清除上次的停止搜索标记，为新的搜索做准备
            stopSearch = false
            _searchMaxCount.postValue(0)
            _searchedCount.postValue(0)
            _isSearching.postValue(true)
            // Reuses the list posted last time and empties it.
            val results = _searchResultList.value ?: ArrayList()
            results.clear()
            val groupList = book.children
            var maxCount = 0
            //统计需要搜索的次数
            for (subWork in book.children) {
                //卷名
                maxCount += 1
                //每个章节的标题和内容各一次
                maxCount += subWork.children.size * 2
            }
            // For example, two volumes with 3 and 5 chapters give 2 + 16 = 18 steps.
            _searchMaxCount.postValue(maxCount)
            var progress = 0

            /** 第一级，作品subWork级section **/
            run {
                //groupIndex代表的是第groupIndex个卷
                for (groupIndex in groupList.indices) {
                    val subWork = groupList[groupIndex]
                    // The loop runs once and works as a block that can be left early when the
                    // volume has no name.
                    searchWork@ while (true) {
                        val subWorkName = subWork.name ?: break@searchWork
                        val matchedList = doSearch(keyword, useRegex, subWorkName)
                        //处理一下生成的预览内容
                        val extraInfoList = ArrayList<BookSearchResult>().also { list ->
                            for (each in matchedList) {
                                // Type 2 marks a volume name; replaceTask uses the same code to
                                // pick which field to rewrite.
                                each.type = 2
                                each.groupIndex = groupIndex
                                //每个要在preview中间高亮显示
                                each.previewText = generatePreviewText(
                                    subWorkName,
                                    each.contentIndex,
                                    each.contentLength,
                                    highLightColor
                                )
                                each.searchFromInfo = "分卷：${subWorkName}"
                                list.add(each)
                            }
                        }
                        //添加结果
                        results.addAll(extraInfoList)
                        // Results are buffered without a post here; the empty notify call after
                        // the loop flushes them.
                        addSearchResult(extraInfoList, false)
                        break@searchWork
                    }
                    //进度加一，代表卷标题已经搜索过
                    progress++
                    _searchedCount.postValue(progress)
                }
                addSearchResult(listOf(), true)

                if (stopSearch) return@launch
            }

            /** 第二级、第三级，每个卷内chapter的标题和内容 **/
            run {
                //groupIndex代表的是第groupIndex个卷
                for (groupIndex in groupList.indices) {
                    val subWork = groupList[groupIndex]
                    val subWorkName = subWork.name
                    val chapters = subWork.children
                    //j代表的是该卷中的第j章节
                    for (j in chapters.indices) {
                        val chapter = chapters[j]
                        // Same single-pass block as for volumes; a chapter with no name adds no
                        // results but still counts toward progress.
                        searchChapter@ while (true) {
                            val chapterTitle = chapter.name ?: break@searchChapter
                            val matchedList = doSearch(keyword, useRegex, chapterTitle)
                            //处理一下生成的预览内容
                            val extraInfoList = ArrayList<BookSearchResult>().also { list ->
                                for (each in matchedList) {
                                    // Type 1 marks a chapter title, which is located by both
                                    // groupIndex and chapterIndex.
                                    each.type = 1
                                    each.groupIndex = groupIndex
                                    each.chapterIndex = j
                                    each.previewText = generatePreviewText(
                                        chapterTitle,
                                        each.contentIndex,
                                        each.contentLength,
                                        highLightColor
                                    )
                                    each.searchFromInfo = "章节：${subWorkName} - $chapterTitle"
                                    list.add(each)
                                }
                            }

                            //添加结果
                            results.addAll(extraInfoList)
                            addSearchResult(extraInfoList, false)
                            if (stopSearch) {
                                return@launch
                            }
                            break@searchChapter
                        }
                        //进度加一，代表章节标题已经搜索过
                        progress++
                        _searchedCount.postValue(progress)
                    }
                    // Flushes this volume's title results before its contents are searched.
                    addSearchResult(listOf(), true)

                    for (j in chapters.indices) {
                        val chapter = chapters[j]
                        val chapterTitle = chapter.name
                        // Content text comes from BookUtil, and replaceTask writes it back through
                        // BookUtil.setContent.
                        val chapterContent = BookUtil.getContentString(book, chapter)
                        val matchedList = doSearch(keyword, useRegex, chapterContent)
                        //处理一下生成的预览内容
                        val extraInfoList = ArrayList<BookSearchResult>().also { list ->
                            for (each in matchedList) {
                                // Type 0, the else branch in replaceTask, marks chapter content.
                                each.type = 0
                                each.groupIndex = groupIndex
                                each.chapterIndex = j
                                each.previewText = generatePreviewText(
                                    chapterContent,
                                    each.contentIndex,
                                    each.contentLength,
                                    highLightColor
                                )
                                each.searchFromInfo = "章节内容：${subWorkName} - $chapterTitle"
                                list.add(each)
                            }
                        }

                        //添加结果
                        results.addAll(extraInfoList)
                        // Here notify is true, so content batches are posted at most about once
                        // every notifyDeltaTime milliseconds.
                        addSearchResult(extraInfoList)

                        //进度加一，代表章节内容已经搜索过
                        progress++
                        _searchedCount.postValue(progress)
                        if (stopSearch) {
                            return@launch
                        }
                    }
                }
            }

            // The full list is posted before the searching flag is cleared.
            _searchResultList.postValue(results)
            _isSearching.postValue(false)
        }
}

/**
 * 按卷名、章节名和正文替换选中的结果，完成后保存书籍
 */
internal fun replaceTask(
    model: BookSearchViewModel,
    checkedList: Collection<BookSearchResult>,
    replacement: String,
    enableRegex: Boolean
) {
    // The replacing flag is posted first, so observers see the work start before any field
    // changes.
    model._isReplacing.postValue(true)
    val book = model.book
    // Starts empty for each task, so cached patterns last only for this one replacement run.
    val regexMap = HashMap<String, Regex>()
    try {
        // Grouping by type, volume and chapter makes each field get read, rewritten and written
        // back only once, with all of its results together.
        checkedList.groupBy { Triple(it.type, it.groupIndex, it.chapterIndex) }.forEach { (key, list) ->
            val (type, groupIndex, chapterIndex) = key
            when (type) {
                // Type 2 renames the volume and type 1 renames the chapter; any other type
                // rewrites the chapter content.
                2 -> book.getGroup(groupIndex).let {
                    it.name = model.doReplace(it.name ?: "", replacement, enableRegex, list, regexMap)
                }
                1 -> book.getChapter(groupIndex, chapterIndex).let {
                    it.name = model.doReplace(it.name ?: "", replacement, enableRegex, list, regexMap)
                }
                else -> book.getChapter(groupIndex, chapterIndex).let {
                    val content = BookUtil.getContentString(book, it)
                    BookUtil.setContent(book, it, model.doReplace(content, replacement, enableRegex, list, regexMap))
                }
            }
        }
        // The book is saved once, after every group has been rewritten.
        BookUtil.saveBook(book)
    } finally {
        // The finally block clears the replacing flag even when a replacement or the save throws.
        model._isReplacing.postValue(false)
    }
    // Reached only when the task finishes normally; if it throws, the exception propagates and
    // this event is not sent.
    Router.dispatchEvent("event/searchAndRelace/replaceCompeleted")
}
