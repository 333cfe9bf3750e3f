/*
 * Both functions switch on the same mode codes, so a new mode needs a branch in each. Any other
 * code, including the -1 that GameRoomActivity passes for a null mode, falls to the else branch,
 * and the color is resolved through the skin support on every call.
 */
package com.velreno.write.game

import com.velreno.write.R
import com.velreno.write.app
import com.velreno.write.common.utils.extensions.colorSkinCompat

/**
 * 游戏模式的颜色与名称：1 拼字，2 团队协作，3 保卫城池，4 闯关，其余为未知模式。
 */
object GameUtils {

    fun getGameModeColor(mode: Int): Int = app.colorSkinCompat(
        when (mode) {
            1 -> R.color.funnyWritePkBgColor
            2 -> R.color.funnyWriteCooperationBgColor
            3 -> R.color.funnyWriteProtectBgColor
            4 -> R.color.funnyWriteChallengeBgColor
            else -> R.color.funnyWriteUnknownBgColor
        }
    )

    fun getGameModeName(mode: Int): String = when (mode) {
        1 -> "拼字"
        2 -> "团队协作"
        3 -> "保卫城池"
        4 -> "闯关"
        else -> "未知模式"
    }
}
