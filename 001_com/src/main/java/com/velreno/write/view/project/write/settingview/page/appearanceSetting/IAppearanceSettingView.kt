/*
 * Contract between the display settings page and its presenter. The view receives color lists and
 * the loaded setting, and the presenter initializes and edits settings.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import com.velreno.write.common.mvp.IBaseView
import com.velreno.write.common.setting.EditorSetting

interface IAppearanceSettingView : IBaseView {
    fun onBackgroundColorListLoaded(colors: List<Int>)

    fun onTextColorListLoaded(colors: List<Int>)

    fun onEditorSettingLoaded(setting: EditorSetting)
}

interface IAppearanceSettingPresenter {
    fun init(context: android.content.Context)

    fun editSetting(block: EditorSetting.() -> Unit)
}
