package com.velreno.write.common.view.material;

import androidx.recyclerview.widget.RecyclerView;

import j.f0.c.q;
import j.f0.d.l_2;
import j.f0.d.n_2;
import j.k_2;
import j.x;

@k_2(d1 = "\0\u0018\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0006\u001a\u00020\u0007H\n", d2 = {"<anonymous>",
        "", "<anonymous parameter 0>", "Landroidx/recyclerview/widget/RecyclerView;", "item",
        "Lcom/velreno/write/common/view/material/ShareType;", "<anonymous parameter 2>", ""}, mv = {1, 5, 1}, xi = 48)
public final class MaterialShareContentView$adapter$1$1 extends n_2 implements q<RecyclerView, ShareType, Integer, x> {
    public final AdapterMaterialShareType $this_apply;

    @Override // j.f0.c.q
    public x invoke(RecyclerView recyclerView, ShareType shareType, Integer position) {
        invoke(recyclerView, shareType, position.intValue());
        return x.a;
    }

    public final void invoke(RecyclerView recyclerView, ShareType shareType, int position) {
        l_2.e(recyclerView, "$noName_0");
        l_2.e(shareType, "item");
        this.$this_apply.setSelected(shareType);
    }

    MaterialShareContentView$adapter$1$1(AdapterMaterialShareType adapterMaterialShareType) {
        super(3);
        this.$this_apply = adapterMaterialShareType;
    }
}
