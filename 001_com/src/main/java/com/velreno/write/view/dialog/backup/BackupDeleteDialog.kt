/*
 * A full-width confirmation for deleting count backups. The checkbox for also deleting cloud
 * copies appears only when hasCloudFile is true.
 */
package com.velreno.write.view.dialog.backup

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.velreno.write.R
import com.velreno.write.view.activity.BackupDeleteDismiss

/**
 * 确认删除备份；选中的备份有云端文件时可选同时删除云端的。确定时回调是否删除云端
 */
class BackupDeleteDialog(context: Context, count: Int, hasCloudFile: Boolean) : Dialog(context, R.style.NooyDialogStyle) {
    /**
     * Defaults to doing nothing; set it after construction to receive the answer.
     */
    var onConfirm: (Boolean) -> Unit = {}

    init {
        setContentView(R.layout.dialog_backup_delete)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        findViewById<TextView>(R.id.deleteTipTv).text = "确定要删除选中的${count}个备份吗？删除后无法恢复。"
        val deleteCloudCb = findViewById<CheckBox>(R.id.deleteCloudCb)
        deleteCloudCb.visibility = if (hasCloudFile) View.VISIBLE else View.GONE
        // Cancel passes the dialog to BackupDeleteDismiss and does not call onConfirm.
        findViewById<TextView>(R.id.cancelButton).setOnClickListener { BackupDeleteDismiss(this) }
        findViewById<TextView>(R.id.confirmButton).setOnClickListener {
            // Confirm closes the dialog first, then reports the checkbox state to onConfirm.
            dismiss()
            onConfirm(deleteCloudCb.isChecked)
        }
    }
}
