/*
 * Opens the editor page. It makes the routed book and indexes the current ones, then navigates its
 * RouteView to "content/nooyEditor" with the same data. Back presses become a Router event instead
 * of closing the activity.
 */
package com.velreno.write.view.activity

import android.os.Bundle
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.view.RouteView
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.data.curBook
import com.velreno.write.common.data.curChapterIndex
import com.velreno.write.common.data.curGroupIndex
import com.velreno.write.common.entity.novel.plus.Book

/**
 * 写作界面，打开路由数据指定的章节（"content/nooyEditor"）
 */
class WriteActivity : BaseActivity() {
    // 路由数据
    var book: Book? = null
    var groupIndex = 0
    var chapterIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_write)
        book?.let {
            // With no book routed in, the current book and indexes stay unchanged, but navigation
            // still passes a null book.
            if (curBook != it) curBook = it
            curGroupIndex = groupIndex
            curChapterIndex = chapterIndex
        }
        findViewById<RouteView>(R.id.writeRouteView).to("content/nooyEditor")
            .withData("book" to book, "groupIndex" to groupIndex, "chapterIndex" to chapterIndex)
            .navigate()
    }

    override fun onBackPressed() {
        // super is not called, so a back press never closes the activity directly.
        Router.dispatchEvent("event/editor/onBackPressed")
    }

    override fun onDestroy() {
        super.onDestroy()
        RouteCore.destroyObject(this)
        // leaving the editor syncs the write records and the books
        if (isFinishing) Router.dispatchEvent("event/editor/onExit")
    }
}
