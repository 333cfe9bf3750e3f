package com.velreno.write.common.modal.menu;

import android.graphics.drawable.Drawable;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\n\u0018\u00002\u00020\u0001B\\\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\b\b\u0002\u0010\u0004\u001a\u00020\u0005\u0012\n\b\u0002\u0010\u0006\u001a\u0004\u0018\u00010\u0007\u0012\n\b\u0002\u0010\b\u001a\u0004\u0018\u00010\u0007\u0012\b\b\u0002\u0010\t\u001a\u00020\u0005\u0012!\u0010\n\u001a\u001d\u0012\u0013\u0012\u00110\u0005\u00a2\u0006\f\b\f\u0012\b\b\r\u0012\u0004\b\b(\u0004\u0012\u0004\u0012\u00020\u000e0\u000b\u00a2\u0006\u0002\u0010\u000fR$\u0010\u0004\u001a\u00020\u00052\u0006\u0010\u0010\u001a\u00020\u0005@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0004\u0010\u0011\"\u0004\b\u0012\u0010\u0013R5\u0010\n\u001a\u001d\u0012\u0013\u0012\u00110\u0005\u00a2\u0006\f\b\f\u0012\b\b\r\u0012\u0004\b\b(\u0004\u0012\u0004\u0012\u00020\u000e0\u000bX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0014\u0010\u0015\"\u0004\b\u0016\u0010\u0017\u00a8\u0006\u0018"}, d2 = {"Lcom/velreno/write/common/modal/menu/MenuItemCheckable;", "Lcom/velreno/write/common/modal/menu/MenuItem;", "title", "", "isChecked", "", "normalIcon", "Landroid/graphics/drawable/Drawable;", "activeIcon", "isActive", "onCheckedChanged", "Lkotlin/Function1;", "Lkotlin/ParameterName;", "name", "", "(Ljava/lang/String;ZLandroid/graphics/drawable/Drawable;Landroid/graphics/drawable/Drawable;ZLkotlin/jvm/functions/Function1;)V", "value", "()Z", "setChecked", "(Z)V", "getOnCheckedChanged", "()Lkotlin/jvm/functions/Function1;", "setOnCheckedChanged", "(Lkotlin/jvm/functions/Function1;)V", "common_release"}, mv = {1, 1, 15})
public final class MenuItemCheckable extends MenuItem {
    public Function1<? super Boolean, Unit> onCheckedChanged;
    public boolean isChecked;

    // Each set bit of mask replaces the matching argument with its default value.
    public MenuItemCheckable(String title, boolean isChecked, Drawable normalIcon, Drawable activeIcon, boolean isActive, Function1 onCheckedChanged, int mask, DefaultConstructorMarker marker) {
        this(title, (mask & 2) != 0 ? false : isChecked, (mask & 4) != 0 ? null : normalIcon, (mask & 8) != 0 ? null : activeIcon, (mask & 16) != 0 ? false : isActive, onCheckedChanged);
    }

    public final Function1<Boolean, Unit> getOnCheckedChanged() {
        return (Function1<Boolean, Unit>) this.onCheckedChanged;
    }

    public final boolean isChecked() {
        return this.isChecked;
    }

    public final void setChecked(boolean isChecked) {
        if (isChecked != this.isChecked) {
            this.onCheckedChanged.invoke(Boolean.valueOf(isChecked));
        }
        this.isChecked = isChecked;
    }

    public final void setOnCheckedChanged(Function1<? super Boolean, Unit> onCheckedChanged) {
        Intrinsics.checkParameterIsNotNull(onCheckedChanged, "<set-?>");
        this.onCheckedChanged = onCheckedChanged;
    }

    public MenuItemCheckable(String title, boolean isChecked, Drawable normalIcon, Drawable activeIcon, boolean isActive, Function1<? super Boolean, Unit> onCheckedChanged) {
        super(title, normalIcon, activeIcon, isActive, MenuItemType.Checkable, null, null, false, view -> Unit.INSTANCE);
        Intrinsics.checkParameterIsNotNull(title, "title");
        Intrinsics.checkParameterIsNotNull(onCheckedChanged, "onCheckedChanged");
        this.onCheckedChanged = onCheckedChanged;
        this.isChecked = isChecked;
    }
}
