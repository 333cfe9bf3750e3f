/*
 * Shows one of the configured material pages at a time in a route view, with a row of equal-width
 * text tabs above it, one tab per page. showTab is the single path: it picks a valid index,
 * navigates the route view to that page with its route data, then rebuilds every tab and colours
 * the current one. A tab click stores its index as dataPageIndex in the page settings before
 * calling showTab, so the next construction reopens the same tab.
 */
package com.velreno.write.view.project.material_manager

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.view.setContentLayout
import app.view.setOnClickHandler
import com.velreno.router.annotation.Route
import com.velreno.router.view.RouteView
import com.velreno.write.R
import com.velreno.write.common.setting.PagesSetting
import org.jetbrains.anko.dip
import skin.support.content.res.SkinCompatResources

/**
 * 资料仓库：顶部标签切换 PagesSetting.materialPages 中的各页
 */
@Route(path = "content/materialManagerWithTab")
class MaterialManagerViewWithTab(context: Context) : FrameLayout(context) {
    private val pagesSetting = PagesSetting.Companion()

    var currentTab = -1
        private set

    init {
        setContentLayout(R.layout.view_material_manager_with_tab)
        showTab(pagesSetting.instance.dataPageIndex)
    }

    fun showTab(index: Int) {
        val pages = pagesSetting.instance.materialPages
        // An index outside the page list falls back to page 0; for example, 3 with three pages
        // (indices 0 to 2) shows the first page.
        val current = if (index in pages.indices) index else 0
        currentTab = current
        findViewById<RouteView>(R.id.materialTabRouteView).to(pages[current].path).withData(pages[current].routeData).navigate()
        val tabBar = findViewById<LinearLayout>(R.id.materialTabBar)
        // The bar is emptied first so that repeated calls don't stack duplicate tabs.
        tabBar.removeAllViews()
        pages.forEachIndexed { i, page ->
            tabBar.addView(TextView(context).apply {
                text = page.title
                gravity = Gravity.CENTER
                textSize = 15f
                setTextColor(SkinCompatResources.getColor(context, if (i == current) R.color.colorPrimary else R.color.mainTextColor))
                setOnClickHandler {
                    pagesSetting.edit { it.dataPageIndex = i }
                    showTab(i)
                }
            }, LinearLayout.LayoutParams(0, dip(40), 1f))
        }
    }
}
