/*
 * Bundles a pk Room with its list of ucenter User. Both fields start null.
 */
package com.velreno.write.common.entity.pk

import com.velreno.write.common.entity.ucenter.User

class RoomAndUsers {
    var room: Room? = null
    var users: List<User>? = null
}
