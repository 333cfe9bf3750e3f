/*
 * Searches material files for a keyword or regex and rewrites the chosen matches. search loads
 * every .obj file under searchPath plus any extra files and turns each material into a flat list
 * of Field entries through fieldsOf. It then runs find over each field's text, and the matches
 * come back through LiveData as per-file results with highlighted previews. replace loads the same
 * materials again, rebuilds the same field list, finds each chosen match by content type, property
 * id and value index, and saves the material. The file bytes read before that save go into
 * replacedBackup, so undoReplace can write them back; a full search must finish first, because
 * searchUseRegex records whether it used a regex.
 */
package com.velreno.write.view.dialog.search.material

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velreno.quill.delta.Delta
import com.velreno.quill.delta.Operation
import com.velreno.vfs.VirtualFile
import com.velreno.write.common.entity.search.material.MaterialFileContentSearchResult
import com.velreno.write.common.entity.search.material.MaterialFileSearchResult
import com.velreno.write.common.entity.search.material.MaterialSearchContentType
import com.velreno.write.common.entity.search.material.MaterialType
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectEnumMaterial
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectTextMaterial
import com.velreno.write.material.impl.obj.ObjectType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 在设定目录（searchPath，默认为加载器的目录）及额外指定的设定中搜索：名称、描述、属性名、文本与数字属性值、列表项和文本设定的内容。
 * 替换前保存设定文件原来的内容，撤销时写回。
 */
class MaterialSearchViewModel(val objectLoader: ObjectLoader) : ViewModel() {
    /**
     * Root folder scanned by search; it defaults to the loader's own directory and can be
     * reassigned before a search.
     */
    var searchPath: String = objectLoader.dir
    /**
     * searchKeyword and searchUseRegex are set only when a full search finishes, not when it
     * starts; replace reads searchUseRegex to decide whether the stored keyword may be compiled as
     * a regex.
     */
    var searchKeyword = ""
    var searchUseRegex = false
    /**
     * Colour of the span that marks the match inside each preview; it is read when previews are
     * built, so changing it affects later searches only.
     */
    var highLightColor = Color.RED

    /**
     * Every state holder here is written from Dispatchers.Default coroutines, which is why all
     * updates go through postValue.
     */
    private val _searchResultList = MutableLiveData<List<MaterialFileSearchResult>>()
    val searchResultList: LiveData<List<MaterialFileSearchResult>> get() = _searchResultList
    private val _addSearchResult = MutableLiveData<List<MaterialFileSearchResult>>()
    val addSearchResult: LiveData<List<MaterialFileSearchResult>> get() = _addSearchResult
    private val _isSearching = MutableLiveData(false)
    val isSearching: LiveData<Boolean> get() = _isSearching
    /**
     * searchMaxCount and searchedCount together give progress: the total number of files and how
     * many of them have been searched so far.
     */
    private val _searchMaxCount = MutableLiveData(0)
    val searchMaxCount: LiveData<Int> get() = _searchMaxCount
    private val _searchedCount = MutableLiveData(0)
    val searchedCount: LiveData<Int> get() = _searchedCount
    private val _isReplacing = MutableLiveData(false)
    val isReplacing: LiveData<Boolean> get() = _isReplacing

    /**
     * 替换前的文件内容，以路径为键，撤销替换时写回
     */
    private val replacedBackup = HashMap<String, ByteArray>()

    /**
     * Runs on Dispatchers.Default and returns the Job; a call made while isSearching is true
     * returns at once without searching.
     */
    fun search(keyword: String, useRegex: Boolean, searchAimFiles: Collection<NooyFile>): Job =
        viewModelScope.launch(Dispatchers.Default) {
            if (_isSearching.value == true) return@launch
            _isSearching.postValue(true)
            // Files found under searchPath and the extra files are merged and deduplicated by
            // path, so a file passed in that also lies under searchPath is searched once.
            val files = (NooyFile(searchPath).listFiles(true) { it.isFile && it.extensionName == "obj" } + searchAimFiles)
                .distinctBy { it.path }
            _searchMaxCount.postValue(files.size)
            _searchedCount.postValue(0)
            val results = ArrayList<MaterialFileSearchResult>()
            // A file that fails to load or has no match contributes nothing, but progress still
            // advances for it.
            files.forEachIndexed { index, file ->
                searchFile(file, keyword, useRegex)?.let { results += it }
                _searchedCount.postValue(index + 1)
            }
            searchKeyword = keyword
            searchUseRegex = useRegex
            _searchResultList.postValue(results)
            _isSearching.postValue(false)
        }

    /**
     * 只重新搜索改动过的设定，替换它们原来的结果
     */
    fun increamentSearch(keyword: String, useRegex: Boolean, files: List<NooyFile>): Job =
        viewModelScope.launch(Dispatchers.Default) {
            val paths = files.map { it.path }.toSet()
            // Results for the given paths are dropped first; each file is then searched again and
            // its new result, if any, is appended, so re-searched files move to the end of the
            // list.
            val results = ArrayList(_searchResultList.value.orEmpty().filter { it.path !in paths })
            files.forEach { file -> searchFile(file, keyword, useRegex)?.let { results += it } }
            _searchResultList.postValue(results)
        }

    /**
     * Any exception while loading is swallowed and reported as null, so unreadable files are
     * skipped by both search and replace.
     */
    private fun loadMaterial(path: String): ObjectMaterial? = try {
        objectLoader.loadObjectByPath(path)
    } catch (e: Exception) {
        null
    }

    /**
     * Enum is tested before Text, so a material assignable to both is treated as a list.
     */
    private fun typeOf(material: ObjectMaterial) = when {
        material.isAssignableFrom(ObjectType.Enum) -> MaterialType.Enum
        material.isAssignableFrom(ObjectType.Text) -> MaterialType.Text
        else -> MaterialType.Object
    }

    /**
     * 设定中可搜索的每段文字：内容类型、属性 id、值序号、来源说明和文字本身
     */
    private class Field(
        val type: MaterialSearchContentType,
        val propertyId: String,
        val valueIndex: Int,
        val fromInfo: String,
        val text: String
    )

    /**
     * Name and description come first for every material, and the remaining fields depend on the
     * type. The triple of content type, property id and value index identifies a field, and
     * replace calls this again to find the same triple; Name and Desc share an empty id and index
     * 0 but differ in type.
     */
    private fun fieldsOf(material: ObjectMaterial, type: MaterialType): List<Field> {
        val fields = arrayListOf(
            Field(MaterialSearchContentType.Name, "", 0, "名称", material.name),
            Field(MaterialSearchContentType.Desc, "", 0, "描述", material.desc)
        )
        when (type) {
            // The text content is the Delta's string form; an unparsable body yields an empty
            // field, which find skips.
            MaterialType.Text -> fields += Field(
                MaterialSearchContentType.Text, "", 0, "内容", textDelta(material)?.toString() ?: ""
            )
            MaterialType.Enum -> ObjectEnumMaterial.fromObject(material).elementList.forEach {
                // Elements without a value are skipped, and only text or unspecified elements are
                // searchable.
                val value = it.value ?: return@forEach
                if (it.metaType == ObjectType.Text || it.metaType == ObjectType.Unspecified)
                    fields += Field(MaterialSearchContentType.EnumElement, it.id, 0, "列表项", value.value)
            }
            MaterialType.Object -> material.orderedProperties.forEach { property ->
                fields += Field(MaterialSearchContentType.PropertyName, property.id, 0, "属性名", property.name)
                // The property name is always searchable, but its values only when the property's
                // type is listed in TEXT_VALUE_TYPES.
                if (property.metaType !in TEXT_VALUE_TYPES) return@forEach
                val contentType = if (property.metaType == ObjectType.Number) MaterialSearchContentType.PropertyNumberValue
                else MaterialSearchContentType.PropertyValue
                // A property with an empty values list falls back to its single value, which gets
                // index 0. Values of a reference type are skipped but still use up their index, so
                // indexes stay aligned with the property's values.
                val values = property.values.ifEmpty { listOfNotNull(property.value) }
                values.forEachIndexed { index, value ->
                    if (value.type !in REFERENCE_TYPES) fields += Field(contentType, property.id, index, "属性：${property.name}", value.value)
                }
            }
        }
        return fields
    }

    private fun searchFile(file: NooyFile, keyword: String, useRegex: Boolean): MaterialFileSearchResult? {
        val material = loadMaterial(file.path) ?: return null
        val type = typeOf(material)
        val results = ArrayList<MaterialFileContentSearchResult>()
        fieldsOf(material, type).forEach { field ->
            find(keyword, useRegex, field.text).forEach { (index, matched) ->
                results += MaterialFileContentSearchResult(
                    file.path, type, field.type, keyword, matched, index, field.propertyId, field.valueIndex
                ).apply {
                    previewText = generatePreviewText(field.text, index, matched.length)
                    searchFromInfo = field.fromInfo
                }
            }
        }
        // Files with no matches return null and are left out of the result list.
        if (results.isEmpty()) return null
        return MaterialFileSearchResult(file.path, material.name, type, results)
    }

    /**
     * Returns the start offset and matched text of each hit. A plain search does not overlap:
     * after a hit it resumes past the keyword, so "aa" in "aaaa" gives offsets 0 and 2. An empty
     * keyword or text gives no hits.
     */
    private fun find(keyword: String, useRegex: Boolean, text: String): List<Pair<Int, String>> {
        if (keyword.isEmpty() || text.isEmpty()) return emptyList()
        if (useRegex) {
            // An invalid pattern yields no hits instead of an error. Empty matches are dropped, so
            // a pattern such as "x*" only reports non-empty runs.
            val regex = try { Regex(keyword) } catch (e: Exception) { return emptyList() }
            return regex.findAll(text).filter { it.value.isNotEmpty() }.map { it.range.first to it.value }.toList()
        }
        val result = arrayListOf<Pair<Int, String>>()
        var index = text.indexOf(keyword)
        while (index >= 0) {
            result += index to keyword
            index = text.indexOf(keyword, index + keyword.length)
        }
        return result
    }

    private fun generatePreviewText(text: String, index: Int, length: Int): CharSequence {
        // Pads the match with context on each side so the preview is about 20 characters. Example:
        // a match of length 4 at index 30 in a 100-character text gives addition 8, start 22 and
        // end 42, and the span covers 8..12 of the preview; a match of 20 or more characters gets
        // no padding.
        val addition = maxOf(20 - length, 0) / 2
        val start = maxOf(index - addition, 0)
        val end = minOf(index + length + addition, text.length)
        // Newlines become spaces so the preview stays on one line; this keeps the length, so the
        // span offsets stay valid.
        return SpannableString(text.substring(start, end).replace('\n', ' ')).apply {
            setSpan(ForegroundColorSpan(highLightColor), index - start, index - start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * 把选中的匹配替换为 replacement；上次搜索用了正则时 replacement 可引用分组。数字属性只接受数字。
     * 完成后回调改动过的设定路径
     */
    fun replace(
        checked: Collection<MaterialFileContentSearchResult>,
        replacement: String,
        useRegex: Boolean,
        onCompleted: (Set<String>) -> Unit
    ): Job = viewModelScope.launch(Dispatchers.Default) {
        // Matches are grouped first by file and then by field, so each file is loaded, changed and
        // saved once.
        _isReplacing.postValue(true)
        val changed = HashSet<String>()
        checked.groupBy { it.path }.forEach { (path, results) ->
            val material = loadMaterial(path) ?: return@forEach
            // The raw bytes are read before any change so they can be kept as the undo backup if
            // the file ends up modified.
            val before = VirtualFile(path).readBytes()
            val type = typeOf(material)
            val fields = fieldsOf(material, type)
            var modified = false
            results.groupBy { Triple(it.contentType, it.propertyId, it.valueIndex) }.forEach { (key, list) ->
                val field = fields.find { Triple(it.type, it.propertyId, it.valueIndex) == key } ?: return@forEach
                fun newText(result: MaterialFileContentSearchResult) =
                    if (useRegex && searchUseRegex) try {
                        Regex(result.keyword).replace(result.searchedText, replacement)
                    } catch (e: Exception) {
                        result.searchedText
                    } else replacement
                // Text content goes through replaceInDelta so the rich text keeps its formatting.
                if (key.first == MaterialSearchContentType.Text) {
                    if (replaceInDelta(material, list.map { it to newText(it) })) modified = true
                    return@forEach
                }
                val builder = StringBuilder(field.text)
                // Replacing from the last match backwards keeps the offsets of earlier matches
                // valid. A match whose stored range no longer holds the same text, because the
                // file changed since the search, is skipped.
                list.sortedByDescending { it.contentIndex }.forEach {
                    if (it.contentEnd > builder.length || builder.substring(it.contentIndex, it.contentEnd) != it.searchedText) return@forEach
                    builder.replace(it.contentIndex, it.contentEnd, newText(it))
                }
                val text = builder.toString()
                // Unchanged text skips the write, and a number field whose new text does not parse
                // as a double keeps its old value.
                if (text == field.text) return@forEach
                if (key.first == MaterialSearchContentType.PropertyNumberValue && text.toDoubleOrNull() == null) return@forEach
                try {
                    writeField(material, field, text)
                    modified = true
                } catch (e: Exception) {
                    // 值不合属性类型（如数字属性）时保留原值
                }
            }
            // The material is saved only if at least one field changed, and only then is the
            // backup kept and the path reported.
            if (modified) {
                material.save()
                replacedBackup.putIfAbsent(path, before)
                changed += path
            }
        }
        _isReplacing.postValue(false)
        // The callback is posted to the main thread because the work above ran on
        // Dispatchers.Default.
        viewModelScope.launch(Dispatchers.Main) { onCompleted(changed) }
    }

    private fun writeField(material: ObjectMaterial, field: Field, text: String) {
        // Name, description and property name are set directly. Every other content type is
        // written as a value of the property found by propertyId, at the stored value index, and
        // nothing is written if that property is missing.
        when (field.type) {
            MaterialSearchContentType.Name -> material.name = text
            MaterialSearchContentType.Desc -> material.desc = text
            MaterialSearchContentType.PropertyName -> material.getPropertyById(field.propertyId)?.name = text
            else -> material.getPropertyById(field.propertyId)?.setValue(text, field.valueIndex)
        }
    }

    /**
     * 文本设定的内容（富文本 Delta 的 JSON）
     */
    private fun textDelta(material: ObjectMaterial): Delta? = try {
        // Parsing failures of any kind give null; fieldsOf then searches an empty text and
        // replaceInDelta reports no change.
        gson.fromJson(ObjectTextMaterial.fromObjectMaterial(material).text, Delta::class.java)
    } catch (e: Exception) {
        null
    }

    /**
     * 在文本设定的 Delta 中替换：每处匹配只在它所在的那段文字内替换，保留该段的格式；跨段的匹配跳过
     */
    private fun replaceInDelta(material: ObjectMaterial, replacements: List<Pair<MaterialFileContentSearchResult, String>>): Boolean {
        // Each match must lie wholly inside one operation's content, and the loop adds up content
        // lengths to find it. Example: ops "Hello " and bold "world\n" with a match at 6 of length
        // 5. The first op covers 0..6, so the match falls in the second at start 0 and is replaced
        // there, with the bold attributes copied. Matches are handled from the back so earlier
        // offsets still point at the same text.
        val delta = textDelta(material) ?: return false
        var changed = false
        replacements.sortedByDescending { it.first.contentIndex }.forEach { (result, newText) ->
            var offset = 0
            for ((i, op) in delta.ops.withIndex()) {
                val content = op.content
                // The loop stops at the first operation that holds the whole range, whether or not
                // its text still matches.
                if (result.contentIndex >= offset && result.contentEnd <= offset + content.length) {
                    val start = result.contentIndex - offset
                    if (content.substring(start, start + result.contentLength) == result.searchedText) {
                        delta.ops[i] = Operation(content.replaceRange(start, start + result.contentLength, newText)).also {
                            it.attributes.putAll(op.attributes)
                        }
                        changed = true
                    }
                    break
                }
                offset += content.length
            }
        }
        // The Delta is written back into the material only when something changed; the caller
        // saves the file.
        if (changed) ObjectTextMaterial.fromObjectMaterial(material).text = gson.toJson(delta)
        return changed
    }

    /**
     * 撤销对该设定的替换：写回替换前的内容
     */
    fun undoReplace(path: String) {
        // Does nothing when no backup exists for the path. The backup is consumed, so a second
        // undo has no effect.
        val bytes = replacedBackup.remove(path) ?: return
        VirtualFile(path).writeBytes(bytes)
        // The loader's objectMap entry, keyed by the file name without extension, is removed after
        // the bytes are written.
        objectLoader.objectMap.remove(VirtualFile(path).nameWithoutExtension)
    }

    companion object {
        /**
         * Property types whose values are searched as text; number values are reported as
         * PropertyNumberValue so replace can check them.
         */
        private val TEXT_VALUE_TYPES = arrayOf(
            ObjectType.Text, ObjectType.Number, ObjectType.Expression, ObjectType.Unspecified, ObjectType.Array
        )
        /**
         * Value types that are skipped when property values are collected.
         */
        private val REFERENCE_TYPES = arrayOf(ObjectType.Object, ObjectType.Enum, ObjectType.LinkedText)
    }
}
