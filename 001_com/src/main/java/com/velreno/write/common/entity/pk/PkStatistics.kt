/*
 * Holds PK counts for one season: the total and the wins, all nullable.
 */
package com.velreno.write.common.entity.pk

class PkStatistics {
    var season: Int? = null
    var total: Int? = null
    var win: Int? = null
}
