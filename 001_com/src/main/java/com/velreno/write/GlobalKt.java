package com.velreno.write;

import kotlin.Metadata;

@Metadata(d1={"\0\n\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\"\u0011\u0010\0\u001a\u00020\u00018F\u00a2\u0006\u0006\u001a\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0004"}, d2={"app", "Lcom/velreno/write/MyApplication;", "getApp", "()Lcom/velreno/write/MyApplication;", "app_release"}, mv={1, 1, 15})
public final class GlobalKt {
    public static final MyApplication getApp() {
        return MyApplication.Companion.getInstance();
    }
}
