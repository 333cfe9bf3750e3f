/*
 * Optional visual settings of a mind map node, where null means the value is not set.
 */
package com.velreno.write.material.impl.obj.mindmap

class MindMapNodeStyle(
    var textColor: Int? = null,
    var shape: Int? = null,
    var borderColor: Int? = null,
    var borderWidth: Float? = null,
    var borderStyle: Int? = null,
    var fillColor: Int? = null,
)
