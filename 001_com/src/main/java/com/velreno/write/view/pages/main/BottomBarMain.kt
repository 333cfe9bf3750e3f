/*
 * Builds a row of equal-width tabs from PagesSetting's main page list and highlights the tab at
 * the stored index. refresh() discards and rebuilds every tab, so it runs at init and again after
 * each click to move the highlight. A click stores the index first, then redraws, then announces
 * the click through the router.
 */
package com.velreno.write.view.pages.main

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.view.setOnClickHandler
import com.velreno.router.Router
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.common.setting.PagesSetting
import org.jetbrains.anko.dip
import skin.support.content.res.SkinCompatResources

/**
 * The main page's bottom bar: one tab for each of PagesSetting's main pages. A tab click stores
 * the tab and goes to PageMain as its position.
 */
@Route(path = "bottomBar/main")
class BottomBarMain(context: Context) : LinearLayout(context) {

    init {
        orientation = HORIZONTAL
        // The background is set once here, and refresh() never sets it again.
        setBackgroundColor(SkinCompatResources.getColor(context, R.color.panelBackground))
        refresh()
    }

    fun refresh() {
        // Old tabs are cleared so repeated refreshes don't stack duplicate rows.
        removeAllViews()
        val setting = PagesSetting.Companion().instance
        // If the stored index is outside the list, no tab gets the active icon or color.
        setting.mainPages.forEachIndexed { index, page ->
            val selected = index == setting.mainPageIndex
            // Width 0 with weight 1 splits the bar evenly, so three pages get a third each, at a
            // fixed height of 56dp.
            addView(TextView(context).apply {
                text = page.title
                gravity = Gravity.CENTER
                setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    if (selected) page.getActiveIcon(context) else page.getNormalIcon(context),
                    null,
                    null
                )
                setTextColor(
                    SkinCompatResources.getColor(
                        context,
                        if (selected) R.color.colorPrimary else R.color.mainTextColor
                    )
                )
                setOnClickHandler { onTabClick(index) }
            }, LayoutParams(0, dip(56), 1f))
        }
    }

    fun onTabClick(index: Int) {
        // The index is stored before refresh() so the rebuilt tabs read the new selection, and the
        // same index travels as the event data.
        PagesSetting.Companion().edit { it.mainPageIndex = index }
        refresh()
        Router.dispatchEvent(PageMain.EVENT_ON_BOTTOM_BAR_CLICK, data = index)
    }
}
