/*
 * Pairs a Defend with its DefendRecord list. Both fields start null.
 */
package com.velreno.write.common.entity.game.vo

import com.velreno.write.common.entity.game.Defend
import com.velreno.write.common.entity.game.DefendRecord

class DefendDetail {
    var info: Defend? = null
    var records: List<DefendRecord>? = null
}
