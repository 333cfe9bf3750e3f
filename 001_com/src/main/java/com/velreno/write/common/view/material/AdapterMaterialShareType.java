package com.velreno.write.common.view.material;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.sytetix.ankin.adapter.DLRecyclerAdapter;
import com.velreno.write.R;
import com.velreno.write.common.view.NooyContainer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;


import skin.support.content.res.SkinCompatResources;

@Metadata(d1 = "\u00004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u000fH\u0016J$\u0010\u0010\u001a\u00020\u0011*\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u000f2\u0006\u0010\u0014\u001a\u00020\u00022\u0006\u0010\u0015\u001a\u00020\u0016H\u0016R$\u0010\u0007\u001a\u00020\u00022\u0006\u0010\u0006\u001a\u00020\u0002@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\t\"\u0004\b\n\u0010\u000b\u00a8\u0006\u0017", d2 = {"Lcom/velreno/write/common/view/material/AdapterMaterialShareType;",
        "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter;", "Lcom/velreno/write/common/view/material/ShareType;", "context",
        "Landroid/content/Context;", "(Landroid/content/Context;)V", "value", "selected", "getSelected",
        "()Lcom/velreno/write/common/view/material/ShareType;", "setSelected",
        "(Lcom/velreno/write/common/view/material/ShareType;)V", "getView", "", "viewType", "", "onItemInflate", "",
        "Landroid/view/View;", "position", "item", "viewHolder",
        "Lcom/sytetix/ankin/adapter/DLRecyclerAdapter$DLViewHolder;", "common_release"}, mv = {1, 5, 1}, xi = 48)
public final class AdapterMaterialShareType extends DLRecyclerAdapter<ShareType> {
    public ShareType selected;

    public AdapterMaterialShareType(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        this.selected = ShareType.Cloud;
    }

    public final ShareType getSelected() {
        return this.selected;
    }

    public final void setSelected(ShareType value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.selected = value;
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override // com.sytetix.ankin.adapter.DLRecyclerAdapter
    public Object getView(int viewType) {
        return Integer.valueOf(R.layout.item_material_share_type);
    }

    @Override // com.sytetix.ankin.adapter.DLRecyclerAdapter
    public void onItemInflate(View view, int position, ShareType item, DLRecyclerAdapter.DLViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        ((TextView) view.findViewById(R.id.shareTypeNameTv)).setText(item.getTitle());
        ((AppCompatImageView) view.findViewById(R.id.shareTypeIconIv)).setImageResource(item.getIcon());
        ((TextView) view.findViewById(R.id.shareTypeDescTv)).setText(item.getDesc());
        if (this.selected == item) {
            ((NooyContainer) view.findViewById(R.id.shareContainer)).setBorderColor(SkinCompatResources.getColor(view.getContext(), R.color.colorPrimary));
            NooyContainer nooyContainer = (NooyContainer) view.findViewById(R.id.shareContainer);
            Intrinsics.checkNotNullExpressionValue(nooyContainer, "shareContainer");
            nooyContainer.setBackgroundColor(androidx.core.graphics.ColorUtils.setAlphaComponent(SkinCompatResources.getColor(view.getContext(), R.color.colorPrimary), 30));
            return;
        }
        ((NooyContainer) view.findViewById(R.id.shareContainer)).setBorderColor(SkinCompatResources.getColor(view.getContext(), R.color.colorInputBackground));
        NooyContainer nooyContainer2 = (NooyContainer) view.findViewById(R.id.shareContainer);
        Intrinsics.checkNotNullExpressionValue(nooyContainer2, "shareContainer");
        nooyContainer2.setBackgroundColor(0);
    }
}
