/*
 * Shows a popup menu of the folders in the tapped item's parent, sorted by name and anchored under
 * the tapped icon. Each entry gets a FolderMenuItemClick, which enters that folder and then
 * dismisses the popup. The popup is reached through a shared reference that is filled in only
 * after the popup is built, because the entries must exist first. While the menu is open, the icon
 * turns 90 degrees and takes the primary colour. MenuDismissListener reverses both when the menu
 * closes.
 */
package com.velreno.write.view.dialog.material

import android.view.animation.DecelerateInterpolator
import android.widget.ImageView

import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.modal.menu.MenuItem
import com.velreno.write.common.utils.NooyFileUtils
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.popup.MenuPopup


import kotlin.jvm.internal.Ref

import skin.support.content.res.SkinCompatResources
import app.context.loadDrawable

class FolderMenuAction(val dialog: MaterialSelectDialog) : (ImageView, NooyFile, Int) -> Unit {
    override fun invoke(view: ImageView, item: NooyFile, position: Int) {
        var iterable = NooyFileUtils.sortFileByName(item.parentFile.listFiles(filter = DirectoryOnlyFilter))

        // Shared by all items; set once the popup is created so a click can dismiss it
        val menuPopup = Ref.ObjectRef<MenuPopup?>()
        menuPopup.element = null
        val itemList = iterable.map {
            val dirInfo = MaterialUtils.getDirInfo(it)
            MenuItem(
                dirInfo.name, dialog.context.loadDrawable(R.drawable.ic_material_folder),
                iconTint = 0,
                onClick = FolderMenuItemClick(it, this, menuPopup)
            )
        }

        val popup = MenuPopup(dialog, itemList)
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val resources = popup.context.resources
        // Caps the popup height at the space from the icon's top to the screen bottom. For
        // example, a 2000 px screen with the icon at y 1500 gives 500 px.
        popup.setMaxHeight(resources.displayMetrics.heightPixels - location[1])
        popup.showPopupWindow(location[0], location[1] + view.height)
        popup.setOnDismissListener(MenuDismissListener(popup, view))
        menuPopup.element = popup
        view.animate().rotation(90f)
            .setDuration(300)
            .setInterpolator(DecelerateInterpolator())
            .start()
        view.setColorFilter(SkinCompatResources.getColor(dialog.context, R.color.colorPrimary))
    }
}
