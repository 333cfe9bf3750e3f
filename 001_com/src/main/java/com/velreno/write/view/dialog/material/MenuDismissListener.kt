/*
 * Undoes FolderMenuAction's icon effects when the popup starts closing. The icon rotates back to 0
 * over 300 ms and returns to the secondary text colour.
 */
package com.velreno.write.view.dialog.material

import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import com.velreno.write.R
import com.velreno.write.common.view.popup.MenuPopup

import razerdp.basepopup.BasePopupWindow

import skin.support.content.res.SkinCompatResources

class MenuDismissListener(private val popup: MenuPopup, private val view: ImageView) :
    BasePopupWindow.OnDismissListener() {
    override fun onDismissAnimationStart() {
        super.onDismissAnimationStart()
        // Posted so the reset runs later on the view's message queue.
        view.post {
            view.animate().rotation(0f)
                .setDuration(300)
                .setInterpolator(DecelerateInterpolator())
                .start()
            view.setColorFilter(SkinCompatResources.getColor(popup.context, R.color.subTextColor))
        }
    }

    /**
     * Nothing more is needed once the dismissal finishes.
     */
    override fun onDismiss() {
    }
}
