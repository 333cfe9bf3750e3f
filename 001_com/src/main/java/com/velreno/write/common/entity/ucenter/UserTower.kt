/*
 * Holds a user's tower layer, which starts at 0.
 */
package com.velreno.write.common.entity.ucenter

class UserTower {
    var userId: Int? = null
    var layer: Int = 0
}
