package com.velreno.write.view.material.mind_map;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytetix.ankin.adapter.DLRecyclerAdapter;
import com.velreno.write.R;
import com.velreno.write.common.modal.ToolItem;
import com.velreno.write.common.view.DataGridViewKt;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import skin.support.content.res.SkinCompatResources;

@Metadata(d1 = {"\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004¢\u0006\u0002\u0010\u0005J\u0010\u0010\u0006\u001a\u00020\u00072\u0006\u0010\b\u001a\u00020\tH\u0016J$\u0010\n\u001a\u00020\u000b*\u00020\f2\u0006\u0010\r\u001a\u00020\t2\u0006\u0010\u000e\u001a\u00020\u00022\u0006\u0010\u000f\u001a\u00020\u0010H\u0016¨\u0006\u0011"}, d2 = {"Lcom/velreno/write/view/material/mind_map/AdapterToolItem;", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter;", "Lcom/velreno/write/common/modal/ToolItem;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "getView", "", "viewType", "", "onItemInflate", "", "Landroid/view/View;", "position", "item", "viewHolder", "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter$DLViewHolder;", "app_release"}, mv = {1, 5, 1}, xi = 48)
public final class AdapterToolItem extends DLRecyclerAdapter<ToolItem> {
    public AdapterToolItem(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override // com.sytetix.ankin.adapter.DLRecyclerAdapter
    public Object getView(int viewType) {
        return Integer.valueOf((int) R.layout.view_tool_item);
    }

    @Override // com.sytetix.ankin.adapter.DLRecyclerAdapter
    public void onItemInflate(View view, int position, ToolItem item, DLRecyclerAdapter.DLViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Drawable drawable = item.isActive() ? item.getActiveIcon() != null ? item.getActiveIcon() : item.getNormalIcon() : item.isDisabled() ? item.getDisabledIcon() != null ? item.getDisabledIcon() : item.getNormalIcon() : item.getNormalIcon();
        ImageView imageView = (ImageView) view.findViewById(R.id.toolItemIcon);
        imageView.setImageDrawable(drawable);
        imageView.setColorFilter(SkinCompatResources.getColor(item.isActive() ? view.getContext() : view.getContext(), item.isActive() ? R.color.colorPrimary : R.color.mainTextColor));
        Intrinsics.checkNotNullExpressionValue(imageView, "toolItemIcon");
        int DIP = DataGridViewKt.dip(view, 8);
        imageView.setPadding(DIP, DIP, DIP, DIP);
        imageView.setAlpha(item.isDisabled() ? 0.5f : 1.0f);
        imageView.setEnabled(!item.isDisabled());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = MathKt.roundToInt(((float) view.getResources().getDisplayMetrics().widthPixels) / ((float) 8));
        layoutParams.height = DataGridViewKt.dip(view, 32);
        Unit unit = Unit.INSTANCE;
        view.setLayoutParams(layoutParams);
        // Re-bind this item whenever its content changes.
        item.setOnContentChanged(() -> {
            onItemInflate(view, position, item, viewHolder);
            return Unit.INSTANCE;
        });
    }
}
