/*
 * Fills a settings screen by being handed to a SettingBuilder as a function. Each builder call
 * adds a group header or an entry, so the order of calls here is the order shown. Switches read
 * their start state from commonSetting and write changes back through editCommonSetting. Other
 * entries open an activity through parent or hand their setup to helper objects.
 */
package com.velreno.write.view.activity.setting

import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.modal.setting.SettingBuilder
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.setting.editCommonSetting
import com.velreno.write.view.activity.sensitive.collection_list.SensitiveCollectionListActivity

/**
 * Fills the settings screen with its groups and entries.
 */
class SettingListConfig(val parent: SettingActivity) : (SettingBuilder) -> Unit {
    override fun invoke(builder: SettingBuilder) {
        builder.group("外观设置")
        // The helpers are given this config, so they can reach parent.
        builder.textWithRightArrow("深色模式", block = DarkModeAction(this))
        builder.textWithRightArrow("深色模式方案", block = NightModeItemInit(this))
        builder.text("深色模式时间", block = NightModeTimeInit(this))
        builder.group("灵感片段")
        builder.switch(
            "快捷入口",
            "是否开启通知栏的灵感片段快捷入口",
            block = QuickEntrySwitchInit
        )
        builder.text("首按钮功能", "设置通知栏灵感片段快捷入口第一个按钮的功能", block = QuickEntryTextInit(this))
        builder.group("通用设置")
        builder.switch("记录上次打开的页面", block = {
            isOn = commonSetting.rememberLastPage
            summary = "仅记录主页面、章节列表与写作界面"
            onValueChanged {
                editCommonSetting { rememberLastPage = this@switch.isOn }
            }
        })
        builder.switch("编辑器默认打开分屏", block = {
            isOn = commonSetting.autoOpenSplitWindow
            onValueChanged {
                editCommonSetting { autoOpenSplitWindow = this@switch.isOn }
            }
        })
        // Both arrow icons are loaded with parent as the context.
        builder.text("应用锁", block = {
            rightIcon = loadDrawable(parent, R.drawable.ic_right)
            onClick {
                parent.startActivity(AppLockSettingActivity::class.java)
            }
        })
        builder.text("敏感词管理", block = {
            rightIcon = loadDrawable(parent, R.drawable.ic_right)
            onClick {
                parent.startActivity(SensitiveCollectionListActivity::class.java)
            }
        })
        builder.group("其它")
        builder.text("关于", block = AboutAction(this))
        builder.text("加入交流群", block = JoinGroupAction(this))
        builder.text("帮助", block = HelpAction(this))
    }

}
