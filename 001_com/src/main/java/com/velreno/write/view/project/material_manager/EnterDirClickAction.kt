/*
 * Click handler that ignores its view and makes the material manager view enter the stored
 * directory.
 */
package com.velreno.write.view.project.material_manager

import android.view.View
import com.velreno.write.common.io.NooyFile

class EnterDirClickAction(private val dir: NooyFile, private val action: MaterialFolderMenuAction) :
    (View) -> Unit {
    override fun invoke(it: View) {
        action.materialManagerView.enterDir(dir)
    }
}
