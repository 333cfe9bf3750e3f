/*
 * Click handler that opens a popup menu of the activity's quick messages above the quick-message
 * text view and sends whichever message is picked. While the popup is open, the text view is
 * highlighted with primary colors, and the dismiss listener restores the silent tint and main text
 * color. Before roomInfo is loaded, a click only shows a toast.
 */
package com.velreno.write.view.activity.pk

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.widget.TextView
import app.context.showToastMessage
import com.velreno.write.R
import com.velreno.write.common.modal.menu.MenuItem
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.popup.MenuPopup
import razerdp.basepopup.BasePopupWindow

class QuickMessageClick(private val activity: PkRoomActivity) : Function1<View, Unit> {
    override fun invoke(view: View) {
        if (activity.roomInfo == null) {
            showToastMessage(activity, "请等待房间初始化完成")
            return
        }
        //弹出菜单
        MenuPopup(activity, activity.quickMessageArray.map { message ->
            MenuItem(message) {
                // Each item captures its own message string, so the click sends exactly the text
                // shown in that row.
                activity.sendMessage(message)
            }
        }).apply {
            animationDirection = Gravity.TOP
            popupGravity = Gravity.TOP
            autoLocatePopup = true
            showPopupWindow(activity.findViewById<TextView>(R.id.quickMessageTv))
            // The listener undoes the highlight that is applied at the end of invoke, once the
            // menu closes by any route.
            setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                override fun onDismiss() {
                    activity.findViewById<TextView>(R.id.quickMessageTv).backgroundTintList =
                        ColorStateList.valueOf(activity.colorSkinCompat(R.color.colorSilent))
                    activity.findViewById<TextView>(R.id.quickMessageTv)
                        .setTextColor(activity.colorSkinCompat(R.color.mainTextColor))
                }
            })
        }
        // The highlight is set right after the popup is shown, so it stays visible for as long as
        // the menu is open.
        activity.findViewById<TextView>(R.id.quickMessageTv).backgroundTintList =
            ColorStateList.valueOf(activity.colorSkinCompat(R.color.colorPrimaryLight))
        activity.findViewById<TextView>(R.id.quickMessageTv)
            .setTextColor(activity.colorSkinCompat(R.color.colorPrimary))
    }
}
