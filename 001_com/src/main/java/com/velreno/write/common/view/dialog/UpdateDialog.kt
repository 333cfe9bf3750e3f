/*
 * Shows a dialog offering a newer app version from a VersionInfo and sets up its title, log and
 * size views according to the update strategy. The update button reuses an APK already in the
 * external cache if its length equals the advertised size, and otherwise downloads it with
 * FileDownloader behind a progress dialog before installing. The later and ignore buttons store
 * the user's choice through VersionInfo.save and close the dialog.
 */
package com.velreno.write.common.view.dialog

import android.app.Dialog
import android.widget.TextView
import app.context.showCustomToast
import app.format.getDataSizeString
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.entity.system.VersionInfo
import com.velreno.write.common.utils.network.FileDownloader
import app.files.getChildFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class UpdateDialog(val activity: BaseActivity, val versionInfo: VersionInfo) : Dialog(activity, R.style.NooyDialogStyle) {

    init {
        setContentView(R.layout.dialog_update)
        findViewById<TextView>(R.id.updateLogTv).text = versionInfo.log
        findViewById<TextView>(R.id.versionNameTv).text = versionInfo.versionName
        findViewById<TextView>(R.id.packageSizeTv).text = getDataSizeString(versionInfo.size)
        findViewById<TextView>(R.id.dialogTitleTv).text = "发现新版本：${versionInfo.versionName}"
        // Strategy 2 hides the later and ignore buttons and blocks cancelling, so the update
        // button is the only way to act. Strategy 1 and every other value keep all buttons and
        // differ only in the log label.
        when (versionInfo.strategy) {
            1 -> {
                findViewById<TextView>(R.id.updateLogTipTv).text = "更新日志（重要）"
                findViewById<TextView>(R.id.urgentUpdateTip).setGone()
            }
            2 -> {
                findViewById<TextView>(R.id.updateLogTipTv).text = "更新日志（紧急）"
                findViewById<TextView>(R.id.ignoreBnTv).setGone()
                findViewById<TextView>(R.id.laterBnTv).setGone()
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                findViewById<TextView>(R.id.urgentUpdateTip).setVisible()
            }
            else -> {
                findViewById<TextView>(R.id.updateLogTipTv).text = "更新日志（普通）"
                findViewById<TextView>(R.id.urgentUpdateTip).setGone()
            }
        }
        bindEvents()
    }

    fun bindEvents() {
        findViewById<TextView>(R.id.updateBnTv).setOnClickHandler {
            // An urgent update keeps the dialog open while the installed version is older
            if (versionInfo.strategy != 2 ||
                activity.packageManager.getPackageInfo(activity.applicationInfo.packageName, 0).versionCode >= versionInfo.versionCode) {
                dismiss()
            }

            // externalCacheDir can be null, and then the click does nothing past the optional
            // dismiss.
            val cacheDir = activity.externalCacheDir
            cacheDir?.getChildFile("${versionInfo.versionName}.apk")?.let { apkFile ->
                if (apkFile.length() == versionInfo.size) {
                    activity.installUpdate(apkFile)
                } else {
                    apkFile.delete()
                    val progressDialog = NooyProgressDialog(activity, "正在下载更新").apply { show() }
                    val downloader = FileDownloader(
                        versionInfo.url,
                        apkFile.absolutePath,
                        object : FileDownloader.FileDownloadListener {
                            override fun onStart(length: Long) {

                            }

                            override fun onProgress(downloaded: Long, totalLength: Long, hasDone: Boolean) {
                                // View updates and the install are posted to the main dispatcher
                                // rather than run on whatever thread calls the listener.
                                GlobalScope.launch(Dispatchers.Main) {
                                    // Converts to a whole percentage: 5 of 20 bytes gives 25.
                                    progressDialog.progress = (downloaded.toFloat() / totalLength.toFloat() * 100f).toInt()
                                    if (hasDone) {
                                        if (progressDialog.isShowing) {
                                            // An IllegalArgumentException from dismiss is
                                            // swallowed so the install below still runs.
                                            try {
                                                progressDialog.dismiss()
                                            } catch (e: IllegalArgumentException) {

                                            }
                                        }
                                        // The install starts from the final progress callback
                                        // (hasDone), not from onSuccess, which is left empty.
                                        activity.installUpdate(apkFile)
                                    }
                                }
                            }

                            override fun onSuccess(path: String) {

                            }

                            override fun onFailure(code: Int, msg: String) {
                                GlobalScope.launch(Dispatchers.Main) {
                                    if (progressDialog.isShowing) {
                                        try {
                                            progressDialog.dismiss()
                                        } catch (e: IllegalArgumentException) {

                                        }
                                    }
                                    context.showCustomToast("下载更新失败！请重试$msg")
                                }
                                // Removes the partial file so the next attempt finds no stale
                                // data. This runs on the listener's thread, not in the main-thread
                                // block.
                                apkFile.delete()
                            }

                            override fun onPause() {

                            }
                        })
                    // The file was just deleted, so length() returns 0 here and the download
                    // starts from the beginning.
                    downloader.setDownloadedLength(apkFile.length())
                    downloader.start()
                }
            }
        }
        findViewById<TextView>(R.id.laterBnTv).setOnClickHandler {
            // Later saves ignore as false and ignore saves it as true; both store the same
            // VersionInfo through VersionInfo.save.
            versionInfo.ignore = false
            VersionInfo.save(versionInfo)
            dismiss()
        }
        findViewById<TextView>(R.id.ignoreBnTv).setOnClickHandler {
            versionInfo.ignore = true
            VersionInfo.save(versionInfo)
            dismiss()
        }
    }

}
