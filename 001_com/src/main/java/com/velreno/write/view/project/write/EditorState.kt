/*
 * Holds the editor's split-window state. The window starts closed, while reversal and orientation
 * start from commonSetting; orientation can be changed only through setSplitWindowOrientation.
 */
package com.velreno.write.view.project.write

import com.velreno.write.common.setting.commonSetting

/**
 * 编辑器的分屏状态：是否打开、方向和主副窗口是否交换位置，初值取自保存的设置
 */
class EditorState {
    var isSplitWindowOpen = false

    var isReversed = commonSetting.splitWindowIsReserved

    var orientation = commonSetting.splitWindowOrientation
        private set

    fun setSplitWindowOrientation(orientation: Int) {
        this.orientation = orientation
    }
}
