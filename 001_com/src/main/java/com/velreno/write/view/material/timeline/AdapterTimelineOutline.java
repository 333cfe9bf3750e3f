package com.velreno.write.view.material.timeline;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.sytetix.ankin.adapter.DLRecyclerAdapter;
import com.velreno.quill.view.QuillEditText;
import com.velreno.write.R;
import com.velreno.write.adapter.material.timeline.AdapterTimeline;
import com.velreno.write.material.impl.obj.timeline.TimePoint;
import com.velreno.write.material.impl.obj.timeline.TimelineContent;
import com.velreno.write.material.impl.obj.timeline.TimelineEvent;
import com.velreno.write.material.impl.obj.timeline.TimelineMaterial;

import app.view.ViewUtilsKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import kotlin.text.StringsKt;
import kotlin.Unit;

import java.util.ArrayList;

import skin.support.content.res.SkinCompatResources;

@Metadata(d1 = "\0L\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\u0007H\u0016J\u0010\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\u0007H\u0016J\u0010\u0010\f\u001a\u00020\r2\b\u0010\u000e\u001a\u0004\u0018\u00010\u000fJ,\u0010\u0010\u001a\u00020\r*\u00020\u00112\u0006\u0010\b\u001a\u00020\u00072\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0016\u001a\u00020\u0017H\u0002J$\u0010\u0018\u001a\u00020\r*\u00020\u00112\u0006\u0010\b\u001a\u00020\u00072\u0006\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0016\u001a\u00020\u0017H\u0002J$\u0010\u0019\u001a\u00020\r*\u00020\u00112\u0006\u0010\b\u001a\u00020\u00072\u0006\u0010\u001a\u001a\u00020\u00022\u0006\u0010\u0016\u001a\u00020\u0017H\u0016\u00a8\u0006\u001b", d2 = {"Lcom/velreno/write/view/material/timeline/AdapterTimelineOutline;", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter;", "Lcom/velreno/write/adapter/material/timeline/AdapterTimeline$TimelineListItem;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "getItemViewType", "", "position", "getView", "", "viewType", "setTimeline", "", "timeline", "Lcom/velreno/write/material/impl/obj/timeline/TimelineMaterial;", "inflateEvent", "Landroid/view/View;", "point", "Lcom/velreno/write/material/impl/obj/timeline/TimePoint;", "event", "Lcom/velreno/write/material/impl/obj/timeline/TimelineEvent;", "viewHolder", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter$DLViewHolder;", "inflateTimePoint", "onItemInflate", "item", "app_release"}, mv = {1, 5, 1}, xi = 48)
public final class AdapterTimelineOutline
extends DLRecyclerAdapter<AdapterTimeline.TimelineListItem> {

    public AdapterTimelineOutline(final Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    private final void inflateEvent(final View view, final int n, final TimePoint timePoint, final TimelineEvent timelineEvent, final DLRecyclerAdapter.DLViewHolder dLViewHolder) {
        ((QuillEditText) view.findViewById(R.id.eventTitleEt)).setContents(timelineEvent.getTitle());
        CharSequence text = ((QuillEditText) view.findViewById(R.id.eventTitleEt)).getText();
        if (text == null) {
            text = "";
        }
        // Long titles are cut to 36 characters and end with an ellipsis
        if (text.length() > 36) {
            final QuillEditText quillEditText = (QuillEditText) view.findViewById(R.id.eventTitleEt);
            final Editable text2 = ((QuillEditText) view.findViewById(R.id.eventTitleEt)).getText();
            CharSequence truncated;
            if (text2 == null) {
                truncated = null;
            } else {
                truncated = StringsKt.take(text2, 36);
            }
            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(truncated);
            spannableStringBuilder.append("...");
            final Unit unit = Unit.INSTANCE;
            quillEditText.setText(spannableStringBuilder);
        }
        final View viewById = view.findViewById(R.id.sideLine);
        int n2;
        if (timelineEvent.isCompleted()) {
            n2 = R.color.colorSuccess;
        }
        else {
            n2 = R.color.colorDisabled;
        }
        viewById.setBackgroundColor(ViewUtilsKt.resolveViewColor(view, n2));
        if (n == CollectionsKt.getLastIndex(this.getList())) {
            view.findViewById(R.id.endLine).setBackgroundResource(R.drawable.timeline_end_line);
        }
        else {
            view.findViewById(R.id.endLine).setBackgroundResource(R.drawable.timeline_middle_line);
        }
        final int color = SkinCompatResources.getColor(view.getContext(), R.color.mainTextColor);
        final int l = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 100);
        ((QuillEditText) view.findViewById(R.id.eventTitleEt)).setTextColor(color);
        ((QuillEditText) view.findViewById(R.id.eventTitleEt)).setHintTextColor(l);
        ((QuillEditText) view.findViewById(R.id.eventTitleEt)).setEditable(false);
        ((QuillEditText) view.findViewById(R.id.eventTitleEt)).setEnabled(false);
    }

    private final void inflateTimePoint(final View view, final int n, final TimePoint timePoint, final DLRecyclerAdapter.DLViewHolder dLViewHolder) {
        if (timePoint.isKeypoint()) {
            ((TextView) view.findViewById(R.id.timePointName)).setTextSize(14.0f);
            ((TextView) view.findViewById(R.id.timePointDesc)).setTextSize(12.0f);
        }
        else {
            ((TextView) view.findViewById(R.id.timePointName)).setTextSize(12.0f);
            ((TextView) view.findViewById(R.id.timePointDesc)).setTextSize(10.0f);
        }
        ((TextView) view.findViewById(R.id.timePointName)).setText(timePoint.getName());
        if (timePoint.getSummary().length() > 0) {
            final View summaryDivider = view.findViewById(R.id.summaryDivider);
            Intrinsics.checkNotNullExpressionValue(summaryDivider, "summaryDivider");
            summaryDivider.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.timePointDesc)).setText(timePoint.getSummary());
        }
        else {
            final View summaryDivider = view.findViewById(R.id.summaryDivider);
            Intrinsics.checkNotNullExpressionValue(summaryDivider, "summaryDivider");
            summaryDivider.setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.timePointDesc)).setText("");
        }
        int backgroundResource;
        if (timePoint.isKeypoint()) {
            backgroundResource = R.drawable.timeline_key_point;
        }
        else {
            backgroundResource = R.drawable.timeline_sub_point;
        }
        view.findViewById(R.id.pointView).setBackgroundResource(backgroundResource);
        if (n == 0) {
            final View viewById3 = view.findViewById(R.id.startLine);
            Intrinsics.checkNotNullExpressionValue(viewById3, "startLine");
            ViewUtilsKt.setInvisible(viewById3);
        }
        else {
            final View viewById4 = view.findViewById(R.id.startLine);
            Intrinsics.checkNotNullExpressionValue(viewById4, "startLine");
            ViewUtilsKt.setVisible(viewById4);
            view.findViewById(R.id.startLine).setBackgroundResource(R.drawable.timeline_end_line);
        }
        final int n2 = CollectionsKt.getLastIndex(this.getList());
        int backgroundResource2 = R.drawable.timeline_start_line;
        if (n == n2) {
            if (timePoint.isExpanded()) {
                backgroundResource2 = R.drawable.timeline_start_end_line;
            }
            view.findViewById(R.id.endLine).setBackgroundResource(backgroundResource2);
        }
        else {
            final View viewById5 = view.findViewById(R.id.endLine);
            Intrinsics.checkNotNullExpressionValue(viewById5, "endLine");
            ViewUtilsKt.setVisible(viewById5);
            view.findViewById(R.id.endLine).setBackgroundResource(R.drawable.timeline_start_line);
        }
    }

    public int getItemViewType(final int n) {
        if (this.getList().size() == 0) {
            return super.getItemViewType(n);
        }
        int n2;
        if (((AdapterTimeline.TimelineListItem)this.getList().get(n)).getEvent() != null) {
            n2 = 2;
        }
        else {
            n2 = 1;
        }
        return n2;
    }

    public Object getView(final int n) {
        if (n == 1) {
            return R.layout.item_timeline_outline_point;
        }
        return R.layout.item_timeline_outline_event;
    }

    public final void setTimeline(final TimelineMaterial timelineMaterial) {
        if (timelineMaterial == null) {
            this.setItems(CollectionsKt.emptyList());
        }
        else {
            final ArrayList list = new ArrayList<AdapterTimeline.TimelineListItem>();
            for (final TimePoint timePoint : ((TimelineContent)timelineMaterial.getContent()).getTimePoints()) {
                Intrinsics.checkNotNullExpressionValue(timePoint, "point");
                list.add((AdapterTimeline.TimelineListItem)new AdapterTimeline.TimelineListItem(timePoint, (TimelineEvent)null));
                if (timePoint.isExpanded()) {
                    for (final TimelineEvent timelineEvent : timePoint.getEvents()) {
                        list.add((AdapterTimeline.TimelineListItem)new AdapterTimeline.TimelineListItem(timePoint, timelineEvent));
                    }
                }
            }
            this.setItems(list);
        }
    }

    public void onItemInflate(final View view, final int n, final AdapterTimeline.TimelineListItem timelineListItem, final DLRecyclerAdapter.DLViewHolder dLViewHolder) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(timelineListItem, "item");
        Intrinsics.checkNotNullParameter(dLViewHolder, "viewHolder");
        if (timelineListItem.getEvent() != null) {
            final TimePoint timePoint = timelineListItem.getTimePoint();
            final TimelineEvent event = timelineListItem.getEvent();
            Intrinsics.checkNotNull(event);
            this.inflateEvent(view, n, timePoint, event, dLViewHolder);
        } else {
            this.inflateTimePoint(view, n, timelineListItem.getTimePoint(), dLViewHolder);
        }
    }

}
