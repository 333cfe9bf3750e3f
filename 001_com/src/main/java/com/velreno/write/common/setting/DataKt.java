package com.velreno.write.common.setting;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@Metadata(d1 = "\0\u0016\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\u001a\u001f\u0010\0\u001a\u00020\u00012\u0017\u0010\u0002\u001a\u0013\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00010\u0003\u00a2\u0006\u0002\b\u0005\u00a8\u0006\u0006", d2 = {"editData",
        "", "block", "Lkotlin/Function1;", "Lcom/velreno/write/common/setting/Data;", "Lkotlin/ExtensionFunctionType;",
        "common_release"}, mv = {1, 1, 15})
public final class DataKt {
    public static final void editData(Function1<? super Data, Unit> block) {
        block.invoke(Data.Companion.getInstance());
        Data.Companion.save();
    }
}
