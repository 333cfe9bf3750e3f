package com.velreno.write.view.material.timeline;

import com.velreno.write.material.impl.obj.timeline.TimePoint;

import j.f0.c.l_2;
import j.f0.d.n_2;
import j.x;

import java.util.List;

/**
 * Default confirm listener: one shared instance that ignores the list. Without onConfirm,
 * confirming only closes the dialog.
 */
public final class TimelineTimePointSortDialog$onConfirmListener$1 extends n_2 implements l_2 {
    public static final TimelineTimePointSortDialog$onConfirmListener$1 INSTANCE = new TimelineTimePointSortDialog$onConfirmListener$1();

    @Override
    public Object invoke(Object o) {
        invoke((List) o);
        return x.a;
    }

    public TimelineTimePointSortDialog$onConfirmListener$1() {
        super(1);
    }

    public final void invoke(List<TimePoint> newPoints) {
        j.f0.d.l_2.e(newPoints, "newPoints");
    }
}
