/*
 * Click handler for the quick-message button. Once room info exists, it builds one menu entry per
 * preset message, where each entry sends that exact text, and shows the menu as a popup above the
 * quickMessageTv view. While the popup is open, the button is tinted with the primary colours, and
 * the popup's dismiss listener restores the silent background and the main text colour.
 */
package com.velreno.write.game.activity

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.context.showCustomToast
import com.velreno.write.R
import com.velreno.write.common.modal.menu.MenuItem
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.popup.MenuPopup
import org.jetbrains.anko.textColor
import razerdp.basepopup.BasePopupWindow

class QuickMessageClickListener(private val activity: GameRoomActivity) : Function1<View, Unit> {

    override fun invoke(it: View) {
        // Without room info, the click only shows a toast asking the user to wait.
        if (activity.roomInfo == null) {
            activity.showCustomToast("请等待房间初始化完成")
            return
        }
        val menuItems = activity.quickMessageArray.map { s ->
            MenuItem(title = s, onClick = { activity.sendMessage(s) })
        }
        val menu = MenuPopup(activity, menuItems).apply {
            animationDirection = Gravity.TOP
            setPopupGravity(Gravity.TOP)
            setAutoLocatePopup(true)
        }
        menu.showPopupWindow(
            activity.findViewById<TextView>(R.id.quickMessageTv)
        )
        // The listener is registered after the popup is shown.
        menu.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                val view = activity.findViewById<TextView>(R.id.quickMessageTv)
                view.backgroundTintList = ColorStateList.valueOf(activity.colorSkinCompat(R.color.colorSilent))
                view.textColor = activity.colorSkinCompat(R.color.mainTextColor)
            }
        })
        // The highlight is applied after the popup opens and is undone only by the dismiss
        // listener above.
        val quickTips = activity.findViewById<TextView>(R.id.quickMessageTv)
        quickTips.backgroundTintList = ColorStateList.valueOf(activity.colorSkinCompat(R.color.colorPrimaryLight))
        quickTips.textColor = activity.colorSkinCompat(R.color.colorPrimary)
    }

}
