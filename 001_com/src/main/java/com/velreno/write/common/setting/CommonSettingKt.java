package com.velreno.write.common.setting;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Metadata(d1 = "\0\u001a\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u001a\u001f\u0010\u0004\u001a\u00020\u00052\u0017\u0010\u0006\u001a\u0013\u0012\u0004\u0012\u00020\u0001\u0012\u0004\u0012\u00020\u00050\u0007\u00a2\u0006\u0002\b\b\"\u0011\u0010\0\u001a\u00020\u0001\u00a2\u0006\b\n\0\u001a\u0004\b\u0002\u0010\u0003\u00a8\u0006\t", d2 = {"commonSetting",
        "Lcom/velreno/write/common/setting/CommonSetting;", "getCommonSetting",
        "()Lcom/velreno/write/common/setting/CommonSetting;", "editCommonSetting", "", "block", "Lkotlin/Function1;",
        "Lkotlin/ExtensionFunctionType;", "common_release"}, mv = {1, 1, 15})
public final class CommonSettingKt {
    public static final CommonSetting commonSetting = CommonSetting.Companion.getInstance();

    public static final void editCommonSetting(Function1<? super CommonSetting, Unit> block) {
        block.invoke(CommonSetting.Companion.getInstance());
        CommonSetting.Companion.getInstance().save();
    }

    public static final CommonSetting getCommonSetting() {
        return commonSetting;
    }
}
