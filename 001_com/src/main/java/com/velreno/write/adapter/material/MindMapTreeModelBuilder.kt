/*
 * When invoked, writes the mind map material's name into the given DeltaBuilder as its text.
 */
package com.velreno.write.adapter.material

import com.velreno.quill.delta.DeltaBuilder
import com.velreno.write.material.impl.obj.mindmap.MindMapMaterial

class MindMapTreeModelBuilder(private val material: MindMapMaterial) : (DeltaBuilder) -> Unit {
    override fun invoke(deltaBuilder: DeltaBuilder) {
        deltaBuilder.insert(material.name)
    }
}
