/*
 * Fills a settings builder with three appearance rows: an underline entry that opens a bottom
 * dialog, and two switches that write toolbar and status-bar choices into the editor settings and
 * announce them through Router. Each row's starting value is read from editorSetting only when the
 * row is built.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import app.view.loadDrawableRes
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.modal.setting.SettingBuilder
import com.velreno.write.common.setting.EditorToolbarShowMode
import com.velreno.write.common.setting.editEditorSetting
import com.velreno.write.common.setting.editorSetting
import com.velreno.write.common.view.dialog.BottomDialog

class AppearanceSettingItemsAction(val page: AppearanceSettingPageView) : (SettingBuilder) -> Unit {
    override fun invoke(builder: SettingBuilder) {
        builder.text("下划线") {
            value = if (editorSetting.drawUnderline) "已开启" else "未开启"
            rightIcon = page.loadDrawableRes(R.drawable.ic_right)
            onClick {
                // The dialog gets its own UnderlineSettingView, and this row reads the result only
                // through the onShow callback below.
                val dialog = BottomDialog.show(page.context, "下划线", UnderlineSettingView(page.context)).apply {
                    setContentHeight(-2)
                }
                // Unlike the letter-spacing and text-size actions, this passes true and calls
                // page.onShow() instead of updating a single label.
                page.showBottomDialog(dialog, true) { page.onShow() }
            }
        }
        builder.switch("隐藏顶部工具栏") {
            isOn = editorSetting.toolbarShowMode == EditorToolbarShowMode.AlwaysHide
            onValueChanged {
                editEditorSetting {
                    // On maps to AlwaysHide and off maps to AlwaysShow, so no other mode is ever
                    // stored from here.
                    toolbarShowMode =
                        if (this@switch.isOn) EditorToolbarShowMode.AlwaysHide else EditorToolbarShowMode.AlwaysShow

                    // Sends the enum ordinal, so any receiver depends on EditorToolbarShowMode's
                    // declaration order. The dispatch happens inside the edit block, whereas the
                    // immerse event is dispatched after its block.
                    Router.dispatchEvent("event/editor/onToolbarModeChanged", 0, toolbarShowMode.ordinal)
                }
            }
        }
        builder.switch("隐藏系统状态栏") {
            isOn = editorSetting.isImmersedMode
            // With onClick cleared, onValueChanged is the only handler this code attaches to the
            // row.
            onClick = null
            onValueChanged {
                editEditorSetting {
                    isImmersedMode = this@switch.isOn
                }

                Router.dispatchEvent("event/editor/onImmerseModeChanged", 0, this@switch.isOn)
            }
        }
    }
}
