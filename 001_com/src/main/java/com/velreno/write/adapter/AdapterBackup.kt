/*
 * Binds backup entries to rows of a recycler list, showing each backup's time, size, tags and sync
 * state. Every row gets its BackupInfo through getBackupInfo, which picks the local file or the
 * cloud resource from the entry's flags and falls back to a zero backup time. Day group labels
 * come from comparing each entry's day with the previous entry's, so the list is expected in time
 * order. Selection and tint colors live in the public selectedSet and baseFileMap, which are read
 * again on every bind.
 */
package com.velreno.write.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.format.getDataSizeString
import app.format.getTimeString
import app.format.toCalendar
import app.time.getDayOfYear
import app.time.getYear
import app.view.resolveViewColor
import app.view.setGone
import app.view.setVisible
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.backup.BackupInfo
import com.velreno.write.common.entity.backup.BackupShowEntity
import com.velreno.write.common.entity.backup.CloudBackupInfo
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.view.project.EmptyView
import java.util.HashMap
import java.util.HashSet

class AdapterBackup(context: Context) : DLRecyclerAdapter<BackupShowEntity>(context) {

    /**
     * Captured once when the adapter is built, so the relative day labels are measured from that
     * moment, not from when a row is bound.
     */
    val curCalendar = System.currentTimeMillis().toCalendar()
    val backupInfoMap = HashMap<NooyFile, BackupInfo>()
    private var baseFilePos = 0
    val selectedSet = HashSet<BackupShowEntity>()
    /**
     * True when every list entry is in selectedSet; an empty list therefore counts as all
     * selected.
     */
    val isAllSelected get() = list.none { !selectedSet.contains(it) }
    var isInSelectMode = false
    /**
     * Maps a base backup's name to a tint color; patches look up their baseName here so they share
     * their base's tint.
     */
    val baseFileMap = HashMap<String, Int>()

    init {
        showEmptyView = true
    }

    /**
     * Entries that exist locally (local-only or synchronized) are read from localFile, others from
     * cloudRes. A null result, or any exception, including the one thrown when the needed file or
     * resource is null, yields a BackupInfo with backupTime 0, so callers always get a value.
     */
    fun getBackupInfo(item: BackupShowEntity): BackupInfo {
        return try {
            (if (item.isLocalOnly || item.isSynchronized) {
                BackupManager.getBackupInfo(item.localFile!!)
            } else {
                BackupManager.getCloudBackupInfo(item.cloudRes!!)
            }) ?: BackupInfo().apply {
                backupTime = 0L
            }
        } catch (e: Exception) {
            BackupInfo().apply {
                backupTime = 0L
            }
        }
    }

    override fun getView(viewType: Int): Any = R.layout.item_backup

    override fun getEmptyView(): Any {
        return EmptyView(context).also {
            it.hideEmptyButton()
            it.setEmptyTip("暂无任何备份")
        }
    }

    override fun View.onItemInflate(
        position: Int,
        item: BackupShowEntity,
        viewHolder: DLViewHolder
    ) {
        // The previous entry's info is also read below to compare days, so each bind calls
        // getBackupInfo twice.
        val backupInfo = getBackupInfo(item)
        val backupTime = backupInfo.backupTime
        val calendar = backupTime.toCalendar()
        // Group label is only set when the day differs from the previous item
        if (position == 0 || (calendar.getDayOfYear() != getBackupInfo(get(position - 1)).backupTime.toCalendar().getDayOfYear())) {
            // Today, yesterday and the day before match only within the same year, by day-of-year
            // offsets of 0, 1 and 2; with today as day 100, a backup on day 98 gets the third
            // label and one on day 97 gets a date.
            if ((curCalendar.getYear() == calendar.getYear()) && (curCalendar.getDayOfYear() == calendar.getDayOfYear())) {
                findViewById<TextView>(R.id.backupGroupName).text = "今天"
            } else if ((curCalendar.getYear() == calendar.getYear()) && (curCalendar.getDayOfYear() - 1 == calendar.getDayOfYear())) {
                findViewById<TextView>(R.id.backupGroupName).text = "昨天"
            } else if ((curCalendar.getYear() == calendar.getYear()) && (curCalendar.getDayOfYear() - 2 == calendar.getDayOfYear())) {
                findViewById<TextView>(R.id.backupGroupName).text = "前天"
            } else {
                findViewById<TextView>(R.id.backupGroupName).text =
                    if (calendar.getYear() == curCalendar.getYear()) {
                        backupTime.getTimeString("MM月dd日")
                    } else {
                        backupTime.getTimeString("yyyy年MM月dd日")
                    }
            }
        }
        findViewById<LinearLayout>(R.id.backupGroupRoot).setGone()
        findViewById<TextView>(R.id.backupNameTv).text =
            backupTime.getTimeString("yyyy年MM月dd日 HH时mm分")

        // The size shown comes from the entry, not from the backup info.
        findViewById<TextView>(R.id.backupInfoTv).text = item.length.getDataSizeString()
        if (backupInfo.isBackupBeforeRecover) {
            findViewById<TextView>(R.id.backupBeforeRecoverTag).setVisible()
        } else {
            findViewById<TextView>(R.id.backupBeforeRecoverTag).setGone()
        }
        if (backupInfo.isAutoBackup) {
            findViewById<TextView>(R.id.autoBackupTag).setVisible()
        } else {
            findViewById<TextView>(R.id.autoBackupTag).setGone()
        }
        // Cloud backups carry their original name in the info; other entries use the entry's own
        // name.
        val originName = if (backupInfo is CloudBackupInfo) backupInfo.name else item.name
        // The tag shows for every patch and for any base listed in baseFileMap; patches get the
        // incremental label, bases the base label.
        if (!backupInfo.isPatch && originName !in baseFileMap) {
            findViewById<TextView>(R.id.backupIncrementalTag).setGone()
        } else {
            findViewById<TextView>(R.id.backupIncrementalTag).setVisible()
            findViewById<TextView>(R.id.backupIncrementalTag).text =
                if (backupInfo.isPatch) "增量" else "底包"
            findViewById<TextView>(R.id.backupIncrementalTag)
                .backgroundTintList = ColorStateList.valueOf(
                baseFileMap[if (backupInfo.isPatch) backupInfo.baseName else originName]
                    ?: colorSkinCompat(context, R.color.success)
            )
        }

        // Selected entries get a highlight background, others the plain panel color.
        if (item in selectedSet) {
            findViewById<LinearLayout>(R.id.backupInfoRoot)
                .setBackgroundColor(colorSkinCompat(context, R.color.colorSelected))
        } else {
            findViewById<LinearLayout>(R.id.backupInfoRoot)
                .setBackgroundColor(colorSkinCompat(context, R.color.panelBackground))
        }
        // Local-only entries hide the sync icon; synchronized ones show a completed icon in the
        // success color, cloud-only ones a cloud icon in the subtext color.
        if (item.isLocalOnly) {
            findViewById<ImageView>(R.id.syncStatusIv).setGone()
        } else {
            findViewById<ImageView>(R.id.syncStatusIv).setVisible()
            if (item.isSynchronized) {
                findViewById<ImageView>(R.id.syncStatusIv).setImageResource(R.drawable.ic_sync_complete)
                findViewById<ImageView>(R.id.syncStatusIv)
                    .setColorFilter(resolveViewColor(R.color.success))
            } else if (item.isCloudOnly) {
                findViewById<ImageView>(R.id.syncStatusIv)
                    .setImageResource(R.drawable.ic_cloud)
                findViewById<ImageView>(R.id.syncStatusIv)
                    .setColorFilter(resolveViewColor(R.color.subTextColor))
            }
        }
    }

    companion object

}
