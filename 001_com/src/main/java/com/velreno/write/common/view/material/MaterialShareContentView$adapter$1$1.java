package com.velreno.write.common.view.material;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Metadata;
import kotlin.Unit;

@Metadata(d1 = "\0\u0018\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H\n", d2 = {"<anonymous>",
        "", "<anonymous parameter 0>", "Landroidx/recyclerview/widget/RecyclerView;", "item",
        "Lcom/velreno/write/common/view/material/ShareType;", "<anonymous parameter 2>", ""}, mv = {1, 5, 1}, xi = 48)
public final class MaterialShareContentView$adapter$1$1 extends Lambda<Unit> implements Function3<RecyclerView, ShareType, Integer, Unit> {
    public final AdapterMaterialShareType $this_apply;

    @Override // j.f0.c.q
    public Unit invoke(RecyclerView recyclerView, ShareType shareType, Integer position) {
        invoke(recyclerView, shareType, position.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RecyclerView recyclerView, ShareType shareType, int position) {
        Intrinsics.checkNotNullParameter(recyclerView, "$noName_0");
        Intrinsics.checkNotNullParameter(shareType, "item");
        this.$this_apply.setSelected(shareType);
    }

    MaterialShareContentView$adapter$1$1(AdapterMaterialShareType adapterMaterialShareType) {
        super(3);
        this.$this_apply = adapterMaterialShareType;
    }
}
