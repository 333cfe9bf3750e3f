/*
 * Lets the user choose a backup file and recovers from it. The chooser is rooted at external
 * storage, opens in the configured backup directory and lists only .bbk files. The chosen file's
 * real file goes to BackupActivity.recoverLocalFile.
 */
package com.velreno.write.view.activity

import android.os.Environment
import android.view.View
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.view.dialog.NooyFileChooserDialog
import java.util.Locale

class BackupBindEventsFolderClick(private val activity: BackupActivity):((View)->Unit){
    override fun invoke(it: View) {
        //选择文件路径,然后执行恢复操作
        val root = NooyFile(Environment.getExternalStorageDirectory().absolutePath, false)
        val defaultDir = NooyFile(BackupManager.backupData.backupDir, false)
        // The filter lowercases the extension before comparing, so both "BBK" and "bbk" match.
        NooyFileChooserDialog(
            activity,
            root,
            filter = { it.extensionName.toLowerCase(Locale.CHINA) == "bbk" },
            title = "选择一个备份(.bbk)文件",
            multiSelect = false,
            initDir = defaultDir
        ).apply {
            // The chooser is single-select, so only files[0] is used. An empty result leaves the
            // activity untouched.
            onFileChooseComplete { files ->
                if (files.isNotEmpty()) {
                    val path = files[0].realFile!!
                    activity.recoverLocalFile(path) //真正执行恢复
                }
            }
        }.show()
    }
}
