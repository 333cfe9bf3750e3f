/*
 * Describes one stage level with nullable fields: its count and time, their targets, and a text
 * description.
 */
package com.velreno.write.common.entity.game

class StageLevel {
    var id: Int? = null
    var levelNum: Int? = null
    var count: Int? = null
    var time: Int? = null
    var targetCount: Int? = null
    var targetTime: Int? = null
    var description: String? = null
}
