/*
 * Logout callback on a Nooy: it replaces the user info with an empty UserVo, clears the stored
 * token through the activity, then resets GameState and UserState.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.data.Nooy
import com.velreno.write.common.entity.ucenter.UserVo
import com.velreno.write.common.network.TokenResponse
import com.velreno.write.game.state.GameState
import com.velreno.write.state.user.UserState

class ClearUserState(private val activity: UserInfoActivity) : (Nooy) -> Unit {
    override fun invoke(nooy: Nooy) {
        nooy.userInfo = UserVo()
        TokenResponse.clearToken(activity)
        GameState.clearState()
        UserState.logout()
    }
}
