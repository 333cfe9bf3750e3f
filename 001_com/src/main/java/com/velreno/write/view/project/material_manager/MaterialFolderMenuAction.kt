/*
 * Shows a popup menu listing the directories in the clicked item's parent folder, and turns and
 * tints the clicked icon while the menu is open. The listing is filtered to directories and sorted
 * by name. Each directory becomes a menu item with the folder icon and the name from
 * MaterialUtils.getDirInfo, and clicking that item enters the directory. A dismiss listener
 * returns the icon to its normal look when the menu closes.
 */
package com.velreno.write.view.project.material_manager

import android.graphics.Rect
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.modal.menu.MenuItem
import com.velreno.write.common.utils.NooyFileUtils
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.popup.MenuPopup
import skin.support.content.res.SkinCompatResources
import app.context.loadDrawable

class MaterialFolderMenuAction(val materialManagerView: MaterialManagerViewNew) : (ImageView, NooyFile, Int) -> Unit {
    override fun invoke(view: ImageView, item: NooyFile, position: Int) {
        val file = item.parentFile
        val items = NooyFileUtils.sortFileByName(file.listFiles { DirectoryFilter(it) }).map {
            Triple(
                it, MaterialUtils.getDirInfo(it).name, materialManagerView.context.loadDrawable(R.drawable.ic_material_folder)
            )
        }.map {
            MenuItem(
                title = it.second,
                normalIcon = it.third,
                onClick = EnterDirClickAction(it.first, this)
            )
        }
        val menuPopup = MenuPopup(
            materialManagerView.context,
            items
        )
        // getGlobalVisibleRect fills the rect with the icon's visible bounds on screen, so the
        // popup opens at the icon's lower-left corner.
        Rect().let {
            view.getGlobalVisibleRect(it)
            menuPopup.showPopupWindow(it.left, it.bottom)
        }
        menuPopup.setOnDismissListener(MaterialFolderMenuDismissListener(menuPopup, this, view))
        // Turns the icon 90 degrees over 300 ms and tints it with the primary color until the menu
        // is dismissed.
        view.animate().rotation(90f).setDuration(300).setInterpolator(DecelerateInterpolator()).start()
        view.setColorFilter(SkinCompatResources.getColor(materialManagerView.context, R.color.colorPrimary))
    }
}
