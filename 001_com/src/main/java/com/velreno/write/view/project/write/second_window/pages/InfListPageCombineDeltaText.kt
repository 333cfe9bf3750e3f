/*
 * Maps a fragment to its head text; it serves as the joinToString transform when fragments are
 * combined.
 */
package com.velreno.write.view.project.write.second_window.pages

import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial

object InfListPageCombineDeltaText : (InspirationFragmentMaterial) -> String {
    override fun invoke(it: InspirationFragmentMaterial): String {
        return it.head.text
    }

}
