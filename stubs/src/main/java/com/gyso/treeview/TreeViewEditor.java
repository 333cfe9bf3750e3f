// Stand-in for GysoTreeView (com.gyso.treeview.TreeViewEditor), not served on Maven Central: changes the tree
// of a GysoTreeView and shows the change.
package com.gyso.treeview;

import com.gyso.treeview.model.NodeModel;

public class TreeViewEditor {
    private final GysoTreeView treeView;

    TreeViewEditor(GysoTreeView treeView) {
        this.treeView = treeView;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addChildNodes(NodeModel parent, int position, NodeModel... nodes) {
        parent.addChildNodes(position, nodes);
        treeView.refreshViews();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void attachChildren(NodeModel parent, NodeModel... nodes) {
        parent.addChildNodes(nodes);
        treeView.refreshViews();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void detach(NodeModel node, boolean notify) {
        if (node.parentNode != null) {
            node.parentNode.removeChildNode(node);
        }
        if (notify) {
            treeView.refreshViews();
        }
    }

    @SuppressWarnings("rawtypes")
    public void removeNode(NodeModel node) {
        detach(node, true);
    }
}
