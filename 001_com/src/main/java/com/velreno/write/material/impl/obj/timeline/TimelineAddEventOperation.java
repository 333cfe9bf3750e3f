package com.velreno.write.material.impl.obj.timeline;

import kotlin.Metadata;

@Metadata(d1 = "\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B#\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u0012\f\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\b0\u0007\u00a2\u0006\u0002\u0010\tJ\u0010\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u0013H\u0016J\b\u0010\u0014\u001a\u00020\u0001H\u0016R\u0017\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\b0\u0007\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u000bR\u0011\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\f\u0010\rR\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u000e\u0010\u000f\u00a8\u0006\u0015", d2 = {"Lcom/velreno/write/material/impl/obj/timeline/TimelineAddEventOperation;", "Lcom/velreno/write/material/impl/obj/timeline/TimelineBaseOperation;", "timePoint", "Lcom/velreno/write/material/impl/obj/timeline/TimePoint;", "position", "", "events", "", "Lcom/velreno/write/material/impl/obj/timeline/TimelineEvent;", "(Lcom/velreno/write/material/impl/obj/timeline/TimePoint;ILjava/util/List;)V", "getEvents", "()Ljava/util/List;", "getPosition", "()I", "getTimePoint", "()Lcom/velreno/write/material/impl/obj/timeline/TimePoint;", "apply", "", "timeline", "Lcom/velreno/write/material/impl/obj/timeline/TimelineMaterial;", "reversed", "material_release"}, mv = {1, 5, 1}, xi = 48)
public final class TimelineAddEventOperation extends com.velreno.write.material.impl.obj.timeline.TimelineBaseOperation {
    @org.jetbrains.annotations.NotNull()
    public final com.velreno.write.material.impl.obj.timeline.TimePoint timePoint;
    public final int position;
    @org.jetbrains.annotations.NotNull()
    public final java.util.List<com.velreno.write.material.impl.obj.timeline.TimelineEvent> events;

    public TimelineAddEventOperation(@org.jetbrains.annotations.NotNull()
    com.velreno.write.material.impl.obj.timeline.TimePoint timePoint, int position, @org.jetbrains.annotations.NotNull()
    java.util.List<com.velreno.write.material.impl.obj.timeline.TimelineEvent> events) {
        super();
        this.timePoint = timePoint;
        this.position = position;
        this.events = events;
    }

    @java.lang.Override()
    public void apply(@org.jetbrains.annotations.NotNull()
    com.velreno.write.material.impl.obj.timeline.TimelineMaterial timeline) {
        timePoint.getEvents().addAll(position, events);
    }

    @org.jetbrains.annotations.NotNull()
    public final java.util.List<com.velreno.write.material.impl.obj.timeline.TimelineEvent> getEvents() {
        return events;
    }

    public final int getPosition() {
        return position;
    }

    @org.jetbrains.annotations.NotNull()
    public final com.velreno.write.material.impl.obj.timeline.TimePoint getTimePoint() {
        return timePoint;
    }

    @java.lang.Override()
    public com.velreno.write.material.impl.obj.timeline.TimelineBaseOperation reversed() {
        return new TimelineRemoveEventOperation(timePoint, position, events);
    }
}
