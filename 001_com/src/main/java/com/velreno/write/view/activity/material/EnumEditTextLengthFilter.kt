/*
 * Accepts an enum element only if it is Text-typed with at most 40 characters; a null value counts
 * as 0.
 */
package com.velreno.write.view.activity.material

import com.velreno.write.material.impl.obj.ObjectEnumElement
import com.velreno.write.material.impl.obj.ObjectType

object EnumEditTextLengthFilter : (ObjectEnumElement) -> Boolean {
    override fun invoke(it: ObjectEnumElement): Boolean {
        return if (it.metaType == ObjectType.Text) (it.value?.value?.length ?: 0) <= 40 else false
    }
}
