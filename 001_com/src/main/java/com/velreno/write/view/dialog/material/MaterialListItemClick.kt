/*
 * Handles a tap in the material list. A directory, checked as a virtual or real file according to
 * the flag, is entered. Anything else toggles selection in both the adapter and the dialog's set.
 */
package com.velreno.write.view.dialog.material

import androidx.recyclerview.widget.RecyclerView

import com.velreno.vfs.VirtualFile
import com.velreno.write.adapter.material.AdapterMaterialSelect

import java.io.File

class MaterialListItemClick(
    private val selectAdapter: AdapterMaterialSelect,
    private val dialog: MaterialSelectDialog,
    private val isVirtualFile: Boolean,
    private val path: String
) : (RecyclerView, String, Int) -> Unit {
    override fun invoke(recyclerView: RecyclerView, item: String, position: Int) {
        if (isVirtualFile) {
            val vf = VirtualFile(item)
            if (vf.isDirectory()) {
                dialog.enterDir(item, isVirtualFile)
                return
            }
        } else {
            val file = File(item)
            if (file.isDirectory) {
                dialog.enterDir(item, isVirtualFile)
                return
            }
        }
        // The interceptor gets false for an unselect and true for a select. A true result cancels
        // the change.
        if (item in selectAdapter.selectedSet) {
            if (dialog.selectInterceptor(item, isVirtualFile, false))
                return
            selectAdapter.unSelect(item)
            dialog.selectMaterialSet.remove(item)
        } else {
            if (dialog.selectInterceptor(item, isVirtualFile, true))
                return
            // In single-select mode, old choices are copied before the clear so each old row can
            // be redrawn at its index.
            if (!dialog.isMultiSelect) {
                selectAdapter.selectedSet.toHashSet().also {
                    selectAdapter.selectedSet.clear()
                }.forEach {
                    selectAdapter.notifyItemChanged(selectAdapter.list.indexOf(it))
                }
                dialog.selectMaterialSet.clear()
            }
            selectAdapter.select(position)
            dialog.selectMaterialSet.add(item)
        }
        // Runs after every select or unselect so the confirm button follows the current set.
        dialog.refreshConfirmButton()
    }
}
