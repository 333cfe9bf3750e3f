/*
 * Searches the text and tags of every file under the inspiration data directory on a background
 * coroutine, and reports progress and results to the UI through LiveData. search() walks the files
 * in order and calls doSearch() for text hits. It gives each hit its file path, a highlighted
 * preview from generatePreviewText() and a readable location, then adds one more hit when a tag
 * name equals the keyword. New hits go through addSearchResult(), which buffers them in
 * delayAddList and posts at most one batch per 50 ms window; the full list is posted once, when
 * the loop ends. The searchRunning flag allows one search at a time, and stopSearch is checked
 * before each file.
 */
package com.velreno.write.view.dialog.search.inspiration

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.entity.search.inspiration.InspirationSearchResult
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationContent
import com.velreno.write.common.material.impl.inspiration.InspirationHead
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.material.loader.bootstrapObjectLoader
import com.velreno.write.common.utils.TagManager
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.material.BaseMaterial
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.PatternSyntaxException

class InspirationSearchViewModel : ViewModel() {

    /**
     * 替换操作，目前仅发布替换开始与结束的状态
     *
     * @param checkedList Collection<InspirationSearchResult>， 选中的检索结果信息
     * @param replacement String，替换为文本
     * @param enableRegex Boolean，是否允许正则表达式
     * */
    fun replace(
        checkedList: Collection<InspirationSearchResult>,
        replacement: String,
        enableRegex: Boolean = true
    ): Job = viewModelScope.launch(Dispatchers.Default) {
        _isReplacing.postValue(true)
        _isReplacing.postValue(false)
    }

    /**
     * 加入搜索结果，如果两次更新过快，那么先囤积不发布
     * @param list List<InspirationSearchResult>，添加到结果列表的数据
     * @param notify Boolean，是否允许通知更新
     * */
    private fun addSearchResult(list: List<InspirationSearchResult>, notify: Boolean = true) {
        // Hits only pile up in delayAddList when the last post was 50 ms ago or less, or when
        // notify is false. With the last post at 1000 ms, a call at 1030 ms only buffers; a call
        // at 1060 ms posts everything buffered plus the new list and moves lastNotifyTime to 1060.
        // Buffered hits wait for a later call that passes this check.
        val now = System.currentTimeMillis()
        if (now - lastNotifyTime <= notifyDeltaTime || !notify) // 两次更新太快，累计
            delayAddList.addAll(list)
        else {
            delayAddList.addAll(list)
            // A copy is posted because delayAddList is cleared on the next line and reused, so
            // observers must not hold that same instance.
            _addSearchResult.postValue(ArrayList(delayAddList)) // 更新结果列表
            delayAddList.clear()
            lastNotifyTime = now
        }
    }

    /**
     * 执行搜索
     * @param keyword String
     * @param enableRegex Boolean，是否允许正则匹配
     * */
    fun search(
        keyword: String,
        enableRegex: Boolean = true
    ): Job = viewModelScope.launch(Dispatchers.Default) {
        // The atomic check-and-set lets only one search run at a time; a call made while one is
        // running returns at once without touching any state.
        if (!searchRunning.compareAndSet(false, true)) // 当前正在搜索中
            return@launch
        // Buffered hits left from an earlier run are dropped so they are not published together
        // with this run's results.
        delayAddList.clear()
        stopSearch = false
        _searchMaxCount.postValue(0)    // 比如 100
        _searchedCount.postValue(0)     // 0 ～ 100
        _isSearching.postValue(true)
        // The list already held by the LiveData is reused and emptied, so observers keep the same
        // instance while it is refilled; it is posted again only at the end of the run.
        val resultList = _searchResultList.value ?: ArrayList()
        resultList.clear()

        // The recursive listing keeps only plain files, and their count becomes the maximum for
        // the progress display.
        val fileList = NooyFile(DataPaths.INSPIRATION_DIR).listFiles(true) { it.isFile }
        _searchMaxCount.postValue(fileList.size)

        fileList.forEachIndexed { index, file ->
            if (stopSearch) {
                searchRunning.set(false)
                return@launch  // 随时可以主动停止
            }
            val material: BaseMaterial<InspirationHead, InspirationContent> = InspirationMaterial(file.path)

            val content = material.content.content
            // Material with no content is searched as empty text, which yields no text hits.
            val text = content?.toString() ?: ""

            // 可能大于 1 次的搜索
            val searchResultList = doSearch(keyword, enableRegex, text)
            searchResultList.forEach {
                // 路径，为了获取材料
                it.path = file.path
                // 预览文本，指定位置索引，指定长度，指定颜色
                it.previewText = generatePreviewText(
                    text,
                    it.contentIndex,
                    it.contentLength,
                    highLightColor
                )
                // 搜索来源，通过将file转换成inspiration导航路径，给用户更明确搜索范围
                it.searchFromInfo = "匹配内容：" +
                        MaterialUtils.getViewPath(
                            file.parentFile,
                            bootstrapObjectLoader
                        ).replace("inspiration", "根目录", false)
            }

            // 现在匹配标签
            val tags = material.head.tags ?: emptyList()
            // A tag matches only when its name equals the keyword exactly, whatever the regex
            // flag. Each file adds at most one tag hit, and that hit is built without contentIndex
            // or contentLength.
            val tagList = TagManager.getTagListByIds(tags)
            // 特殊类型，空长度，仅提示匹配标签的文本
            val tagIndex = tagList.indexOfFirst { t -> t.name == keyword }
            if (tagIndex >= 0)
                searchResultList.add(
                    InspirationSearchResult(
                        path = file.path,
                        searchFromInfo = "匹配标签：" +
                                MaterialUtils.getViewPath(
                                    file.parentFile,
                                    bootstrapObjectLoader
                                ).replace("inspiration", "根目录", false),
                        searchedText = keyword,
                        summary = material.head.summary,
                        keyword = keyword
                    )
                )

            // 发送新的搜索到的结果，少次数更新，避免一直发送导致的卡顿
            addSearchResult(searchResultList)
            resultList.addAll(
                searchResultList
            )
            // Progress counts files, not hits: after the first file it reads 1, however many
            // matches that file produced.
            _searchedCount.postValue(
                index + 1
            )
        }
        // 更新原始搜索结果，因为是修改原 MutableList 实例，所以需要主动通知更新
        // 这样做的目的是防止一直发消息导致的卡顿
        _searchResultList.postValue(resultList)
        // The running flag is released before isSearching turns false, so a search started in
        // reaction to that change is not rejected.
        searchRunning.set(false)
        _isSearching.postValue(false)
    }

    /**
     * 实际的搜索方法，返回结果列表
     * @param keyword String，关键字
     * @param enableRegex Boolean，是否允许正则表达式
     * @param text String，搜索目标文本
     * */
    private fun doSearch(
        keyword: String,
        enableRegex: Boolean,
        text: String
    ): ArrayList<InspirationSearchResult> {
        val resultList = ArrayList<InspirationSearchResult>()
        // In regex mode an invalid pattern is caught and returns an empty list, so a bad keyword
        // gives no hits for the file instead of ending the search.
        if (enableRegex) {
            // 正则表达式
            val pattern = try { keyword.toRegex().toPattern() } catch (e: PatternSyntaxException) { return resultList }
            val matcher = pattern.matcher(text)
            // Each find() continues after the previous match, so every non-overlapping occurrence
            // is recorded with its start and its matched length; an empty match is recorded with
            // length zero.
            while (matcher.find()) {
                val index = matcher.start()
                val end = matcher.end()
                // 实际匹配到的内容
                val match = text.substring(index, end)
                resultList.add(
                    InspirationSearchResult(
                        contentIndex = matcher.start(),
                        contentLength = match.length,
                        keyword = keyword,
                        searchedText = match
                    )
                )
            }
        } else {
            // 普通查找，空关键字不查找，避免死循环
            var index = if (keyword.isEmpty()) -1 else text.indexOf(keyword)// 查找索引
            // An empty keyword starts the index at -1, so the loop never runs. Otherwise indexOf
            // with an empty string would return the same index on every pass.
            while (index >= 0) {
                resultList.add(
                    InspirationSearchResult(
                        contentIndex = index,
                        contentLength = keyword.length,
                        keyword = keyword,
                        searchedText = keyword
                    )
                )
                // The search resumes after the end of the previous hit, so occurrences never
                // overlap: "aa" in "aaaa" is found at 0 and 2 only.
                index = text.indexOf(keyword, index + keyword.length)
            }
        }
        return resultList
    }

    /**
     * 执行替换动作
     * @param text String，原始文本
     * @param replacement String，替换后的文本
     * @param enableRegex Boolean，是否启用正则
     * @param list List<InspirationSearchResult>，需要替换的文本数据
     * @param regexMap HashMap<String, Regex>，正则表达式缓存
     * */
    private fun doReplace(
        text: String,
        replacement: String,
        enableRegex: Boolean,
        list: List<InspirationSearchResult>,
        regexMap: HashMap<String, Regex>
    ): String {
        if (text.isEmpty())
            return text
        // 排序，从前到后
        val sorted = list.sortedBy { it.contentIndex }
        val builder = StringBuilder(text)
        sorted.forEach {
            // 比较后面的替换位置是否还是一致的，防止第N次替换后，N+1次的替换位置全部乱掉
            val sourceText = it.searchedText
            var pass = true // 是否通过
            for (i in sourceText.indices) {
                if (sourceText[i] != builder[it.contentIndex + i]) {// 不匹配，放弃替换
                    pass = false
                    break
                }
            }
            if (!pass)
                return@forEach
            if (enableRegex) {
                val regex = regexMap[it.keyword] ?: it.keyword.toRegex()
                regexMap[it.keyword] = regex
                try {
                    builder.replace(
                        it.contentIndex,
                        it.contentEnd,
                        regex.replace(it.searchedText, replacement)
                    )
                } catch (e: IndexOutOfBoundsException) {
                    // 替换位置越界时跳过
                }
            } else
                builder.replace(it.contentIndex, it.contentEnd, replacement)
        }
        return builder.toString()
    }

    /**
     * 正则表达式替换模式匹配
     * @param text String
     * @param result InspirationSearchResult
     * */
    private fun extractRegexReplacement(
        text: String,
        result: InspirationSearchResult
    ): String {
        // 处理完搜索结果后，判断替换时使用正则表达式替换，是否需要处理
        // 因为有引用
        val regex = result.keyword.toRegex()
        val matcher = regex.toPattern().matcher(result.searchedText)
        val iterator = matcher.find()
        if (iterator) {
            val group = matcher.group(0)
            val groupCount = matcher.groupCount()
            // 记录每一个组的文本
            val groupContentInfo = SparseArray<String>()
            for (i in 0..groupCount) {
                val gText = matcher.group(i) ?: ""
                groupContentInfo.put(i, gText)
            }
        }
        return text
    }

    /**
     * 生成预览文本，指定索引，长度，颜色高亮
     * @param text String，原本文本
     * @param index Int，高亮开始位置指数
     * @param length Int，高亮长度
     * @param highLightColor Int，高亮颜色，是 [Color] 值
     * */
    private fun generatePreviewText(
        text: String,
        index: Int,
        length: Int,
        highLightColor: Int
    ): CharSequence {
        // Empty text gives an empty preview with no highlight span.
        if (text.isEmpty())
            return ""
        // 预期展示文本20个字
        val preTextCount = 20
        // This is the context added on each side of a hit to reach about 20 characters. A
        // 4-character hit gets (20 - 4) / 2 = 8 characters on each side; a hit of 20 or more
        // characters gets none.
        val addition = maxOf(preTextCount - length, 0) / 2  // 生成额外的前后文本个数

        // Both ends are clamped to the text. With index 50 and length 4 in a 100-character text,
        // the preview covers 42..62 and the highlight 8..12. With index 3, the start clamps to 0
        // and the highlight covers 3..7.
        val previewStart = maxOf(index - addition, 0)                           // 预览文本的实际起始位置
        val previewEnd = minOf(index + length + addition, text.length)  // 预览文本结束位置
        val previewText = text.substring(previewStart, previewEnd)

        val spannableString = SpannableString(previewText)
        val foregroundColorSpan = ForegroundColorSpan(highLightColor)
        // Span offsets are relative to the preview substring, which is why previewStart is
        // subtracted from index.
        spannableString.setSpan(
            foregroundColorSpan,
            index - previewStart,
            index - previewStart + length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    /**
     * Holds the complete hit list of the current run; search() refills it in place and posts it
     * once per run.
     */
    private val _searchResultList = MutableLiveData<ArrayList<InspirationSearchResult>>()// 搜索结果

    // 搜索结果，原始数据，需要异步末位发送添加结果
    val searchResultList: LiveData<out List<InspirationSearchResult>>
        get() = _searchResultList

    // 最大搜索个数
    private val _searchMaxCount = MutableLiveData(0)
    val searchMaxCount: LiveData<Int>
        get() = _searchMaxCount

    // 已搜索个数，如果有多个地点匹配，那么记为一次
    private val _searchedCount = MutableLiveData(0)
    val searchedCount: LiveData<Int>
        get() = _searchedCount

    // 是否正在搜索中
    private val _isSearching = MutableLiveData<Boolean>()
    val isSearching: LiveData<Boolean>
        get() = _isSearching

    /**
     * Receives batches of new hits from addSearchResult during a run; each batch is a fresh list.
     */
    private val _addSearchResult = MutableLiveData<List<InspirationSearchResult>>()

    // 搜索结果，添加数据，通过主动发送，通知界面
    val addSearchResult: LiveData<List<InspirationSearchResult>>
        get() = _addSearchResult

    //替换之中
    private val _isReplacing = MutableLiveData<Boolean>()
    val isReplacing: LiveData<Boolean>
        get() = _isReplacing

    /**
     * Checked before each file in search() and reset to false at the start of every run.
     */
    private var stopSearch = false  // 是否要求正在搜索过程中停止
    private val searchRunning = AtomicBoolean(false)  // 搜索进行中，同步判断
    /**
     * Colour of the preview highlight, read as each hit's preview is built, so a change affects
     * only hits built afterwards.
     */
    var highLightColor = Color.RED  //高亮颜色

    //最后通知时间
    private var lastNotifyTime = 0L

    // 两次通知间差值
    private var notifyDeltaTime = 50
    /**
     * Holds hits not yet posted; it is cleared at the start of each search and after each post.
     */
    private var delayAddList = ArrayList<InspirationSearchResult>()  // 延迟添加的搜索结果，通过这个缓冲后，再更新原始数据内容，减少ui负担
}
