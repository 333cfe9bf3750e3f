package com.velreno.write.view.project.chapter_manager;

import android.content.Context;
import android.view.View;

import com.sytetix.ankin.adapter.DLRecyclerAdapter;

import app.context.ContextUtilsKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;

@Metadata(d1 = {"\0\f\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n"}, d2 = {"<anonymous>", "", "it", "Landroid/view/View;"}, mv = {1, 5, 1}, xi = 48)
public final class AdapterMenuSort$onItemInflate$1 extends Lambda<Boolean> implements Function1<View, Boolean> {
    public final View itemView;
    public final AdapterMenuSort adapter;
    public final DLRecyclerAdapter.DLViewHolder viewHolder;

    public AdapterMenuSort$onItemInflate$1(View itemView, AdapterMenuSort adapter, DLRecyclerAdapter.DLViewHolder viewHolder) {
        super(1);
        this.itemView = itemView;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    // Long press shows a hint toast and starts dragging the item
    @Override
    public final Boolean invoke(View it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        Context context = itemView.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
        ContextUtilsKt.showToastMessage(context, "\u62d6\u52a8\u4ee5\u6392\u5e8f");
        adapter.startDrag(viewHolder);
        return Boolean.TRUE;
    }
}
