/*
 * Handles a logout click by showing a warning dialog first. Cancelling only closes the dialog.
 * Confirming resets the stored user info to an empty UserVo, clears the token, game state and user
 * state, and shows a toast. It then dispatches the logout router event, logs out of IM and
 * finishes the activity.
 */
package com.velreno.write.view.activity

import android.view.View
import com.syvafen.write.im.IMManager
import com.velreno.router.Router
import com.velreno.write.common.data.editNooy
import com.velreno.write.common.entity.ucenter.UserVo
import com.velreno.write.common.network.TokenResponse
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.game.state.GameState
import com.velreno.write.state.user.UserState
import app.context.showToastMessage

class LogoutClickListener(val activity: UserInfoActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        NooyDialog.showMessage(
            activity,
            "警告",
            "退出登录后将无法同步您的码字数据（包括码字字数、时间但不包含章节内容），是否仍要退出？",
            "取消",
            { dialog ->
                dialog.dismiss()
            },
            "退出",
            { dialog ->
                dialog.dismiss()
                // The token, game state and user state are cleared inside the same editNooy block
                // that replaces userInfo.
                editNooy {
                    userInfo = UserVo()
                    TokenResponse.clearToken(activity)
                    GameState.clearState()
                    UserState.logout()
                }
                activity.showToastMessage("已退出登录")
                Router.dispatchEvent("event/user/onLogout")
                // 断开 IM
                IMManager.getInstance().logout()
                // Finished last; the IM logout above still uses this activity.
                activity.finish()
            }
        )
    }

}
