/*
 * Places a MaterialManagerViewNew under a toolbar whose title follows the folder being browsed,
 * and swaps that toolbar for a select bar while multi-select is on. The inner view's
 * onSelectStateChanged callback drives the swap between enterSelectMode and exitSelectMode, and
 * the select bar's buttons are wired to action objects built from this wrapper. Back presses come
 * from the router event or the toolbar's navigate button. They go to the inner view first and then
 * refresh the title. The on:show event also refreshes the title, after reloading the list.
 */
package com.velreno.write.view.project.material_manager

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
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
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.SelectBarView
import com.velreno.write.view.dialog.search.material.MaterialSearchView
import com.velreno.write.view.toolbar.SimpleToolbar

/**
 * 带工具栏的设定管理：标题为当前文件夹，多选时换成选择栏
 */
@Route(path = "content/materialManagerWithToolbar")
class MaterialManagerWithToolbar(context: Context) : FrameLayout(context) {

    val materialManagerView: MaterialManagerViewNew

    init {
        // Registration lets the router deliver the on:show and back-press events to the annotated
        // methods below.
        Router.register(this)
        setContentLayout(R.layout.view_material_manager_with_toolbar)
        materialManagerView = MaterialManagerViewNew(context)
        findViewById<FrameLayout>(R.id.materialManagerContainer).addView(materialManagerView)
        materialManagerView.onSelectChanged = SelectionChangeListener(this)
        // The inner view reports entering or leaving select mode, and this wrapper only swaps
        // which bar is visible.
        materialManagerView.onSelectStateChanged = { _, isEnter -> if (isEnter) enterSelectMode() else exitSelectMode() }
        with(findViewById<SelectBarView>(R.id.selectBarView)) {
            onSelectAllClick = SelectAllAction(this@MaterialManagerWithToolbar)
            onSelectRangeClick = SelectRangeAction(this@MaterialManagerWithToolbar)
            onCancelSelectClick = ExitSelectModeAction(this@MaterialManagerWithToolbar)
        }
        findViewById<SimpleToolbar>(R.id.toolbar).onNavigateButtonClick { onBackPress() }
        findViewById<SimpleToolbar>(R.id.toolbar).setToolItem(
            ToolItem("搜索", loadDrawableRes(R.drawable.ic_search), onClick = { showSearchDialog() }),
            ToolItem("排序", loadDrawableRes(R.drawable.ic_sort), onClick = SortMethodItemClick(this)),
            ToolItem("新建文件夹", loadDrawableRes(R.drawable.ic_folder), onClick = NewDirAction),
            ToolItem("多选", loadDrawableRes(R.drawable.ic_select), onClick = { materialManagerView.enterSelectMode() })
        )
        refreshTitle()
    }

    /**
     * Kept after the first search so later dialogs reuse the same search view instead of building
     * a new one.
     */
    private var searchView: MaterialSearchView? = null

    /**
     * 在当前设定目录中搜索（与替换）设定，点击结果打开设定
     */
    fun showSearchDialog() {
        // The search view shares the inner view's objectLoader, so it searches the same material
        // set the manager shows.
        val view = searchView ?: MaterialSearchView(context, materialManagerView.objectLoader).also { searchView = it }
        val dialog = Dialog(context, R.style.NooySearchBookDialogStyle)
        (view.parent as? ViewGroup)?.removeView(view)
        // The reused view is detached from the previous dialog's content just above, because
        // Android refuses to add a view that still has a parent.
        dialog.setContentView(view)
        // Each dialog gets its own close handler, so the reused view always dismisses the dialog
        // it currently sits in.
        view.onCloseClick = OnClickListener { dialog.dismiss() }
        view.alphaTo(1f, 0)
        Router.register(view)
        dialog.show()
    }

    /**
     * At the material root the title is the fixed label. In a subfolder it is the name from the
     * folder's dir info, or the folder's file name when that name is empty.
     */
    fun refreshTitle() {
        val view = materialManagerView
        findViewById<SimpleToolbar>(R.id.toolbar).setTitle(
            if (view.curDir == view.materialDir) "设定"
            else MaterialUtils.getDirInfo(view.curDir).name.ifEmpty { view.curDir.name }
        )
    }

    fun enterSelectMode() {
        findViewById<SelectBarView>(R.id.selectBarView).setVisible()
        findViewById<SimpleToolbar>(R.id.toolbar).setGone()
    }

    fun exitSelectMode() {
        findViewById<SelectBarView>(R.id.selectBarView).setGone()
        findViewById<SimpleToolbar>(R.id.toolbar).setVisible()
    }

    @OnRouteEvent(eventName = "on:show")
    fun onShow() {
        materialManagerView.refreshList()
        refreshTitle()
    }

    @OnRouteEvent(eventName = "event/onBackPress")
    fun onBackPress(): Boolean {
        // The title is refreshed whether or not the inner view handled the press, so it always
        // matches the folder now shown.
        val handled = materialManagerView.onBackPress()
        refreshTitle()
        return handled
    }
}
