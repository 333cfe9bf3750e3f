/*
 * Shows a timeline's points in a drag-sortable list and reports the order the user chooses. The
 * constructor wraps each point of the timeline content in a TimelineListItem and hands the items
 * to AdapterTimelinePointSort. It then scrolls to the current point and wires the close and
 * confirm buttons. Confirm copies the adapter's items into a fresh list of TimePoints, dismisses
 * the dialog and passes that list to the listener set through onConfirm. The timeline itself is
 * not reordered here, and if onConfirm was never called the result goes to the no-op default.
 */
package com.velreno.write.view.material.timeline;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velreno.write.R;
import com.velreno.write.adapter.material.timeline.AdapterTimeline;
import com.velreno.write.common.view.SortableRecyclerView;
import com.velreno.write.material.impl.obj.timeline.TimePoint;
import com.velreno.write.material.impl.obj.timeline.TimelineContent;
import com.velreno.write.material.impl.obj.timeline.TimelineMaterial;

import app.context.ContextUtilsKt;
import app.view.ViewUtilsKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class TimelineTimePointSortDialog extends Dialog {
    public final AdapterTimelinePointSort adapter;
    public final TimePoint currentPoint;
    /**
     * The constructor sets this to the no-op singleton; onConfirm replaces it.
     */
    public Function1<? super List<TimePoint>, Unit> onConfirmListener;
    public final TimelineMaterial timeline;

    public TimelineTimePointSortDialog(Context context, TimelineMaterial timeline, TimePoint currentPoint) {
        super(context, R.style.NooyDialogStyle);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(timeline, "timeline");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentPoint, "currentPoint");
        this.timeline = timeline;
        this.currentPoint = currentPoint;
        this.adapter = new AdapterTimelinePointSort(context);
        setContentView(R.layout.dialog_timeline_point_sort);
        ((SortableRecyclerView) findViewById(R.id.sortableRecyclerView)).setAdapterSortable(this.adapter);
        ((SortableRecyclerView) findViewById(R.id.sortableRecyclerView)).setLayoutManager(new LinearLayoutManager(context));
        AdapterTimelinePointSort adapterTimelinePointSort = this.adapter;
        Iterable<TimePoint> timePoints = ((TimelineContent) this.timeline.getContent()).getTimePoints();
        // collectionSizeOrDefault presizes the list to the iterable's size, or to 10 when the
        // iterable is not a Collection.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(timePoints, 10));
        for (TimePoint point : timePoints) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(point, "it");
            // The second constructor argument is null; the sort adapter reads only the point.
            arrayList.add(new AdapterTimeline.TimelineListItem(point, null));
        }
        adapterTimelinePointSort.setItems(arrayList);
        ((SortableRecyclerView) findViewById(R.id.sortableRecyclerView)).scrollToPosition(((TimelineContent) this.timeline.getContent()).getTimePoints().indexOf(this.currentPoint));
        // Events are bound after setContentView, because bindEvents finds its buttons by id in
        // that layout.
        bindEvents();
        // No-op until a listener is set via onConfirm
        this.onConfirmListener = TimelineTimePointSortDialog$onConfirmListener$1.INSTANCE;
    }

    public final void bindEvents() {
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(R.id.dialogCloseButton);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appCompatImageView, "dialogCloseButton");
        final class CloseClickListener extends Lambda implements Function1 {
            public CloseClickListener() {
                super(1);
            }

            @Override
            public Object invoke(Object o1) {
                invoke((View) o1);
                return Unit.INSTANCE;
            }

            public void invoke(View it) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                // Closing dismisses without calling the listener, so any reordering is dropped.
                TimelineTimePointSortDialog.this.dismiss();
            }
        }
        ViewUtilsKt.setOnClickHandler(appCompatImageView, new CloseClickListener());
        TextView textView = (TextView) findViewById(R.id.confirmButton);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "confirmButton");
        final class ConfirmClickListener extends Lambda implements Function1 {
            public ConfirmClickListener() {
                super(1);
            }

            @Override
            public Object invoke(Object o1) {
                invoke((View) o1);
                return Unit.INSTANCE;
            }

            public void invoke(View it) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                ArrayList arrayList = new ArrayList();
                // toMutableList copies the adapter's list in the order it holds at the moment
                // confirm is pressed.
                Iterable items = CollectionsKt.toMutableList(TimelineTimePointSortDialog.this.adapter.getList());
                Collection points = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
                for (Object timelineListItem : items) {
                    points.add(((AdapterTimeline.TimelineListItem) timelineListItem).getTimePoint());
                }
                // For example, if the rows for points A, B and C now read C, A, B, the listener
                // receives the list C, A, B.
                arrayList.addAll(points);
                // Dismissal comes first, so the listener runs after the dialog has closed.
                TimelineTimePointSortDialog.this.dismiss();
                ((Function1) TimelineTimePointSortDialog.this.onConfirmListener).invoke(arrayList);
            }
        }
        ViewUtilsKt.setOnClickHandler(textView, new ConfirmClickListener());
    }

    public final TimelineMaterial getTimeline() {
        return this.timeline;
    }

    /**
     * A later call replaces the earlier block; only the last block set is invoked on confirm.
     */
    public final void onConfirm(Function1<? super List<TimePoint>, Unit> block) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(block, "block");
        this.onConfirmListener = block;
    }

    @Override // android.app.Dialog
    public void show() {
        super.show();
        Context context = getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
        // The toast is raised on every show, after super.show() has displayed the dialog.
        ContextUtilsKt.showToastMessage(context, "长按条目可排序");
    }
}
