/*
 * Task with a reward and a completion flag that defaults to false.
 */
package com.velreno.write.common.entity.ucenter

class Task {
    var id: Int? = null
    var name: String? = null
    var description: String? = null
    var reward: Int? = null
    var hasComplete: Boolean = false
}
