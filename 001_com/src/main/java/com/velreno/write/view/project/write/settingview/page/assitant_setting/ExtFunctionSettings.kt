/*
 * Adds two rows to a SettingBuilder when the instance is invoked: a switch that saves the
 * quick-input bar flag into the editor settings and broadcasts the new state through the router,
 * and a text row that opens the quick-input editor for the current book. The view supplies the row
 * icon and the launching context.
 */
package com.velreno.write.view.project.write.settingview.page.assitant_setting

import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.data.curBook
import com.velreno.write.common.modal.setting.SettingBuilder
import com.velreno.write.common.setting.editEditorSetting
import com.velreno.write.common.setting.editorSetting
import com.velreno.write.view.activity.ExtFunctionActivity
import app.view.loadDrawableRes

class ExtFunctionSettings(private val view: AssistantSettingView) : Function1<SettingBuilder, Unit> {
    override fun invoke(builder: SettingBuilder) {
        builder.switch("启用快捷输入栏", "快捷输入的设置每本书各自独立，互不影响") {
            val entity = this
            entity.isOn = editorSetting.openExtFunctionBar
            entity.onValueChanged {
                editEditorSetting { openExtFunctionBar = entity.isOn }
                // The new on/off state goes with the event, so listeners can show or hide the bar
                // without reading the settings again.
                Router.dispatchEvent("event/onExtFunctionListSwitched", data = entity.isOn)
            }
        }
        builder.text("编辑快捷输入") {
            val entity = this
            entity.value = ""
            entity.rightIcon = view.loadDrawableRes(R.drawable.ic_right)
            // Does nothing when no book is current; otherwise the book's createTime is passed as
            // "bookId", and the view's context must be a BaseActivity.
            entity.onClick = {
                curBook?.let { book ->
                    (view.context as BaseActivity).startActivity(ExtFunctionActivity::class.java, "bookId" to book.createTime)
                }
                Unit
            }
        }
    }
}
