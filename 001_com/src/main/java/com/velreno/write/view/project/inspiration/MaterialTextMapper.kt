/*
 * Returns the head's text of an inspiration material, as a plain function value.
 */
package com.velreno.write.view.project.inspiration

import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial

object MaterialTextMapper : (InspirationFragmentMaterial) -> String {
	override fun invoke(material: InspirationFragmentMaterial) = material.head.text
}
