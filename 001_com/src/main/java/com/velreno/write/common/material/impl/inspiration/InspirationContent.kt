/*
 * Material content holding an optional Delta document, which stays null until it is set.
 */
package com.velreno.write.common.material.impl.inspiration

import com.velreno.quill.delta.Delta
import com.velreno.write.material.BaseMaterialContent

class InspirationContent : BaseMaterialContent() {
    var content: Delta? = null
}
