// Stand-in for GysoTreeView (com.gyso.treeview.model.NodeModel), which is not served on Maven Central:
// one node of a tree, holding its value, its children and whether they are folded away.
package com.gyso.treeview.model;

import java.util.Arrays;
import java.util.LinkedList;

public class NodeModel<T> {
    public T value;
    public NodeModel<T> parentNode;
    public LinkedList<NodeModel<T>> childNodes = new LinkedList<>();
    /** Folded: the children are not shown. */
    public boolean folded;

    public NodeModel(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    /** The value under the names its Kotlin callers read. */
    public T getData() {
        return value;
    }

    public T getContent() {
        return value;
    }

    public NodeModel<T> getParentNode() {
        return parentNode;
    }

    public LinkedList<NodeModel<T>> getChildNodes() {
        return childNodes;
    }

    public LinkedList<NodeModel<T>> getChildren() {
        return childNodes;
    }

    @SafeVarargs
    public final void addChildNodes(NodeModel<T>... nodes) {
        addChildNodes(childNodes.size(), nodes);
    }

    @SafeVarargs
    public final void addChildNodes(int position, NodeModel<T>... nodes) {
        for (NodeModel<T> node : nodes) {
            node.parentNode = this;
        }
        childNodes.addAll(position, Arrays.asList(nodes));
    }

    public void removeChildNode(NodeModel<T> node) {
        if (childNodes.remove(node)) {
            node.parentNode = null;
        }
    }

    /** This node and every node below it, parents before their children. */
    public void traverseIncludeSelf(ForTreeItem<NodeModel<T>> forTreeItem) {
        forTreeItem.next(this);
        for (NodeModel<T> child : new LinkedList<>(childNodes)) {
            child.traverseIncludeSelf(forTreeItem);
        }
    }

    public boolean isRootNode() {
        return parentNode == null;
    }

    public boolean isLeaf() {
        return childNodes.isEmpty() || folded;
    }

    /** The rows this node's shown subtree needs: its shown leaves. */
    public int getLeafCount() {
        if (isLeaf()) {
            return 1;
        }
        int count = 0;
        for (NodeModel<T> child : childNodes) {
            count += child.getLeafCount();
        }
        return count;
    }

    /** The levels of this node's shown subtree, itself included. */
    public int getDeep() {
        int deep = 0;
        if (!isLeaf()) {
            for (NodeModel<T> child : childNodes) {
                deep = Math.max(deep, child.getDeep());
            }
        }
        return deep + 1;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
