/*
 * Returns the folder icon to its normal look when the menu popup starts its dismiss animation. The
 * rotation eases back to 0 over 300 ms, and the tint changes from the primary color to the
 * sub-text color. This work is posted to the material manager view, so it runs later on that
 * view's message queue. onDismiss does nothing.
 */
package com.velreno.write.view.project.material_manager

import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import com.velreno.write.R
import com.velreno.write.common.view.popup.MenuPopup
import razerdp.basepopup.BasePopupWindow
import skin.support.content.res.SkinCompatResources

class MaterialFolderMenuDismissListener(
    private val popup: MenuPopup,
    private val action: MaterialFolderMenuAction,
    private val view: ImageView
) : BasePopupWindow.OnDismissListener() {
    override fun onDismissAnimationStart() {
        super.onDismissAnimationStart()
        action.materialManagerView.post {
            view.animate().rotation(0f).setDuration(300).setInterpolator(DecelerateInterpolator())
                .start()
            view.setColorFilter(
                SkinCompatResources.getColor(
                    popup.context,
                    R.color.subTextColor
                )
            )
        }
    }

    override fun onDismiss() {
    }
}
