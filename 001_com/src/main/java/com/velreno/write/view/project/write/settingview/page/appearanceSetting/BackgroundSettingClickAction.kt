/*
 * Opens the background editor in a bottom dialog for the page's custom background entry.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.view.View
import com.velreno.write.common.view.dialog.BottomDialog

/**
 * 背景颜色的“自定义”：颜色选择器、背景图片和效果在底部弹窗中
 */
class BackgroundSettingClickAction(val page: AppearanceSettingPageView) : (View) -> Unit {
    override fun invoke(it: View) {
        // The page is attached after construction. The editor's color listener fires only on user
        // input, by which time the page is set.
        val settingView = EditorBackgroundSettingView(page.context).apply { appearanceSettingView = page }
        page.showBottomDialog(BottomDialog.show(page.context, "背景", settingView).setContentHeight(-2))
    }
}
