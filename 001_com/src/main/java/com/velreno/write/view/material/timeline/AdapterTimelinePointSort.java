/*
 * Binds each timeline point as one row of a drag-sortable list. Keypoints get larger text and the
 * key-point marker, other points smaller text and the sub-point marker. Both connector lines are
 * hidden in every row. Any row can be dragged and none can be swiped. A long press on the row's
 * root layout starts the drag and shows a toast. The base SortableRecyclerView.SortableAdapter
 * gets a layout id from getView and the per-row binding from onItemInflate.
 */
package com.velreno.write.view.material.timeline;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytetix.ankin.adapter.DLRecyclerAdapter;
import com.velreno.write.R;
import com.velreno.write.adapter.material.timeline.AdapterTimeline;
import com.velreno.write.common.view.SortableRecyclerView;
import com.velreno.write.material.impl.obj.timeline.TimePoint;

import app.view.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Items are TimelineListItem wrappers; only their TimePoint is read when a row is bound.
 */
public final class AdapterTimelinePointSort extends SortableRecyclerView.SortableAdapter<AdapterTimeline.TimelineListItem> {
    public AdapterTimelinePointSort(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public Object getView(int viewType) {
        // The row layout is given as a resource id, boxed to Object as the base adapter's
        // signature declares.
        return R.layout.item_timeline_outline_point;
    }

    @Override
    public boolean isItemDragAble(int position) {
        // Every position accepts a drag, so any point can be moved to any place in the list.
        return true;
    }

    @Override
    public boolean isItemSwipeAble(int position) {
        // Swipe is disabled for every row; reordering is the only gesture offered.
        return false;
    }

    @Override
    public void onItemInflate(View view, int position, AdapterTimeline.TimelineListItem item, DLRecyclerAdapter.DLViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        TimePoint timePoint = item.getTimePoint();
        // Keypoints get 14 for the name and 12 for the summary, other points 12 and 10, all in sp
        // as TextView.setTextSize(float) uses. A keypoint is therefore 2 sp larger on both lines.
        if (timePoint.isKeypoint()) {
            ((TextView) view.findViewById(R.id.timePointName)).setTextSize(14.0f);
            ((TextView) view.findViewById(R.id.timePointDesc)).setTextSize(12.0f);
        } else {
            ((TextView) view.findViewById(R.id.timePointName)).setTextSize(12.0f);
            ((TextView) view.findViewById(R.id.timePointDesc)).setTextSize(10.0f);
        }
        ((TextView) view.findViewById(R.id.timePointName)).setText(timePoint.getName());
        boolean hasSummary = true;
        // An empty summary hides the divider and clears the summary text. A non-empty summary shows
        // the divider.
        if (timePoint.getSummary().length() <= 0) {
            hasSummary = false;
        }
        if (hasSummary) {
            View summaryDivider = view.findViewById(R.id.summaryDivider);
            Intrinsics.checkNotNullExpressionValue(summaryDivider, "summaryDivider");
            summaryDivider.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.timePointDesc)).setText(timePoint.getSummary());
        } else {
            // Clearing the text matters because a recycled row may still hold an earlier point's
            // summary.
            View summaryDivider = view.findViewById(R.id.summaryDivider);
            Intrinsics.checkNotNullExpressionValue(summaryDivider, "summaryDivider");
            summaryDivider.setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.timePointDesc)).setText("");
        }
        // The marker drawable follows the same keypoint flag as the text sizes.
        view.findViewById(R.id.pointView).setBackgroundResource(timePoint.isKeypoint() ? R.drawable.timeline_key_point : R.drawable.timeline_sub_point);
        // The start and end lines are hidden whatever the row's position, including the first and
        // last rows.
        View startLine = view.findViewById(R.id.startLine);
        Intrinsics.checkNotNullExpressionValue(startLine, "startLine");
        ViewUtilsKt.setInvisible(startLine);
        View endLine = view.findViewById(R.id.endLine);
        Intrinsics.checkNotNullExpressionValue(endLine, "endLine");
        ViewUtilsKt.setInvisible(endLine);
        // The long-press handler goes on this root layout, so a press anywhere on the row starts
        // the drag.
        LinearLayout root = (LinearLayout) view.findViewById(R.id.root);
        Intrinsics.checkNotNullExpressionValue(root, "root");
        // Long press on the row starts dragging it
        final class DragStartListener extends Lambda<Boolean> implements kotlin.jvm.functions.Function1<View, Boolean> {
            /**
             * Captured per bind, so the drag always targets the holder that this bind received.
             */
            public final DLRecyclerAdapter.DLViewHolder viewHolder;
            public final View itemView;

            @Override
            public final Boolean invoke(View it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The drag starts before the toast is shown on the row's own view.
                AdapterTimelinePointSort.this.startDrag(viewHolder);
                ViewUtilsKt.showToastMessage(this.itemView, "\u62d6\u52a8\u4ee5\u6392\u5e8f");
                return Boolean.TRUE;
            }

            DragStartListener(DLRecyclerAdapter.DLViewHolder viewHolder, View itemView) {
                super(1);
                this.viewHolder = viewHolder;
                this.itemView = itemView;
            }
        }
        // A new listener that captures this bind's holder and view is attached on every bind.
        ViewUtilsKt.setOnLongClickHandler(root, new DragStartListener(viewHolder, view));
    }
}
