/*
 * Refreshes the backup list: fetches the cloud listing on the IO dispatcher, caches it, merges it
 * with local entries into showEntityList, then diffs that list against the adapter's current list
 * and applies only the changes.
 */
package com.velreno.write.view.activity

import androidx.recyclerview.widget.DiffUtil
import com.velreno.write.common.entity.backup.BackupShowEntity
import com.velreno.write.common.utils.core.BackupManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BackupActivity.refreshListContent(
    showEntityList: ArrayList<BackupShowEntity>,
    localShowEntityMap: HashMap<String, BackupShowEntity>
) {
    withContext(Dispatchers.IO) {
        davResList()
    }.also {
        // The cache is written before merging, so it holds the cloud listing as fetched.
        BackupManager.saveCloudResListCache(it)
    }.let { cloudResList ->
        mergeLocalAndCloudBackupList(
            showEntityList,
            cloudResList,
            localShowEntityMap,
            refreshListCallback(HashMap())
        )
        DiffUtil.calculateDiff(
            object : DiffUtil.Callback() {
                // calculateDiff runs synchronously, so these old contents are fully read before
                // the adapter list is cleared below.
                val oldList = adapter.list

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    return oldList[oldItemPosition] == showEntityList[newItemPosition]
                }

                override fun getOldListSize(): Int {
                    return oldList.size
                }

                override fun getNewListSize(): Int {
                    return showEntityList.size
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = oldList[oldItemPosition]
                    val newItem = showEntityList[newItemPosition]
                    // Items with equal localFile and cloudRes count as unchanged, so differences
                    // in other fields do not rebind the row.
                    return oldItem.localFile == newItem.localFile && oldItem.cloudRes == newItem.cloudRes
                }
            }
        ).also {
            // The adapter's data is replaced before dispatching, so the notify calls see the new
            // list.
            adapter.list.clear()
            adapter.list.addAll(showEntityList)
            it.dispatchUpdatesTo(adapter)
            refreshListDelayed(300)
        }
    }
}
