/*
 * Backs a drag-sortable list in which top-level nodes serve as fixed headers and their children as
 * movable rows. setData flattens the nodes into one list and records the headers in groupSet. The
 * view type, the layout and whether a row may be dragged all depend on whether the item at a
 * position is in that set. Long-pressing a chapter row starts a drag. Tapping or long-pressing a
 * header only shows a toast.
 */
package com.velreno.write.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.context.ContextUtilsKt;
import app.view.ViewUtilsKt;

import com.velreno.write.common.entity.novel.plus.Node;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class AdapterChapterSort extends com.velreno.write.common.view.SortableRecyclerView.SortableAdapter<com.velreno.write.common.entity.novel.plus.Node> {
    /**
     * Holds the headers from the last setData call, matched by Node equality. Replacing it through
     * setGroupSet without calling setData changes how the current items are classified.
     */
    @org.jetbrains.annotations.NotNull
    public java.util.LinkedHashSet<com.velreno.write.common.entity.novel.plus.Node> groupSet = new LinkedHashSet<>();
    
    public AdapterChapterSort(@org.jetbrains.annotations.NotNull
    android.content.Context context) {
        super(context);
    }
    
    @org.jetbrains.annotations.NotNull
    public final java.util.LinkedHashSet<com.velreno.write.common.entity.novel.plus.Node> getGroupSet() {
        return groupSet;
    }
    
    public final void setGroupSet(@org.jetbrains.annotations.NotNull
    java.util.LinkedHashSet<com.velreno.write.common.entity.novel.plus.Node> groupSet) {
        this.groupSet = groupSet;
    }
    
    /**
     * Maps a view type to a layout resource: 0 gives the child layout and any other value gives
     * the group layout. This matches the 0 and 1 from getItemViewType.
     */
    @java.lang.Override
    public Object getView(int viewType) {
        return viewType == 0 ? com.velreno.write.R.layout.item_sort_child : com.velreno.write.R.layout.item_sort_group;
    }
    
    @java.lang.Override
    public void onItemInflate(@org.jetbrains.annotations.NotNull
    android.view.View itemView, int position, @org.jetbrains.annotations.NotNull
    com.velreno.write.common.entity.novel.plus.Node item, @org.jetbrains.annotations.NotNull
    com.sytetix.ankin.adapter.DLRecyclerAdapter.DLViewHolder viewHolder) {
        // The view type is recomputed from the position, so each row binds with the same logic
        // that picked its layout.
        if (getItemViewType(position) == 0) {
            onChapterInflate(itemView, position, item, viewHolder);
        } else {
            onGroupInflate(itemView, position, item, viewHolder);
        }
    }
    
    @java.lang.Override
    public boolean isItemDragAble(int position) {
        // Groups stay in place; only chapters can be dragged.
        return !groupSet.contains(get(position));
    }
    
    /**
     * Swiping is off for every row, so rows move only by dragging.
     */
    @java.lang.Override
    public boolean isItemSwipeAble(int position) {
        return false;
    }
    
    @java.lang.Override
    public int getItemViewType(int position) {
        // 1 for a group header, 0 for a chapter
        return groupSet.contains(get(position)) ? 1 : 0;
    }
    
    /**
     * Binds a chapter row. A null total count shows as 0 followed by the fixed suffix character,
     * so a count of 1200 reads "1200" plus that character.
     */
    private final void onChapterInflate(android.view.View itemView, int position, com.velreno.write.common.entity.novel.plus.Node item, com.sytetix.ankin.adapter.DLRecyclerAdapter.DLViewHolder viewHolder) {
        TextView nameTv = (TextView) itemView.findViewById(com.velreno.write.R.id.sortChildNameTv);
        nameTv.setText(item.getName());
        TextView infoTv = (TextView) itemView.findViewById(com.velreno.write.R.id.sortChildInfoTv);
        StringBuilder builder = new StringBuilder();
        Integer totalCount = item.getTotalCount();
        infoTv.setText(builder.append(totalCount != null ? totalCount.intValue() : 0).append('\u5b57').toString());
        LinearLayout root = (LinearLayout) itemView.findViewById(com.velreno.write.R.id.sortChildRoot);
        // Returning true consumes the long press after the toast, and startDrag hands this row's
        // view holder to the sortable list.
        ViewUtilsKt.setOnLongClickHandler(root, it -> {
            Context context = itemView.getContext();
            ContextUtilsKt.showToastMessage(context, "\u62d6\u52a8\u4ee5\u6392\u5e8f");
            startDrag(viewHolder);
            return true;
        });
    }
    
    /**
     * Binds a header row. Both handlers only show the same toast and never call startDrag.
     */
    private final void onGroupInflate(android.view.View itemView, int position, com.velreno.write.common.entity.novel.plus.Node item, com.sytetix.ankin.adapter.DLRecyclerAdapter.DLViewHolder viewHolder) {
        TextView nameTv = (TextView) itemView.findViewById(com.velreno.write.R.id.sortGroupNameTv);
        nameTv.setText(item.getName());
        LinearLayout root = (LinearLayout) itemView.findViewById(com.velreno.write.R.id.sortGroupRoot);
        ViewUtilsKt.setOnClickHandler(root, it -> {
            Context context = itemView.getContext();
            ContextUtilsKt.showToastMessage(context,
                    "\u82e5\u60f3\u6392\u5e8f\u5206\u5377\uff0c\u8bf7\u5728\u5206\u5377\u83dc\u5355\u4e2d\u6253\u5f00\u6392\u5e8f");
            return Unit.INSTANCE;
        });
        // Uses the same view id as root, so the click and long-click handlers are attached to one
        // layout.
        LinearLayout longClickRoot = (LinearLayout) itemView.findViewById(com.velreno.write.R.id.sortGroupRoot);
        ViewUtilsKt.setOnLongClickHandler(longClickRoot, it -> {
            Context context = itemView.getContext();
            ContextUtilsKt.showToastMessage(context,
                    "\u82e5\u60f3\u6392\u5e8f\u5206\u5377\uff0c\u8bf7\u5728\u5206\u5377\u83dc\u5355\u4e2d\u6253\u5f00\u6392\u5e8f");
            return true;
        });
    }
    
    // Flattens the groups into one list: each group followed by its children.
    public final void setData(@org.jetbrains.annotations.NotNull
    java.util.List<com.velreno.write.common.entity.novel.plus.Node> groups) {
        // The set is cleared and refilled before setItems, so rows are bound against the new
        // headers and not stale ones. For groups A(a1, a2) and B() the list is A, a1, a2, B, and
        // positions 0 and 3 get view type 1. An empty input yields an empty list and an empty set.
        ArrayList<Node> list = new ArrayList<>();
        groupSet.clear();
        for (Node node : groups) {
            groupSet.add(node);
            list.add(node);
            list.addAll(node.getChildren());
        }
        setItems(list);
    }
}
