/*
 * Hosts a web-based rich-text editor page inside a WebView and bridges it in both directions.
 * Calls from Kotlin are sent to named JavaScript handlers. Arguments are packed into maps or
 * CSS-style strings, and replies come back asynchronously through callbacks, where they are
 * decoded into Delta, Selection, Bounds or format maps. Events raised by the page come in through
 * the six handlers registered in init. Each handler parses the JSON with the shared gson and
 * passes the result to a per-event listener list. All outgoing traffic funnels through
 * callHandler, so every public method depends on the bridge and page being ready.
 */
package com.velreno.aquill.view

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import com.google.gson.reflect.TypeToken
import com.velreno.aquill.entity.Bounds
import com.velreno.aquill.entity.Selection
import com.velreno.aquill.entity.delta.Delta
import com.velreno.aquill.entity.span.ClickableSpan
import com.velreno.aquill.modules.History
import com.velreno.aquill.utils.ColorUtils
import com.velreno.aquill.utils.gson
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

/**
 * Implements IQuillEditorView by mapping each interface call to a bridge handler whose name is a
 * string literal. Renaming a handler on either side silently breaks that call.
 */
open class X5QuillEditorView : X5JsBridgeWebView, IQuillEditorView {

    /**
     * Each constructor only delegates to the base view. The init block below runs after whichever
     * one is used, followed in source order by the property initializers declared after it.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context) : super(context)

    /**
     * Assigned at the end of init with this view, so it is set by the time any constructor
     * returns.
     */
    lateinit var history: History
    /**
     * The setter pushes every assignment to the page. The initial true is written straight to the
     * backing field and never sent, so the page keeps its own default until this is assigned.
     */
    var showTitleInput: Boolean = true
        set(value) {
            field = value
            callHandler("showTitleInput", value)
        }

    init {
        // Starts loading the bundled editor page. The bridge handlers below are registered after
        // loading begins, and everything else in this class talks to the JavaScript in that page.
        super.loadUrl("file:////android_asset/QuillAndroid/index.html")
        // Transparent so the host layout behind the view shows through wherever the page draws no
        // background.
        setBackgroundColor(Color.TRANSPARENT)
        settings.allowFileAccess = true
        settings.builtInZoomControls = false // 不显示缩放控件
        // Remote debugging of web contents is turned on only when the app is built debuggable (the
        // FLAG_DEBUGGABLE bit is set) and the API level is at least 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
            (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        //禁止js跨域访问文件
        settings.setAllowFileAccessFromFileURLs(false)
        settings.setAllowUniversalAccessFromFileURLs(false)

        // Each name passed to registerHandler must match the name the page's JavaScript uses. The
        // anonymous BridgeHandler only forwards the raw JSON string and reply callback to a
        // private parser. The listener lists those parsers use are initialized after this init
        // block, but the handlers only read them when invoked later.
        registerHandler("onTextChange", object : BridgeHandler {
            override fun handler(data: String?, callBack: BridgeFunctionCallback) {
                onTextChangePure(data, callBack)
            }
        })
        registerHandler("onSelectionChange", object : BridgeHandler {
            override fun handler(data: String?, callBack: BridgeFunctionCallback) {
                onSelectionChangePure(data, callBack)
            }
        })
        registerHandler("onEditorChange", object : BridgeHandler {
            override fun handler(data: String?, callBack: BridgeFunctionCallback) {
                onEditorChangePure(data, callBack)
            }
        })
        registerHandler("onClickableSpanClicked", object : BridgeHandler {
            override fun handler(data: String?, callBack: BridgeFunctionCallback) {
                onClickableSpanClickedPure(data, callBack)
            }
        })
        registerHandler("onContentPaste", object : BridgeHandler {
            override fun handler(data: String?, callBack: BridgeFunctionCallback) {
                onContentPaste(data, callBack)
            }
        })
        registerHandler("onTextCommandExecuted", object : BridgeHandler {
            override fun handler(data: String?, callBack: BridgeFunctionCallback) {
                onTextCommandExecuted(data, callBack)
            }
        })
        // Built last, after all handlers are in place, with this view passed in.
        history = History(this)
    }

    private fun string2Bounds(string: String?): Bounds {
        // Gson returns null for a null or empty reply; unlike string2Selection, there is no
        // fallback here.
        return gson.fromJson(string, Bounds::class.java)
    }

    private fun string2Delta(string: String?): Delta {
        return gson.fromJson(string, Delta::class.java)
    }

    private fun string2FormatMap(string: String?): HashMap<String, Any> {
        // The TypeToken keeps the generic map type at runtime. Untyped JSON numbers come back as
        // Double, so {"size":12} yields 12.0, not an Int.
        return gson.fromJson(string, object : TypeToken<HashMap<String, Any>>() {}.type)
    }

    private fun string2Selection(string: String?): Selection {
        // A null or empty reply makes Gson return null, which is replaced by a default
        // Selection(), so callers always receive an object.
        return gson.fromJson(string, Selection::class.java) ?: Selection()
    }

    // 事件

    private val textChangeListeners = arrayListOf<(delta: Delta, oldDelta: Delta, source: String) -> Unit>()

    /**
     * Only the text-change bridge path increments this. It counts bridge callbacks for the view's
     * lifetime and is printed on each one.
     */
    var counter = 0

    override fun onTextChange(listener: (delta: Delta, oldDelta: Delta, source: String) -> Unit) {
        // Duplicates are allowed, and a listener added twice is called twice per event.
        textChangeListeners.add(listener)
    }

    override fun removeTextChangeListener(listener: (delta: Delta, oldDelta: Delta, source: String) -> Unit) {
        // Lambdas compare by identity, so removal only works with the same instance that was
        // added. ArrayList.remove drops the first match only.
        textChangeListeners.remove(listener)
    }

    /**
     * 通知所有监听了编辑器文字变化的
     */
    override fun onTextChange(delta: Delta, oldDelta: Delta, source: String) {
        // Listeners run in registration order. A listener must not add or remove listeners from
        // inside its callback, because the loop iterates the ArrayList directly and a structural
        // change during iteration throws ConcurrentModificationException.
        for (listener in textChangeListeners) {
            listener.invoke(delta, oldDelta, source)
        }
    }

    private fun onTextChangePure(string: String?, callback: BridgeFunctionCallback?) {
        counter += 1
        println("收到JSBridge回调${counter}次")
        // The payload is first read as a loose map. Nested objects then arrive as generic maps
        // rather than Delta, which is why the two lines below round-trip them through toJson and
        // fromJson.
        val data = gson.fromJson<HashMap<String, Any>>(string, object : TypeToken<HashMap<String, Any>>() {}.type)
        val delta = gson.fromJson(gson.toJson(data["delta"]), Delta::class.java)
        val oldDelta = gson.fromJson(gson.toJson(data["oldDelta"]), Delta::class.java)
        // A missing source falls back to "silent". For example, {"delta":{…},"oldDelta":{…}} is
        // reported with source "silent", while "source":"user" passes "user" through. The bridge
        // callback is never answered on this path.
        val source = data["source"]?.toString() ?: "silent"
        onTextChange(delta, oldDelta, source)
    }

    /**
     * oldSelection is nullable because the page may leave out oldRange, while a range is always
     * present before any listener runs.
     */
    private val selectionChangeListeners = arrayListOf<(selection: Selection, oldSelection: Selection?, source: String) -> Unit>()

    override fun onSelectionChange(listener: (selection: Selection, oldSelection: Selection?, source: String) -> Unit) {
        selectionChangeListeners.add(listener)
    }

    override fun removeSelectionChangeListener(listener: (selection: Selection, oldSelection: Selection?, source: String) -> Unit) {
        selectionChangeListeners.remove(listener)
    }

    /**
     * 通知所有监听了编辑器选择框变化的
     */
    override fun onSelectionChange(selection: Selection, oldSelection: Selection?, source: String) {
        for (listener in selectionChangeListeners) {
            listener.invoke(selection, oldSelection, source)
        }
    }

    private fun onSelectionChangePure(string: String?, callback: BridgeFunctionCallback) {
        val data = gson.fromJson<HashMap<String, Any>>(string, object : TypeToken<HashMap<String, Any>>() {}.type)
        // A missing or null range ends the event here, so no selection listener is notified at all
        // for such payloads.
        val range = data["range"] ?: return
        val selection = gson.fromJson(gson.toJson(range), Selection::class.java)
        // When oldRange is absent, listeners receive null rather than an empty Selection.
        val oldSelection = data["oldRange"]?.let { gson.fromJson(gson.toJson(it), Selection::class.java) }
        val source = data["source"]?.toString() ?: "silent"
        onSelectionChange(selection, oldSelection, source)
    }

    /**
     * This list has no remove method, so listeners added here stay registered for the view's
     * lifetime.
     */
    private val editorChangeListeners = arrayListOf<(eventName: String, args: Any?) -> Unit>()

    override fun onEditorChange(listener: (eventName: String, args: Any?) -> Unit) {
        editorChangeListeners.add(listener)
    }

    private fun onEditorChangePure(string: String?, callback: BridgeFunctionCallback) {
        val data = gson.fromJson<HashMap<String, Any>>(string, object : TypeToken<HashMap<String, Any>>() {}.type)
        for (listener in editorChangeListeners) {
            // eventName defaults to "unknown". args is passed as Gson decoded it (a map, list,
            // Double, String, Boolean or null) and is not converted to any entity type.
            listener.invoke(data["eventName"]?.toString() ?: "unknown", data["args"])
        }
    }

    private val clickableSpanListeners = arrayListOf<(data: Map<String, Any>) -> Unit>()

    override fun addClickableSpanClickedListener(listener: (data: Map<String, Any>) -> Unit) {
        clickableSpanListeners.add(listener)
    }

    override fun removeClickableSpanClickedListener(listener: (data: HashMap<String, String>) -> Unit) {
        clickableSpanListeners.remove(listener)
    }

    private fun onClickableSpanClicked(data: Map<String, Any>, callback: BridgeFunctionCallback?) {
        // Every listener receives the same map instance, so changes one listener makes to it would
        // be visible to the next.
        for (listener in clickableSpanListeners) {
            listener.invoke(data)
        }
    }

    private fun onClickableSpanClickedPure(string: String?, callback: BridgeFunctionCallback?) {
        // Writes the raw payload to standard output on every click.
        println("ClickableSpanClicked:$string")
        // A null payload skips parsing and takes the elvis branch with an empty map. The let block
        // itself yields Unit rather than null, so the elvis fires only for a null string.
        string?.let {
            // 解析失败时按空数据处理
            val dataEntity = try {
                // Malformed JSON is caught below and treated as an empty map, so listeners are
                // still invoked once per click with no entries.
                gson.fromJson<Map<String, Any>>(string, object : TypeToken<Map<String, Any>>() {}.type)
            } catch (e: Exception) {
                emptyMap<String, Any>()
            }
            onClickableSpanClicked(dataEntity, callback)
        } ?: onClickableSpanClicked(emptyMap(), callback)
    }

    private val contentPasteListeners = arrayListOf<(content: String) -> Unit>()

    override fun addContentPasteListener(listener: (content: String) -> Unit) {
        contentPasteListeners.add(listener)
    }

    override fun removeContentPasteListener(listener: (content: String) -> Unit) {
        contentPasteListeners.remove(listener)
    }

    /**
     * 通知所有监听了粘贴内容的
     */
    private fun onContentPaste(content: String?, callback: BridgeFunctionCallback?) {
        // A null paste payload reaches listeners as an empty string.
        for (listener in contentPasteListeners) {
            listener.invoke(content ?: "")
        }
        // This is the only incoming handler that replies to the page. The reply is sent with no
        // data after all listeners have returned.
        callback?.onCallback(null)
    }

    private val textCommandExecuteListeners = arrayListOf<(data: String) -> Unit>()

    override fun onTextCommandExecute(listener: (data: String) -> Unit) {
        textCommandExecuteListeners.add(listener)
    }

    override fun removeTextCommandExecuteListener(listener: (data: String) -> Unit) {
        textCommandExecuteListeners.remove(listener)
    }

    private fun onTextCommandExecuted(command: String?, callback: BridgeFunctionCallback?) {
        for (listener in textCommandExecuteListeners) {
            // The raw command string is passed through unparsed, with null mapped to "".
            listener.invoke(command ?: "")
        }
    }

    override fun getBounds(
        index: Int,
        length: Int,
        callback: (bounds: Bounds) -> Unit) {
        // The callback runs later, when the page replies, on whatever thread the bridge delivers
        // on, and receives the reply decoded into Bounds.
        callHandler("getBounds", hashMapOf(
                "index" to index,
                "length" to length
        )) {
            callback.invoke(string2Bounds(it))
        }
    }

    override fun clearImmediateReplaceMap() {
        // The empty lambda means nothing waits for completion; the call is fire-and-forget.
        callHandler("clearImmediateReplaceMap",
                null) {}
    }

    override fun clearPendingReplaceMap() {
        callHandler("clearPendingReplaceMap",
                null) {}
    }

    override fun getContents(
        index: Int?,
        length: Int?,
        callback: (content: Delta) -> Unit) {
        // Null index or length are still placed in the map, so the page decides what a missing
        // value means.
        callHandler("getContents", hashMapOf(
                "index" to index,
                "length" to length
        )) {
            callback.invoke(string2Delta(it))
        }
    }

    override fun getFormat(
        index: Int,
        length: Int,
        callback: (formatMap: HashMap<String, Any>) -> Unit) {
        callHandler("getFormat", hashMapOf("index" to index, "length" to length)) {
            callback(string2FormatMap(it))
        }
    }

    /**
     * Unlike the index/length overload, the IntRange (possibly null) is handed to the bridge as an
     * object, so the page receives whatever form the bridge serializes it into.
     */
    override fun getFormat(range: IntRange?, callback: (formatMap: HashMap<String, Any>) -> Unit) {
        callHandler("getFormat", range) {
            callback(string2FormatMap(it))
        }
    }

    override fun getHtml(callback: (html: String?) -> Unit) {
        callHandler("getHtml", callback = { callback(it) })
    }

    override fun getLength(callback: (length: Long) -> Unit) {
        // Any reply that is not a whole number becomes 0. For example, "42" gives 42, while null,
        // "" or "42.0" all give 0L.
        callHandler("getLength", callback = { callback(it?.toLongOrNull() ?: 0L) })
    }

    override fun getSelection(focus: Boolean, callback: (selection: Selection) -> Unit) {
        // The focus flag is sent as the only argument; an empty reply still yields a default
        // Selection.
        callHandler("getSelection", focus) {
            callback.invoke(string2Selection(it))
        }
    }

    override fun getText(
        index: Int?,
        length: Int?,
        callback: (text: String) -> Unit) {
        callHandler("getText", hashMapOf(
                "index" to index,
                "length" to length
        )) {
            // A null reply is reported as an empty string.
            callback(it ?: "")
        }
    }

    override fun removeAllClickableSpan(callback: (() -> Unit)?) {
        callHandler("removeAllClickableSpan", callback = { callback?.invoke() })
    }

    override fun setLetterSpacing(letterSpacing: Float, unit: String, callback: (() -> Unit)?) {
        // The value is joined to the unit with no space. 1.5f with "px" gives "1.5px", and 2f
        // gives "2.0px" because Float.toString always keeps a decimal.
        callHandler("setLetterSpacing", letterSpacing.toString() + unit) { callback?.invoke() }
    }

    override fun setLineHeight(lineHeight: Float, unit: String, callback: (() -> Unit)?) {
        callHandler("setLineHeight", lineHeight.toString() + unit) { callback?.invoke() }
    }

    override fun setParagraphIndent(value: Float, unit: String, callback: (() -> Unit)?) {
        callHandler("setParagraphIndent", value.toString() + unit) { callback?.invoke() }
    }

    override fun setParagraphPadding(
        top: Int,
        right: Int,
        bottom: Int,
        left: Int,
        unit: String,
        callback: (() -> Unit)?) {
        // Builds CSS shorthand in top, right, bottom, left order. (4, 8, 4, 8, "px") gives "4px
        // 8px 4px 8px". This is one of three setParagraphPadding overloads that all send different
        // string shapes to the same handler.
        callHandler("setParagraphPadding", "$top$unit $right$unit $bottom$unit $left$unit") { callback?.invoke() }
    }

    override fun setTextSize(textSize: Int, unit: String, callback: (() -> Unit)?) {
        // The Kotlin method is setTextSize, but the page handler it calls is named setFontSize.
        callHandler("setFontSize", textSize.toString() + unit) { callback?.invoke() }
    }

    override fun setFontFace(path: String, callback: (() -> Unit)?) {
        callHandler("setFontFace", path) { callback?.invoke() }
    }

    /**
     * x y blur color
     */
    override fun setTextShadow(
        dx: Int,
        dy: Int,
        shadowSize: Int,
        shadowColor: Int,
        callback: (() -> Unit)?) {
        // dx 1, dy 2 and shadowSize 3 give "1px 2px 3px " followed by the colour string from
        // ColorUtils; the unit is fixed to px.
        callHandler("setTextShadow", "${dx}px ${dy}px ${shadowSize}px ${ColorUtils.colorToString(shadowColor)}") { callback?.invoke() }
    }

    override fun addImmediateReplaceMap(replaceMap: Map<String, Any>) {
        // The map is passed to the bridge unchanged, and there is no completion callback.
        callHandler("addImmediateReplaceMap", replaceMap) {}
    }

    override fun addPendingReplaceMap(replaceMap: Map<String, Any>) {
        callHandler("addPendingReplaceMap", replaceMap) {}
    }

    override fun addClickableSpans(list: Collection<ClickableSpan>, callback: (() -> Unit)?) {
        // The spans are wrapped under the key spanList rather than sent as a bare collection.
        callHandler("addClickableSpans", mapOf("spanList" to list)) { callback?.invoke() }
    }

    inner class QuillEditorWebChromeClient : WebChromeClient()

    // 通过js交互

    override fun callHandler(name: String, data: Any?, callback: ((data: String?) -> Unit)?) {
        /**
         * Every outgoing call in this class ends here. Calls that omit data or callback get the
         * default values from the overridden declaration, since an override cannot redeclare them.
         */
        callBridgeHandler(name, data, callback)
    }

    override fun blur(callback: (() -> Unit)?) {
        callHandler("blur", callback = { callback?.invoke() })
    }

    override fun disable(callback: (() -> Unit)?) {
        callHandler("disable", callback = { callback?.invoke() })
    }

    override fun enable(enable: Boolean, callback: (() -> Unit)?) {
        callHandler("enable", enable) { callback?.invoke() }
    }

    override fun enableSetting(enabled: Boolean, callback: (() -> Unit)?) {
        callHandler("enableSetting", enabled) { callback?.invoke() }
    }

    override fun focus(callback: (() -> Unit)?) {
        // The native view takes focus first. The page-side focus is then posted to the main thread
        // queue, so it runs after the current work, including this focus request, has been
        // processed.
        requestFocus()
        post { callHandler("focus", callback = { callback?.invoke() }) }
    }

    override fun hasFocus(callback: (hasFocus: Boolean) -> Unit) {
        // Only the exact reply "true" counts as focused; null or any other text reports false.
        callHandler("hasFocus", callback = { callback(it == "true") })
    }

    override fun setSelection(index: Int, length: Int, callback: (() -> Unit)?) {
        // Sends index and length as a map, while the IntRange overload below sends the range
        // object itself.
        callHandler("setSelection", hashMapOf("index" to index, "length" to length)) { callback?.invoke() }
    }

    override fun setSelection(range: IntRange, callback: (() -> Unit)?) {
        callHandler("setSelection", range) { callback?.invoke() }
    }

    override fun setText(
        text: String,
        source: String,
        callback: ((Delta) -> Unit)?) {
        // The reply is decoded as a Delta and passed to the optional callback.
        callHandler("setText", hashMapOf("text" to text, "source" to source)) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun setTextColor(color: Int, callback: (() -> Unit)?) {
        // Converts the packed Int colour with ColorUtils, so both overloads reach the same page
        // handler with a string.
        setTextColor(ColorUtils.colorToString(color), callback)
    }

    override fun setTextColor(color: String, callback: (() -> Unit)?) {
        callHandler("setTextColor", color) { callback?.invoke() }
    }

    fun setTitle(title: String) {
        // No reply is awaited; this relies on callHandler's default data callback.
        callHandler("setTitle", title)
    }

    fun getTitle(callback: (title: String) -> Unit) {
        // A null reply is reported as an empty title.
        callHandler("getTitle", callback = { callback(it ?: "") })
    }

    override fun update(source: String, callback: (() -> Unit)?) {
        // Passes source as the only argument, and the callback ignores any reply data.
        callHandler("update", source) { callback?.invoke() }
    }

    // Api

    override fun deleteText(index: Int?, length: Int?, callback: ((Delta) -> Unit)?) {
        // Like the other editing calls below, this sends a map of named arguments and decodes the
        // page's reply into a Delta for the optional callback.
        callHandler("deleteText", hashMapOf(
                "index" to index,
                "length" to length
        )) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun format(
        formats: Map<String, Any>,
        source: String,
        callback: ((Delta) -> Unit)?) {
        // This overload applies a whole formats map, while the one below sends a single name and
        // value pair under the same handler.
        callHandler("format", hashMapOf("formats" to formats, "source" to source)) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun format(
        name: String,
        value: Any,
        source: String,
        callback: ((Delta) -> Unit)?) {
        callHandler("format", hashMapOf("name" to name, "value" to value, "source" to source)) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun formatLine(
        index: Int,
        length: Int,
        formats: Map<String, Any>?,
        source: String,
        callback: ((Delta) -> Unit)?) {
        // A null formats map is still sent as an entry, so the page sees the key with no value.
        callHandler("formatLine", hashMapOf(
                "index" to index,
                "length" to length,
                "formats" to formats,
                "source" to source
        )) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun formatLine(
        index: Int,
        length: Int?,
        format: String,
        value: Any,
        source: String,
        callback: ((Delta) -> Unit)?) {
        // length is nullable here, unlike the map-based formatLine above, and null is forwarded as
        // is.
        callHandler("formatLine", hashMapOf(
                "index" to index,
                "length" to length,
                "format" to format,
                "value" to value,
                "source" to source
        )) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun formatText(
        index: Int,
        length: Int,
        formats: Map<String, Any>?,
        source: String,
        callback: ((Delta) -> Unit)?) {
        callHandler("formatText", hashMapOf(
                "index" to index,
                "length" to length,
                "formats" to formats,
                "source" to source
        )) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun formatText(
        index: Int,
        length: Int,
        format: String,
        value: Any,
        source: String,
        callback: ((Delta) -> Unit)?) {
        callHandler("formatText", hashMapOf(
                "index" to index,
                "length" to length,
                "format" to format,
                "value" to value,
                "source" to source
        )) {
            callback?.invoke(string2Delta(it))
        }
    }

    /**
     * formats 为可选属性。
     */
    override fun insertText(
        index: Int,
        text: String,
        formats: Map<String, Any>?,
        source: String,
        callback: ((Delta) -> Unit)?) {
        // A null formats map is still included, which is how the optional formats described above
        // reach the page.
        callHandler("insertText", hashMapOf(
                "index" to index,
                "text" to text,
                "formats" to formats,
                "source" to source
        )) {
            callback?.invoke(string2Delta(it))
        }
    }

    /**
     * format 为可选属性。
     */
    override fun insertText(
        index: Int,
        text: String,
        format: String?,
        value: Any?,
        source: String,
        callback: ((Delta) -> Unit)?) {
        // Both format and value may be null. They are forwarded so the page can insert plain text
        // when no format is given.
        callHandler("insertText", hashMapOf(
                "index" to index,
                "text" to text,
                "format" to format,
                "value" to value,
                "source" to source
        )) {
            callback?.invoke(string2Delta(it))
        }
    }

    /**
     * format 为可选属性
     */
    override fun insertToSelection(text: String, format: String?, source: String) {
        // There is no index and no callback; the page decides where the current selection is, and
        // the reply is ignored.
        callHandler("insertToSelection", hashMapOf(
                "text" to text,
                "format" to format,
                "source" to source
        )) {}
    }

    override fun insertEmbed(type: String, value: Any, index: Int?, source: String, callback: ((Delta) -> Unit)?) {
        // index may be null and is forwarded as such. type and value describe the embed and are
        // passed through unchanged.
        callHandler("insertEmbed", hashMapOf(
                "index" to index,
                "type" to type,
                "value" to value,
                "source" to source
        )) {
            callback?.invoke(string2Delta(it))
        }
    }

    /**
     * format 为可选属性
     */
    override fun replace(index: Int, length: Int, text: String, format: String?, source: String) {
        // Combines deletion and insertion in one page call with no callback, so callers cannot
        // observe the resulting Delta.
        callHandler("replace", hashMapOf(
                "index" to index,
                "length" to length,
                "text" to text,
                "format" to format,
                "source" to source
        )) {}
    }

    override fun removeFormat(index: Int, length: Int, source: String, callback: ((Delta) -> Unit)?) {
        callHandler("removeFormat", hashMapOf(
                "index" to index,
                "length" to length,
                "source" to source
        )) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun setContents(
        delta: Delta,
        source: String,
        callback: ((Delta) -> Unit)?) {
        // The Delta object itself is placed in the map, so its JSON form depends on how the bridge
        // serializes entities.
        callHandler("setContents", hashMapOf("delta" to delta, "source" to source)) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun setParagraphMargin(top: Float, bottom: Float, topUnit: String, bottomUnit: String, callback: (() -> Unit)?) {
        // Left and right are fixed to 0, and each side carries its own unit. (8f, 4f, "px", "em")
        // gives "8.0px 0 4.0em 0".
        callHandler("setParagraphMargin", "$top$topUnit 0 $bottom$bottomUnit 0") { callback?.invoke() }
    }

    override fun setParagraphPadding(top: Float, bottom: Float, topUnit: String, bottomUnit: String, callback: (() -> Unit)?) {
        // Uses the same two-sided string shape as setParagraphMargin above, sent to the padding
        // handler.
        callHandler("setParagraphPadding", "$top$topUnit 0 $bottom$bottomUnit 0") { callback?.invoke() }
    }

    override fun setParagraphMargin(margin: Int, unit: String, callback: (() -> Unit)?) {
        // A single value such as (6, "px") becomes "6px", which applies to all four sides in CSS
        // shorthand.
        callHandler("setParagraphMargin", margin.toString() + unit) { callback?.invoke() }
    }

    override fun setParagraphPadding(value: Int, unit: String, callback: (() -> Unit)?) {
        callHandler("setParagraphPadding", value.toString() + unit) { callback?.invoke() }
    }

    override fun setTextAndSelection(
        text: String,
        selection:
        Selection, source: String,
        callback: ((Delta) -> Unit)?) {
        // The Selection object is sent inside the map together with the text, so both are applied
        // in one page call.
        callHandler("setTextAndSelection", hashMapOf(
                "text" to text,
                "selection" to selection,
                "source" to source
        )) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun updateContents(
        delta: Delta,
        source: String,
        callback: ((Delta) -> Unit)?) {
        // Like setContents, it sends the Delta object as is under the key delta, but calls a
        // different page handler.
        callHandler("updateContents", hashMapOf("delta" to delta, "source" to source)) {
            callback?.invoke(string2Delta(it))
        }
    }
}
