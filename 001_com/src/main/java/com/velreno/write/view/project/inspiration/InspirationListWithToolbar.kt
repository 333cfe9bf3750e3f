/*
 * Shows an InspirationListView under a SimpleToolbar and puts a SelectBarView in the same layout
 * so that either the toolbar or the select bar is visible. The list's selection callbacks and the
 * select bar's buttons are wired to helper objects that receive this view. showSelectBar and
 * closeSelectBar switch between the two bars. Registering with Router in init lets the "on:show"
 * and back-press route events reach onShow and onBackPress.
 */
package com.velreno.write.view.project.inspiration

import android.content.Context
import android.widget.FrameLayout
import app.view.loadDrawableRes
import app.view.setContentLayout
import app.view.setGone
import app.view.setVisible
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.view.SelectBarView
import com.velreno.write.view.toolbar.SimpleToolbar

/**
 * 带工具栏的灵感列表：多选时工具栏换成选择栏
 */
@Route(path = "content/inspirationManagerWithToolBar")
class InspirationListWithToolbar(context: Context) : FrameLayout(context) {

    /**
     * Created in init only after the layout is set, then added to the inspirationListContainer
     * frame, so it is never read before it is attached.
     */
    val inspirationListView: InspirationListView

    init {
        // Registration makes the @OnRouteEvent methods below receive router events.
        Router.register(this)
        // Must come before every findViewById call below, since those views come from this layout.
        setContentLayout(R.layout.view_inspiration_list_with_toolbar)
        inspirationListView = InspirationListView(context)
        findViewById<FrameLayout>(R.id.inspirationListContainer).addView(inspirationListView)
        // Selection count changes and entering or leaving select mode are reported to helpers that
        // hold this view and can update its bars.
        inspirationListView.onSelectChanged = SelectBarUpdater(this)
        inspirationListView.onSelectStateChanged = InspirationSelectModeListener(this)
        with(findViewById<SelectBarView>(R.id.selectBarView)) {
            onSelectAllClick = SelectAllAction(this@InspirationListWithToolbar)
            onSelectRangeClick = SelectRangeAction(this@InspirationListWithToolbar)
            onCancelSelectClick = ExitSelectModeAction(this@InspirationListWithToolbar)
        }
        findViewById<SimpleToolbar>(R.id.toolbar).setTitle("灵感")
        // The toolbar's back arrow follows the same path as a routed back press.
        findViewById<SimpleToolbar>(R.id.toolbar).onNavigateButtonClick { onBackPress() }
        findViewById<SimpleToolbar>(R.id.toolbar).setToolItem(
            ToolItem("搜索", loadDrawableRes(R.drawable.ic_search), onClick = SearchToolItemListener(this)),
            ToolItem("排序", loadDrawableRes(R.drawable.ic_sort), onClick = SortMethodMenuClickListener(this)),
            ToolItem("灵感锦囊", loadDrawableRes(R.drawable.ic_inf_bag), onClick = InspirationBagClickListener(this)),
            ToolItem("新建文件夹", loadDrawableRes(R.drawable.ic_folder), onClick = NewDirToolItemListener(inspirationListView)),
            ToolItem("多选", loadDrawableRes(R.drawable.ic_select), onClick = { inspirationListView.enterSelectMode() })
        )
    }

    /**
     * Lazy, so the search dialog is built on the first search() call and reused after that.
     */
    private val searchDialog by lazy(SearchDialogProvider(this))

    fun search() {
        searchDialog.show()
    }

    /**
     * Shows the select bar and hides the toolbar so that only one bar sits at the top while
     * selecting.
     */
    fun showSelectBar() {
        findViewById<SelectBarView>(R.id.selectBarView).setVisible()
        findViewById<SimpleToolbar>(R.id.toolbar).setGone()
    }

    fun closeSelectBar() {
        findViewById<SelectBarView>(R.id.selectBarView).setGone()
        findViewById<SimpleToolbar>(R.id.toolbar).setVisible()
    }

    @OnRouteEvent(eventName = "on:show")
    fun onShow() {
        // The list is reloaded each time the route is shown, so changes made on other screens
        // appear.
        inspirationListView.refreshList()
    }

    /**
     * Returns whatever the list view's back handling returns; the list view decides whether the
     * press is consumed.
     */
    @OnRouteEvent(eventName = "event/onBackPress")
    fun onBackPress(): Boolean = inspirationListView.onBackPress()
}
