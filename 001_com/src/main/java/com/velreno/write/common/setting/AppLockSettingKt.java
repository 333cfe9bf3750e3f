package com.velreno.write.common.setting;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Metadata(d1 = "\0\u001a\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u001a\u001f\u0010\u0004\u001a\u00020\u00052\u0017\u0010\u0006\u001a\u0013\u0012\u0004\u0012\u00020\u0001\u0012\u0004\u0012\u00020\u00050\u0007\u00a2\u0006\u0002\b\b\"\u0011\u0010\0\u001a\u00020\u0001\u00a2\u0006\b\n\0\u001a\u0004\b\u0002\u0010\u0003\u00a8\u0006\t", d2 = {"appLockSetting",
        "Lcom/velreno/write/common/setting/AppLockSetting;", "getAppLockSetting",
        "()Lcom/velreno/write/common/setting/AppLockSetting;", "editAppLockSetting", "", "block", "Lkotlin/Function1;",
        "Lkotlin/ExtensionFunctionType;", "common_release"}, mv = {1, 1, 15})
public final class AppLockSettingKt {
    public static final AppLockSetting appLockSetting = AppLockSetting.Companion.getInstance();

    /**
     * 修改应用锁设置并保存
     */
    public static final void editAppLockSetting(Function1<? super AppLockSetting, Unit> block) {
        block.invoke(AppLockSetting.Companion.getInstance());
        AppLockSetting.Companion.getInstance().save();
    }

    public static final AppLockSetting getAppLockSetting() {
        return appLockSetting;
    }
}
