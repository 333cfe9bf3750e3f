package com.velreno.write.adapter.material

import com.velreno.quill.delta.DeltaBuilder
import com.velreno.write.material.impl.obj.mindmap.MindMapMaterial

class MindMapTreeModelBuilder(private val material: MindMapMaterial) : (DeltaBuilder) -> Unit {
    override fun invoke(buildDelta: DeltaBuilder) {
        // Only the material's name goes into the delta, not the mind map content.
        buildDelta.insert(material.name)
    }
}
