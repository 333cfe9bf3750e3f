/*
 * A search-and-replace panel that inflates its own layout, wires its buttons and fields, and shows
 * results through an AdapterSearchResult list. Search and replace buttons hand the current field
 * text to callbacks set by the host through onSearchClick and onReplaceClick. The host then
 * supplies matches with setSearchResults. The replace toggle shows or hides the replace row, the
 * select-all row and the adapter's check boxes together. The view registers with Router when
 * created, is released through RouteCore when detached, and redraws the toggle colors on a theme
 * event.
 */
package com.velreno.write.view.project.search

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.hideKeyboard
import app.view.setContentLayout
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setOnTouchHandler
import app.view.setVisible
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.adapter.AdapterSearchResult
import com.velreno.write.common.entity.SearchResult
import com.velreno.write.common.utils.extensions.colorSkinCompat

class SearchView : FrameLayout {

    private var onSearchClick: (String) -> Unit = {}
    private var onReplaceClick: (String) -> Unit = {}
    /**
     * Changing this directly does not update the UI until refreshReplaceStatus runs, through the
     * switch or the theme event.
     */
    var isReplaceShowing = false
    /**
     * Declared above the init block, so it is already built when init calls refreshReplaceStatus
     * and sets it as the list adapter.
     */
    val adapter = AdapterSearchResult(context)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        Router.register(this)
        // Must run before any findViewById below, since every lookup depends on the inflated
        // view_search layout.
        setContentLayout(this, R.layout.view_search)
        refreshReplaceStatus()
        bindEvents()
        findViewById<RecyclerView>(R.id.searchResultList).adapter = adapter
        findViewById<RecyclerView>(R.id.searchResultList).layoutManager =
            LinearLayoutManager(context)
    }

    /**
     * Keeps three things in step with isReplaceShowing: the adapter's check boxes, the visibility
     * of the replace and select-all rows, and the switch tint. Colors are fetched on every call,
     * so running it again applies the current skin colors.
     */
    private fun refreshReplaceStatus() {
        adapter.showCheckBox = isReplaceShowing
        if (isReplaceShowing) {
            findViewById<LinearLayout>(R.id.replaceRoot).setVisible()

            findViewById<ImageView>(R.id.replaceSwitch).setColorFilter(
                colorSkinCompat(R.color.colorPrimary)
            )
            findViewById<LinearLayout>(R.id.searchSelectAllRoot).setVisible()
        } else {
            findViewById<LinearLayout>(R.id.replaceRoot).setGone()

            findViewById<ImageView>(R.id.replaceSwitch).setColorFilter(
                colorSkinCompat(R.color.mainTextColor)
            )
            findViewById<LinearLayout>(R.id.searchSelectAllRoot).setGone()
        }
    }

    fun bindEvents() {
        findViewById<ImageView>(R.id.replaceSwitch).setOnClickHandler {
            isReplaceShowing = !isReplaceShowing
            refreshReplaceStatus()
        }
        findViewById<TextView>(R.id.searchTv).setOnClickHandler {
            // The callback gets the text even when it is empty, but the keyboard is hidden only
            // for non-empty input.
            val cache = findViewById<EditText>(R.id.searchEt).text.toString()
            onSearchClick(findViewById<EditText>(R.id.searchEt).text.toString())
            if (cache.isNotEmpty()) findViewById<EditText>(R.id.searchEt).hideKeyboard()
        }
        findViewById<TextView>(R.id.replaceTv).setOnClickHandler {
            onReplaceClick(findViewById<EditText>(R.id.replaceEt).text.toString())
            findViewById<EditText>(R.id.replaceEt).hideKeyboard()
        }
        // The adapter is the only source of the select-all box's checked state.
        adapter.onCheckAllChanged {
            findViewById<CheckBox>(R.id.searchCheckAllBox).isChecked = it
        }
        // Returning true consumes every touch, so the box never toggles itself; on ACTION_UP it
        // flips the adapter's check-all state, which is then mirrored back through
        // onCheckAllChanged.
        findViewById<CheckBox>(R.id.searchCheckAllBox).setOnTouchHandler { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                if (adapter.isCheckedAll) adapter.checkAll(false) else adapter.checkAll(true)
            }
            true
        }
        findViewById<LinearLayout>(R.id.searchSelectAllRoot).setOnClickHandler {
            if (adapter.isCheckedAll) adapter.checkAll(false) else adapter.checkAll(true)
        }
        // The keyboard's search action reuses the search button's click path, so both behave the
        // same.
        findViewById<EditText>(R.id.searchEt).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                findViewById<TextView>(R.id.searchTv).performClick()
                true
            } else false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RouteCore.destroyObject(this)
    }

    fun onReplaceClick(block: (String) -> Unit) {
        onReplaceClick = block
    }

    fun onSearchClick(block: (String) -> Unit) {
        onSearchClick = block
    }

    fun onSearchItemClick(block: (RecyclerView, SearchResult, Int) -> Unit) {
        adapter.onItemClick(block)
    }

    fun onSearchItemLongClick(block: (RecyclerView, SearchResult, Int) -> Boolean) {
        adapter.onItemLongClick(block)
    }

    /**
     * Returns the adapter's own set, not a snapshot.
     */
    val checkedSet: HashSet<SearchResult>
        get() = adapter.checkedSet

    /**
     * The default is read at call time, so search() with no argument reruns the text already in
     * the field.
     */
    fun search(keyword: String = findViewById<EditText>(R.id.searchEt).text.toString()) {
        findViewById<EditText>(R.id.searchEt).setText(keyword)
        findViewById<TextView>(R.id.searchTv).performClick()
    }

    fun setEmptyTip(tip: String) {
        adapter.showEmptyTip(tip)
    }

    /**
     * The tip text shows list.size, for example 3 for three results. The content is assigned
     * before setItems, so it is already in place when the items are set.
     */
    fun setSearchResults(content: String, list: List<SearchResult>) {
        findViewById<TextView>(R.id.searchTip).text = "查找到${list.size}条记录"
        adapter.content = content
        adapter.setItems(list)
    }

    @OnRouteEvent(eventName = "event/theme/onThemeChanged")
    fun onThemeChanged() {
        refreshReplaceStatus()
    }
}
