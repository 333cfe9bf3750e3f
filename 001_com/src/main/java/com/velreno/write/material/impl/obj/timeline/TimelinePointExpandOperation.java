package com.velreno.write.material.impl.obj.timeline;

import kotlin.collections.CollectionsKt;
import kotlin.Metadata;

@Metadata(d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0013\u0012\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\b\u001a\u00020\t2\u0006\u0010\n\u001a\u00020\u000bH\u0016J\b\u0010\f\u001a\u00020\u0001H\u0016R\u0017\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00040\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007\u00a8\u0006\r", d2 = {"Lcom/velreno/write/material/impl/obj/timeline/TimelinePointExpandOperation;", "Lcom/velreno/write/material/impl/obj/timeline/TimelineBaseOperation;", "timePoints", "", "Lcom/velreno/write/material/impl/obj/timeline/TimePoint;", "(Ljava/util/List;)V", "getTimePoints", "()Ljava/util/List;", "apply", "", "timeline", "Lcom/velreno/write/material/impl/obj/timeline/TimelineMaterial;", "reversed", "material_release"}, mv = {1, 5, 1}, xi = 48)
public final class TimelinePointExpandOperation extends com.velreno.write.material.impl.obj.timeline.TimelineBaseOperation {
    @org.jetbrains.annotations.NotNull()
    public final java.util.List<com.velreno.write.material.impl.obj.timeline.TimePoint> timePoints;

    public TimelinePointExpandOperation(@org.jetbrains.annotations.NotNull()
    java.util.List<com.velreno.write.material.impl.obj.timeline.TimePoint> timePoints) {
        super();
        this.timePoints = timePoints;
    }

    @java.lang.Override()
    public void apply(@org.jetbrains.annotations.NotNull()
    com.velreno.write.material.impl.obj.timeline.TimelineMaterial timeline) {
        for (TimePoint point : timePoints) {
            point.setExpanded(true);
        }
    }

    @org.jetbrains.annotations.NotNull()
    public final java.util.List<com.velreno.write.material.impl.obj.timeline.TimePoint> getTimePoints() {
        return timePoints;
    }

    @java.lang.Override()
    public com.velreno.write.material.impl.obj.timeline.TimelineBaseOperation reversed() {
        return new TimelinePointCollapseOperation(CollectionsKt.toMutableList(timePoints));
    }
}
