/*
 * Drawer that shows one configured page at a time in a RouteView under a tab bar, with a preview
 * layer on top. showPage navigates the route view to the chosen page and rebuilds every tab, so
 * the selected state and skin colors are recomputed on each switch. Pages are read from
 * PagesSetting on every access. The open and close calls forward on:show and on:hide to the page
 * view currently shown. The constructor registers the view with Router, fills in the user name and
 * opens page 0.
 */
package com.velreno.write.view.project

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.view.setContentLayout
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.view.RouteView
import com.velreno.write.R
import com.velreno.write.common.data.Nooy
import com.velreno.write.common.modal.navigate.NavigatePageModel
import com.velreno.write.common.setting.PagesSetting
import org.jetbrains.anko.dip
import skin.support.content.res.SkinCompatResources

/**
 * 编辑器左侧抽屉：章节列表、剧情设定、资料仓库、更多工具四页，底栏切换；设定预览盖在页面之上
 */
class NooyEditorDrawerView : FrameLayout {
    constructor(context: Context) : this(context, null)
    /**
     * Property initializers run before this body, so pagesSetting exists when showPage(0) runs.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setContentLayout(R.layout.view_nooy_editor_drawer)
        Router.register(this)
        initUserInfo()
        showPage(0)
    }

    private val pagesSetting = PagesSetting.Companion()

    /**
     * Not cached: each read returns the current drawerPages from the setting.
     */
    private val pages: List<NavigatePageModel>
        get() = pagesSetting.instance.drawerPages

    /**
     * -1 only until the constructor's showPage(0) runs.
     */
    var currentPageIndex = -1
        private set

    private val routeView: RouteView
        get() = findViewById(R.id.drawerRouteView)

    fun showPage(index: Int) {
        // An index out of range falls back to the first page. With 3 pages, showPage(5) shows page
        // 0.
        val current = if (index in pages.indices) index else 0
        currentPageIndex = current
        val page = pages[current]
        routeView.to(page.path).withData(page.routeData ?: emptyMap()).navigate()
        val tabBar = findViewById<LinearLayout>(R.id.drawerTabBar)
        // Tabs are rebuilt rather than updated. Each tab has equal width and a height of 56dp, and
        // the current tab uses the active icon and the primary color.
        tabBar.removeAllViews()
        pages.forEachIndexed { i, model ->
            tabBar.addView(TextView(context).apply {
                text = model.title
                textSize = 12f
                gravity = Gravity.CENTER
                setCompoundDrawablesWithIntrinsicBounds(
                    null, if (i == current) model.getActiveIcon(context) else model.getNormalIcon(context), null, null
                )
                setTextColor(SkinCompatResources.getColor(context, if (i == current) R.color.colorPrimary else R.color.mainTextColor))
                setOnClickHandler { showPage(i) }
            }, LinearLayout.LayoutParams(0, dip(56), 1f))
        }
    }

    fun onDrawerOpen() {
        // Only the first child of the route view gets the event, and nothing is sent while it is
        // empty.
        routeView.getChildAt(0)?.let { RouteCore.dispatchEventTo("on:show", it) }
    }

    fun onDrawerClose() {
        routeView.getChildAt(0)?.let { RouteCore.dispatchEventTo("on:hide", it) }
    }

    fun onUserInfoGot() {
        initUserInfo()
    }

    fun initUserInfo() {
        val user = Nooy.userInfo
        // A null id shows the not-logged-in label, and a null nickname shows an empty name.
        findViewById<TextView>(R.id.drawerUserNameTv).text =
            if (user.id == null) "未登录" else user.nickname ?: ""
    }

    fun showMaterialPreviewer(path: String, isVirtualFile: Boolean) {
        findViewById<FrameLayout>(R.id.drawerPreviewRoot).setVisible()
        findViewById<RouteView>(R.id.drawerPreviewRouteView)
            .to("content/editorSecondWindow/materialPreviewer")
            .withData("path" to path, "isVirtualFile" to isVirtualFile)
            .navigate()
    }

    fun closeMaterialPreview() {
        // Hides the layer and removes the previewer views, so the next preview navigates afresh.
        findViewById<FrameLayout>(R.id.drawerPreviewRoot).setGone()
        findViewById<RouteView>(R.id.drawerPreviewRouteView).removeAllViews()
    }

    fun onThemeChanged() {
        // Re-runs showPage so the tab colors and icons are read again from the current skin.
        showPage(currentPageIndex)
    }
}
