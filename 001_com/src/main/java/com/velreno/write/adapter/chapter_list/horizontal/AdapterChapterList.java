/*
 * Binds chapter Node items into item_chapter rows of a RecyclerView, showing each name and a count
 * text. The row equal to selectedChapter is drawn in the primary color, and while select mode is
 * on, rows whose item is in selectedSet get the selected background. A scroll listener, added on
 * attach and removed on detach, stamps lastScrollTime on each scroll. onItemInflate reads that
 * stamp to choose between binding now and posting the bind to the row view. Nothing here triggers
 * a refresh, so after changing selectedChapter, selectedSet or the mode, callers must have rows
 * rebound for the change to show.
 */
package com.velreno.write.adapter.chapter_list.horizontal;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytetix.ankin.adapter.DLRecyclerAdapter;
import com.velreno.write.R;
import com.velreno.write.common.entity.novel.plus.Node;
import com.velreno.write.common.utils.extensions.ViewKt;

import java.util.HashSet;
import java.util.Objects;


public final class AdapterChapterList extends DLRecyclerAdapter<Node> {
    public boolean isInSelectMode;
    /**
     * Wall-clock milliseconds of the latest onScrolled call; it stays 0 until the first scroll, so
     * binds before any scroll run at once.
     */
    public long lastScrollTime;
    public Node selectedChapter;
    /**
     * Membership is decided by Node's equals and hashCode, and the set is emptied whenever select
     * mode actually flips.
     */
    public final HashSet<Node> selectedSet = new HashSet<>();
    /**
     * The same instance is added in onAttachedToRecyclerView and removed in
     * onDetachedFromRecyclerView, so scroll stamps come only from views this adapter is attached
     * to.
     */
    public final RecyclerView.OnScrollListener onRecyclerViewScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastScrollTime = System.currentTimeMillis();
        }
    };

    @Override
    public Object getView(int viewType) {
        return Integer.valueOf(R.layout.item_chapter);
    }

    public AdapterChapterList(Context context) {
        super(context);
    }

    public final HashSet<Node> getSelectedSet() {
        return selectedSet;
    }

    public final boolean isInSelectMode() {
        return this.isInSelectMode;
    }

    /**
     * A repeated call with the same mode returns early, so the current selection survives it; a
     * real switch either way empties selectedSet without rebinding visible rows.
     */
    public final void setInSelectMode(boolean isInSelectMode) {
        if (isInSelectMode == this.isInSelectMode) {
            return;
        }
        this.isInSelectMode = isInSelectMode;
        this.selectedSet.clear();
    }

    public final Node getSelectedChapter() {
        return this.selectedChapter;
    }

    public final void setSelectedChapter(Node node) {
        this.selectedChapter = node;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(this.onRecyclerViewScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(this.onRecyclerViewScrollListener);
    }

    /**
     * True only when every list item is in selectedSet, and an empty list gives true; extra
     * entries in the set that are not in the list do not change the result.
     */
    public final boolean isAllSelected() {
        for (Node node : getList()) {
            if (!this.selectedSet.contains(node)) {
                return false;
            }
        }
        return true;
    }

    private final void doRefreshItem(View view, int position, Node item, DLRecyclerAdapter.DLViewHolder viewHolder) {
        TextView textView = (TextView) view.findViewById(R.id.chapterName);
        textView.setText(item.getName());
        TextView textView2 = (TextView) view.findViewById(R.id.chapterCount);
        StringBuilder sb = new StringBuilder();
        Integer totalCount = item.getTotalCount();
        // A null total count shows as 0; for example, a count of 1200 shows "1200" followed by the
        // fixed suffix character.
        textView2.setText(sb.append(totalCount != null ? totalCount.intValue() : 0).append('\u5b57').toString());
        // Objects.equals accepts a null selectedChapter, so with nothing chosen every row gets the
        // normal text colors.
        if (Objects.equals(this.selectedChapter, item)) {
            ((TextView) view.findViewById(R.id.chapterName)).setTextColor(ViewKt.colorSkinCompat(view, R.color.colorPrimary));
            ((TextView) view.findViewById(R.id.chapterCount)).setTextColor(ViewKt.colorSkinCompat(view, R.color.colorPrimary));
        } else {
            ((TextView) view.findViewById(R.id.chapterName)).setTextColor(ViewKt.colorSkinCompat(view, R.color.mainTextColor));
            ((TextView) view.findViewById(R.id.chapterCount)).setTextColor(ViewKt.colorSkinCompat(view, R.color.subTextColor));
        }
        // Membership in selectedSet only shows while select mode is on and is ignored outside it.
        if (this.isInSelectMode && this.selectedSet.contains(item)) {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.itemChapterRoot);
            linearLayout.setBackgroundColor(ViewKt.colorSkinCompat(view, R.color.colorSelected));
            return;
        }
        LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.itemChapterRoot);
        // Color 0 is fully transparent, which clears a selected background that a recycled view
        // may still carry.
        linearLayout2.setBackgroundColor(0);
    }

    @Override
    public void onItemInflate(View view, int position, Node item, DLRecyclerAdapter.DLViewHolder viewHolder) {
        // Captured at bind time so the posted task can tell whether the holder now points at a
        // different position.
        int id = viewHolder.getAdapterPosition();
        // Right after a scroll, defer binding and skip it if the holder has been rebound meanwhile.
        if (System.currentTimeMillis() - this.lastScrollTime < 100) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    // A changed position means the captured item and position belong to an older
                    // row, and binding them would show the wrong data.
                    if (id != viewHolder.getAdapterPosition()) {
                        return;
                    }
                    doRefreshItem(view, position, item, viewHolder);
                }
            });
            return;
        }
        doRefreshItem(view, position, item, viewHolder);
    }
}
