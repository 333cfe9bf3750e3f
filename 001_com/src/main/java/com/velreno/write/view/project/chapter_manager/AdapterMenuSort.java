package com.velreno.write.view.project.chapter_manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.sytetix.ankin.adapter.DLRecyclerAdapter;
import com.velreno.write.R;
import com.velreno.write.common.modal.ToolItem;
import com.velreno.write.common.view.SortableRecyclerView;

import app.view.ViewUtilsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata(d1 = {"\u0000<\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0000\n\u0000\n\u0002\u0010\b\n\u0000\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004¢\u0006\u0002\u0010\u0005J\u0010\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\tH\u0016J\u0010\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\tH\u0016J\u0010\u0010\r\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\tH\u0016J$\u0010\u000e\u001a\u00020\u000f*\u00020\u00102\u0006\u0010\f\u001a\u00020\t2\u0006\u0010\u0011\u001a\u00020\u00022\u0006\u0010\u0012\u001a\u00020\u0013H\u0016¨\u0006\u0014"}, d2 = {"Lcom/velreno/write/view/project/chapter_manager/AdapterMenuSort;", "Lcom/velreno/write/common/view/SortableRecyclerView$SortableAdapter;", "Lcom/velreno/write/common/modal/ToolItem;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "getView", "", "viewType", "", "isItemDragAble", "", "position", "isItemSwipeAble", "onItemInflate", "", "Landroid/view/View;", "item", "viewHolder", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter$DLViewHolder;", "app_release"}, mv = {1, 5, 1}, xi = 48)
public final class AdapterMenuSort extends SortableRecyclerView.SortableAdapter<ToolItem> {
    public AdapterMenuSort(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public Object getView(int i) {
        return R.layout.item_sort_menu;
    }

    @Override
    public void onItemInflate(View view, int i, ToolItem toolItem, DLRecyclerAdapter.DLViewHolder dLViewHolder) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(toolItem, "item");
        Intrinsics.checkNotNullParameter(dLViewHolder, "viewHolder");
        ((TextView) view.findViewById(R.id.sortMenuName)).setText(toolItem.getTitle());
        AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.sortMenuIcon);
        Drawable normalIcon = toolItem.getNormalIcon();
        if (normalIcon == null) {
            normalIcon = toolItem.getActiveIcon();
        }
        appCompatImageView.setImageDrawable(normalIcon);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.sortMenuRoot);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "sortMenuRoot");
        ViewUtilsKt.setOnLongClickHandler(linearLayout, new AdapterMenuSort$onItemInflate$1(view, this, dLViewHolder));
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.menuTipRoot);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "menuTipRoot");
        frameLayout.setVisibility(i == 4 ? 0 : 8);
    }

    @Override
    public boolean isItemDragAble(int i) {
        return true;
    }

    @Override
    public boolean isItemSwipeAble(int i) {
        return false;
    }
}
