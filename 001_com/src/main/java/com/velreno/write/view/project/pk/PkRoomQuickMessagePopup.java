package com.velreno.write.view.project.pk;

import com.velreno.write.R;

import app.view.ViewUtilsKt;

@kotlin.Metadata(d1 = {"\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0005\u001a\u00020\u0006H\u0014J\n\u0010\u0007\u001a\u0004\u0018\u00010\bH\u0014\u00a8\u0006\t"}, d2 = {"Lcom/velreno/write/view/project/pk/PkRoomQuickMessagePopup;", "Lcom/lxj/xpopup/core/AttachPopupView;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "getImplLayoutId", "", "getPopupBackground", "Landroid/graphics/drawable/Drawable;", "app_release"}, mv = {1, 1, 15})
public final class PkRoomQuickMessagePopup extends com.lxj.xpopup.core.AttachPopupView {
    
    public PkRoomQuickMessagePopup(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        super(context);
    }
    
    @java.lang.Override()
    public int getImplLayoutId() {
        return R.layout._xpopup_attach_impl_list;
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.Nullable()
    public android.graphics.drawable.Drawable getPopupBackground() {
        return ViewUtilsKt.loadDrawableRes(this, R.drawable.bg_round_corner_panel);
    }
}
