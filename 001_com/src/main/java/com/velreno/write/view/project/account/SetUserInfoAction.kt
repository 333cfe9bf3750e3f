/*
 * Replaces the Nooy user info with a new UserVo carrying only the user id from the token response.
 */
package com.velreno.write.view.project.account

import com.velreno.write.common.data.Nooy
import com.velreno.write.common.entity.ucenter.UserVo
import com.velreno.write.common.network.TokenResponse

class SetUserInfoAction(private val tokenResponse: TokenResponse?) : (Nooy) -> Unit {
    override fun invoke(nooy: Nooy) {
        nooy.userInfo = UserVo().also {
            // A null tokenResponse leaves the id null.
            it.id = tokenResponse?.userId;
        }
    }
}
