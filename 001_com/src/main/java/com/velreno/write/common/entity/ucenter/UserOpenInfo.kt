/*
 * Open base of public user fields. UserVo extends it with account details.
 */
package com.velreno.write.common.entity.ucenter

open class UserOpenInfo {
    var id: Int? = null
    var name: String? = null
    var avatarUrl: String? = null
    var gender: Int? = null
    var age: Int? = null
    var vip: Int? = null
}
