/*
 * A singleton function object that takes a list of inspiration fragment materials, for use
 * wherever a callback of that type is expected.
 */
package com.velreno.write.view.project.write.second_window.pages

import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial

object PasteAndDeleteSelectedAction : ((List<InspirationFragmentMaterial>) -> Unit) {
    override fun invoke(list: List<InspirationFragmentMaterial>) {
    }
}
