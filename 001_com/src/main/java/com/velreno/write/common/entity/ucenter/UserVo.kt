/*
 * Adds a nickname, update time, coins and login methods to UserOpenInfo.
 */
package com.velreno.write.common.entity.ucenter

class UserVo : UserOpenInfo() {
    var nickname: String? = null
    var updateTime: Long? = null
    var coin: Int = 0
    var authList: List<UserAuth>? = null
}
