/*
 * Handles a tap on the word-count control of a GameChallengeSettingView. It hides the soft
 * keyboard first. While the view's count list is still empty, it shows a toast and asks the view
 * to load the list. Once the list has entries, it opens a MenuPopup of them anchored to the count
 * container, and picking an entry stores that count on the view.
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

class CountClickHandler(private val settingView: GameChallengeSettingView) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // 2 = InputMethodManager.HIDE_NOT_ALWAYS
        settingView.context.inputMethodManager.hideSoftInputFromWindow(it.windowToken, 2)
        if (settingView.countList.isEmpty()) {
            settingView.showToastMessage("请先等待数据加载完成")
            // The isGettingCountData check keeps a second load from starting while one is still
            // running.
            if (!settingView.isGettingCountData) {
                settingView.loadStageCountList()
            }
            return
        }
        val popupWindow = MenuPopup(settingView.context, settingView.countList.map { count ->
            MenuItem(
                title = "${count}字",
                onClick = {
                    settingView.count = count
                }
            )
        })
        popupWindow.showPopupWindow(settingView.findViewById<NooyContainer>(R.id.countContainer))
        val cardView = popupWindow.contentView.findViewById<CardView>(R.id.cardView)
        cardView.cardElevation = settingView.context.dip(6).toFloat()
        // Sizes the popup card to the count container's width, so the menu lines up under that
        // container.
        cardView.layoutParams = LinearLayout.LayoutParams(
            settingView.findViewById<NooyContainer>(R.id.countContainer).width,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
