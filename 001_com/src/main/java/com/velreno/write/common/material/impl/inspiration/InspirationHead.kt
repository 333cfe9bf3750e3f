/*
 * Head of an inspiration material: the path from the constructor plus a name, summary, tags and
 * times, which start empty or 0.
 */
package com.velreno.write.common.material.impl.inspiration

import com.velreno.write.material.BaseMaterialHead

class InspirationHead(var path: String) : BaseMaterialHead() {
    var name: String = ""
    var summary: String = ""
    var tags: MutableSet<String>? = null
    var createTime: Long = 0
    var updateTime: Long = 0
}
