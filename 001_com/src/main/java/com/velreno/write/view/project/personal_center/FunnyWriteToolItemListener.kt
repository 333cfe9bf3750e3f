/*
 * Click handler for the typing-game tool item that checks two permissions in turn before it opens
 * the game screen. Without the floating-window permission, it asks the hosting activity to request
 * that permission and sets a flag on the view. If that permission is granted but background starts
 * are not allowed, it shows a dialog that can jump to the system permission editor. The game opens
 * and the click is recorded only when both checks pass.
 */
package com.velreno.write.view.project.personal_center

import android.view.View
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.utils.PermissionUtil
import com.velreno.write.common.utils.extensions.startActivity
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.game.activity.FunnyWriteMainActivity

class FunnyWriteToolItemListener(private val pcvn: PersonalCenterViewNew): (View) -> Unit {

    override fun invoke(p1: View) {
        if (!PermissionUtil.checkFloatPermission(pcvn.context)) {
            (pcvn.context as BaseActivity).requestFloatWindowPermission("笔落写作需要悬浮窗权限来实时显示游戏信息。")
            pcvn.requestGameFloatPermission = true
        } else {
            (pcvn.context as BaseActivity).let { activity ->
                if (!PermissionUtil.hasBackgroundStartActivityPermission(activity)) {
                    NooyDialog.showMessage(pcvn.context, "权限不足", "为了您能够在笔落之外的界面成功返回笔落，需要允许“后台弹出界面”的权限", "取消", {
                        it.dismiss()
                    }, "去授权", {
                        it.dismiss()
                        PermissionUtil.jump2PermissionEditorActivity(pcvn.context)
                        // This flag is set only on the authorise branch; cancelling just closes
                        // the dialog.
                        pcvn.requestBackgroundStartActivityPermission = true
                    })
                } else {
                    pcvn.startActivity(FunnyWriteMainActivity::class.java)
                    DataStatisticsHelper.recordClick("趣味码字")
                }
            }
        }
    }
}
