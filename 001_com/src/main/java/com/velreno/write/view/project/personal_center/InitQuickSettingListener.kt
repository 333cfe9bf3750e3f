/*
 * Fills the personal center's quick settings RecyclerView. It creates a setting adapter with the
 * standard horizontal padding, attaches it with a vertical layout, and builds the entries produced
 * from QuickSettingBuilderAction into it. Each invoke creates a new adapter and replaces the
 * list's previous one.
 */
package com.velreno.write.view.project.personal_center

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.adapter.AdapterSetting
import com.velreno.write.common.modal.setting.buildSettings
import org.jetbrains.anko.dimen

/**
 * 快捷设置列表：深色模式与应用锁两个开关。
 */
class InitQuickSettingListener(val pcvn: PersonalCenterViewNew) : () -> Unit {
    override fun invoke() {
        val adapter = AdapterSetting(pcvn.context)
        adapter.horizontalPadding = pcvn.context.dimen(R.dimen.horizontalPadding)
        pcvn.findViewById<RecyclerView>(R.id.quickFuncList).apply {
            layoutManager = LinearLayoutManager(pcvn.context)
            this.adapter = adapter
        }
        buildSettings(QuickSettingBuilderAction(pcvn)).buildIn(adapter)
    }
}
