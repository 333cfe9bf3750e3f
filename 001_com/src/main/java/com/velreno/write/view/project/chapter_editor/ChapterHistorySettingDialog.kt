/*
 * Shows a dialog listing two chapter-history settings, the save interval in seconds and the
 * word-count change threshold, as rows in a RecyclerView backed by AdapterSetting. The constructor
 * attaches the adapter and then builds the rows into it. Tapping a row opens a list menu of fixed
 * choices. The chosen value is written through editCommonSetting, and the row's displayed value is
 * then refreshed from commonSetting.
 */
package com.velreno.write.view.project.chapter_editor

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.setOnClickHandler
import com.velreno.write.R
import com.velreno.write.adapter.AdapterSetting
import com.velreno.write.common.modal.setting.buildSettings
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.setting.editCommonSetting
import com.velreno.write.common.view.dialog.NooyDialog
import org.jetbrains.anko.dimen

class ChapterHistorySettingDialog(context: Context) : Dialog(context, R.style.NooyDialogStyle) {

    /**
     * The rows built in initSetting go into this adapter, so it must already be attached to the
     * list before they appear.
     */
    val adapterChapterHistorySetting = AdapterSetting(context)

    init {
        setContentView(R.layout.dialog_chapter_history_setting)

        findViewById<RecyclerView>(R.id.chapterHistorySettingList).layoutManager =
            LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.chapterHistorySettingList).adapter =
            adapterChapterHistorySetting

        initSetting()

        findViewById<TextView>(R.id.closeTv).setOnClickHandler {
            dismiss()
        }
    }

    fun initSetting() {
        // The horizontal padding is assigned before buildIn fills the adapter with rows.
        adapterChapterHistorySetting.horizontalPadding = context.dimen(R.dimen.horizontalPadding)
        buildSettings {
            text("保存间隔", "设置保存章节历史的时间间隔") {
                value = "${commonSetting.chapterHistoryInterval}秒"
                onClick {
                    NooyDialog.showListMenu(
                        context,
                        "时间间隔（秒）",
                        items = listOf(
                            "30",
                            "60",
                            "90",
                            "120",
                            "180"
                        )
                    ) { itemString, _ ->
                        editCommonSetting {
                            // Every listed choice is a plain integer string, so toInt parses it.
                            // For example, picking "90" stores 90.
                            chapterHistoryInterval = itemString.toInt()
                        }
                        // Reads the stored setting back after the edit rather than reusing
                        // itemString. After picking "90", the row shows "90秒".
                        value = "${commonSetting.chapterHistoryInterval}秒"
                    }
                }
            }

            text("字数阈值", "章节字数突变达到该阈值后将保存历史记录") {
                value = "${commonSetting.chapterHistoryDeltaCount}字"
                onClick {
                    NooyDialog.showListMenu(
                        context,
                        "字数阈值",
                        items = listOf(
                            "100",
                            "200",
                            "300",
                            "500",
                            "1000"
                        )
                    ) { itemString, _ ->
                        editCommonSetting {
                            // Picking "500" stores 500, and the row then reads "500字".
                            chapterHistoryDeltaCount = itemString.toInt()
                        }
                        value = "${commonSetting.chapterHistoryDeltaCount}字"
                    }
                }
            }
        }.buildIn(adapterChapterHistorySetting)
    }

}
