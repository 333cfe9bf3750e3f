/*
 * Stateless singleton for places that need a BottomDialog callback but should react with nothing.
 */
package com.velreno.write.view.project.write.settingview.page.appearanceSetting

import com.velreno.write.common.view.dialog.BottomDialog

/**
 * 空操作
 * **/
object BottomDialogNoOp : Function1<BottomDialog,Unit>{
    override fun invoke(p1: BottomDialog) {

    }
}
