package com.velreno.write.common.view.material;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velreno.write.R;

import app.view.ViewGroupUtilsKt;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import kotlin.Unit;

@Metadata(d1 = "\0 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0011\u0010\u0007\u001a\u00020\b8F\u00a2\u0006\u0006\u001a\u0004\b\t\u0010\n\u00a8\u0006\u000b", d2 = {"Lcom/velreno/write/common/view/material/MaterialShareContentView;",
        "Landroid/widget/FrameLayout;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V",
        "adapter", "Lcom/velreno/write/common/view/material/AdapterMaterialShareType;", "shareType",
        "Lcom/velreno/write/common/view/material/ShareType;", "getShareType",
        "()Lcom/velreno/write/common/view/material/ShareType;", "common_release"}, mv = {1, 5, 1}, xi = 48)
public final class MaterialShareContentView extends FrameLayout {
    public final AdapterMaterialShareType adapter;

    public MaterialShareContentView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        AdapterMaterialShareType adapterMaterialShareType = new AdapterMaterialShareType(context);
        adapterMaterialShareType.setItems(ArraysKt.toList(ShareType.values()));
        adapterMaterialShareType.onItemClick(new MaterialShareContentView$adapter$1$1(adapterMaterialShareType));
        Unit unit = Unit.INSTANCE;
        this.adapter = adapterMaterialShareType;
        ViewGroupUtilsKt.setContentLayout(this, R.layout.dialog_share_material);
        ((RecyclerView) findViewById(R.id.shareTypeList)).setAdapter(this.adapter);
        ((RecyclerView) findViewById(R.id.shareTypeList)).setItemAnimator(null);
        AdapterMaterialShareType adapterMaterialShareType2 = this.adapter;
        ShareType shareType = ShareType.Cloud;
        try {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            shareType = ShareType.values()[defaultSharedPreferences.getInt("lastMaterialShareType", 0)];
        } catch (Exception unused) {
            // Keep the Cloud default when the stored index is unusable
        }
        adapterMaterialShareType2.setSelected(shareType);
        ((RecyclerView) findViewById(R.id.shareTypeList)).setLayoutManager(new LinearLayoutManager(context));
    }

    public final ShareType getShareType() {
        return this.adapter.getSelected();
    }

    public void _$_clearFindViewByIdCache() {}
}
