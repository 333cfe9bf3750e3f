package com.velreno.write.material.impl.obj.timeline;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.util.List;

/**
 * 移除某个事件
 */
@Metadata(
        d1 = {"\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0000\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B#\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\f\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\b0\u0007\u00a2\u0006\u0002\u0010\tJ\u0010\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u0013H\u0016J\b\u0010\u0014\u001a\u00020\u0001H\u0016R\u0017\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\b0\u0007\u00a2\u0006\b\n\u0000\u001a\u0004\b\n\u0010\u000bR\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\u0000\u001a\u0004\b\f\u0010\rR\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\u0000\u001a\u0004\b\u000e\u0010\u000f\u00a8\u0006\u0015"},
        d2 = {"Lcom/velreno/write/material/impl/obj/timeline/TimelineRemoveEventOperation;", "Lcom/velreno/write/material/impl/obj/timeline/TimelineBaseOperation;", "timePoint", "Lcom/velreno/write/material/impl/obj/timeline/TimePoint;", "position", "", "events", "", "Lcom/velreno/write/material/impl/obj/timeline/TimelineEvent;", "(Lcom/velreno/write/material/impl/obj/timeline/TimePoint;ILjava/util/List;)V", "getEvents", "()Ljava/util/List;", "getPosition", "()I", "getTimePoint", "()Lcom/velreno/write/material/impl/obj/timeline/TimePoint;", "apply", "", "timeline", "Lcom/velreno/write/material/impl/obj/timeline/TimelineMaterial;", "reversed", "material_release"},
        mv = {1, 5, 1},
        xi = 48
)
public final class TimelineRemoveEventOperation extends TimelineBaseOperation {

    public final List<TimelineEvent> events;
    public final int position;

    public final TimePoint timePoint;

    public TimelineRemoveEventOperation(TimePoint timePoint, int position, List<TimelineEvent> events) {
        Intrinsics.checkNotNullParameter(timePoint, "timePoint");
        Intrinsics.checkNotNullParameter(events, "events");
        this.timePoint = timePoint;
        this.position = position;
        this.events = events;
    }

    @Override
    public void apply(TimelineMaterial timelineMaterial) {
        Intrinsics.checkNotNullParameter(timelineMaterial, "timeline");
        this.timePoint.getEvents().removeAll(this.events);
    }

    public final List<TimelineEvent> getEvents() {
        return this.events;
    }

    public final int getPosition() {
        return this.position;
    }

    public final TimePoint getTimePoint() {
        return this.timePoint;
    }

    @Override
    public TimelineBaseOperation reversed() {
        return new TimelineAddEventOperation(this.timePoint, this.position, this.events);
    }
}
