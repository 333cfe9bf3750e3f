/*
 * Inserts text made of i converted by int2ChineseNumber, then an underscore, then j; with j = 7
 * the text ends in _7.
 */
package com.velreno.write.view.activity.material

import com.velreno.quill.delta.DeltaBuilder
import com.velreno.write.common.utils.NumberUtils

class TestDataInsert(private val i: Int, private val j: Int) : (DeltaBuilder) -> Unit {
    override fun invoke(builder: DeltaBuilder) {
        builder.insert(NumberUtils.INSTANCE.int2ChineseNumber(i) + "_" + j.toString())
    }

}
