/*
 * Removes nodes from a parent as an undoable mind-map operation, the inverse of
 * NodeInsertOperation. applyTo drops the nodes' data from the parent's children, refreshes the
 * tree, then removes each node from the view's editor.
 */
package com.velreno.write.view.material.mind_map

import com.velreno.write.material.impl.obj.mindmap.MindMapNode

import com.gyso.treeview.adapter.TreeViewAdapter
import com.gyso.treeview.model.NodeModel

class NodeRemoveOperation(
    val parentNode: NodeModel<MindMapNode>,
    val position: Int,
    val nodes: List<NodeModel<MindMapNode>>
) : BaseMindMapOperation() {
    override fun applyTo(editor: MindMapEditor, adapter: TreeViewAdapter<MindMapNode>, applySource: OperationApplySource) {
        // position is not used here. reversed passes it back so the insert restores the nodes at
        // the same index.
        val set = nodes.map { it.data }.toSet()
        parentNode.data.children.removeAll(set)
        editor.mindMapView.refreshTree(adapter.treeModel.rootNode)
        nodes.forEach {
            // Finish any edit on a node that is about to be removed
            if (editor.editingNode == it) {
                editor.completeEdit()
            }
            editor.mindMapView.editor.removeNode(it)
        }
    }

    override fun reversed(): BaseMindMapOperation {
        return NodeInsertOperation(parentNode, position, nodes)
    }
}
