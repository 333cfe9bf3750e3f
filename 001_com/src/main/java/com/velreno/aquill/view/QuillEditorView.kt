/*
 * Wraps a Quill editor page, loaded from app assets into a bridge-enabled WebView, as a Kotlin
 * editing API. Each outgoing call becomes a named bridge message carrying a map, range or
 * CSS-style string. Any reply comes back later as a JSON string that gson parses into Delta,
 * Selection, Bounds or a plain map before it reaches the caller's callback. Page events come in
 * through the handlers each constructor registers; they are parsed and fanned out to the listener
 * lists held by the view. Each constructor loads the page, configures the WebView, registers those
 * handlers and only then creates History.
 */
package com.velreno.aquill.view

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.google.gson.reflect.TypeToken
import com.velreno.aquill.entity.Bounds
import com.velreno.aquill.entity.Selection
import com.velreno.aquill.entity.delta.Delta
import com.velreno.aquill.entity.span.ClickableSpan
import com.velreno.aquill.modules.History
import com.velreno.aquill.utils.ColorUtils
import com.velreno.aquill.utils.gson
import com.velreno.aquill.view.JsBridgeWebView.BridgeFunctionCallback

/**
 * Every editing method returns before the page has acted, so state read right after a call may not
 * yet reflect it; chain dependent steps through the callbacks instead.
 */
open class QuillEditorView : JsBridgeWebView, IQuillEditorView {

    /**
     * Counts text-change events received from the page; only onTextChangePure increments it, and
     * nothing here resets it.
     */
    var counter = 0
    /**
     * All listener lists are unsynchronized ArrayLists dispatched with forEach, so a listener that
     * adds or removes a listener of the same list while it is being called makes the iteration
     * throw ConcurrentModificationException. Adding one lambda twice makes it run twice, and
     * remove drops only one occurrence and matches only that same lambda instance.
     */
    private val textChangeListeners = arrayListOf<(Delta, Delta, String) -> Unit>()
    private val selectionChangeListeners = arrayListOf<(Selection, Selection?, String) -> Unit>()
    private val editorChangeListeners = arrayListOf<(String, Any?) -> Unit>()
    private val clickableSpanListeners = arrayListOf<(Map<String, Any>) -> Unit>()
    private val contentPasteListeners = arrayListOf<(String) -> Unit>()
    private val textCommandExecuteListeners = arrayListOf<(command: String) -> Unit>()
    private val onTitleChangedListeners = arrayListOf<(title: String) -> Unit>()
    /**
     * Assigned as the last step of every constructor, after the page load has been started and the
     * handlers registered.
     */
    lateinit var history: History
    /**
     * The initializer stores true straight into the backing field without running the setter, so
     * the page is only told once this property is assigned.
     */
    var showTitleInput = true
        set(value) {
            field = value
            // Sent on every assignment, even when the value is unchanged.
            callHandler("showTitleInput", value)
        }

    override fun disable(callback: (() -> Unit)?) {
        // A non-null lambda is always handed to the bridge, so the page gets a reply target even
        // when the caller passes no callback.
        callHandler("disable", callback = { callback?.invoke() })
    }

    override fun enable(enable: Boolean, callback: (() -> Unit)?) {
        callHandler("enable", enable) { callback?.invoke() }
    }

    override fun enableSetting(enabled: Boolean, callback: (() -> Unit)?) {
        callHandler("enableSetting", enabled) { callback?.invoke() }
    }

    override fun getBounds(index: Int, length: Int, callback: (Bounds) -> Unit) {
        callHandler("getBounds", mapOf("index" to index, "length" to length)) {
            // The reply is parsed as JSON into Bounds before the callback runs.
            callback(string2Bounds(it))
        }
    }

    override fun getContents(index: Int?, length: Int?, callback: (Delta) -> Unit) {
        // Index and length may be null and go into the map as null values; what the page does with
        // them is decided on the page side.
        callHandler("getContents", mapOf("index" to index, "length" to length)) {
            callback(string2Delta(it))
        }
    }

    override fun getHtml(callback: (String?) -> Unit) {
        callHandler("getHtml", callback = { callback(it) })
    }

    override fun getLength(callback: (Long) -> Unit) {
        // The reply arrives as text: "42" gives 42, while a null or non-numeric reply such as
        // "abc" gives 0.
        callHandler("getLength", callback = { callback(it?.toLongOrNull() ?: 0L) })
    }

    override fun getSelection(focus: Boolean, callback: (Selection) -> Unit) {
        // The focus flag is sent as the bare payload rather than inside a map.
        callHandler("getSelection", focus) { callback(string2Selection(it)) }
    }

    override fun getText(index: Int?, length: Int?, callback: (String) -> Unit) {
        callHandler("getText", mapOf("index" to index, "length" to length)) { callback(it ?: "") }
    }

    override fun hasFocus(callback: (Boolean) -> Unit) {
        // Only the exact reply text "true" counts as focused; anything else, including null,
        // reports false.
        callHandler("hasFocus", callback = { callback(it == "true") })
    }

    override fun onEditorChange(listener: (String, Any?) -> Unit) {
        editorChangeListeners.add(listener)
    }

    override fun onSelectionChange(listener: (selection: Selection, oldSelection: Selection?, source: String) -> Unit) {
        selectionChangeListeners.add(listener)
    }

    override fun removeSelectionChangeListener(listener: (selection: Selection, oldSelection: Selection?, source: String) -> Unit) {
        selectionChangeListeners.remove(listener)
    }

    /**
     * Public dispatcher that onSelectionChangePure calls after parsing; calling it directly
     * notifies the same listeners without any bridge traffic.
     */
    override fun onSelectionChange(selection: Selection, oldSelection: Selection?, source: String) {
        selectionChangeListeners.forEach { it.invoke(selection, oldSelection, source) }
    }

    override fun onTextChange(listener: (delta: Delta, oldDelta: Delta, source: String) -> Unit) {
        textChangeListeners.add(listener)
    }

    override fun removeTextChangeListener(listener: (delta: Delta, oldDelta: Delta, source: String) -> Unit) {
        textChangeListeners.remove(listener)
    }

    /**
     * Runs the text-change listeners in the order they were added; onTextChangePure calls it after
     * parsing.
     */
    override fun onTextChange(delta: Delta, oldDelta: Delta, source: String) {
        textChangeListeners.forEach { it.invoke(delta, oldDelta, source) }
    }

    override fun addClickableSpanClickedListener(listener: (data: Map<String, Any>) -> Unit) {
        clickableSpanListeners.add(listener)
    }

    override fun removeAllClickableSpan(callback: (() -> Unit)?) {
        callHandler("removeAllClickableSpan", callback = { callback?.invoke() })
    }

    override fun removeClickableSpanClickedListener(listener: (data: HashMap<String, String>) -> Unit) {
        clickableSpanListeners.remove(listener)
    }

    override fun addContentPasteListener(listener: (text: String) -> Unit) {
        contentPasteListeners.add(listener)
    }

    override fun removeContentPasteListener(listener: (text: String) -> Unit) {
        contentPasteListeners.remove(listener)
    }

    override fun onTextCommandExecute(listener: (command: String) -> Unit) {
        textCommandExecuteListeners.add(listener)
    }

    override fun removeTextCommandExecuteListener(listener: (command: String) -> Unit) {
        textCommandExecuteListeners.remove(listener)
    }

    override fun addImmediateReplaceMap(replaceMap: Map<String, Any>) {
        // The empty lambda means the page's reply, if any, is dropped; the same holds for
        // addPendingReplaceMap, insertToSelection and replace.
        callHandler("addImmediateReplaceMap", replaceMap) {}
    }

    override fun addPendingReplaceMap(replaceMap: Map<String, Any>) {
        callHandler("addPendingReplaceMap", replaceMap) {}
    }

    override fun addClickableSpans(list: Collection<ClickableSpan>, callback: (() -> Unit)?) {
        // The collection is wrapped under the key spanList rather than sent as the bare payload.
        callHandler("addClickableSpans", mapOf("spanList" to list)) { callback?.invoke() }
    }

    override fun clearImmediateReplaceMap() {
        // Uses callBridgeHandler directly rather than callHandler, so a subclass that overrides
        // callHandler does not see this call; setFontFace, setTextColor(String) and update do the
        // same.
        callBridgeHandler("clearImmediateReplaceMap", null) {}
    }

    override fun clearPendingReplaceMap() {
        callBridgeHandler("clearPendingReplaceMap", null) {}
    }

    override fun setFontFace(path: String, callback: (() -> Unit)?) {
        callBridgeHandler("setFontFace", path) { callback?.invoke() }
    }

    override fun deleteText(index: Int?, length: Int?, callback: ((delta: Delta) -> Unit)?) {
        callHandler("deleteText", mapOf("index" to index, "length" to length)) {
            // With a safe call the argument is only evaluated when callback is non-null, so
            // without a callback the reply is never parsed.
            callback?.invoke(string2Delta(it))
        }
    }

    override fun focus(callback: (() -> Unit)?) {
        // The native focus request runs at once, while the page's focus call is posted to the
        // view's message queue so it runs on a later pass of the UI thread, after the request
        // above.
        requestFocus()
        post { callHandler("focus", callback = { callback?.invoke() }) }
    }

    override fun blur(callback: (() -> Unit)?) {
        callHandler("blur", callback = { callback?.invoke() })
    }

    override fun format(formats: Map<String, Any>, source: String, callback: ((delta: Delta) -> Unit)?) {
        callHandler("format", mapOf("formats" to formats, "source" to source)) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun format(name: String, value: Any, source: String, callback: ((delta: Delta) -> Unit)?) {
        // Applies one named format with its value; the map overload above sends several formats
        // under formats instead.
        callHandler("format", mapOf("name" to name, "value" to value, "source" to source)) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun formatLine(index: Int, length: Int?, format: String, value: Any, source: String, callback: ((delta: Delta) -> Unit)?) {
        // Length is nullable here but not in the map-based overload below; a null length is sent
        // as a null map value.
        callHandler("formatLine", mapOf("index" to index, "length" to length, "format" to format, "value" to value, "source" to source)) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun formatLine(index: Int, length: Int, formats: Map<String, Any>?, source: String, callback: ((delta: Delta) -> Unit)?) {
        callHandler("formatLine", mapOf("index" to index, "length" to length, "formats" to formats, "source" to source)) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun formatText(index: Int, length: Int, format: String, value: Any, source: String, callback: ((delta: Delta) -> Unit)?) {
        callHandler("formatText", mapOf("index" to index, "length" to length, "format" to format, "value" to value, "source" to source)) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun formatText(index: Int, length: Int, formats: Map<String, Any>?, source: String, callback: ((delta: Delta) -> Unit)?) {
        callHandler("formatText", mapOf("index" to index, "length" to length, "formats" to formats, "source" to source)) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun getFormat(range: IntRange?, callback: (HashMap<String, Any>) -> Unit) {
        // The IntRange itself is the payload, whereas the other overload sends an index and length
        // map.
        callHandler("getFormat", range) {
            callback(string2FormatMap(it))
        }
    }

    override fun getFormat(index: Int, length: Int, callback: (HashMap<String, Any>) -> Unit) {
        callHandler("getFormat", mapOf("index" to index, "length" to length)) {
            callback(string2FormatMap(it))
        }
    }

    override fun insertEmbed(type: String, value: Any, index: Int?, source: String, callback: ((delta: Delta) -> Unit)?) {
        callHandler("insertEmbed", mapOf("index" to index, "type" to type, "value" to value, "source" to source)) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun insertText(index: Int, text: String, format: String?, value: Any?, source: String, callback: ((delta: Delta) -> Unit)?) {
        // Sends a single format name and value; the overload below sends a formats map instead.
        callHandler("insertText", mapOf("index" to index, "text" to text, "format" to format, "value" to value, "source" to source)) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun insertText(index: Int, text: String, formats: Map<String, Any>?, source: String, callback: ((delta: Delta) -> Unit)?) {
        callHandler("insertText", mapOf("index" to index, "text" to text, "formats" to formats, "source" to source)) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun insertToSelection(text: String, format: String?, source: String) {
        callHandler("insertToSelection", mapOf("text" to text, "format" to format, "source" to source)) {}
    }

    override fun removeFormat(index: Int, length: Int, source: String, callback: ((delta: Delta) -> Unit)?) {
        callHandler("removeFormat", mapOf("index" to index, "length" to length, "source" to source)) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun replace(index: Int, length: Int, text: String, format: String?, source: String) {
        callHandler("replace", mapOf("index" to index, "length" to length, "text" to text, "format" to format, "source" to source)) {}
    }

    override fun setContents(delta: Delta, source: String, callback: ((delta: Delta) -> Unit)?) {
        callHandler("setContents", mapOf("delta" to delta, "source" to source)) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun setSelection(index: Int, length: Int, callback: (() -> Unit)?) {
        callHandler("setSelection", mapOf("index" to index, "length" to length)) { callback?.invoke() }
    }

    override fun setSelection(range: IntRange, callback: (() -> Unit)?) {
        // The IntRange is sent as is, unlike the index and length map of the overload above.
        callHandler("setSelection", range) { callback?.invoke() }
    }

    override fun setText(text: String, source: String, callback: ((delta: Delta) -> Unit)?) {
        callHandler("setText", mapOf("text" to text, "source" to source)) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun setTextAndSelection(text: String, selection: Selection, source: String, callback: ((delta: Delta) -> Unit)?) {
        // The Selection object is nested in the map under selection together with the text.
        callHandler("setTextAndSelection", mapOf("text" to text, "selection" to selection, "source" to source)) {
            callback?.invoke(string2Delta(it))
        }
    }

    override fun setTextColor(color: String, callback: (() -> Unit)?) {
        callBridgeHandler("setTextColor", color) { callback?.invoke() }
    }

    override fun setTextColor(color: Int, callback: (() -> Unit)?) {
        // Converts the packed color int through ColorUtils and defers to the String overload, so
        // both routes end in callBridgeHandler.
        setTextColor(ColorUtils.colorToString(color), callback)
    }

    override fun setTextSize(textSize: Int, unit: String, callback: (() -> Unit)?) {
        // The unit is appended without a space, so 16 and "px" become "16px"; the page name here
        // is setFontSize, not setTextSize.
        callHandler("setFontSize", "$textSize$unit") { callback?.invoke() }
    }

    override fun setTextShadow(dx: Int, dy: Int, shadowSize: Int, shadowColor: Int, callback: (() -> Unit)?) {
        // Builds a CSS text-shadow value: dx 1, dy 2, size 3 become "1px 2px 3px " followed by the
        // color string from ColorUtils.
        callHandler("setTextShadow", "${dx}px ${dy}px ${shadowSize}px ${ColorUtils.colorToString(shadowColor)}") { callback?.invoke() }
    }

    override fun setLetterSpacing(letterSpacing: Float, unit: String, callback: (() -> Unit)?) {
        // A Float always prints with a decimal part, so 2f with "px" is sent as "2.0px" and 1.5f
        // with "em" as "1.5em".
        callHandler("setLetterSpacing", "$letterSpacing$unit") { callback?.invoke() }
    }

    override fun setLineHeight(lineHeight: Float, unit: String, callback: (() -> Unit)?) {
        callHandler("setLineHeight", "$lineHeight$unit") { callback?.invoke() }
    }

    override fun setParagraphIndent(value: Float, unit: String, callback: (() -> Unit)?) {
        callHandler("setParagraphIndent", "$value${unit}") { callback?.invoke() }
    }

    override fun setParagraphMargin(margin: Int, unit: String, callback: (() -> Unit)?) {
        callHandler("setParagraphMargin", "$margin${unit}") { callback?.invoke() }
    }

    override fun setParagraphMargin(top: Float, bottom: Float, topUnit: String, bottomUnit: String, callback: (() -> Unit)?) {
        // Four-value CSS shorthand in top, right, bottom, left order with right and left fixed at
        // 0: top 8f "px" and bottom 4f "px" become "8.0px 0 4.0px 0".
        callHandler("setParagraphMargin", "${top}${topUnit} 0 ${bottom}${bottomUnit} 0") { callback?.invoke() }
    }

    override fun setParagraphPadding(value: Int, unit: String, callback: (() -> Unit)?) {
        callHandler("setParagraphPadding", "$value${unit}") { callback?.invoke() }
    }

    override fun setParagraphPadding(top: Int, right: Int, bottom: Int, left: Int, unit: String, callback: (() -> Unit)?) {
        // Each side carries the same unit: 1, 2, 3, 4 with "px" become "1px 2px 3px 4px".
        callHandler("setParagraphPadding", "${top}${unit} ${right}${unit} ${bottom}${unit} ${left}${unit}") { callback?.invoke() }
    }

    override fun setParagraphPadding(top: Float, bottom: Float, topUnit: String, bottomUnit: String, callback: (() -> Unit)?) {
        callHandler("setParagraphPadding", "${top}${topUnit} 0 ${bottom}${bottomUnit} 0") { callback?.invoke() }
    }

    override fun update(source: String, callback: (() -> Unit)?) {
        // The source string is the whole payload.
        callBridgeHandler("update", source) { callback?.invoke() }
    }

    override fun updateContents(delta: Delta, source: String, callback: ((delta: Delta) -> Unit)?) {
        callHandler("updateContents", mapOf("delta" to delta, "source" to source)) {
            callback?.invoke(string2Delta(it))
        }
    }

    /**
     * Single funnel for most outgoing calls; a subclass can override this to intercept or alter
     * them, except for the few methods that call callBridgeHandler directly.
     */
    override fun callHandler(name: String, data: Any?, callback: ((result: String?) -> Unit)?) {
        callBridgeHandler(name, data, callback)
    }

    /**
     * Runs the click listeners with the parsed map; the bridge callback is not answered here.
     */
    private fun onClickableSpanClicked(data: Map<String, Any>, callback: BridgeFunctionCallback?) {
        clickableSpanListeners.forEach { it.invoke(data) }
    }

    private fun onClickableSpanClickedPure(data: String?, callback: BridgeFunctionCallback?) {
        System.out.println("ClickableSpanClicked:$data")
        if (data != null) {
            // Malformed JSON falls back to an empty map, and a null payload does the same below,
            // so click listeners run in every case.
            val dataEntity = try {
                gson.fromJson<Map<String, Any>>(data, object : TypeToken<Map<String, Any>>() {}.type)
            } catch (e: Exception) {
                emptyMap<String, Any>()
            }
            onClickableSpanClicked(dataEntity, callback)
        } else {
            onClickableSpanClicked(emptyMap(), callback)
        }
    }

    private fun onContentPaste(data: String?, callback: BridgeFunctionCallback?) {
        // A null paste payload reaches listeners as "".
        contentPasteListeners.forEach {
            it.invoke(data ?: "")
        }
        // Of the handlers registered here, only this one answers the page, and it replies null
        // after every paste listener has run.
        callback?.onCallback(null)
    }

    private fun onTextCommandExecuted(data: String?, callback: BridgeFunctionCallback?) {
        textCommandExecuteListeners.forEach {
            it.invoke(data ?: "")
        }
    }

    /**
     * Bridge-side dispatcher for title changes, distinct from the public overload that registers
     * listeners; a null title reaches them as "".
     */
    private fun onTitleChanged(data: String?, callback: BridgeFunctionCallback?) {
        onTitleChangedListeners.forEach {
            it.invoke(data ?: "")
        }
    }

    private fun onEditorChangePure(data: String?, callback: BridgeFunctionCallback) {
        // Payload is a JSON object; args stays whatever gson made of it, such as a map, list,
        // string or Double, and is passed on untouched.
        val arg = gson.fromJson<HashMap<String, Any>>(data, object : TypeToken<HashMap<String, Any>>() {}.type)
        editorChangeListeners.forEach {
            // A missing eventName reaches listeners as "unknown".
            it.invoke(arg["eventName"]?.toString() ?: "unknown", arg["args"])
        }
    }

    private fun onSelectionChangePure(data: String?, callback: BridgeFunctionCallback) {
        // The map holds range, oldRange and source; when range is absent or null, no selection
        // listener runs at all.
        val map = gson.fromJson<HashMap<String, Any>>(data, object : TypeToken<HashMap<String, Any>>() {}.type)
        map["range"]?.let {
            // gson parsed the nested range into a generic map, so it is written back to JSON and
            // read again as a Selection; oldRange takes the same route and stays null when absent.
            val selection = gson.fromJson<Selection>(gson.toJson(it), Selection::class.java)
            val oldSelection = map["oldRange"]?.let { old ->
                gson.fromJson<Selection>(gson.toJson(old), Selection::class.java)
            }
            // A missing source is reported as "silent"; onTextChangePure uses the same default.
            val source = map["source"]?.toString() ?: "silent"
            onSelectionChange(selection, oldSelection, source)
        }
    }

    private fun onTextChangePure(data: String?, callback: BridgeFunctionCallback?) {
        // Incremented before parsing, so it also counts events whose payload later fails to parse.
        counter += 1
        println("收到JSBridge回调${counter}次")
        val map = gson.fromJson<HashMap<String, Any>>(data, object : TypeToken<HashMap<String, Any>>() {}.type)
        // Same JSON round trip as for selections: the generic map values for delta and oldDelta
        // are re-serialized and parsed as Delta.
        val delta = gson.fromJson<Delta>(gson.toJson(map["delta"]), Delta::class.java)
        val oldDelta = gson.fromJson<Delta>(gson.toJson(map["oldDelta"]), Delta::class.java)
        val source = map["source"]?.toString() ?: "silent"
        onTextChange(delta, oldDelta, source)

        println("JSBridge:scrollRange = ${computeVerticalScrollRange()}")
        println("JSBridge:scrollOffset = ${computeHorizontalScrollOffset()}")
        println("JSBridge:scrollExtent = ${computeHorizontalScrollExtent()}")
    }

    /**
     * Shared by every method that returns a Delta; parses the raw reply text with the shared gson
     * instance.
     */
    private fun string2Delta(string: String?): Delta {
        return gson.fromJson(string, Delta::class.java)
    }

    private fun string2Bounds(string: String?): Bounds {
        return gson.fromJson(string, Bounds::class.java)
    }

    private fun string2FormatMap(string: String?): HashMap<String, Any> {
        return gson.fromJson(string, object : TypeToken<HashMap<String, Any>>() {}.type)
    }

    /**
     * Falls back to an empty Selection when gson yields null, so getSelection callers always
     * receive an object.
     */
    private fun string2Selection(string: String?): Selection {
        return gson.fromJson(string, Selection::class.java) ?: Selection()
    }

    inner class QuillEditorWebChromeClient : WebChromeClient() {

    }

    /**
     * All three constructors repeat the same setup line for line, so any change to settings or
     * handler registration must be made in each of them.
     */
    constructor(context: Context) : super(context) {
        super.loadUrl("file:////android_asset/QuillAndroid/index.html")
        //set this webview background transparent
        setBackgroundColor(0)

        //config this webview setting
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.databaseEnabled = false
        settings.setAppCacheEnabled(false)
        settings.allowContentAccess = true
        settings.builtInZoomControls = false
        isVerticalScrollBarEnabled = true
        settings.useWideViewPort = true
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        isVerticalScrollBarEnabled = true
        // This switch is static, so it turns on remote debugging for every WebView in the process
        // on API 19 and above, not only this one. It is only turned on in debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) WebView.setWebContentsDebuggingEnabled(true)

        //register handlers
        registerHandler("onTextChange", ::onTextChangePure)
        // Handler names here, including onTextChange just above, must match the names the page
        // uses when it calls into native code, or its events are never delivered.
        registerHandler("onSelectionChange", ::onSelectionChangePure)
        registerHandler("onEditorChange", ::onEditorChangePure)
        registerHandler("onClickableSpanClicked", ::onClickableSpanClickedPure)
        registerHandler("onContentPaste", ::onContentPaste)
        registerHandler("onTextCommandExecuted", ::onTextCommandExecuted)
        registerHandler("onTitleChanged", ::onTitleChanged)
        // History receives this view once the handlers are in place.
        history = History(this)
    }

    /**
     * Same setup as the single-argument constructor, for inflation with an explicit default style.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        super.loadUrl("file:////android_asset/QuillAndroid/index.html")
        //set this webview background transparent
        setBackgroundColor(0)

        //config this webview setting
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.databaseEnabled = false
        settings.setAppCacheEnabled(false)
        settings.allowContentAccess = true
        settings.builtInZoomControls = false
        isVerticalScrollBarEnabled = true
        settings.useWideViewPort = true
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        isVerticalScrollBarEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) WebView.setWebContentsDebuggingEnabled(true)

        //register handlers
        registerHandler("onTextChange", ::onTextChangePure)
        registerHandler("onSelectionChange", ::onSelectionChangePure)
        registerHandler("onEditorChange", ::onEditorChangePure)
        registerHandler("onClickableSpanClicked", ::onClickableSpanClickedPure)
        registerHandler("onContentPaste", ::onContentPaste)
        registerHandler("onTextCommandExecuted", ::onTextCommandExecuted)
        registerHandler("onTitleChanged", ::onTitleChanged)
        history = History(this)
    }

    /**
     * Same setup again, for inflation from XML attributes without a style.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        super.loadUrl("file:////android_asset/QuillAndroid/index.html")
        //set this webview background transparent
        setBackgroundColor(0)

        //config this webview setting
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.databaseEnabled = false
        settings.setAppCacheEnabled(false)
        settings.allowContentAccess = true
        settings.builtInZoomControls = false
        isVerticalScrollBarEnabled = true
        settings.useWideViewPort = true
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
        scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        isVerticalScrollBarEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) WebView.setWebContentsDebuggingEnabled(true)

        //register handlers
        registerHandler("onTextChange", ::onTextChangePure)
        registerHandler("onSelectionChange", ::onSelectionChangePure)
        registerHandler("onEditorChange", ::onEditorChangePure)
        registerHandler("onClickableSpanClicked", ::onClickableSpanClickedPure)
        registerHandler("onContentPaste", ::onContentPaste)
        registerHandler("onTextCommandExecuted", ::onTextCommandExecuted)
        registerHandler("onTitleChanged", ::onTitleChanged)
        history = History(this)
    }

    /**
     * Passes the title as the bare payload, without a map.
     */
    fun setTitle(title: String) {
        callHandler("setTitle", title)
    }

    /**
     * Registers a title listener; unlike the other listener kinds, this class offers no method to
     * remove one.
     */
    fun onTitleChanged(block: (title: String) -> Unit) {
        onTitleChangedListeners.add(block)
    }

    fun getTitle(callback: (title: String?) -> Unit) {
        // The reply text is handed through unparsed and may be null.
        callHandler("getTitle", callback = callback)
    }
}
