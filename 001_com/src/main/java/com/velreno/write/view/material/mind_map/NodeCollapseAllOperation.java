/*
 * Undoable step that folds the entire mind map. It calls collapseAll on the root's node value,
 * then sets the folded flag on each visited tree node that has children, redraws from the root and
 * notifies the adapter. Its reversed() is NodeExpandAllOperation.
 */
package com.velreno.write.view.material.mind_map;

import com.velreno.write.material.impl.obj.mindmap.MindMapNode;

import com.gyso.treeview.adapter.TreeViewAdapter;
import com.gyso.treeview.model.NodeModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class NodeCollapseAllOperation
        extends BaseMindMapOperation {
    public NodeCollapseAllOperation() {
    }

    @Override
    public void applyTo(MindMapEditor editor, TreeViewAdapter<MindMapNode> adapter, OperationApplySource applySource) {
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(applySource, "applySource");
        ((MindMapNode) adapter.getTreeModel().getRootNode().value).collapseAll();
        // Folded state lives both in the node values and in each NodeModel; this walk brings the
        // tree-view flags in line with the collapseAll just done.
        adapter.getTreeModel().getRootNode().traverseIncludeSelf(NodeCollapseAllOperation::markCollapsed);
        editor.getMindMapView().refreshTree(adapter.getTreeModel().getRootNode());
        adapter.notifyDataSetChange();
    }

    // Marks every tree node that has children as collapsed.
    public static final void markCollapsed(NodeModel node) {
        Collection childNodes = node.childNodes;
        Intrinsics.checkNotNullExpressionValue(childNodes, "it.childNodes");
        if (!childNodes.isEmpty()) {
            node.folded = true;
        }
    }

    @Override
    public BaseMindMapOperation reversed() {
        return new NodeExpandAllOperation();
    }
}
