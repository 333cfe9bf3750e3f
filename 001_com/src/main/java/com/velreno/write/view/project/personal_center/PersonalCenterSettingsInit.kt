/*
 * Fills a SettingBuilder with the personal-center menu rows, split into three blocks by
 * divideBlock, and then sets the adapter's padding and icon tint. Some rows take their behaviour
 * from action objects built with this instance. The others set their icons and click handlers
 * inline: router navigation, a help action, a plain-text share intent, and opening the settings
 * activity through the view. The adapter supplies the context for the share intent, and the view
 * supplies the drawables and dimensions.
 */
package com.velreno.write.view.project.personal_center

import android.content.Intent
import org.jetbrains.anko.dimen
import app.view.loadDrawableRes
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.adapter.AdapterSetting
import com.velreno.write.common.modal.setting.SettingBuilder
import skin.support.content.res.SkinCompatResources

class PersonalCenterSettingsInit(
    private val adapterSetting: AdapterSetting,
    private val view: PersonalCenterView
) : Function1<SettingBuilder, Unit> {

    override fun invoke(p1: SettingBuilder) {
        // Rows built with a null second argument and an action object leave their look and click
        // behaviour to that object, unlike the inline blocks below.
        p1.text("在线拼字", null, OnlineSpellingAction(this))
        p1.text("码字排行", null, WordRankAction(this))
        p1.text("码字日历") {
            leftIcon = view.loadDrawableRes(R.drawable.ic_calendar)
            rightIcon = view.loadDrawableRes(R.drawable.ic_right)
            onClick {
                Router.to("content/writingCalendar").navigate()
            }
        }
        p1.text("任务中心", null, TaskCenterAction(this))
        p1.divideBlock()
        p1.text("回收站", null, RecycleBinAction(this))
        p1.text("备份恢复", null, BackupRestoreAction(this))
        p1.divideBlock()
        p1.text("使用帮助") {
            leftIcon = view.loadDrawableRes(R.drawable.ic_help)
            rightIcon = view.loadDrawableRes(R.drawable.ic_right)
            onClick(HelpClickAction(view))
        }
        p1.text("分享软件") {
            leftIcon = view.loadDrawableRes(R.drawable.ic_share)
            rightIcon = view.loadDrawableRes(R.drawable.ic_right)
            onClick {
                val context = adapterSetting.context
                // ACTION_SEND with a text/plain type and EXTRA_TEXT lets the system offer any app
                // that accepts shared text.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, "我发现了一个好用的写作软件，分享给你~\nhttps://www.coolapk.com/apk/com.velreno.write")
                context.startActivity(intent)
            }
        }
        p1.text("更多设置") {
            leftIcon = view.loadDrawableRes(R.drawable.ic_setting)
            rightIcon = view.loadDrawableRes(R.drawable.ic_right)
            onClick {
                view.openSettingActivity()
            }
        }
        // The padding comes from a dimension resource as a pixel size, and the icon tint is read
        // through the skin library, so it matches the current skin's mainTextColor.
        adapterSetting.apply {
            horizontalPadding = view.context.dimen(R.dimen.horizontalPadding)
            leftIconColorFilter = SkinCompatResources.getColor(context, R.color.mainTextColor)
        }
    }
}
