// Stand-in for GysoTreeView (com.gyso.treeview.adapter.TreeViewAdapter), not served on Maven Central: makes
// and binds a view per node of its tree model for a GysoTreeView.
package com.gyso.treeview.adapter;

import android.view.ViewGroup;

import com.gyso.treeview.model.NodeModel;
import com.gyso.treeview.model.TreeModel;

public abstract class TreeViewAdapter<T> {
    private TreeModel<T> treeModel;
    private Runnable onDataChanged;

    public abstract TreeViewHolder<T> onCreateViewHolder(ViewGroup viewGroup, NodeModel<T> model);

    public abstract void onBindViewHolder(TreeViewHolder<T> holder);

    public void setTreeModel(TreeModel<T> treeModel) {
        this.treeModel = treeModel;
        notifyDataSetChange();
    }

    public TreeModel<T> getTreeModel() {
        return treeModel;
    }

    public void notifyDataSetChange() {
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    /** The tree view showing this adapter redraws on every change. */
    public void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }
}
