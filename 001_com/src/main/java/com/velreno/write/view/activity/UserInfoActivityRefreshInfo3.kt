/*
 * Reads the activity through its parent scope on every access.
 */
package com.velreno.write.view.activity

/**
 * 账号一栏的行所属的范围
 */
class UserInfoActivityRefreshInfo3(val parent: RefreshInfoScope) {
    val activity: UserInfoActivity
        get() = parent.activity
}
