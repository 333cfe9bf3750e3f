/*
 * Binds group Node items into item_group rows, showing each name and a count text. Binding always
 * runs at once, with no scroll-based deferral. The row equal to curGroup is drawn in the primary
 * color, and while select mode is on, rows whose item is in selectedSet get the selected
 * background. Callers change curGroup, selectedSet and the mode directly, and must rebind rows
 * themselves for the changes to appear.
 */
package com.velreno.write.adapter.chapter_list.horizontal;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytetix.ankin.adapter.DLRecyclerAdapter;
import com.velreno.write.R;
import com.velreno.write.common.entity.novel.plus.Node;
import com.velreno.write.common.utils.extensions.ViewKt;

import java.util.HashSet;
import java.util.Objects;


public final class AdapterGroupList extends DLRecyclerAdapter<Node> {
    /**
     * Compared with Objects.equals during binding, so a null value highlights no row.
     */
    public Node curGroup;
    public boolean isInSelectMode;
    /**
     * Emptied whenever select mode actually flips; membership uses Node's equals and hashCode.
     */
    public final HashSet<Node> selectedSet = new HashSet<>();

    @Override
    public Object getView(int viewType) {
        return Integer.valueOf(R.layout.item_group);
    }

    public AdapterGroupList(Context context) {
        super(context);
    }

    public final HashSet<Node> getSelectedSet() {
        return selectedSet;
    }

    public final Node getCurGroup() {
        return this.curGroup;
    }

    public final void setCurGroup(Node node) {
        this.curGroup = node;
    }

    public final boolean isInSelectMode() {
        return this.isInSelectMode;
    }

    /**
     * A same-mode call is a no-op and keeps the selection, while a real switch clears selectedSet
     * without rebinding rows.
     */
    public final void setInSelectMode(boolean isInSelectMode) {
        if (isInSelectMode == this.isInSelectMode) {
            return;
        }
        this.isInSelectMode = isInSelectMode;
        this.selectedSet.clear();
    }

    /**
     * Returns true for an empty list; set entries that are not in the list are ignored.
     */
    public final boolean isAllSelected() {
        for (Node node : getList()) {
            if (!this.selectedSet.contains(node)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onItemInflate(View view, int position, Node item, DLRecyclerAdapter.DLViewHolder viewHolder) {
        TextView textView = (TextView) view.findViewById(R.id.groupName);
        textView.setText(item.getName());
        TextView textView2 = (TextView) view.findViewById(R.id.groupCount);
        StringBuilder sb = new StringBuilder();
        Integer totalCount = item.getTotalCount();
        // A null total count is shown as 0, followed by the fixed suffix character.
        textView2.setText(sb.append(totalCount != null ? totalCount.intValue() : 0).append('\u5b57').toString());
        if (Objects.equals(this.curGroup, item)) {
            ((TextView) view.findViewById(R.id.groupName)).setTextColor(ViewKt.colorSkinCompat(view, R.color.colorPrimary));
            ((TextView) view.findViewById(R.id.groupCount)).setTextColor(ViewKt.colorSkinCompat(view, R.color.colorPrimary));
        } else {
            ((TextView) view.findViewById(R.id.groupName)).setTextColor(ViewKt.colorSkinCompat(view, R.color.mainTextColor));
            ((TextView) view.findViewById(R.id.groupCount)).setTextColor(ViewKt.colorSkinCompat(view, R.color.subTextColor));
        }
        // The selected background applies only in select mode; outside it, set membership has no
        // visible effect.
        if (this.isInSelectMode && this.selectedSet.contains(item)) {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.itemGroupRoot);
            linearLayout.setBackgroundColor(ViewKt.colorSkinCompat(view, R.color.colorSelected));
            return;
        }
        LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.itemGroupRoot);
        // Transparent color 0 resets a selected background left on a recycled row view.
        linearLayout2.setBackgroundColor(0);
    }
}
