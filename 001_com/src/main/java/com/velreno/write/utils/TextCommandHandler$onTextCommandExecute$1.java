package com.velreno.write.utils;

import com.velreno.write.common.entity.NooyFunction;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@Metadata(d1 = "\0\u000e\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u0006\u0010\u0002\u001a\u00020\u0003H\n\u00a2\u0006\u0002\b\u0004", d2 = {"<anonymous>", "", "func", "Lcom/velreno/write/common/entity/NooyFunction;", "invoke"}, mv = {1, 1, 15})
public final class TextCommandHandler$onTextCommandExecute$1 extends Lambda implements Function1 {
    public static final TextCommandHandler$onTextCommandExecute$1 INSTANCE = new TextCommandHandler$onTextCommandExecute$1();

    @Override
    public Object invoke(Object o) {
        invoke((NooyFunction) o);
        return Unit.INSTANCE;
    }

    public TextCommandHandler$onTextCommandExecute$1() {
        super(1);
    }

    // Default handler: ignores the executed command.
    public final void invoke(NooyFunction func) {
        Intrinsics.checkParameterIsNotNull(func, "func");
    }
}
