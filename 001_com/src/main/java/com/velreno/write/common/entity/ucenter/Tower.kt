/*
 * Tower holding only a nullable id, name and description.
 */
package com.velreno.write.common.entity.ucenter

class Tower {
    var id: Int? = null
    var name: String? = null
    var description: String? = null
}
