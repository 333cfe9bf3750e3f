package com.velreno.write.common.modal.menu;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004\u00a8\u0006\u0005"}, d2 = {"Lcom/velreno/write/common/modal/menu/MenuItemDescription;", "Lcom/velreno/write/common/modal/menu/MenuItem;", "title", "", "(Ljava/lang/String;)V", "common_release"}, mv = {1, 1, 15})
public final class MenuItemDescription extends MenuItem {
    public MenuItemDescription(String title) {
        super(title, null, null, false, MenuItemType.Description, null, null, false, view -> Unit.INSTANCE);
        Intrinsics.checkParameterIsNotNull(title, "title");
    }
}
