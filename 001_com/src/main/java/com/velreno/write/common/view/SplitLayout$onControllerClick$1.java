package com.velreno.write.common.view;

import android.view.View;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

@Metadata(d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>", "", "view", "Landroid/view/View;", "invoke"}, mv = {1, 1, 15})
public final class SplitLayout$onControllerClick$1 extends Lambda implements Function1 {
    public static final com.velreno.write.common.view.SplitLayout$onControllerClick$1 INSTANCE = new SplitLayout$onControllerClick$1();

    @Override
    public Object invoke(Object view) {
        invoke((View) view);
        return Unit.INSTANCE;
    }

    public final void invoke(@org.jetbrains.annotations.NotNull()
    android.view.View view) {
    }

    public SplitLayout$onControllerClick$1() {
        super(1);
    }
}
