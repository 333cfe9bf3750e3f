/*
 * Shows a migration notice dialog on the splash activity. Dismissing the notice starts the
 * old-data migration on the IO dispatcher behind a loading dialog. When the migration returns, it
 * shows a completion toast and resumes the suspended caller with true.
 */
package com.velreno.write.view.activity

import app.context.showCustomToast
import com.velreno.write.MyApplication
import com.velreno.write.common.utils.converter.OldVfsConverter
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class MigrateNoticeAction(private val continuation: CancellableContinuation<Boolean>, private val activity: SplashActivity) {
    suspend fun CoroutineScope.run() {
        // The scope is captured here so the dismiss listener can later launch its work in it.
        val scope = this

        NooyDialog.showMessage(activity, "数据迁移", "检测到您有老版本数据需要迁移，这可能会耗费您一些时间。在此期间请不要关闭应用。", "知道了", {
            it.dismiss()
        }).setOnDismissListener {
            scope.asyncUi {
                val dialog = NooyDialog.showLoadingDialog(activity, "正在迁移数据")
                // Migration runs off the main thread, and its progress callback is ignored here.
                withContext(Dispatchers.IO) {
                    OldVfsConverter.migrate(MyApplication.getInstance()) { _, _ -> }
                }
                activity.showCustomToast("数据迁移完成")
                dialog.dismiss()
                // Resume the waiting caller only once, once the migration has finished
                if (!continuation.isCompleted) {
                    continuation.resume(true)
                }
            }
        }
    }
}
