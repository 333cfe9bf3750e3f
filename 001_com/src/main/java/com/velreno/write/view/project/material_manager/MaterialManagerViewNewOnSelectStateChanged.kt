package com.velreno.write.view.project.material_manager

import com.velreno.write.common.view.SelectableListView

// 选择事件的监听器
internal val onSelectStateChanged: (view: SelectableListView, isEnter: Boolean) -> Unit =
    { view, isEnter -> }
