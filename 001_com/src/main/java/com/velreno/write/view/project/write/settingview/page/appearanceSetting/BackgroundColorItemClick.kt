/*
 * Click handler holding one background color; every click forwards that color to the page view,
 * whichever view was clicked.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.view.View
import com.velreno.write.common.setting.EditorSetting

class BackgroundColorItemClick(
    private val color: Int,
    private val pageView: AppearanceSettingPageView,
    private val editorSetting: EditorSetting
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        pageView.notifyBackgroundColorChange(color)

    }
}
