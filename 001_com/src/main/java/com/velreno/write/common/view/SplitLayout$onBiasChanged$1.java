package com.velreno.write.common.view;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

@Metadata(d1 = "\0\u0010\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u0007\n\u0002\b\u0002\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0005", d2 = {"<anonymous>", "", "horizontalBias", "", "verticalBias", "invoke"}, mv = {1, 1, 15})
public final class SplitLayout$onBiasChanged$1 extends Lambda implements Function2 {
    public static final com.velreno.write.common.view.SplitLayout$onBiasChanged$1 INSTANCE = new SplitLayout$onBiasChanged$1();

    @Override
    public Object invoke(Object horizontalBias, Object verticalBias) {
        invoke(((Number) horizontalBias).floatValue(), ((Number) verticalBias).floatValue());
        return Unit.INSTANCE;
    }

    public final void invoke(float horizontalBias, float verticalBias) {
    }

    public SplitLayout$onBiasChanged$1() {
        super(2);
    }
}
