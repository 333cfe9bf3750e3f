package com.velreno.write.material.impl.obj.timeline;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

@Metadata(d1 = "\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B5\u0012.\u0010\u0002\u001a*\u0012\u0004\u0012\u00020\u0004\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00060\u00050\u0003j\u0014\u0012\u0004\u0012\u00020\u0004\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00060\u0005`\u0007\u00a2\u0006\u0002\u0010\bJ\u0010\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eH\u0016J\b\u0010\u000f\u001a\u00020\u0001H\u0016R9\u0010\u0002\u001a*\u0012\u0004\u0012\u00020\u0004\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00060\u00050\u0003j\u0014\u0012\u0004\u0012\u00020\u0004\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00060\u0005`\u0007\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\n\u00a8\u0006\u0010", d2 = {"Lcom/velreno/write/material/impl/obj/timeline/TimelineAddTimePointOperation;", "Lcom/velreno/write/material/impl/obj/timeline/TimelineBaseOperation;", "timePoints", "Ljava/util/LinkedHashMap;", "", "", "Lcom/velreno/write/material/impl/obj/timeline/TimePoint;", "Lkotlin/collections/LinkedHashMap;", "(Ljava/util/LinkedHashMap;)V", "getTimePoints", "()Ljava/util/LinkedHashMap;", "apply", "", "timeline", "Lcom/velreno/write/material/impl/obj/timeline/TimelineMaterial;", "reversed", "material_release"}, mv = {1, 5, 1}, xi = 48)
public final class TimelineAddTimePointOperation extends com.velreno.write.material.impl.obj.timeline.TimelineBaseOperation {
    @org.jetbrains.annotations.NotNull()
    public final LinkedHashMap<Integer, List<TimePoint>> timePoints;

    public TimelineAddTimePointOperation(@org.jetbrains.annotations.NotNull()
    LinkedHashMap<Integer, List<TimePoint>> timePoints) {
        super();
        this.timePoints = timePoints;
    }

    @java.lang.Override()
    public void apply(@org.jetbrains.annotations.NotNull()
    com.velreno.write.material.impl.obj.timeline.TimelineMaterial timeline) {
        for (Integer index : this.timePoints.keySet()) {
            List<TimePoint> points = this.timePoints.get(index);
            Intrinsics.checkNotNull(points);
            CopyOnWriteArrayList<TimePoint> contentPoints = ((TimelineContent) timeline.getContent()).getTimePoints();
            contentPoints.addAll(index.intValue(), points);
        }
    }

    @org.jetbrains.annotations.NotNull()
    public final LinkedHashMap<Integer, List<TimePoint>> getTimePoints() {
        return timePoints;
    }

    @java.lang.Override()
    public com.velreno.write.material.impl.obj.timeline.TimelineBaseOperation reversed() {
        LinkedHashMap<Integer, List<TimePoint>> map = new LinkedHashMap<>();
        Set<Integer> indexes = timePoints.keySet();
        // Removal runs in reverse insertion order
        for (Integer index : CollectionsKt.reversed(indexes)) {
            List<TimePoint> points = timePoints.get(index);
            Intrinsics.checkNotNull(points);
            map.put(index, points);
        }
        return new TimelineRemoveTimePointOperation(map);
    }
}
