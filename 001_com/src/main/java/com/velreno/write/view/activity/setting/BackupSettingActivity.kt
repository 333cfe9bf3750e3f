/*
 * Builds the backup settings screen as an ordered list of rows, with local options first and cloud
 * options second. Each row reads its starting state from the shared BackupManager.backupData when
 * getSettingList runs. Toggles and pickers write the changed field back into that same object and
 * call save() at once, so there is no separate apply step. Picker rows open a file chooser or list
 * menu dialog, then rewrite their own summary or value text. The WebDAV row keeps a reference to
 * itself so refresh can redraw its summary after the WebDAV dialog closes.
 */
package com.velreno.write.view.activity.setting

import android.os.Bundle
import android.os.Environment
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import app.context.loadDrawable
import com.velreno.write.R
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.modal.setting.buildSettings
import com.velreno.write.common.modal.setting.TextSettingEntity
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.view.dialog.NooyFileChooserDialog
import com.velreno.write.view.dialog.backup.BackupWebDavSettingDialog

class BackupSettingActivity : BaseSettingActivity() {

    /**
     * Assigned only while the WebDAV row is built in getSettingList, so refreshWebDavAddress must
     * not run before the list has been built.
     */
    lateinit var webDavAddressItem: TextSettingEntity
    lateinit var webDavUserNameItem: TextSettingEntity
    lateinit var webDavPwItem: TextSettingEntity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSettingTitle("备份设置")
    }

    /**
     * Rows appear in the order their builder calls run, and group adds section headers. The
     * trailing .settings returns the finished list.
     */
    override fun getSettingList(): List<TextSettingEntity> = buildSettings {
        group("基本设置")
        text("备份目录", BackupManager.backupData.backupDir) {
            rightIcon = loadDrawable(R.drawable.ic_right)
            onClick {
                // Browsing starts at the external storage root with the current backup directory
                // as the initial folder, and selectDir = true is passed to the chooser.
                val dialog =
                    NooyFileChooserDialog(
                        this@BackupSettingActivity,
                        NooyFile(Environment.getExternalStorageDirectory().absolutePath, false),
                        title = "选择备份目录",
                        selectDir = true,
                        initDir = NooyFile(BackupManager.backupData.backupDir, false)
                    )
                dialog.onFileChooseComplete {
                    // Only the first chosen entry is used. Its absolute path is stored, saved and
                    // copied into this row's summary, so the screen matches without rebuilding the
                    // list.
                    val file = it[0]
                    BackupManager.backupData.backupDir = file.absolutePath
                    BackupManager.backupData.save()
                    this.summary = file.absolutePath
                }
                dialog.show()
            }
        }
        switch("自动备份", "开启后将在每天第一次启动笔落时备份完整数据") {
            isOn = BackupManager.backupData.autoBackup
            onValueChanged {
                BackupManager.backupData.autoBackup = isOn
                BackupManager.backupData.save()
            }
        }

        switch("增量备份", "增量备份是一种高频率、低空间占用的备份方式，点击标题栏右上角“详情”按钮了解") {
            isOn = BackupManager.backupData.enableIncrementalBackup

            onValueChanged {
                BackupManager.backupData.enableIncrementalBackup = isOn
                BackupManager.backupData.save()
                // The flag is saved before the incremental schedule is started or stopped, so the
                // stored setting and the requested state change together.
                if (isOn) {
                    // 启动增量备份
                    BackupManager.startAutoBackup()
                } else {
                    BackupManager.stopAutoBackup()
                }
            }
        }
        text("增量备份频率") {
            value = "${BackupManager.backupData.incrementalBackupInterval}分钟"
            rightIcon = loadDrawable(R.drawable.ic_right)
            onClick {
                NooyDialog.showListMenu(this@BackupSettingActivity, "增量备份频率", items = listOf("10分钟", "15分钟", "30分钟", "60分钟")) { _, index ->
                    BackupManager.backupData.incrementalBackupInterval = when (index) {
                        0 -> 10
                        1 -> 15
                        2 -> 30
                        3 -> 60
                        else -> 10
                    }
                    BackupManager.backupData.save()
                    value = "${BackupManager.backupData.incrementalBackupInterval}分钟"
                }
            }
        }
        switch("自动清理备份文件") {
            isOn = BackupManager.backupData.autoCleanLocalFile
            onValueChanged {
                BackupManager.backupData.autoCleanLocalFile = isOn
                BackupManager.backupData.save()
            }
        }

        text("清理策略") {
            summary = BackupManager.backupData.getCleanStrategyDes(BackupManager.backupData.localCleanStrategy)
            rightIcon = loadDrawable(R.drawable.ic_right)
            onClick {
                NooyDialog.showListMenu(
                    this@BackupSettingActivity,
                    "选择清理策略",
                    items = listOf(
                        BackupManager.backupData.getCleanStrategyDes(1),
                        BackupManager.backupData.getCleanStrategyDes(2),
                        BackupManager.backupData.getCleanStrategyDes(3),
                        BackupManager.backupData.getCleanStrategyDes(4)

                    )
                ) { _, index ->
                    // strategies are numbered from 1
                    if (BackupManager.backupData.localCleanStrategy != index + 1) {
                        // Picking the strategy that is already active does nothing. Otherwise,
                        // choosing the third entry (index 2) stores strategy 3, saves it and
                        // re-reads the summary through getCleanStrategyDes.
                        BackupManager.backupData.localCleanStrategy = index + 1
                        BackupManager.backupData.save()
                        this.summary = BackupManager.backupData.getCleanStrategyDes(BackupManager.backupData.localCleanStrategy)
                    }
                }
            }
        }


        group("云备份")
        text("WebDAV") {
            // The row stores itself in webDavAddressItem so refreshWebDavAddress can later change
            // its summary from outside the builder.
            webDavAddressItem = this
            summary = if (BackupManager.backupData.webDavAddress.isEmpty()) {
                "还没有配置WebDav"
            } else {
                getWebDAVAddressShowValue()
            }
            rightIcon = loadDrawable(R.drawable.ic_right)
            onClick {
                val dialog = BackupWebDavSettingDialog(this@BackupSettingActivity)
                dialog.show()
                // The listener is attached after show(). When the dialog is dismissed, refresh
                // re-reads the address from backupData, so the summary reflects whatever it holds
                // at that moment.
                dialog.setOnDismissListener {
                    refresh()
                }
            }
        }
        // the switch means "WiFi only", so it is stored inverted
        switch("仅WIFI网络下自动上传到云盘") {
            isOn = !BackupManager.backupData.autoSyncInCellularNet
            onValueChanged {
                // For example, turning the switch on stores autoSyncInCellularNet = false, which
                // lets uploads run on Wi-Fi only.
                BackupManager.backupData.autoSyncInCellularNet = !isOn
                BackupManager.backupData.save()
            }
        }
        switch("自动清理云备份文件") {
            isOn = BackupManager.backupData.autoCleanCloudFile
            onValueChanged {
                BackupManager.backupData.autoCleanCloudFile = isOn
                BackupManager.backupData.save()
            }
        }

        text("清理策略") {
            summary = BackupManager.backupData.getCleanStrategyDes(BackupManager.backupData.cloudCleanStrategy)
            rightIcon = loadDrawable(R.drawable.ic_right)
            onClick {
                NooyDialog.showListMenu(
                    this@BackupSettingActivity,
                    "选择清理策略",
                    items = listOf(
                        BackupManager.backupData.getCleanStrategyDes(1),
                        BackupManager.backupData.getCleanStrategyDes(2),
                        BackupManager.backupData.getCleanStrategyDes(3),
                        BackupManager.backupData.getCleanStrategyDes(4)
                    )
                ) { _, index ->
                    if (BackupManager.backupData.cloudCleanStrategy != index + 1) {
                        // Same rule as the local strategy row, applied to cloudCleanStrategy: only
                        // a different choice is saved, and the stored number is index + 1.
                        BackupManager.backupData.cloudCleanStrategy = index + 1
                        BackupManager.backupData.save()
                        this.summary = BackupManager.backupData.getCleanStrategyDes(BackupManager.backupData.cloudCleanStrategy)
                    }
                }
            }
        }


        divideBlock()
    }.settings

    /**
     * Returns the address as plain text when DAV_ADDRESS_NAME_MAP has no entry for it. Otherwise
     * it prefixes the mapped name in brackets and colors only that prefix. An empty address yields
     * the placeholder text in both cases.
     */
    fun getWebDAVAddressShowValue(): CharSequence {
        val name = BackupManager.DAV_ADDRESS_NAME_MAP[BackupManager.backupData.webDavAddress]
        val show = if (name == null) {
            BackupManager.backupData.webDavAddress
        } else {
            // highlight the "[name]" prefix
            SpannableString("[$name]${BackupManager.backupData.webDavAddress}").apply {
                // The span covers the bracketed name. For a name "Box", the prefix "[Box]" has
                // length 3 + 2 = 5, so characters 0 to 4 are colored and the address after them is
                // not.
                setSpan(
                    ForegroundColorSpan(colorSkinCompat(R.color.colorPrimary)),
                    0,
                    name.length + 2,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return if (BackupManager.backupData.webDavAddress.isEmpty()) {
            "还没有配置WebDav"
        } else {
            show
        }
    }

    /**
     * Only the address summary is redrawn here.
     */
    fun refresh() {
        refreshWebDavAddress()
    }

    fun refreshWebDavAddress() {
        webDavAddressItem.summary = getWebDAVAddressShowValue()
    }

    fun checkWebDav() {

    }

    fun refreshWebDavPw() {
        // The password is never shown. Any non-empty value is replaced by the same fixed run of
        // asterisks, whatever its length.
        webDavPwItem.summary = if (BackupManager.backupData.webDavPw.isEmpty()) "点我设置WebDAV密码" else "************"
    }

    fun refreshWebDavUsername() {
        // An empty username shows a prompt instead. Otherwise the stored name is shown as it is.
        webDavUserNameItem.summary =
            if (BackupManager.backupData.webDavUsername.isEmpty()) "点我设置WebDAV用户名" else BackupManager.backupData.webDavUsername
    }
}
