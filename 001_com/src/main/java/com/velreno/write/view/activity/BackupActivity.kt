package com.velreno.write.view.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.context.showCustomToast
import app.view.setOnClickHandler
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.adapter.AdapterBackup
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.entity.backup.BackupShowEntity
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.view.dialog.NooyProgressDialog
import com.velreno.write.view.project.backup.BackupListDivider
import kotlinx.android.synthetic.main.activity_backup.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 备份与恢复：本地备份列表，立即备份，从备份文件恢复
 */
class BackupActivity : BaseActivity() {
    val adapter by lazy { AdapterBackup(this) }
    var inSelectMode = false
    var recoverProgressDialog: NooyProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_backup)
        toolbar.setTitle("备份与恢复")
        toolbar.onNavigateButtonClick { finish() }
        backupList.layoutManager = LinearLayoutManager(this)
        backupList.adapter = adapter
        backupList.addItemDecoration(BackupListDivider(this, adapter))
        backupBn.setOnClickHandler(BackupBindEventsClick(this))
        recoverFromFileBn.setOnClickHandler(BackupBindEventsFolderClick(this))
        refreshList()
    }

    /**
     * 备份目录下的备份文件，新的在前
     */
    fun refreshList() {
        val files = File(BackupManager.backupData.backupDir)
            .listFiles { file -> file.isFile && file.extension == BackupManager.BACKUP_EXTENSION }
            ?.sortedByDescending { it.lastModified() } ?: listOf()
        adapter.setItems(files.map { BackupShowEntity(localFile = it) })
    }

    fun recoverLocalFile(file: File) {
        NooyDialog.showMessage(this, "数据恢复", "确定要用这个备份恢复数据吗？恢复前会先备份当前数据。", "取消", {
            it.dismiss()
        }, "恢复", {
            it.dismiss()
            recoverProgressDialog = NooyProgressDialog(this, "正在恢复数据").apply { show() }
            asyncUi {
                val success = withContext(Dispatchers.IO) {
                    recoverLocalFileData(file, true, false)
                }
                if (success) {
                    recoverLocalFileRestart()
                } else {
                    recoverProgressDialog?.dismiss()
                    recoverProgressDialog = null
                    showCustomToast("数据恢复失败")
                }
            }
        })
    }

    @OnRouteEvent(eventName = "event/backup/end")
    fun onBackupComplete(file: File) {
        refreshList()
    }

    @OnRouteEvent(eventName = "event/backup/progressChange")
    fun onRecoverProgressChange(progress: Int) {
        recoverProgressDialog?.progress = progress
    }
}
