/*
 * Fills the editor's title and content fields from the mind map node just selected.
 */
package com.velreno.write.view.material.mind_map

import android.widget.EditText
import com.sytetix.mindmap.modal.Node
import com.velreno.write.R

class MindMapEditorOnNodeSelected(private val editor: MindMapEditor) : Function1<Node<*>, Unit> {
    override fun invoke(node: Node<*>) {
        val title = node.title
        // A missing entity becomes an empty field instead of the text "null".
        val content = node.getEntity<Any>()?.toString() ?: ""
        editor.findViewById<EditText>(R.id.nodeTitle).setText(node.title)
        editor.findViewById<EditText>(R.id.nodeContent).setText(content)
    }
}
