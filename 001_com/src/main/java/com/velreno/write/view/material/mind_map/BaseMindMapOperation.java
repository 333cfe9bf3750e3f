package com.velreno.write.view.material.mind_map;

import com.gyso.treeview.adapter.TreeViewAdapter;
import com.velreno.write.material.impl.obj.mindmap.MindMapNode;

import kotlin.Metadata;

@Metadata(d1 = {"\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b&\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002J&\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u00062\f\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\t0\b2\u0006\u0010\n\u001a\u00020\u000bH&J\b\u0010\f\u001a\u00020\u0000H&¨\u0006\r"}, d2 = {"Lcom/velreno/write/view/material/mind_map/BaseMindMapOperation;", "", "()V", "applyTo", "", "editor", "Lcom/velreno/write/view/material/mind_map/MindMapEditor;", "adapter", "Lcom/gyso/treeview/adapter/TreeViewAdapter;", "Lcom/velreno/write/material/impl/obj/mindmap/MindMapNode;", "applySource", "Lcom/velreno/write/view/material/mind_map/OperationApplySource;", "reversed", "app_release"}, mv = {1, 5, 1}, xi = 48)
public abstract class BaseMindMapOperation {
    public abstract void applyTo(MindMapEditor mindMapEditor, TreeViewAdapter<MindMapNode> treeViewAdapter, OperationApplySource operationApplySource);

    public abstract BaseMindMapOperation reversed();
}
