/*
 * Click handler holding one preset text color, forwarded to the page view on every click.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import android.view.View

class TextColorItemClick(
    private val color: Int,
    private val pageView: AppearanceSettingPageView
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        pageView.notifyTextColorChange(color)
    }

}
