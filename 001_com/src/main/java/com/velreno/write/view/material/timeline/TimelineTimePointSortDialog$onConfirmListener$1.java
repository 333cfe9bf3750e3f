/*
 * Default confirm callback for the sort dialog: a shared singleton that checks that the new point
 * list is non-null and does nothing with it.
 */
package com.velreno.write.view.material.timeline;

import com.velreno.write.material.impl.obj.timeline.TimePoint;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.List;

public final class TimelineTimePointSortDialog$onConfirmListener$1 extends Lambda implements Function1 {
    public static final TimelineTimePointSortDialog$onConfirmListener$1 INSTANCE = new TimelineTimePointSortDialog$onConfirmListener$1();

    @Override
    public Object invoke(Object o) {
        // The generic entry point casts its argument to List and returns Unit, as Function1
        // requires.
        invoke((List) o);
        return Unit.INSTANCE;
    }

    public TimelineTimePointSortDialog$onConfirmListener$1() {
        super(1);
    }

    public final void invoke(List<TimePoint> newPoints) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newPoints, "newPoints");
    }
}
