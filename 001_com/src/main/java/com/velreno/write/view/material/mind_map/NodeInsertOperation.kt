/*
 * Inserts nodes under a parent at a given position as an undoable mind-map operation. applyTo adds
 * the nodes' data to the parent's child list, refreshes the tree from the root, then adds the node
 * models through the view's editor. reversed yields the matching NodeRemoveOperation.
 */
package com.velreno.write.view.material.mind_map

import com.velreno.write.material.impl.obj.mindmap.MindMapNode

import com.gyso.treeview.adapter.TreeViewAdapter
import com.gyso.treeview.model.NodeModel

class NodeInsertOperation(
    val parentNode: NodeModel<MindMapNode>,
    val position: Int,
    val nodes: List<NodeModel<MindMapNode>>
) : BaseMindMapOperation() {
    override fun applyTo(editor: MindMapEditor, adapter: TreeViewAdapter<MindMapNode>, applySource: OperationApplySource) {
        parentNode.data.children.addAll(position, nodes.map { it.data })
        editor.mindMapView.refreshTree(adapter.treeModel.rootNode)
        editor.mindMapView.editor.addChildNodes(parentNode, position, *nodes.toTypedArray())
    }

    override fun reversed(): BaseMindMapOperation {
        return NodeRemoveOperation(parentNode, position, nodes)
    }
}
