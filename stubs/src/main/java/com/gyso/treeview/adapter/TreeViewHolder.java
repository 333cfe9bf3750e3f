// Stand-in for GysoTreeView (com.gyso.treeview.adapter.TreeViewHolder), not served on Maven Central: the view
// made for one node.
package com.gyso.treeview.adapter;

import android.view.View;

import com.gyso.treeview.model.NodeModel;

public class TreeViewHolder<T> {
    private final View view;
    private final NodeModel<T> node;

    public TreeViewHolder(View view, NodeModel<T> node) {
        this.view = view;
        this.node = node;
    }

    public View getView() {
        return view;
    }

    public NodeModel<T> getNode() {
        return node;
    }
}
