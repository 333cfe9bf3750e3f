/*
 * Shows a single switch in a RecyclerView. The switch starts from commonSetting.searchUseRegex,
 * and each toggle is written straight back through editCommonSetting, so no separate save step is
 * needed.
 */
package com.velreno.write.view.project.search

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.adapter.AdapterSetting
import com.velreno.write.common.modal.setting.buildSettings
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.setting.editCommonSetting

/**
 * The search settings shown from a search panel's setting button: whether keywords are regular
 * expressions (read by the searches as commonSetting.searchUseRegex).
 */
@SuppressLint("ViewConstructor")
class SearchSettingView(context: Context) : FrameLayout(context) {
    /**
     * buildSettings fills this adapter once in init, and the RecyclerView added just below
     * displays whatever was built into it.
     */
    private val adapter = AdapterSetting(context)

    init {
        addView(RecyclerView(context).also {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        buildSettings {
            switch("使用正则表达式", "开启后搜索关键词按正则表达式匹配") {
                // The setting is read once, when the switch is built, so a change made elsewhere
                // while this view exists does not move the switch.
                isOn = commonSetting.searchUseRegex
                onValueChanged {
                    editCommonSetting { searchUseRegex = isOn }
                }
            }
        }.buildIn(adapter)
    }
}
