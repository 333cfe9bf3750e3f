package com.velreno.write.view.pages.noveldetail

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.view.setOnClickHandler
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.common.setting.PagesSetting
import org.jetbrains.anko.dip
import skin.support.content.res.SkinCompatResources

/**
 * The book detail page's bottom bar: one tab for each of PagesSetting's book detail pages.
 */
@Route(path = "bottomBar/chapters")
class BottomBarNovelDetail(context: Context) : LinearLayout(context) {

    init {
        orientation = HORIZONTAL
        setBackgroundColor(SkinCompatResources.getColor(context, R.color.panelBackground))
        refresh()
    }

    fun refresh() {
        removeAllViews()
        val setting = PagesSetting.Companion.getInstance()
        setting.bookDetailPages.forEachIndexed { index, page ->
            addView(TextView(context).apply {
                text = page.title
                gravity = Gravity.CENTER
                setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    if (index == setting.bookDetailPageIndex) page.getActiveIcon(context) else page.getNormalIcon(context),
                    null,
                    null
                )
                setTextColor(
                    SkinCompatResources.getColor(context, if (index == setting.bookDetailPageIndex) R.color.colorPrimary else R.color.mainTextColor)
                )
                setOnClickHandler { onTabClick(index) }
            }, LayoutParams(0, dip(56), 1f))
        }
    }

    fun onTabClick(index: Int) {
        PagesSetting.Companion.getInstance().bookDetailPageIndex = index
        PagesSetting.Companion.getInstance().save()
        var parent = parent
        while (parent != null && parent !is PageNovelDetail) parent = parent.parent
        (parent as? PageNovelDetail)?.showTab(index)
        refresh()
    }
}
