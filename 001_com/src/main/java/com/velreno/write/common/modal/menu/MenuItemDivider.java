package com.velreno.write.common.modal.menu;

import kotlin.Metadata;
import kotlin.Unit;

@Metadata(d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0003"}, d2 = {"Lcom/velreno/write/common/modal/menu/MenuItemDivider;", "Lcom/velreno/write/common/modal/menu/MenuItem;", "()V", "common_release"}, mv = {1, 1, 15})
public final class MenuItemDivider extends MenuItem {
    public MenuItemDivider() {
        super("", null, null, false, MenuItemType.Divider, null, null, false, view -> Unit.INSTANCE);
    }
}
