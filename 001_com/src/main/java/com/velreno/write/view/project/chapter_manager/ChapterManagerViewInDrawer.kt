/*
 * Wraps a routed chapter manager in a drawer panel, adding a header that lists local books and a
 * tool button that jumps to the chapter being edited. Construction registers with the router,
 * inflates the layout, and obtains the inner ChapterManagerView by navigating the route view. It
 * then wires the header and toolbar. Selection calls, selection callbacks and show/hide events are
 * all forwarded to the inner view, whose book field is the shared state the header text is read
 * from.
 */
package com.velreno.write.view.project.chapter_manager

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.view.loadDrawableRes
import app.view.setContentLayout
import app.view.setOnClickHandler
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.router.view.RouteView
import com.velreno.write.R
import com.velreno.write.common.data.curBook
import com.velreno.write.common.data.curChapterIndex
import com.velreno.write.common.data.curGroupIndex
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.modal.menu.MenuItem
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.SelectableListView
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.common.view.popup.MenuPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import razerdp.basepopup.BasePopupWindow

@Route(path = "content/chapterManagerInDrawer")
class ChapterManagerViewInDrawer(context: Context) : FrameLayout(context), SelectableListView {

    var chapterManagerView: ChapterManagerView

    init {
        Router.register(this)

        setContentLayout(R.layout.view_chapter_manager_in_drawer)
        // The cast assumes the "content/chapterManager" route yields a ChapterManagerView; any
        // other result throws ClassCastException during construction.
        chapterManagerView =
            findViewById<RouteView>(R.id.routeView).to("content/chapterManager")
                .withData("showDataPanel" to false)
                .navigate() as ChapterManagerView
        bindEvents()
        with(findViewById<ToolGroup>(R.id.toolGroup)) {
            setItems(
                listOf(
                    ToolItem(
                        "定位章节",
                        this@ChapterManagerViewInDrawer.loadDrawableRes(R.drawable.ic_locate),
                        onClick = {
                            locateCurChapter()
                        }
                    )
                )
            )
        }
        // Runs last so the header matches whatever book the inner view starts with.
        refreshCurBookName()
    }

    fun bindEvents() {
        // The book list is read once on the IO dispatcher, and the header click handler is
        // attached only after it returns. Books added later are not listed until this view is
        // rebuilt.
        asyncUi {
            val bookList = withContext(Dispatchers.IO) {
                BookUtil.getLocalBookList()
            }
            findViewById<LinearLayout>(R.id.bookNameRoot).setOnClickHandler {
                val menuItems = ArrayList<MenuItem>()
                for (wrapper in bookList) {
                    // A null wrapper name becomes an empty label. Choosing an entry loads that
                    // book into the inner view and refreshes the header.
                    val item = MenuItem(wrapper.name ?: "", onClick = {
                        chapterManagerView.book = BookUtil.loadBookFromWrapper(wrapper)
                        refreshCurBookName()
                    })
                    // Matching is by createTime alone, so wrappers that share a createTime would
                    // all be marked active.
                    item.isActive = chapterManagerView.book?.createTime == wrapper.createTime
                    menuItems += item
                }
                MenuPopup(context, menuItems).apply {
                    // Look up the indicator on this view, not on the popup
                    this@ChapterManagerViewInDrawer.findViewById<ImageView>(R.id.bookIndicator).animate().rotation(0f)
                        .setDuration(300)
                        .start()
                    showPopupWindow(this@ChapterManagerViewInDrawer.findViewById<TextView>(R.id.bookNameTv))
                    // Opening the popup rotates the indicator to 0°, and the start of the dismiss
                    // animation rotates it back to 180°, each over 300 ms, so 180° is the resting
                    // angle.
                    setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                        override fun onDismiss() {}

                        override fun onDismissAnimationStart() {
                            super.onDismissAnimationStart()
                            this@ChapterManagerViewInDrawer.findViewById<ImageView>(R.id.bookIndicator).animate().rotation(
                                180f
                            ).setDuration(300).start()
                        }
                    })
                }
            }
        }
    }

    override fun enterSelectMode(showAnimation: Boolean) {
        chapterManagerView.enterSelectMode(showAnimation)
    }

    override fun exitSelectMode(showAnimation: Boolean) {
        chapterManagerView.exitSelectMode(showAnimation)
    }

    /**
     * These properties have no backing field, so a callback set here is stored on the inner view.
     */
    override var onSelectChanged: (selectedNum: Int, totalNum: Int, hasSelectedAll: Boolean) -> Unit
        get() = chapterManagerView.onSelectChanged
        set(value) {
            chapterManagerView.onSelectChanged = value
        }
    override var onSelectStateChanged: (view: SelectableListView, isEnterSelectMode: Boolean) -> Unit
        get() = chapterManagerView.onSelectStateChanged
        set(value) {
            chapterManagerView.onSelectStateChanged = value
        }

    fun locateCurChapter() {
        chapterManagerView.book = curBook
        // The scroll is posted so it runs after the newly assigned book has been handled on the UI
        // queue. If chapterListView is null, nothing scrolls.
        chapterManagerView.post {
            chapterManagerView.chapterListView?.scrollToChapter(curGroupIndex, curChapterIndex)
        }
        refreshCurBookName()
    }

    /**
     * These handlers are reached through the Router.register call in init and pass the route's
     * visibility changes to the inner view.
     */
    @OnRouteEvent(eventName = "on:hide")
    fun onHide() {
        chapterManagerView.onHide()
    }

    @OnRouteEvent(eventName = "on:show")
    fun onShow() {
        chapterManagerView.onShow()
    }

    fun refreshCurBookName() {
        findViewById<TextView>(R.id.bookNameTv).text = chapterManagerView.book?.name ?: "未打开书籍"
    }

    override fun selectAll() {
        chapterManagerView.selectAll()
    }

    override fun selectRange() {
        chapterManagerView.selectRange()
    }
}
