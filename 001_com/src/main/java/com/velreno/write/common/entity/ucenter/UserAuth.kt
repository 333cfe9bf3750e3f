package com.velreno.write.common.entity.ucenter

/**
 * 账号的一种登录方式：iType 为 mail、phone 或 qq，identity 为对应的邮箱、手机号或 openId。
 */
class UserAuth(var identity: String? = null, var iType: String? = null) {
    val type: String?
        get() = iType
    val identifier: String?
        get() = identity
}
