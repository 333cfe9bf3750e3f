/*
 * Action that copies the captured UserVo into a Nooy's userInfo when invoked.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.data.Nooy
import com.velreno.write.common.entity.ucenter.UserVo

class LoadUserInfoAction(private val userInfo: UserVo) : (Nooy) -> Unit {
    override fun invoke(nooy: Nooy) {
        nooy.userInfo = userInfo
    }
}
