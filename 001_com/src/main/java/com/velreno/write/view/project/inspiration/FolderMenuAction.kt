/*
 * Shows a popup menu of the folders beside the clicked item, anchored under its icon, and animates
 * the icon while the menu is open. The parent directory's children are filtered to directories
 * with DirectoryFilter and sorted by name. Each folder becomes a menu entry that opens it through
 * the owner's enterDir. When shown, the icon turns to 90 degrees and takes the primary color. When
 * the dismiss animation starts, it turns back and regains the secondary text color.
 */
package com.velreno.write.view.project.inspiration

import android.graphics.Rect
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.modal.menu.MenuItem
import com.velreno.write.common.utils.NooyFileUtils
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.popup.MenuPopup
import razerdp.basepopup.BasePopupWindow
import skin.support.content.res.SkinCompatResources

class FolderMenuAction(private val owner: InspirationListView) : (ImageView, NooyFile, Int) -> Unit {
    override fun invoke(view: ImageView, item: NooyFile, position: Int) {
        val dirPath = item.parentFile

        val files = NooyFileUtils.sortFileByName(dirPath.listFiles { DirectoryFilter(it) })
        val popup = MenuPopup(owner.context, files.map { dir ->
            MenuItem(MaterialUtils.getDirInfo(dir).name, loadDrawable(owner.context, R.drawable.ic_material_folder)) {
                owner.enterDir(dir)
            }
        })

        val rect = Rect()
        // The icon's visible area in window coordinates gives the popup anchor: its left edge and
        // bottom.
        view.getGlobalVisibleRect(rect)
        popup.showPopupWindow(rect.left, rect.bottom)
        popup.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {}
            override fun onDismissAnimationStart() {
                super.onDismissAnimationStart()
                // The reset runs as a posted task on the owner view rather than directly inside
                // the dismiss callback.
                owner.post {
                    view.animate().rotation(0f).setDuration(300).setInterpolator(DecelerateInterpolator()).start()
                    view.setColorFilter(SkinCompatResources.getColor(popup.context, R.color.subTextColor))
                }
            }
        })

        view.animate().rotation(90f).setDuration(300).setInterpolator(DecelerateInterpolator()).start()
        view.setColorFilter(SkinCompatResources.getColor(owner.context, R.color.colorPrimary))
    }
}
