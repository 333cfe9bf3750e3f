/*
 * Shows the entries in the recycle bin and lets the user restore one, delete one permanently, or
 * clear the whole bin. It also shows two switches that turn the recycle bin and batch recycling on
 * or off. Each entry is a file in the recycle directory. The adapter's list is the shared state:
 * the click handlers read it, remove rows from it, or reload it, and the storage-usage label is
 * recalculated from it. Restoring an entry and summing file sizes both run on the IO dispatcher
 * inside asyncUi, so the UI thread is not blocked.
 */
package com.velreno.write.view.activity

import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import app.format.getDataSizeString
import app.format.getTimeString
import org.jetbrains.anko.dimen
import app.view.setOnClickHandler

import com.velreno.write.R
import com.velreno.write.adapter.AdapterRecycleEntity
import com.velreno.write.adapter.AdapterSetting
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.modal.setting.buildSettings
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.setting.editCommonSetting
import com.velreno.write.common.utils.NooyFileUtils
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.recycle.RecycleBin
import com.velreno.write.common.utils.recycle.RecycleUtils
import com.velreno.write.common.view.dialog.NooyDialog

import kotlinx.android.synthetic.main.activity_recycle_bin.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File
import java.util.Locale

class RecycleBinActivity : BaseActivity() {
    var usedLength = 0L
    lateinit var adapterRecycleEntity: AdapterRecycleEntity
    lateinit var adapterSetting: AdapterSetting

    fun bindEvents() {
        // Tapping an entry opens a dialog with the details that getRecycleInfo reads from the
        // file, and the user can restore the entry from there.
        adapterRecycleEntity.onItemClick { _, nooyFile, i ->
            val recycleInfo = adapterRecycleEntity.getRecycleInfo(nooyFile)
            NooyDialog.showMessage(this, "恢复数据",
                "数据类型：${RecycleUtils.getTypeName(recycleInfo.type)}\n" +
                        "数据名称：${recycleInfo.name}\n" +
                        "数据描述：${recycleInfo.desc}\n" +
                        "删除时间：${recycleInfo.createTime.getTimeString()}\n" +
                        "数据大小：${nooyFile.length().getDataSizeString()}",
                "关闭", { it.dismiss() },
                "恢复", {
                    it.dismiss()
                    asyncUi {
                        val dialog = NooyDialog.showLoadingDialog(
                            this@RecycleBinActivity,
                            "正在恢复数据"
                        )
                        // RecycleBin.recover returns an error message. A null or empty result is
                        // treated as success, and any other text is shown to the user in a dialog.
                        val error = withContext(Dispatchers.IO) {
                            RecycleBin.recover(nooyFile)
                        }
                        dialog.dismiss()
                        if (error.isNullOrEmpty()) {
                            Toast.makeText(
                                this@RecycleBinActivity,
                                "恢复完成", Toast.LENGTH_SHORT
                            ).show()
                            // The entry file is removed only after a successful restore, so a
                            // failed restore leaves the entry in the bin to try again.
                            nooyFile.delete()
                            adapterRecycleEntity.removeItemAt(i)
                            refreshStorageUsage()
                        } else {
                            NooyDialog.showMessage(
                                this@RecycleBinActivity,
                                "恢复结果", error,
                                rightBnTip = "确定",
                                onRightClick = { it.dismiss() }
                            )
                        }
                    }
                })
        }

        // A long press deletes the entry file for good without restoring it. Returning true
        // consumes the long click.
        adapterRecycleEntity.onItemLongClick { _, nooyFile, i ->
            NooyDialog.showMessage(this, "删除回收数据", "您确定要删除这个回收数据吗？",
                "取消", { it.dismiss() },
                "确定", {
                    it.dismiss()
                    nooyFile.delete()
                    adapterRecycleEntity.removeItemAt(i)
                })
            true
        }

        clearRecycleTv.setOnClickHandler { _ ->
            if (adapterRecycleEntity.list.isEmpty()) {
                Toast.makeText(this@RecycleBinActivity, "回收站为空，不需要清理", Toast.LENGTH_SHORT).show()
                return@setOnClickHandler
            }
            NooyDialog.showMessage(this@RecycleBinActivity,
                "清空回收站",
                "您确定要清空回收站吗，一经清空无法恢复。",
                "取消", { it.dismiss() },
                "确定", {
                    it.dismiss()
                    // Deletes the whole recycle directory, not just the .brc files. The list is
                    // then reloaded, which leaves it empty, and the usage label is recalculated.
                    File(DataPaths.RECYCLE_DIR).deleteRecursively()
                    Toast.makeText(
                        this@RecycleBinActivity,
                        "清空完成", Toast.LENGTH_SHORT
                    ).show()
                    refreshRecycleList()
                    refreshStorageUsage()
                })
        }
    }

    fun initRecycleBinSetting() {
        adapterSetting = AdapterSetting(this)
        adapterSetting.horizontalPadding = dimen(R.dimen.horizontalPadding)
        recycleSettingList.layoutManager = LinearLayoutManager(this)
        recycleSettingList.adapter = adapterSetting
        buildSettings {
            // Each switch starts from the saved value in commonSetting and writes its new value
            // back through editCommonSetting whenever it is toggled.
            switch("启用回收站", "启用后您删除数据时笔落会将该数据放入回收站，您可以在这里恢复该数据") {
                isOn = commonSetting.openRecycleBin
                onValueChanged {
                    editCommonSetting { openRecycleBin = isOn }
                }
            }
            switch("批量回收", "启用后，您批量删除的内容将归并到一个回收数据中") {
                isOn = commonSetting.recycleBinBatchMode
                onValueChanged {
                    editCommonSetting { recycleBinBatchMode = isOn }
                }
            }
        }.buildIn(adapterSetting)
    }

    /**
     * The order matters here. adapterRecycleEntity is lateinit, so it must be assigned before
     * bindEvents and the two refresh calls use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recycle_bin)
        toolbar.setTitle("回收站")
        toolbar.onNavigateButtonClick { finish() }
        adapterRecycleEntity = AdapterRecycleEntity(this)
        recycleEntityList.adapter = adapterRecycleEntity
        recycleEntityList.layoutManager = LinearLayoutManager(this)
        initRecycleBinSetting()
        bindEvents()
        refreshRecycleList()
        refreshStorageUsage()
    }

    fun refreshRecycleList() {
        // Recycle bin entries are the .brc files in the recycle directory
        adapterRecycleEntity.setItems(
            NooyFileUtils.sortFileByModifyTime(
                NooyFile(DataPaths.RECYCLE_DIR, false).listFiles {
                    // The extension is lowercased before the comparison, so a file ending in "BRC"
                    // is also listed.
                    it.extensionName.toLowerCase(Locale.CHINA) == "brc"
                }
            )
        )
    }

    fun refreshStorageUsage() {
        // The size is the total length of the files currently in the adapter list. For example,
        // files of 1024 and 2048 bytes give 3072, which is formatted and set on the label back on
        // the UI thread.
        asyncUi {
            val length = withContext(Dispatchers.IO) {
                var length = 0L
                adapterRecycleEntity.list.forEach {
                    length += it.length()
                }
                length
            }
            recycleStorageUsageTv.text = "回收站已占用空间：${length.getDataSizeString()}"
        }
    }
}
