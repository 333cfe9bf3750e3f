/*
 * Runs the delete chosen in the backup delete dialog: it shows a loading dialog, deletes the
 * selected entries on the IO dispatcher, then updates the adapter's list and leaves select mode.
 */
package com.velreno.write.view.activity

import androidx.recyclerview.widget.RecyclerView
import app.context.showToastMessage
import com.velreno.write.R
import com.velreno.write.common.entity.backup.BackupShowEntity
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.dialog.backup.BackupDeleteDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackupDeleteConfirm(
    private val dialog: BackupDeleteDialog,
    private val activity: BackupActivity,
    private val synchronizedNum: Ref.IntRef,
    private val localOnlyNum: Ref.IntRef,
    private val selected: HashSet<BackupShowEntity>
) : (Boolean) -> Unit {
    override fun invoke(deleteCloud: Boolean) {
        dialog.asyncUi {
            val loading = NooyDialog.showLoadingDialog(activity, "正在删除")
            // For example, deleteCloud false with synchronizedNum 2 gives true, so doDelete gets
            // false, while deleteCloud true always gives false.
            val specialDelete = !deleteCloud && (synchronizedNum.element != 0 || localOnlyNum.element != 0)
            try {
                withContext(Dispatchers.IO) { activity.doDelete(selected, !specialDelete) }
            } catch (e: Exception) {
                showToastMessage(activity, "删除失败：${e.message}")
            }
            loading.dismiss()
            selected.forEach {
                // When specialDelete holds, a synchronized entry stays listed with its local file
                // cleared, a local-only one is removed and others stay; otherwise every entry is
                // removed.
                if (it.isSynchronized && specialDelete) {
                    it.localFile = null
                    return@forEach
                }
                else if (!(it.isLocalOnly || !specialDelete)) return@forEach
                activity.adapter.list.remove(it)
            }
            activity.adapter.notifyDataSetChanged()
            activity.refreshList()
            // Posted to the list, so leaving select mode runs on a later UI pass, after this
            // refresh.
            activity.findViewById<RecyclerView>(R.id.backupList)
                .post { activity.exitSelectMode() }
        }
    }
}
