/*
 * Reorders a mind-map parent's children as an undoable operation. Applying it detaches every child
 * in the old list through the tree view's editor, reattaches the new list in order, and rewrites
 * the parent's data children to match. Reversing it swaps the two lists.
 */
package com.velreno.write.view.material.mind_map

import com.gyso.treeview.adapter.TreeViewAdapter
import com.gyso.treeview.model.NodeModel
import com.velreno.write.material.impl.obj.mindmap.MindMapNode

class NodeSortOperation(
        val parentNode: NodeModel<MindMapNode>,
        val originChildren: List<NodeModel<MindMapNode>>,
        val newChildren: List<NodeModel<MindMapNode>>
) : BaseMindMapOperation() {
    override fun applyTo(editor: MindMapEditor, adapter: TreeViewAdapter<MindMapNode>, applySource: OperationApplySource) {
        originChildren.forEach {
            editor.mindMapView.editor.detach(it, false)
        }
        // Children are attached in the order of newChildren, and that order becomes the displayed
        // order.
        editor.mindMapView.editor.attachChildren(parentNode, *newChildren.toTypedArray())
        // Keep the underlying data model's child order in sync with the view
        parentNode.data.children.clear()
        parentNode.data.children.addAll(newChildren.map { it.data })
    }

    override fun reversed(): BaseMindMapOperation {
        return NodeSortOperation(parentNode, newChildren, originChildren)
    }
}
