/*
 * Pairs a Cooperation with its list of CooperationRecord entries. Both fields start null until
 * they are filled.
 */
package com.velreno.write.common.entity.game.vo

import com.velreno.write.common.entity.game.Cooperation
import com.velreno.write.common.entity.game.CooperationRecord

class CooperationDetail {
    var info: Cooperation? = null
    var records: List<CooperationRecord>? = null
}
