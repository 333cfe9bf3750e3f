/*
 * Handles a tap on the time control of a GameChallengeSettingView. It needs a chosen count first.
 * It reads that count's time options from timeMap and shows them as minute entries in a MenuPopup
 * under the time container. Picking an entry sets the view's time.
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

class TimeClickHandler(private val settingView: GameChallengeSettingView) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // 2 = InputMethodManager.HIDE_NOT_ALWAYS
        settingView.context.inputMethodManager.hideSoftInputFromWindow(it.windowToken, 2)
        // Times are stored per count, so without a chosen count (zero) there is no list to show.
        if (settingView.count == 0) {
            settingView.showToastMessage("请先选择字数")
            return
        }
        val timeList = settingView.timeMap[settingView.count]
        if (timeList == null) {
            settingView.showToastMessage("请先等待数据加载完成")
            // Requests the times for this count unless a time request is already running.
            if (!settingView.isGettingTimeData) {
                settingView.loadTimeList(settingView.count)
            }
            return
        }
        val popupWindow = MenuPopup(settingView.context, timeList.map { time ->
            MenuItem(
                title = "${time}分钟",
                onClick = {
                    settingView.time = time
                }
            )
        })
        popupWindow.showPopupWindow(settingView.findViewById<NooyContainer>(R.id.timeContainer))
        val cardView = popupWindow.contentView.findViewById<CardView>(R.id.cardView)
        cardView.cardElevation = settingView.context.dip(6).toFloat()
        // The card takes the count container's width, as the count and distribution popups also
        // do.
        cardView.layoutParams = LinearLayout.LayoutParams(
            settingView.findViewById<NooyContainer>(R.id.countContainer).width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
