package com.velreno.write.view.project.chapter_manager;

import android.content.Context;
import android.view.View;

import com.sytetix.ankin.adapter.DLRecyclerAdapter;

import f.a.a.b;

import j.f0.c.l_2;
import j.f0.d.n_2;
import j.k_2;

@k_2(d1 = {"\0\f\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n"}, d2 = {"<anonymous>", "", "it", "Landroid/view/View;"}, mv = {1, 5, 1}, xi = 48)
public final class AdapterMenuSort$onItemInflate$1 extends n_2<Boolean> implements l_2<View, Boolean> {
    public final View itemView;
    public final AdapterMenuSort adapter;
    public final DLRecyclerAdapter.b viewHolder;

    public AdapterMenuSort$onItemInflate$1(View itemView, AdapterMenuSort adapter, DLRecyclerAdapter.b viewHolder) {
        super(1);
        this.itemView = itemView;
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    // Long press shows a hint toast and starts dragging the item
    @Override
    public final Boolean invoke(View it) {
        j.f0.d.l_2.e(it, "it");
        Context context = itemView.getContext();
        j.f0.d.l_2.d(context, "context");
        b.n(context, "\u62d6\u52a8\u4ee5\u6392\u5e8f", 0, 2, null);
        adapter.startDrag(viewHolder);
        return Boolean.TRUE;
    }
}
