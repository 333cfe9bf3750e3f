/*
 * Undoable step that unfolds the entire mind map. It calls expandAll on the root's node value,
 * then clears the folded flag on each visited tree node that has children, redraws from the root
 * and notifies the adapter. Its reversed() gives NodeCollapseAllOperation, so the two steps undo
 * each other.
 */
package com.velreno.write.view.material.mind_map;

import com.velreno.write.material.impl.obj.mindmap.MindMapNode;

import com.gyso.treeview.adapter.TreeViewAdapter;
import com.gyso.treeview.model.NodeModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class NodeExpandAllOperation extends BaseMindMapOperation {
    public NodeExpandAllOperation() {
    }

    @Override
    public void applyTo(MindMapEditor editor, TreeViewAdapter<MindMapNode> adapter, OperationApplySource applySource) {
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(applySource, "applySource");
        ((MindMapNode) adapter.getTreeModel().getRootNode().value).expandAll();
        // Leaves are skipped, so their folded flag stays as it was; only nodes that can show
        // children are reset.
        adapter.getTreeModel().getRootNode().traverseIncludeSelf(NodeExpandAllOperation::markExpanded);
        editor.getMindMapView().refreshTree(adapter.getTreeModel().getRootNode());
        adapter.notifyDataSetChange();
    }

    // Marks every tree node that has children as expanded.
    public static final void markExpanded(NodeModel node) {
        Collection childNodes = node.childNodes;
        Intrinsics.checkNotNullExpressionValue(childNodes, "it.childNodes");
        if (!childNodes.isEmpty()) {
            node.folded = false;
        }
    }

    @Override
    public BaseMindMapOperation reversed() {
        return new NodeCollapseAllOperation();
    }
}
