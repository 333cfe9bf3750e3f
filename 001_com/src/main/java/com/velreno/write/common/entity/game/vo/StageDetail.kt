/*
 * Pairs a Stage with its StageRecord list. Both fields start null.
 */
package com.velreno.write.common.entity.game.vo

import com.velreno.write.common.entity.game.Stage
import com.velreno.write.common.entity.game.StageRecord

class StageDetail {
    var info: Stage? = null
    var records: List<StageRecord>? = null
}
