/*
 * Handles a tap on the level-distribution control of a GameChallengeSettingView. It only works
 * once both a count and a time are chosen. It then looks up the stage levels stored for that pair
 * and shows them in a MenuPopup under the distribution container. Picking an entry stores it as
 * the view's stageLevel.
 */
package com.velreno.write.game.view.setting

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import app.view.showToastMessage
import com.velreno.write.R
import com.velreno.write.common.modal.menu.MenuItem
import com.velreno.write.common.view.NooyContainer
import com.velreno.write.common.view.popup.MenuPopup
import org.jetbrains.anko.dip
import org.jetbrains.anko.inputMethodManager

class DistributionClickHandler(private val settingView: GameChallengeSettingView) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // 2 = InputMethodManager.HIDE_NOT_ALWAYS
        settingView.context.inputMethodManager.hideSoftInputFromWindow(it.windowToken, 2)
        // A count or time of zero means that choice has not been made yet, so there is nothing to
        // look up.
        if (settingView.count == 0 || settingView.time == 0) {
            settingView.showToastMessage("请先选择字数和时间")
            return
        }
        // This is a two-level lookup: stageMap is keyed by count, then by time, so count 500 and
        // time 10 read stageMap[500][10]. A null at either level falls through to the load branch.
        val stageLevelList = settingView.stageMap[settingView.count]?.get(settingView.time)
        if (stageLevelList == null) {
            settingView.showToastMessage("请先等待数据加载完成")
            if (!settingView.isGettingTimeData) {
                // Reloads by the current count, and the call is skipped while isGettingTimeData is
                // set.
                settingView.loadTimeList(settingView.count)
            }
            return
        }
        val popupWindow = MenuPopup(settingView.context, stageLevelList.map { stageLevel ->
            MenuItem(
                title = "${stageLevel.description}（共${stageLevel.levelNum}关）",
                onClick = {
                    settingView.stageLevel = stageLevel
                }
            )
        })
        popupWindow.showPopupWindow(settingView.findViewById<NooyContainer>(R.id.distributionContainer))
        val cardView = popupWindow.contentView.findViewById<CardView>(R.id.cardView)
        cardView.cardElevation = settingView.context.dip(6).toFloat()
        cardView.layoutParams = LinearLayout.LayoutParams(
            settingView.findViewById<NooyContainer>(R.id.countContainer).width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

}
