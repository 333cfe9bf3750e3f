/*
 * Browser start page that lists bookmarks from BookmarkUtil. A tap loads the bookmark's URL in the
 * attached webView, and the edit link opens BookmarkEditActivity.
 */
package com.velreno.write.view.project.browser

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.setOnClickHandler
import com.velreno.write.R
import com.velreno.write.adapter.AdapterBookmark
import com.velreno.write.utils.BookmarkUtil
import com.velreno.write.view.activity.BookmarkEditActivity

/**
 * 浏览器首页：书签列表，点击书签在 webView 中打开
 */
class BrowserHomeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Set by the host. While it is null, tapping a bookmark does nothing.
     */
    var webView: WebView? = null

    /**
     * Also passed to the adapter. The edit activity is started from it, or from the view's own
     * context when it is null.
     */
    var nowContext: Context? = null
        set(value) {
            field = value
            adapter.nowContext = value
        }

    private val adapter = AdapterBookmark(context)

    init {
        View.inflate(context, R.layout.view_browser_home, this)
        val list = findViewById<RecyclerView>(R.id.bookmarkList)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        adapter.onItemClick = { webView?.loadUrl(it.url) }
        findViewById<TextView>(R.id.editBookmarkTv).setOnClickHandler {
            (nowContext ?: context).startActivity(
                android.content.Intent(nowContext ?: context, BookmarkEditActivity::class.java)
            )
        }
        refreshBookmarkList()
    }

    fun refreshBookmarkList() {
        // The adapter gets a copy of the bookmarks. Call this again after the bookmarks change,
        // for example after returning from the edit screen.
        adapter.setItems(ArrayList(BookmarkUtil.bookmarks))
    }
}
