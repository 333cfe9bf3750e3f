/*
 * Serves as a text-change callback that copies both of the editor's input fields onto the mind
 * map's selected node; it ignores the Editable it receives and reads the fields directly.
 */
package com.velreno.write.view.material.mind_map

import android.text.Editable
import android.widget.EditText
import com.sytetix.mindmap.modal.Node
import com.sytetix.mindmap.view.MindMapView
import com.velreno.write.R

class MindMapEditorAfterNodeContentChanged(private val editor: MindMapEditor) : Function1<Editable?, Unit> {
    override fun invoke(editable: Editable?) {
        val nodeTitleText = editor.findViewById<EditText>(R.id.nodeTitle).text.toString()
        val nodeContentText = editor.findViewById<EditText>(R.id.nodeContent).text.toString()
        // The safe cast gives null when nothing is selected or the selection isn't a Node, which
        // skips the update.
        val selectedNode = editor.findViewById<MindMapView>(R.id.mindMapView).curSelectedNode as? Node<*>
        // Write the edited title and content back only when they differ from the selected node
        if (selectedNode != null && (nodeTitleText != selectedNode.title || nodeContentText != selectedNode.getEntity<String>())) {
            selectedNode.title = nodeTitleText
            selectedNode.setEntity(nodeContentText)
            editor.save()
            editor.adapter.notifyDataSetChanged()
        }
    }
}
