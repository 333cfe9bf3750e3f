package com.velreno.write.view.project.write.settingview;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

@Metadata(d1 = "\u0000\b\n\u0000\n\u0002\u0010\u0002\n\u0000\u0010\u0000\u001a\u00020\u0001H\n\u00a2\u0006\u0002\b\u0002", d2 = {"<anonymous>", "", "invoke"}, mv = {1, 1, 15})
public final class NoOpOnResumeAction extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpOnResumeAction INSTANCE = new NoOpOnResumeAction();
    
    @Override
    public Unit invoke() {
        invokeNoOp();
        return Unit.INSTANCE;
    }
    
    public NoOpOnResumeAction() {
        super(0);
    }
    
    public final void invokeNoOp() {
    }
}
