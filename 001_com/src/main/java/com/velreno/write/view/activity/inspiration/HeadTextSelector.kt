/*
 * Function object that returns the head text of an InspirationFragmentMaterial, for use wherever a
 * (material) -> String is expected.
 */
package com.velreno.write.view.activity.inspiration

import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial

internal object HeadTextSelector : (InspirationFragmentMaterial) -> String {
    override fun invoke(it: InspirationFragmentMaterial): String {
        return it.head.text
    }
}
