/*
 * Holds minimal PK player state: the user id and ready status, both nullable.
 */
package com.velreno.write.common.entity.pk

class PkPlayer {
    var id: Int? = null
    var readyStatus: Int? = null
}
