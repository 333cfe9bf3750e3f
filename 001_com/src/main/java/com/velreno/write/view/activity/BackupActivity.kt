/*
 * Lists local backup files, plus cloud backups when WebDAV is configured, as BackupShowEntity
 * items merged by name. From this list the user can back up, restore, or select items to share,
 * delete or inspect. refreshList rebuilds the local part synchronously and merges cloud entries on
 * a coroutine, and router events from backup work then update the list, the tips and the restore
 * progress dialog. The selection lives in adapter.selectedSet, and onSelectChanged must run after
 * each change to keep the tool items and the select bar in step.
 */
package com.velreno.write.view.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager
import app.context.showCustomToast
import app.format.getDataSizeString
import app.format.getTimeString
import app.view.setOnClickHandler
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.adapter.AdapterBackup
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.entity.backup.BackupInfo
import com.velreno.write.common.entity.backup.BackupShowEntity
import com.velreno.write.common.entity.backup.CloudBackupInfo
import com.velreno.write.common.utils.ShareUtils
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.view.dialog.NooyProgressDialog
import com.velreno.write.view.dialog.backup.BackupDeleteDialog
import com.velreno.write.view.project.backup.BackupListDivider
import com.thegrizzlylabs.sardineandroid.DavResource
import kotlinx.android.synthetic.main.activity_backup.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ui.constraint.editLayout
import ui.constraint.sideBottom
import ui.constraint.sideTop
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * 备份与恢复：本地与云端备份列表，立即备份，从备份文件恢复，多选后分享、删除、查看详情
 */
class BackupActivity : BaseActivity() {
    val adapter by lazy { AdapterBackup(this) }
    /**
     * True between enterSelectMode and exitSelectMode. While it is set, item clicks toggle
     * selection, and Back leaves select mode instead of closing the screen.
     */
    var inSelectMode = false
    /**
     * Non-null only while a restore runs, so that progress events have a dialog to update.
     */
    var recoverProgressDialog: NooyProgressDialog? = null

    /**
     * 列表中云端备份对应的项
     */
    val davResShowEntityMap = HashMap<DavResource, BackupShowEntity>()

    /**
     * Created on first use; onSelectChanged enables or disables all three.
     */
    private val shareToolItem by lazy { ShareToolItemFactory(this)() }
    private val deleteToolItem by lazy { DeleteToolItemFactory(this)() }
    private val infoToolItem by lazy { InfoToolItemFactory(this)() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_backup)
        toolbar.setTitle("备份与恢复")
        toolbar.onNavigateButtonClick { finish() }
        // The three top tool items come from factory objects that are invoked as functions.
        toolbar.setToolItems(
            listOf(CloudBackupToolItemFactory(this)(), BackupDescToolItemProvider(this)(), BackupSettingToolItemProvider(this)())
        )
        backupList.layoutManager = LinearLayoutManager(this)
        backupList.adapter = adapter
        backupList.addItemDecoration(BackupListDivider(this, adapter))
        adapter.onItemClick { _, item, position -> onItemClick(item, position) }
        adapter.onItemLongClick(BackupBindEventsSelectListener(this))
        bottomToolGroup.setFillMode(true)
        bottomToolGroup.addItem(shareToolItem, deleteToolItem, infoToolItem)
        selectBarView.onCancelSelectClick = { exitSelectMode() }
        // Works as a toggle: when every item is already selected it clears the selection,
        // otherwise it selects the whole list.
        selectBarView.onSelectAllClick = {
            if (adapter.isAllSelected) adapter.selectedSet.clear() else adapter.selectedSet.addAll(adapter.list)
            adapter.notifyDataSetChanged()
            onSelectChanged()
        }
        // Fills in the items between the first and last selected ones. With items 2 and 5
        // selected, items 2 to 5 end up selected; with nothing selected, nothing happens.
        selectBarView.onSelectRangeClick = {
            val first = adapter.list.indexOfFirst { it in adapter.selectedSet }
            val last = adapter.list.indexOfLast { it in adapter.selectedSet }
            if (first >= 0) {
                // subList excludes its end index, hence last + 1.
                adapter.selectedSet.addAll(adapter.list.subList(first, last + 1))
                adapter.notifyDataSetChanged()
                onSelectChanged()
            }
        }
        backupBn.setOnClickHandler(BackupBindEventsClick(this))
        recoverFromFileBn.setOnClickHandler(BackupBindEventsFolderClick(this))
        // The tips and the list are filled once at startup, and router events refresh them later.
        refreshWebDavTip()
        refreshAutoBackupTip()
        refreshList()
    }

    override fun onBackPressed() {
        // Back first leaves select mode and closes the screen only when not selecting.
        if (inSelectMode) {
            exitSelectMode()
            return
        }
        super.onBackPressed()
    }

    private fun onItemClick(item: BackupShowEntity, position: Int) {
        if (inSelectMode) {
            // remove returns false when the item was not selected, so this toggles the item.
            if (!adapter.selectedSet.remove(item)) adapter.selectedSet.add(item)
            adapter.notifyItemChanged(position)
            onSelectChanged()
            return
        }
        val file = item.localFile
        val res = item.cloudRes
        // A local file wins when an item has both a local and a cloud copy.
        if (file != null) {
            recoverLocalFile(file)
        } else if (res != null) {
            // A cloud-only item is restored on a coroutine through recoverCloudDataBody.
            asyncUi { recoverCloudDataBody(res) }
        }
    }

    /**
     * 本地备份目录下的备份文件，新的在前；配置了WebDAV时再合并云端备份
     */
    fun refreshList() {
        // listFiles returns null when the directory is missing or unreadable, which gives an empty
        // list.
        val files = File(BackupManager.backupData.backupDir)
            .listFiles { file -> file.isFile && file.extension == BackupManager.BACKUP_EXTENSION }
            ?.sortedByDescending { it.lastModified() } ?: listOf()
        val showEntityList = ArrayList(files.map { BackupShowEntity(localFile = it) })
        // Keyed by file name so that a cloud backup with the same name can join its local item.
        val localShowEntityMap = HashMap(showEntityList.associateBy { it.name })
        // Base colors are rebuilt from scratch, starting with the local backups' infos.
        adapter.baseFileMap.clear()
        files.forEach { file -> BackupManager.getBackupInfo(file)?.let { markBase(it, adapter.baseFileMap) } }
        // Without WebDAV, stale cloud mappings are dropped and only local items are shown.
        if (!BackupManager.isWebDavConfiged()) {
            davResShowEntityMap.clear()
            adapter.setItems(showEntityList)
            return
        }
        asyncUi {
            // 合并时逐项更新列表，空列表的占位项会打乱计数，期间先不显示它
            if (adapter.list.isEmpty()) {
                adapter.showEmptyView = false
                adapter.notifyDataSetChanged()
            }
            // On any failure, the error goes to handleDavException and the local-only list is
            // shown.
            try {
                refreshListContent(showEntityList, localShowEntityMap)
            } catch (e: Exception) {
                BackupManager.handleDavException(e)
                adapter.setItems(showEntityList)
            } finally {
                // Brings the empty view back and redraws only when the list ended up empty, so
                // that the placeholder appears.
                adapter.showEmptyView = true
                if (adapter.list.isEmpty()) adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 云端备份文件列表，在IO线程调用
     */
    fun davResList(): List<DavResource> = BackupManager.loadWebDavResourceList()

    /**
     * 把云端备份并入列表：与本地文件同名的合为一项，其余作为仅云端的项，新的在前
     */
    fun mergeLocalAndCloudBackupList(
        showEntityList: ArrayList<BackupShowEntity>,
        cloudResList: List<DavResource>,
        localShowEntityMap: HashMap<String, BackupShowEntity>,
        callback: (DavResource, CloudBackupInfo) -> Unit
    ) {
        // Each merge starts from an empty mapping, so cloud resources from an earlier refresh do
        // not linger.
        davResShowEntityMap.clear()
        cloudResList.forEach { res ->
            val info = BackupManager.getCloudBackupInfo(res) ?: return@forEach
            // A resource whose backup info is null is skipped. One that matches a local name adds
            // cloudRes to that item; otherwise a new cloud-only item is appended.
            val entity = localShowEntityMap[info.name]?.also { it.cloudRes = res }
                ?: BackupShowEntity(cloudRes = res).also { showEntityList += it }
            davResShowEntityMap[res] = entity
            callback(res, info)
        }
        // The list is sorted after all appends, so cloud-only items fall among the local ones by
        // backup time, newest first.
        showEntityList.sortByDescending { adapter.getBackupInfo(it).backupTime }
    }

    /**
     * 合并时对每个云端备份调用：记下增量备份所依赖的底包和它的标签颜色
     */
    fun refreshListCallback(baseMap: HashMap<String, Int>): (DavResource, CloudBackupInfo) -> Unit = { _, info ->
        markBase(info, baseMap)
        adapter.baseFileMap.putAll(baseMap)
    }

    private fun markBase(info: BackupInfo, baseMap: HashMap<String, Int>) {
        // Only patch backups mark a base, and a base that is already colored in either map keeps
        // its color.
        if (!info.isPatch || info.baseName in adapter.baseFileMap || info.baseName in baseMap) return
        val colors = intArrayOf(R.color.success, R.color.colorPrimary, R.color.colorWarning, R.color.colorAccent)
        // The color index is the two maps' combined size modulo four; for example, a combined size
        // of 5 picks index 1, which is colorPrimary.
        baseMap[info.baseName] = colorSkinCompat(colors[(adapter.baseFileMap.size + baseMap.size) % colors.size])
    }

    /**
     * 列表变化的动画结束后重新绑定各项，以更新日期分组
     */
    fun refreshListDelayed(delay: Long) {
        // Posted on the list view, so it runs on the main thread after delay milliseconds.
        backupList.postDelayed({ adapter.notifyDataSetChanged() }, delay)
    }

    fun refreshWebDavTip() {
        val address = BackupManager.backupData.webDavAddress
        webDavTipTv.text = if (!BackupManager.isWebDavConfiged()) {
            "未配置WebDAV，备份仅保存在本地"
        } else {
            // A known address gets its label in brackets before the address, while an unknown one
            // shows the bare address.
            val name = BackupManager.DAV_ADDRESS_NAME_MAP[address]
            "云备份：" + (if (name != null) "[$name]" else "") + address
        }
    }

    @OnRouteEvent(eventName = "event/backup/nextBackupTimeUpdated")
    fun refreshAutoBackupTip() {
        val data = BackupManager.backupData
        autoBackupTipTv.text = when {
            // Incremental backup wins over plain auto backup. Its interval is in minutes, so 30
            // adds 1,800,000 ms to lastBackupTime.
            data.enableIncrementalBackup ->
                "下次自动备份：" + (data.lastBackupTime + data.incrementalBackupInterval * 60 * 1000L).getTimeString("MM月dd日 HH:mm")
            // backupInterval is added as it is, in milliseconds.
            data.autoBackup -> "下次自动备份：" + (data.lastBackupTime + data.backupInterval).getTimeString("MM月dd日 HH:mm")
            else -> "自动备份已关闭"
        }
    }

    fun onSelectChanged() {
        val selected = adapter.selectedSet
        selectBarView.setSelectionInfo("已选${selected.size}项")
        selectBarView.selectAllToolItem.title = if (adapter.isAllSelected) "取消全选" else "全选"
        // Details need exactly one item, sharing needs every selected item to have a local file,
        // and deleting needs at least one item.
        infoToolItem.isDisabled = selected.size != 1
        shareToolItem.isDisabled = selected.isEmpty() || selected.any { it.localFile == null }
        deleteToolItem.isDisabled = selected.isEmpty()
    }

    fun enterSelectMode() {
        // Repeated calls are ignored, so the layout is moved only once.
        if (inSelectMode) return
        inSelectMode = true
        onSelectChanged()
        // Animates the constraint changes made just below.
        TransitionManager.beginDelayedTransition(constraintLayout)
        // Pins the select bar's bottom to the toolbar's bottom, and the bottom tool group's bottom
        // to the layout's bottom edge.
        constraintLayout.editLayout {
            clear(selectBarView.sideBottom)
            connectSides(selectBarView.sideBottom, toolbar.sideBottom)
            clear(bottomToolGroup.sideTop)
            connectSides(bottomToolGroup.sideBottom, bottomSide)
        }
    }

    fun exitSelectMode() {
        // The selection is cleared and redrawn even when not in select mode; only the layout
        // reversal depends on the flag.
        adapter.selectedSet.clear()
        adapter.notifyDataSetChanged()
        if (!inSelectMode) return
        ExitSelectModeRunnable(this).run()
    }

    fun delete() {
        // Copied so that the dialog works on the selection as it was when the dialog opened.
        val selected = HashSet(adapter.selectedSet)
        if (selected.isEmpty()) return
        // The counts are put in IntRef holders that are shared with BackupDeleteConfirm.
        val synchronizedNum = Ref.IntRef().apply { element = selected.count { it.isSynchronized } }
        val localOnlyNum = Ref.IntRef().apply { element = selected.count { it.isLocalOnly } }
        // Inside apply, this is the dialog; the flag tells it whether any selected item has a
        // cloud copy.
        BackupDeleteDialog(this, selected.size, selected.any { it.cloudRes != null }).apply {
            onConfirm = BackupDeleteConfirm(this, this@BackupActivity, synchronizedNum, localOnlyNum, selected)
        }.show()
    }

    /**
     * 删除选中的备份：deleteCloud为false时只删除本地文件。在IO线程调用
     */
    fun doDelete(selected: Set<BackupShowEntity>, deleteCloud: Boolean) {
        // Throws at the first local file that exists but cannot be deleted, and items handled
        // before it stay deleted. A missing file is skipped.
        selected.forEach { entity ->
            entity.localFile?.let { file ->
                if (file.exists() && !file.delete()) throw IllegalStateException("无法删除${file.name}")
            }
            val res = entity.cloudRes
            // Deleting a cloud copy also drops it from davResShowEntityMap.
            if (deleteCloud && res != null) {
                BackupManager.deleteCloudRes(res)
                davResShowEntityMap.remove(res)
            }
        }
    }

    fun info() {
        // Returns unless exactly one item is selected.
        val item = adapter.selectedSet.singleOrNull() ?: return
        val info = adapter.getBackupInfo(item)
        val content = StringBuilder()
            .append("名称：${item.name}\n")
            .append("备份时间：${info.backupTime.getTimeString("yyyy年MM月dd日 HH:mm:ss")}\n")
            .append("大小：${item.length.getDataSizeString()}\n")
            .append("类型：${if (info.isAutoBackup) "自动备份" else "手动备份"}，")
            .append(if (info.isPatch) "增量备份（底包：${info.baseName}）\n" else "完整备份\n")
            .append("位置：${if (item.isSynchronized) "本地和云端" else if (item.isLocalOnly) "本地" else "云端"}")
        // Marks backups that were taken automatically before a restore.
        if (info.isBackupBeforeRecover) content.append("\n这是恢复数据前自动做的备份")
        // Cloud-only items have no path line.
        item.localFile?.let { content.append("\n路径：${it.absolutePath}") }
        NooyDialog.showMessage(this, "备份详情", content, "确定", BackupInfoDismiss)
    }

    fun share() {
        // Cloud-only items are left out, and onSelectChanged already disables sharing when any are
        // selected.
        val files = adapter.selectedSet.mapNotNull { it.localFile }
        if (files.isEmpty()) return
        // One file uses shareFile, and several use shareFiles.
        if (files.size == 1) ShareUtils.shareFile(this, files[0], "分享备份") else ShareUtils.shareFiles(this, files, "分享备份")
    }

    fun recoverCloudDataResult(dialog: NooyProgressDialog, file: File): () -> Unit = RecoverDoneCallback(this, dialog, file)

    fun recoverLocalFile(file: File) {
        // Nothing is restored until the user confirms; Cancel just dismisses the dialog.
        NooyDialog.showMessage(this, "数据恢复", "确定要用这个备份恢复数据吗？恢复前会先备份当前数据。", "取消", {
            it.dismiss()
        }, "恢复", {
            it.dismiss()
            // Kept in the field so that onRecoverProgressChange can update it.
            recoverProgressDialog = NooyProgressDialog(this, "正在恢复数据").apply { show() }
            asyncUi {
                // The restore runs on the IO dispatcher and reports success as a Boolean.
                val success = withContext(Dispatchers.IO) {
                    recoverLocalFileData(file, true, false)
                }
                if (success) {
                    // On success the dialog is not dismissed here; recoverLocalFileRestart is
                    // called instead.
                    recoverLocalFileRestart()
                } else {
                    // On failure, the dialog is closed and cleared before the toast is shown.
                    recoverProgressDialog?.dismiss()
                    recoverProgressDialog = null
                    showCustomToast("数据恢复失败")
                }
            }
        })
    }

    @OnRouteEvent(eventName = "event/backup/end")
    fun onBackupComplete(file: File) {
        // A finished backup reloads the whole list.
        refreshList()
    }

    @OnRouteEvent(eventName = "event/backup/progressChange")
    fun onRecoverProgressChange(progress: Int) {
        // Ignored when no restore dialog is open.
        recoverProgressDialog?.progress = progress
    }

    @OnRouteEvent(eventName = "event/backup/autoBackupStarted")
    fun onBackupStart() {
        // Replaced by the next-backup tip when a nextBackupTimeUpdated or failed event arrives.
        autoBackupTipTv.text = "正在自动备份…"
    }

    @OnRouteEvent(eventName = "event/backup/failed")
    fun onBackupFailed(e: Exception) {
        showCustomToast("自动备份失败：${e.message}")
        // Puts the next-backup tip back after the failure toast.
        refreshAutoBackupTip()
    }

    @OnRouteEvent(eventName = "event/backup/clearComplete")
    fun onClearComplete() {
        refreshList()
    }

    @OnRouteEvent(eventName = "event/backup/localFileUploadComplete")
    fun onLocalFileUploadComplete(file: File, res: DavResource) {
        // Matches by local file name; an upload for a file that is not in the list is ignored.
        val idx = adapter.list.indexOfFirst { it.localFile?.name == file.name }
        if (idx < 0) return
        adapter.list[idx].cloudRes = res
        // Records the new resource for this item and redraws its row.
        davResShowEntityMap[res] = adapter.list[idx]
        adapter.notifyItemChanged(idx)
    }

    @OnRouteEvent(eventName = "event/backup/cloudFileCleanComplete")
    fun onCloudFileCleanComplete(removedSet: Set<String>) {
        // filter makes a copy, so items can be removed from adapter.list inside forEach; an item
        // that loses its cloud copy stays if it still has a local file.
        adapter.list.filter { it.cloudRes != null && BackupManager.getCloudBackupInfo(it.cloudRes!!)?.name in removedSet }.forEach {
            davResShowEntityMap.remove(it.cloudRes)
            it.cloudRes = null
            // Items left with neither copy are removed from the list.
            if (it.localFile == null) adapter.list.remove(it)
        }
        adapter.notifyDataSetChanged()
    }

    @OnRouteEvent(eventName = "event/backup/localFileCleanComplete")
    fun onLocalFileCleanComplete(removedSet: Set<String>) {
        // Local cleanup works the same way: the local file is dropped, and items without a cloud
        // copy are removed.
        adapter.list.filter { it.localFile?.name in removedSet }.forEach {
            it.localFile = null
            if (it.cloudRes == null) adapter.list.remove(it)
        }
        adapter.notifyDataSetChanged()
    }

    @OnRouteEvent(eventName = "event/backup/webDAVSet")
    fun onWebDavSet() {
        // Setting and clearing WebDAV both change the tip and whether cloud items are merged into
        // the list.
        refreshWebDavTip()
        refreshList()
    }

    @OnRouteEvent(eventName = "event/backup/webDAVClear")
    fun onWebDAVClear() {
        refreshWebDavTip()
        refreshList()
    }
}
