/*
 * Removes every auth entry of type "phone" from the stored user info by putting a filtered
 * ArrayList copy in its place, and leaves a null list as null.
 */
package com.velreno.write.view.activity

import com.velreno.write.common.data.Nooy

object RemovePhoneAuth : (Nooy) -> Unit {
    override fun invoke(nooy: Nooy) {
        nooy.userInfo.authList = nooy.userInfo.authList?.filterTo(ArrayList()) { it.type != "phone" }
    }
}
