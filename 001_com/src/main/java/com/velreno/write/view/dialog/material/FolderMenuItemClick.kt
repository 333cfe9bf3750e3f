/*
 * Click handler for one folder entry. It enters that folder in the dialog's current virtual or
 * real mode, then dismisses the popup once the shared reference is set.
 */
package com.velreno.write.view.dialog.material

import android.view.View

import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.view.popup.MenuPopup

import kotlin.jvm.internal.Ref

class FolderMenuItemClick(
    private val dir: NooyFile,
    private val outer: FolderMenuAction,
    private val menuPopup: Ref.ObjectRef<MenuPopup?>
) : (View) -> Unit {
    override fun invoke(it: View) {
        outer.dialog.enterDir(dir.absolutePath, outer.dialog.isCurrentDirVirtual())
        menuPopup.element?.dismiss()
    }
}
