/*
 * Hosts a secondary editing pane whose routed pages are shown in secondWindowRouteView under a
 * title bar with back and edit buttons. loadPage, which the router can also call through
 * ACTION_LOAD_PAGE once init registers this view, and back both change the page, record
 * currentPagePath, toggle the back button, then finish in onPageChanged. onPageChanged shows or
 * hides the edit button, pushes textColor, sets the title and fires the onPageLoaded callback.
 * textColor is shared state: its setter restyles the current page and title bar, and every newly
 * loaded page receives it.
 */
package com.velreno.write.view.project.write.second_window

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout

import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.common.data.curBook
import com.velreno.write.common.data.curChapterIndex
import com.velreno.write.common.data.curGroupIndex
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.view.project.write.second_window.pages.ChapterSummaryPage
import com.velreno.write.view.project.write.second_window.pages.GroupSummaryPage
import com.velreno.write.view.project.write.second_window.pages.MaterialPreviewerPage

import org.jetbrains.anko.withAlpha
import app.view.setContentLayout
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible

import kotlinx.android.synthetic.main.view_editor_second_window.view.*

@SuppressLint("ViewConstructor")
class EditorSecondWindow(context: Context, val subChapterEditorView: ISecondWindowPage) :
    FrameLayout(context) {
    // Holds a single listener; each call to onPageLoaded(block) replaces it, and it receives the
    // route view's own current path.
    private var onPageLoaded: (String) -> Unit = {}
    var textColor = Color.BLACK
        set(value) {
            field = value
            // 修改当前活页修改页样式
            curPage?.pageTextColor = value
            // 标题栏
            secondWindowTitleTv.setTextColor(value)
            secondWindowBackIv.setColorFilter(value)
            // The title bar background uses the chosen color at alpha 20 out of 255, so black
            // becomes a faint translucent grey.
            secondWindowTitleBar.backgroundTintList = ColorStateList.valueOf(
                value.withAlpha(
                    20
                )
            )
            secondWindowEditIv.setColorFilter(value)
        }
    // Only loadPage and back assign this; it may differ from the route view's own path for the
    // chapter editor route.
    var currentPagePath = ""
        private set
    // Only these routes show the edit button; home and the chapter editor are absent, so it is
    // hidden there.
    val showEditPathArray = arrayOf(
        "content/editorSecondWindow/materialPreviewer",
        "content/editorSecondWindow/chapterSummary",
        "content/editorSecondWindow/groupSummary"
    )

    // The layout must be inflated before loadPage, since loadPage reads the title and route views;
    // click handlers are bound afterwards.
    init {
        Router.register(this)
        setContentLayout(this, R.layout.view_editor_second_window)
        loadPage("content/editorSecondWindow/home")
        bindEvents()
    }

    // If no page is attached, only the edit button is updated and the onPageLoaded listener is not
    // called.
    private fun onPageChanged() {
        if (currentPagePath in showEditPathArray) {
            secondWindowEditIv.setVisible()
        } else {
            secondWindowEditIv.setGone()
        }
        curPage?.let { page ->
            page.pageTextColor = textColor
            if (currentPagePath == "content/editorSecondWindow/materialPreviewer") {
                // The material previewer's title comes from the route data, not from pageTitle.
                processMaterialPreviewPage(secondWindowRouteView.currentPageMate.dataMap)
            } else {
                secondWindowTitleTv.text = page.pageTitle
            }
            onPageLoaded(secondWindowRouteView.currentPagePath)
        }
    }

    // A title is set only when both "path" and "isVirtualFile" are present; "obj" files are loaded
    // through the ObjectLoader passed in the same map, and other extensions keep the title
    // loadPage already set.
    private fun processMaterialPreviewPage(map: Map<String, Any?>) {
        map["path"]?.let { p ->
            map["isVirtualFile"]?.let { isv ->
                val file = NooyFile(p as String, isv as Boolean)
                if (file.extensionName == "obj") {
                    val objectLoader = map["objectLoader"] as ObjectLoader
                    val objectMaterial = objectLoader.loadObjectByPath(file.path)
                    secondWindowTitleTv.text = objectMaterial.name
                } else if (file.extensionName == "ins") {
                    secondWindowTitleTv.text = "查看灵感"
                }
            }
        }
    }

    // Pops one route, then resyncs the path, back button and page state in the same order as
    // loadPage.
    fun back() {
        secondWindowRouteView.back()
        currentPagePath = secondWindowRouteView.currentPagePath
        if (secondWindowRouteView.canBack()) {
            secondWindowBackIv.setVisible()
        } else {
            secondWindowBackIv.setGone()
        }
        onPageChanged()
    }

    fun bindEvents() {
        secondWindowBackIv.setOnClickHandler {
            back()
        }
        // Dispatches by page type. An exception from either summary editor, including a null
        // curBook, is caught, so the click then has no effect.
        secondWindowEditIv.setOnClickHandler {
            when (val layout = curPage) {
                is MaterialPreviewerPage -> MaterialPreviewerPage.openEditor(
                    context,
                    NooyFile(layout.path, layout.isVirtualFile)
                )
                is GroupSummaryPage -> try {
                    BookUtil.openSummaryEditor(
                        curBook!!,
                        curBook!!.getGroup(curGroupIndex),
                        context
                    )
                } catch (e: Exception) {
                }
                is ChapterSummaryPage -> try {
                    BookUtil.openSummaryEditor(
                        curBook!!,
                        curBook!!.getChapter(curGroupIndex, curChapterIndex),
                        context
                    )
                } catch (e: Exception) {
                }
            }
        }
    }

    val canBack: Boolean
        get() = secondWindowRouteView.canBack()

    // Only the route view's first child is considered; a child that is not an ISecondWindowPage
    // gives null.
    val curPage: ISecondWindowPage?
        get() {
            return if (secondWindowRouteView.childCount > 0) {
                secondWindowRouteView.getChildAt(0) as? ISecondWindowPage
            } else null
        }

    fun goHome() {
        loadPage("content/editorSecondWindow/home")
    }

    // Hiding the bar leaves the current page and currentPagePath unchanged.
    fun hideNavigationBar() {
        secondWindowTitleBar.setGone()
    }

    val isInHomePage: Boolean
        get() = currentPagePath == "content/editorSecondWindow/home"

    val isNavigationBarShowing: Boolean
        get() = secondWindowTitleBar.visibility == View.VISIBLE


    @OnRouteEvent(eventName = ACTION_LOAD_PAGE)
    fun loadPage(path: String, data: Map<String, Any> = emptyMap()) {
        // An empty path is treated as home and keeps the given data.
        if (path.isEmpty()) {
            return loadPage("content/editorSecondWindow/home", data)
        } else {
            // The chapter editor is the injected subChapterEditorView rather than a routed page;
            // mate!! throws if the router builds no mate for this path.
            if (path == "content/editorSecondWindow/chapterEditor") {
                val mate =
                    Router.mapAndBuildRouteMate("content/editorSecondWindow/chapterEditor", this)
                secondWindowTitleTv.text = subChapterEditorView.pageTitle
                secondWindowRouteView.setContentView(
                    subChapterEditorView as View,
                    mate!!
                )
            } else {
                // The data is copied into a new HashMap with "secondWindow" set to this view, so
                // the caller's map is left unchanged. The result must be an ISecondWindowPage or
                // the cast throws.
                val page = (secondWindowRouteView
                    .to(path)
                    .withData(HashMap(data).also { it["secondWindow"] = this })
                    .navigate() as ISecondWindowPage).also {
                        it.pageTextColor = textColor
                    }
                secondWindowTitleTv.text = page.pageTitle
            }
            currentPagePath = path
        }

        // The back button is visible only while the route view has history to go back to.
        if (secondWindowRouteView.canBack()) {
            secondWindowBackIv.setVisible()
        } else {
            secondWindowBackIv.setGone()
        }
        onPageChanged()
    }

    fun onPageLoaded(block: (String) -> Unit) {
        onPageLoaded = block
    }

    fun showNavigationBar() {
        secondWindowTitleBar.setVisible()
    }

    companion object {
        /**
         * Event name that routes requests to loadPage.
         */
        const val ACTION_LOAD_PAGE = "action/editorSecondWindow/loadPage"
    }
}
