/*
 * Drives a rich-text editor through one string-named bridge call, callHandler. Each default method
 * packs its arguments into a map, a single value, an IntRange or nothing, and sends them under an
 * operation name. It then turns the string reply into a Delta, Selection, Bounds, format map,
 * number, boolean or text before invoking the caller's callback, so results arrive only through
 * callbacks and never as return values. Implementers supply callHandler, focus, and the
 * registration and dispatch of text, selection, command, editor, paste and clickable-span
 * listeners. The private parsers convert incoming JSON event payloads into typed values and hand
 * them to the dispatch overloads of onTextChange and onSelectionChange, using the shared gson
 * instance.
 */
package com.velreno.aquill.view

import com.google.gson.reflect.TypeToken
import com.velreno.aquill.entity.Bounds
import com.velreno.aquill.entity.Selection
import com.velreno.aquill.entity.delta.Delta
import com.velreno.aquill.entity.span.ClickableSpan
import com.velreno.aquill.utils.ColorUtils
import com.velreno.aquill.utils.gson

interface IQuillEditorView {

    /**
     * The single transport every default method relies on. The name selects the remote operation,
     * data is whatever each caller packs (map, primitive, string, IntRange or null), and the
     * callback receives the raw reply string, which callers treat as possibly null.
     */
    fun callHandler(name: String, data: Any? = null, callback: ((String?) -> Unit)? = null)

    /**
     * 添加文本变化监听器
     */
    fun onTextChange(listener: (Delta, Delta, String) -> Unit)

    /**
     * 分发文本变化事件
     */
    fun onTextChange(delta: Delta, oldDelta: Delta, source: String)

    /**
     * 移除文本变化监听器
     */
    fun removeTextChangeListener(listener: (Delta, Delta, String) -> Unit)

    /**
     * 添加选区变化监听器
     */
    fun onSelectionChange(listener: (Selection, Selection?, String) -> Unit)

    /**
     * 分发选区变化事件
     */
    fun onSelectionChange(selection: Selection, oldSelection: Selection?, source: String)

    /**
     * 移除选区变化监听器
     */
    fun removeSelectionChangeListener(listener: (Selection, Selection?, String) -> Unit)

    /**
     * 添加文本命令执行监听器
     */
    fun onTextCommandExecute(listener: (String) -> Unit)

    /**
     * 移除文本命令执行监听器
     */
    fun removeTextCommandExecuteListener(listener: (String) -> Unit)

    /**
     * 添加编辑器事件监听器
     */
    fun onEditorChange(listener: (String, Any?) -> Unit)

    /**
     * 添加内容粘贴监听器
     */
    fun addContentPasteListener(listener: (String) -> Unit)

    /**
     * 移除内容粘贴监听器
     */
    fun removeContentPasteListener(listener: (String) -> Unit)

    /**
     * 设置内容
     * @param delta 内容编辑器delta
     * @param source	设置内容的来源，默认为api
     */
    fun setContents(delta: Delta, source: String = "api", callback: ((Delta) -> Unit)? = null) {
        // With a safe call, the argument to invoke is evaluated only when a callback exists, so
        // the reply is parsed into a Delta only if someone will receive it.
        callHandler("setContents", mapOf("delta" to delta, "source" to source)) { callback?.invoke(string2Delta(it)) }
    }

    /**
     * Unlike setContents, the callback has no default and must be passed, though null is accepted.
     */
    fun setContentsAndSelection(contents: Delta, selection: Selection, source: String = "api", callback: ((Delta) -> Unit)?) {
        callHandler(
            "setContentsAndSelection",
            mapOf("delta" to contents, "selection" to selection, "source" to source)
        ) { callback?.invoke(string2Delta(it)) }
    }

    /**
     * 获取内容
     * @param index	起始位置，可选参数
     * @param length 指定长度，可选参数
     */
    fun getContents(index: Int? = null, length: Int? = null, callback: (Delta) -> Unit) {
        // Both keys are always present in the map even when index or length is null, so the
        // receiver sees explicit nulls rather than missing keys.
        callHandler("getContents", mapOf("index" to index, "length" to length)) { callback(string2Delta(it)) }
    }

    /**
     * 获取编辑器长度
     */
    fun getLength(callback: (Long) -> Unit) {
        // A null or non-numeric reply becomes -1, so callers can tell failure from a real length:
        // "12" gives 12, "abc" or null gives -1.
        callHandler("getLength") { callback(it?.toLongOrNull() ?: -1L) }
    }

    /**
     * 获取指定内容的格式信息
     * @param range 指定范围
     */
    fun getFormat(range: IntRange? = null, callback: (HashMap<String, Any>) -> Unit) {
        // The IntRange itself is sent as data, not split into index and length as the other
        // overload does, and a null range sends null data.
        callHandler("getFormat", range) { callback(string2FormatMap(it)) }
    }

    /**
     * 获取指定内容的格式信息
     * @param index	开始位置
     * @param length 指定长度
     */
    fun getFormat(index: Int, length: Int, callback: (HashMap<String, Any>) -> Unit) {
        callHandler("getFormat", mapOf("index" to index, "length" to length)) { callback(string2FormatMap(it)) }
    }

    fun setText(text: String, source: String = "api", callback: ((Delta) -> Unit)? = null) {
        callHandler("setText", mapOf("text" to text, "source" to source)) { callback?.invoke(string2Delta(it)) }
    }

    fun setTextAndSelection(text: String, selection: Selection, source: String = "api", callback: ((Delta) -> Unit)? = null) {
        callHandler(
            "setTextAndSelection",
            mapOf("text" to text, "selection" to selection, "source" to source)
        ) { callback?.invoke(string2Delta(it)) }
    }

    fun getText(index: Int? = null, length: Int? = null, callback: (String) -> Unit) {
        // A null reply is turned into an empty string, so the callback never sees null.
        callHandler("getText", mapOf("index" to index, "length" to length)) { callback(it ?: "") }
    }

    fun getHtml(callback: (String?) -> Unit) {
        // Unlike getText, the reply is passed through unchanged and may be null.
        callHandler("getHtml") { callback(it) }
    }

    fun updateContents(delta: Delta, source: String = "api", callback: ((Delta) -> Unit)? = null) {
        callHandler("updateContents", mapOf("delta" to delta, "source" to source)) { callback?.invoke(string2Delta(it)) }
    }

    fun deleteText(index: Int? = null, length: Int? = null, callback: ((Delta) -> Unit)? = null) {
        // Unlike most mutating calls, no source key is sent.
        callHandler("deleteText", mapOf("index" to index, "length" to length)) { callback?.invoke(string2Delta(it)) }
    }

    /**
     * This overload carries a whole formats map, while the next one carries a single format name
     * and value under different keys, so the receiver can tell them apart by which keys are
     * present.
     */
    fun insertText(index: Int, text: String, formats: Map<String, Any>? = null, source: String = "api", callback: ((Delta) -> Unit)? = null) {
        callHandler(
            "insertText",
            mapOf("index" to index, "text" to text, "formats" to formats, "source" to source)
        ) { callback?.invoke(string2Delta(it)) }
    }

    fun insertText(index: Int, text: String, format: String? = null, value: Any? = null, source: String = "api", callback: ((Delta) -> Unit)? = null) {
        callHandler(
            "insertText",
            mapOf("index" to index, "text" to text, "format" to format, "value" to value, "source" to source)
        ) { callback?.invoke(string2Delta(it)) }
    }

    /**
     * index may be null, in which case the map carries a null index.
     */
    fun insertEmbed(type: String, value: Any, index: Int? = null, source: String = "api", callback: ((Delta) -> Unit)? = null) {
        callHandler(
            "insertEmbed",
            mapOf("index" to index, "type" to type, "value" to value, "source" to source)
        ) { callback?.invoke(string2Delta(it)) }
    }

    fun formatText(index: Int, length: Int, formats: Map<String, Any>? = null, source: String = "api", callback: ((Delta) -> Unit)? = null) {
        callHandler(
            "formatText",
            mapOf("index" to index, "length" to length, "formats" to formats, "source" to source)
        ) { callback?.invoke(string2Delta(it)) }
    }

    fun formatText(index: Int, length: Int, format: String, value: Any, source: String = "api", callback: ((Delta) -> Unit)? = null) {
        callHandler(
            "formatText",
            mapOf("index" to index, "length" to length, "format" to format, "value" to value, "source" to source)
        ) { callback?.invoke(string2Delta(it)) }
    }

    /**
     * source has no default here, so every caller must name it.
     */
    fun removeFormat(index: Int, length: Int, source: String, callback: ((Delta) -> Unit)? = null) {
        callHandler(
            "removeFormat",
            mapOf("index" to index, "length" to length, "source" to source)
        ) { callback?.invoke(string2Delta(it)) }
    }

    fun formatLine(index: Int, length: Int, formats: Map<String, Any>? = null, source: String = "api", callback: ((Delta) -> Unit)? = null) {
        callHandler(
            "formatLine",
            mapOf("index" to index, "length" to length, "formats" to formats, "source" to source)
        ) { callback?.invoke(string2Delta(it)) }
    }

    /**
     * Only this formatLine overload lets length be null.
     */
    fun formatLine(index: Int, length: Int?, format: String, value: Any, source: String = "api", callback: ((Delta) -> Unit)? = null) {
        callHandler(
            "formatLine",
            mapOf("index" to index, "length" to length, "format" to format, "value" to value, "source" to source)
        ) { callback?.invoke(string2Delta(it)) }
    }

    fun insertToSelection(text: String, format: String? = null, source: String = "api") {
        // The empty lambda means the reply is received and discarded, and the caller gets no
        // completion signal.
        callHandler("insertToSelection", mapOf("text" to text, "format" to format, "source" to source)) {}
    }

    fun format(formats: Map<String, Any>, source: String = "api", callback: ((Delta) -> Unit)? = null) {
        callHandler("format", mapOf("formats" to formats, "source" to source)) { callback?.invoke(string2Delta(it)) }
    }

    fun format(name: String, value: Any, source: String = "api", callback: ((Delta) -> Unit)? = null) {
        callHandler(
            "format",
            mapOf("name" to name, "value" to value, "source" to source)
        ) { callback?.invoke(string2Delta(it)) }
    }

    /**
     * Like insertToSelection, this offers no callback and ignores the reply.
     */
    fun replace(index: Int, length: Int, text: String, format: String? = null, source: String = "api") {
        callHandler(
            "replace",
            mapOf("index" to index, "length" to length, "text" to text, "format" to format, "source" to source)
        ) {}
    }

    fun update(source: String = "user", callback: (() -> Unit)? = null) {
        // The default source here is "user", not "api" as in the other calls, and the source is
        // sent as a bare string rather than inside a map.
        callHandler("update", source) { callback?.invoke() }
    }

    /**
     * 添加可点击span列表
     */
    fun addClickableSpans(list: Collection<ClickableSpan>, callback: (() -> Unit)? = null) {
        // The collection is sent under the key spanList.
        callHandler("addClickableSpans", mapOf("spanList" to list)) { callback?.invoke() }
    }

    /**
     * 删除所有可点击span
     */
    fun removeAllClickableSpan(callback: (() -> Unit)? = null) {
        callHandler("removeAllClickableSpan") { callback?.invoke() }
    }

    /**
     * 可点击span被点击时需要调用的回调
     */
    fun addClickableSpanClickedListener(listener: (Map<String, Any>) -> Unit)

    /**
     * 移除可点击span被点击时需要调用的回调
     */
    fun removeClickableSpanClickedListener(listener: (HashMap<String, String>) -> Unit)

    /**
     * 编辑器失去焦点
     */
    fun blur(callback: (() -> Unit)? = null) {
        callHandler("blur") { callback?.invoke() }
    }

    /**
     * 禁用编辑器输入
     */
    fun disable(callback: (() -> Unit)? = null) {
        callHandler("disable") { callback?.invoke() }
    }

    /**
     * 启用编辑器输入
     */
    fun enable(enable: Boolean = true, callback: (() -> Unit)? = null) {
        // The flag itself is the data, so enable(false) still calls the "enable" operation with
        // false; disable is a separate operation that sends no data.
        callHandler("enable", enable) { callback?.invoke() }
    }

    fun enableSetting(enabled: Boolean = true, callback: (() -> Unit)? = null) {
        callHandler("enableSetting", enabled) { callback?.invoke() }
    }

    /**
     * 获取编辑器焦点
     */
    fun focus(callback: (() -> Unit)? = null)

    fun hasFocus(callback: (Boolean) -> Unit) {
        callHandler("hasFocus") {
            // String.toBoolean is true only for "true" ignoring case, so "TRUE" gives true, while
            // "1", any other text or a null reply gives false.
            callback(it?.toBoolean() ?: false)
        }
    }

    fun getSelection(focus: Boolean = false, callback: (Selection) -> Unit) {
        // The focus flag is sent as bare data. A reply that parses to null falls back to a default
        // Selection().
        callHandler("getSelection", focus) { callback(string2Selection(it)) }
    }

    /**
     * 根据给定位置和长度获取文本所占的区域[Bounds]
     */
    fun getBounds(index: Int, length: Int, callback: (Bounds) -> Unit) {
        // string2Bounds has no fallback, unlike string2Selection.
        callHandler("getBounds", mapOf("index" to index, "length" to length)) { callback(string2Bounds(it)) }
    }

    /**
     * 获取提示文字，与setHint对应，为空时返回空字符串
     */
    fun getHint(callback: (String) -> Unit) {
        // A missing hint reply becomes an empty string.
        callHandler("getHint") { callback(it ?: "") }
    }

    /**
     * 获取标题的提示文字，与setTitleHint对应，为空时返回空字符串
     */
    fun getTitleHint(callback: (String) -> Unit) {
        // A missing title hint reply becomes an empty string, matching getHint.
        callHandler("getTitleHint") { callback(it ?: "") }
    }


    /**
     * 设置选区
     */
    fun setSelection(index: Int, length: Int = 0, callback: (() -> Unit)? = null) {
        // With the default length 0 the selection collapses to a caret at index.
        callHandler("setSelection", mapOf("index" to index, "length" to length)) { callback?.invoke() }
    }

    /**
     * 设置选区
     */
    fun setSelection(range: IntRange, callback: (() -> Unit)? = null) {
        // The range is sent as a single IntRange value rather than an index and length map.
        callHandler("setSelection", range) { callback?.invoke() }
    }

    /**
     * 添加到不立即执行的替换map中
     * @param replaceMap 替换表
     */
    fun addPendingReplaceMap(replaceMap: Map<String, Any>) {
        callHandler("addPendingReplaceMap", replaceMap) {}
    }

    fun clearPendingReplaceMap() {
        // Sends explicit null data to clear the pending map built up by addPendingReplaceMap.
        callHandler("clearPendingReplaceMap", null) {}
    }

    /**
     * 添加到立即执行的替换map中
     * @param replaceMap 替换列表
     */
    fun addImmediateReplaceMap(replaceMap: Map<String, Any>) {
        callHandler("addImmediateReplaceMap", replaceMap) {}
    }

    fun clearImmediateReplaceMap() {
        // Sends explicit null data to clear the map built up by addImmediateReplaceMap.
        callHandler("clearImmediateReplaceMap", null) {}
    }


    /**
     * 是否绘制编辑器下划线
     */
    fun setDrawUnderline(enable: Boolean, callback: (() -> Unit)? = null) {
        callHandler("setDrawUnderline", enable) { callback?.invoke() }
    }

    fun getDrawUnderline(callback: (Boolean) -> Unit) {
        // The reply must equal "true" exactly, case-sensitive, unlike hasFocus, which accepts any
        // letter case.
        callHandler("getDrawUnderline") { callback(it == "true") }
    }

    /**
     * 设置编辑器标题提示文字
     */
    fun setTitleHint(hint: String, callback: (() -> Unit)? = null) {
        callHandler("setTitleHint", hint) { callback?.invoke() }
    }

    /**
     * 设置编辑器提示文字
     */
    fun setHint(hint: String, callback: (() -> Unit)? = null) {
        callHandler("setHint", hint) { callback?.invoke() }
    }

    /**
     * 设置编辑器页面边距
     */
    fun setPagePadding(padding: Int, callback: (() -> Unit)? = null) {
        // The padding is sent as a bare integer with no unit appended.
        callHandler("setPagePadding", padding) { callback?.invoke() }
    }

    /**
     * 设置编辑器默认文字尺寸
     */
    fun setTextSize(textSize: Int, unit: String = "px", callback: (() -> Unit)? = null) {
        // The remote operation is named setFontSize, not setTextSize. Size and unit are joined
        // with no space, so setTextSize(16) sends "16px".
        callHandler("setFontSize", "$textSize$unit") { callback?.invoke() }
    }

    fun setFontFace(path: String, callback: (() -> Unit)? = null) {
        callHandler("setFontFace", path) { callback?.invoke() }
    }

    /**
     * 设置编辑器默认文字颜色
     */
    fun setTextColor(color: Int, callback: (() -> Unit)? = null) {
        // Converts the packed Int color with ColorUtils.colorToString, then goes through the
        // String overload so both overloads share one call path.
        setTextColor(ColorUtils.colorToString(color), callback)
    }

    /**
     * 设置编辑器默认文字颜色
     * @param color 编辑器默认文字颜色
     */
    fun setTextColor(color: String, callback: (() -> Unit)? = null) {
        callHandler("setTextColor", color) { callback?.invoke() }
    }

    /**
     * 设置阴影效果
     * @param dx    阴影偏移x坐标
     * @param dy    阴影偏移y坐标
     * @param shadowSize    阴影尺寸
     * @param shadowColor   阴影颜色
     */
    fun setTextShadow(dx: Int, dy: Int, shadowSize: Int, shadowColor: Int, callback: (() -> Unit)? = null) {
        // The values join into one space-separated string with px units, so (2, 3, 4, c) sends
        // "2px 3px 4px " followed by the color string for c.
        callHandler("setTextShadow", "${dx}px ${dy}px ${shadowSize}px ${ColorUtils.colorToString(shadowColor)}") { callback?.invoke() }
    }

    /**
     *设置行高
     *@param lineHeight 行高
     */
    fun setLineHeight(lineHeight: Float, unit: String = "em", callback: (() -> Unit)? = null) {
        // Float formatting decides the text, so 1.5f sends "1.5em" and 2f sends "2.0em".
        callHandler("setLineHeight", "$lineHeight$unit")
    }

    /**
     * 设置段落外边距
     * @param margin    边距
     * @param unit   边距单位，默认为"em"
     */
    fun setParagraphMargin(margin: Int, unit: String = "em", callback: (() -> Unit)? = null) {
        // A single value with its unit, so setParagraphMargin(1) sends "1em".
        callHandler("setParagraphMargin", "$margin$unit")
    }

    fun setParagraphMargin(top: Float, bottom: Float, topUnit: String = "em", bottomUnit: String = "em", callback: (() -> Unit)? = null) {
        // Builds a four-part value in top, right, bottom, left order with right and left fixed at
        // 0. For example top 0.5f and bottom 1f send "0.5em 0 1.0em 0".
        callHandler("setParagraphMargin", "$top$topUnit 0 $bottom$bottomUnit 0")
    }

    /**
     * 设置段落内边距
     * @param value    边距
     * @param unit   边距单位，默认为"em"
     */
    fun setParagraphPadding(value: Int, unit: String = "em", callback: (() -> Unit)? = null) {
        // A single value with its unit applied to all sides, so 2 sends "2em".
        callHandler("setParagraphPadding", "$value$unit")
    }

    fun setParagraphPadding(top: Float, bottom: Float, topUnit: String = "em", bottomUnit: String = "em", callback: (() -> Unit)? = null) {
        // Same layout as the two-value margin: top 1f and bottom 0.5f send "1.0em 0 0.5em 0".
        callHandler("setParagraphPadding", "$top$topUnit 0 $bottom$bottomUnit 0")
    }

    /**
     * 设置段落内边距
     */
    fun setParagraphPadding(top: Int, right: Int, bottom: Int, left: Int, unit: String = "em", callback: (() -> Unit)? = null) {
        // All four sides share one unit, so (1, 2, 3, 4) sends "1em 2em 3em 4em".
        callHandler("setParagraphPadding", "$top$unit $right$unit $bottom$unit $left$unit")
    }

    fun setLetterSpacing(letterSpacing: Float, unit: String = "em", callback: (() -> Unit)? = null) {
        // Float formatting decides the text, so 0.1f sends "0.1em".
        callHandler("setLetterSpacing", "$letterSpacing$unit")
    }

    /**
     * 设置段首缩进
     * @param value    缩进距离
     * @param unit  缩进单位，默认为"em"
     */
    fun setParagraphIndent(value: Float, unit: String = "em", callback: (() -> Unit)? = null) {
        // A whole-number Float still keeps its decimal, so 2f sends "2.0em".
        callHandler("setParagraphIndent", "$value$unit")
    }

    /**
     * 解析选区变化数据并分发给onSelectionChange
     */
    private fun onSelectionChangePure(data: String?, callback: X5JsBridgeWebView.BridgeFunctionCallback) {
        // The payload is first parsed into a generic map, so nested values come back as plain maps
        // and lists. Each one is then turned back into JSON and parsed again into Selection, which
        // turns an untyped map into the typed class.
        val map = gson.fromJson<HashMap<String, Any>>(
            data,
            object : TypeToken<HashMap<String, Any>>() {}.type
        )
        // A payload with no range stops here without dispatching anything, while a missing
        // oldRange is allowed and becomes null.
        val range = map["range"] ?: return
        val selection = gson.fromJson(gson.toJson(range), Selection::class.java)
        val oldSelection = map["oldRange"]?.let {
            gson.fromJson(gson.toJson(it), Selection::class.java)
        }
        // A missing source is reported as "silent".
        val source = map["source"]?.toString() ?: "silent"
        onSelectionChange(selection, oldSelection, source)
    }

    /**
     * 解析文本变化数据并分发给onTextChange
     */
    private fun onTextChangePure(data: String?, callback: X5JsBridgeWebView.BridgeFunctionCallback?) {
        val map = gson.fromJson<HashMap<String, Any>>(
            data,
            object : TypeToken<HashMap<String, Any>>() {}.type
        )
        // delta and oldDelta go through the same re-serialize-then-parse step as the selection
        // ranges, and a missing source again defaults to "silent".
        val delta = gson.fromJson(gson.toJson(map["delta"]), Delta::class.java)
        val oldDelta = gson.fromJson(gson.toJson(map["oldDelta"]), Delta::class.java)
        val source = map["source"]?.toString() ?: "silent"
        onTextChange(delta, oldDelta, source)
    }

    private fun string2Selection(string: String?): Selection {
        // A null parse result is replaced by a default Selection(), so getSelection callbacks
        // always receive a non-null object.
        return gson.fromJson(string, Selection::class.java) ?: Selection()
    }

    private fun string2Bounds(string: String?): Bounds {
        return gson.fromJson(string, Bounds::class.java)
    }

    private fun string2Delta(string: String?): Delta {
        return gson.fromJson(string, Delta::class.java)
    }

    private fun string2FormatMap(string: String?): HashMap<String, Any> {
        // The anonymous TypeToken subclass keeps the HashMap<String, Any> type arguments available
        // at runtime, so gson builds a map of that type instead of guessing from the raw class.
        return gson.fromJson(string, object : TypeToken<HashMap<String, Any>>() {}.type)
    }

}
