package com.velreno.write.utils;

import kotlin.Metadata;

@Metadata(d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0003\u001a\u00020\u0004\u00a8\u0006\u0005", d2 = {"Lcom/velreno/write/utils/SkinManager;", "", "()V", "toggleNightMode", "", "app_release"}, mv = {1, 1, 15})
public final class SkinManager {
    public static final SkinManager INSTANCE = new SkinManager();

    // Currently does nothing.
    public final void toggleNightMode() {
    }
}
