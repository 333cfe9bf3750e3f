/*
 * Handles a click on a node's view by making that node the adapter's selection and having the
 * adapter redraw each item whose selected state changed.
 */
package app.mindmap.adapter.click;

import android.view.View;

import com.sytetix.mindmap.adapter.AdapterTest;

import app.tree.Node2;
import kotlin.jvm.internal.Intrinsics;

public final class NodeClickListener implements View.OnClickListener {

    public final AdapterTest adapter;
    public final Node2 node;

    public NodeClickListener(AdapterTest adapter, Node2 node) {
        this.adapter = adapter;
        this.node = node;
    }

    // 选中被点击的节点，并刷新之前选中的节点和当前节点
    @Override
    public final void onClick(View view) {
        // Read before the setter below, since afterwards the adapter would only return the clicked
        // node.
        Node2<String> oldSelectedNode = adapter.getSelectedNode();
        adapter.setSelectedNode(node);
        if (!Intrinsics.areEqual(oldSelectedNode, node) && oldSelectedNode != null) {
            adapter.notifyItemChanged(oldSelectedNode);
        }
        adapter.notifyItemChanged(node);
    }
}
