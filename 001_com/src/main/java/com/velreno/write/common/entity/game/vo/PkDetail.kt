/*
 * Pairs a PkVo with a list of GameUserVo players. Both fields are nullable.
 */
package com.velreno.write.common.entity.game.vo

class PkDetail {
    var info: PkVo? = null
    var records: List<GameUserVo>? = null
}
