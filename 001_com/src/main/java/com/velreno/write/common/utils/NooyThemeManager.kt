/*
 * Tracks and switches the app between its default skin and a night skin, and lists the built-in
 * colour themes. init stores a weak context, initialises ThemeSetting and runs refreshNightMode.
 * refreshNightMode reads the stored night-mode status and calls openNightMode or closeNightMode.
 * Those two load or restore the skin through SkinCompatManager, update curSkinName, isNightMode
 * and the editor theme name, then send EVENT_ON_THEME_CAHNGED through Router. toggleNightMode
 * saves a manual status before it switches. The follow-system mode needs init to have stored a
 * context first.
 */
package com.velreno.write.common.utils

import android.content.Context
import android.content.res.Configuration
import com.velreno.router.Router
import com.velreno.write.common.entity.theme.ThemeInfoEntity
import com.velreno.write.common.setting.EditorSetting
import com.velreno.write.common.setting.ThemeSetting
import com.velreno.write.common.setting.editThemeSetting
import com.velreno.write.common.setting.getThemeSetting
import app.format.toCalendar
import app.time.getHourOfDay
import app.time.getMinute
import java.lang.ref.WeakReference
import skin.support.SkinCompatManager

object NooyThemeManager {
    /**
     * 昼/夜模式切换、主题切换广播
     */
    const val EVENT_ON_THEME_CAHNGED = "event/theme/onThemeChanged"
    /**
     * Set by init only after its first refreshNightMode call has finished.
     */
    var hasInitialized = false
    var isNightMode = false
    /**
     * Holds the loaded skin, e.g. "night_black.nsk" or "default". It starts empty, so the first
     * open or close call always applies a skin.
     */
    var curSkinName = ""
    /**
     * The only night mode names openNightMode accepts; any other stored name is reset to
     * "night_black".
     */
    val nightModeNameArray = arrayOf(
        "night_black",
        "night_gray",
        "night_blue",
    )

    /**
     * Held weakly so this object does not keep the context alive; the follow-system branch of
     * refreshNightMode returns false once the context is gone.
     */
    var contextReference = WeakReference<Context>(null)

    /**
     * Built-in colour themes, each with an id, a display title and a hex colour.
     */
    val buildInThemeList: List<ThemeInfoEntity> = listOf(
        ThemeInfoEntity("white", "极简白", colorString = "#FFFFFF"),
        ThemeInfoEntity("orange", "笔落橙", colorString = "#FE5A05"),
        ThemeInfoEntity("qianconglv", "浅葱绿", colorString = "#11E0CE"),
        ThemeInfoEntity("kuanlv", "酷安绿", colorString = "#0F9D57"),
        ThemeInfoEntity("caomulv", "草木绿", colorString = "#6B9C1C"),
        ThemeInfoEntity("bilifen", "哔哩粉", colorString = "#EE7699"),
        ThemeInfoEntity("zhihulan", "知乎蓝", colorString = "#1E8BE8"),
        ThemeInfoEntity("zhhong", "中国红", colorString = "#E60001"),
        ThemeInfoEntity("jilaozi", "基佬紫", colorString = "#A358C1"),
        ThemeInfoEntity("hupohuang", "琥珀黄", colorString = "#FEC107"),
        ThemeInfoEntity("suyahui", "素雅灰", colorString = "#E4E4E4"),
    )

    fun init(context: Context) {
        contextReference = WeakReference(context)
        ThemeSetting.init(context)
        refreshNightMode()
        hasInitialized = true
    }

    /**
     * Unknown names get the same title as "night_black".
     */
    fun getNightModeTitle(modeName: String = getThemeSetting().nightModeName): String {
        return when (modeName) {
            "night_gray" -> "月光白"
            "night_blue" -> "星空蓝"
            else -> {
                "幻夜黑"
            }
        }
    }

    fun openNightMode(): Boolean {
        // Repairs an invalid stored name before it is used to build the skin file name.
        if (!nightModeNameArray.contains(getThemeSetting().nightModeName)) {
            getThemeSetting().nightModeName = "night_black"
        }

        // The skin file is the mode name plus ".nsk", loaded from assets. Comparing with
        // curSkinName skips reloading and re-broadcasting a skin that is already active.
        val skinName = "${getThemeSetting().nightModeName}.nsk"
        return if (curSkinName == skinName) {
            false
        } else {
            SkinCompatManager.getInstance().loadSkin(skinName, SkinCompatManager.SKIN_LOADER_STRATEGY_ASSETS)
            curSkinName = skinName
            EditorSetting.currentEditorThemeName = "night"
            isNightMode = true
            Router.dispatchEvent(EVENT_ON_THEME_CAHNGED)
            true
        }
    }

    fun closeNightMode(): Boolean {
        // Already on the default skin, so nothing is restored and no event is sent.
        if (curSkinName == "default") {
            return false
        } else {
            val defaultSkinName = "default"
            if ("default" == defaultSkinName) {
                SkinCompatManager.getInstance().restoreDefaultTheme()
            } else {
                SkinCompatManager.getInstance().loadSkin(
                    defaultSkinName, SkinCompatManager.SKIN_LOADER_STRATEGY_ASSETS
                )
            }
            EditorSetting.currentEditorThemeName = defaultSkinName
            curSkinName = defaultSkinName
            isNightMode = false
            Router.dispatchEvent(EVENT_ON_THEME_CAHNGED)
            return true
        }
    }

    /**
     * Returns true only when a skin switch actually happened.
     */
    fun refreshNightMode(): Boolean {
        return when (getThemeSetting().nightModeStatus) {
            // always on
            1 -> {
                openNightMode()
            }
            // follow the system setting
            2 -> {
                contextReference.get()?.let {
                    val uiMode = it.resources.configuration.uiMode
                    if (uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                        openNightMode()
                    } else {
                        closeNightMode()
                    }
                } ?: run {
                    false
                }
            }
            // scheduled time range, in minutes of the day
            3 -> {
                // Converts times to minutes since midnight, e.g. 22:30 becomes 1350 and 06:00
                // becomes 360.
                val startTime = getThemeSetting().nightModeStartHour * 60 + getThemeSetting().nightModeStartMinute
                val endTime = getThemeSetting().nightModeEndHour * 60 + getThemeSetting().nightModeEndMinute
                val calendar = System.currentTimeMillis().toCalendar()
                val cur = calendar.getHourOfDay() * 60 + calendar.getMinute()
                // An end before the start means the range wraps past midnight. With 1350 to 360,
                // both 23:00 (1380) and 05:00 (300) open night mode. Otherwise the current time
                // must lie between the two ends, inclusive. Equal start and end match neither
                // test, so night mode closes.
                if ((endTime < startTime) && (cur > startTime || cur < endTime) || (endTime > startTime) && cur >= startTime && cur <= endTime) {
                    openNightMode()
                } else {
                    closeNightMode()
                }
            }
            else -> {
                closeNightMode()
            }
        }
    }

    /**
     * Saves status 0 (off) or 1 (always on) before switching, so a later refreshNightMode keeps
     * the user's choice.
     */
    fun toggleNightMode() {
        if (isNightMode) {
            editThemeSetting {
                nightModeStatus = 0
            }
            closeNightMode()
        } else {
            editThemeSetting {
                nightModeStatus = 1
            }
            openNightMode()
        }
    }
}
