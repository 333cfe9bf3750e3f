// Stand-in for GysoTreeView (com.gyso.treeview.model.TreeModel), which is not served on Maven Central:
// a tree of NodeModels from its root.
package com.gyso.treeview.model;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class TreeModel<T> {
    private NodeModel<T> rootNode;

    public TreeModel(NodeModel<T> rootNode) {
        this.rootNode = rootNode;
    }

    public NodeModel<T> getRootNode() {
        return rootNode;
    }

    public void setRootNode(NodeModel<T> rootNode) {
        this.rootNode = rootNode;
    }

    @SafeVarargs
    public final void addNode(NodeModel<T> parent, NodeModel<T>... children) {
        parent.addChildNodes(children);
    }

    public void removeNode(NodeModel<T> parent, NodeModel<T> child) {
        parent.removeChildNode(child);
    }

    /** Every node, parents before their children, in order. */
    public void doTraversalNodes(ForTreeItem<NodeModel<T>> forTreeItem) {
        Deque<NodeModel<T>> stack = new ArrayDeque<>();
        if (rootNode != null) {
            stack.push(rootNode);
        }
        while (!stack.isEmpty()) {
            NodeModel<T> node = stack.pop();
            forTreeItem.next(node);
            List<NodeModel<T>> children = new ArrayList<>(node.childNodes);
            for (int i = children.size() - 1; i >= 0; i--) {
                stack.push(children.get(i));
            }
        }
    }
}
