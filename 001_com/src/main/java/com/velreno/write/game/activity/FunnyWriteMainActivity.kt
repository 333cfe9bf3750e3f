/*
 * onCreate opens the page index stored in PagesSetting. showTab points the RouteView at that
 * page's path, then rebuilds the whole tab bar, with the chosen tab in colorPrimary and its active
 * icon. Tapping a tab saves its index first and then calls showTab again, so the choice survives
 * the next launch.
 */
package com.velreno.write.game.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.view.setOnClickHandler
import com.velreno.router.view.RouteView
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.modal.navigate.NavigatePageModel
import com.velreno.write.common.setting.PagesSetting
import org.jetbrains.anko.dip
import skin.support.content.res.SkinCompatResources

/**
 * 趣味码字：多人 / 单人两页，底栏切换，记住上次打开的页。
 */
class FunnyWriteMainActivity : BaseActivity() {

    // Kotlin reads PagesSetting.Companion as the nested class, not the static field; any instance
    // of it reaches the same stored setting.
    private val pagesSetting = PagesSetting.Companion()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_funny_write_main)
        showTab(pagesSetting.instance.funnyWritePageIndex)
    }

    fun showTab(index: Int) {
        val pages = pagesSetting.instance.funnyWritePages
        // A stored index outside the current page list falls back to 0; for example, a stored 3
        // with two pages opens the first page.
        val current = if (index in pages.indices) index else 0
        findViewById<RouteView>(R.id.funnyWriteRouteView).to(pages[current].path).navigate()
        val tabBar = findViewById<LinearLayout>(R.id.funnyWriteTabBar)
        // Cleared first because showTab runs again on every tap, and without this the tabs would
        // pile up.
        tabBar.removeAllViews()
        pages.forEachIndexed { i: Int, page: NavigatePageModel ->
            tabBar.addView(TextView(this).apply {
                text = page.title
                gravity = Gravity.CENTER
                setCompoundDrawablesWithIntrinsicBounds(
                    null, if (i == current) page.getActiveIcon(context) else page.getNormalIcon(context), null, null
                )
                setTextColor(SkinCompatResources.getColor(context, if (i == current) R.color.colorPrimary else R.color.mainTextColor))
                setOnClickHandler {
                    pagesSetting.edit { it.funnyWritePageIndex = i }
                    showTab(i)
                }
            }, LinearLayout.LayoutParams(0, dip(56), 1f))
        }
    }
}
