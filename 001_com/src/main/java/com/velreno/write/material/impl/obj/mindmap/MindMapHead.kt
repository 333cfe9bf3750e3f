/*
 * Head of a mind map material: name, description, node style number and an optional preview root
 * node.
 */
package com.velreno.write.material.impl.obj.mindmap

import com.velreno.write.material.BaseMaterialHead

class MindMapHead(
    var name: String,
    var desc: String,
    var nodeStyle: Int = 0,
    var previewRootNode: MindMapNode? = null,
) : BaseMaterialHead()
