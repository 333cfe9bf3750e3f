package com.velreno.write.view.pages.main

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.view.setOnClickHandler
import com.velreno.router.Router
import com.velreno.router.annotation.Route
import com.velreno.write.R
import org.jetbrains.anko.dip
import skin.support.content.res.SkinCompatResources

/**
 * The main page's bottom bar. A tab click goes to PageMain as its position: 0 the materials,
 * 1 the books.
 */
@Route(path = "bottomBar/main")
class BottomBarMain(context: Context) : LinearLayout(context) {

    private val tabs = arrayOf("设定", "写作")
    private var selectedIndex = 1

    init {
        orientation = HORIZONTAL
        setBackgroundColor(SkinCompatResources.getColor(context, R.color.panelBackground))
        refresh()
    }

    fun refresh() {
        removeAllViews()
        tabs.forEachIndexed { index, title ->
            addView(TextView(context).apply {
                text = title
                gravity = Gravity.CENTER
                setTextColor(
                    SkinCompatResources.getColor(
                        context,
                        if (index == selectedIndex) R.color.colorPrimary else R.color.mainTextColor
                    )
                )
                setOnClickHandler { onTabClick(index) }
            }, LayoutParams(0, dip(56), 1f))
        }
    }

    fun onTabClick(index: Int) {
        selectedIndex = index
        refresh()
        Router.dispatchEvent(PageMain.EVENT_ON_BOTTOM_BAR_CLICK, data = index)
    }
}
