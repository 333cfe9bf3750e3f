package com.velreno.write.common.material.impl.timeline;

import com.velreno.write.material.BaseMaterialContent;
import com.velreno.write.material.impl.obj.timeline.TimePoint;

import kotlin.Metadata;

import java.util.concurrent.CopyOnWriteArrayList;

@Metadata(d1 = {"\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002R\u0017\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0006\u0010\u0007\u00a8\u0006\b"}, d2 = {"Lcom/velreno/write/common/material/impl/timeline/TimelineContent;", "Lcom/velreno/write/material/BaseMaterialContent;", "()V", "timePoints", "Ljava/util/concurrent/CopyOnWriteArrayList;", "Lcom/velreno/write/material/impl/obj/timeline/TimePoint;", "getTimePoints", "()Ljava/util/concurrent/CopyOnWriteArrayList;", "common_release"}, mv = {1, 5, 1}, xi = 48)
public final class TimelineContent extends BaseMaterialContent {
    public final CopyOnWriteArrayList<TimePoint> timePoints = new CopyOnWriteArrayList<>();

    public final CopyOnWriteArrayList<TimePoint> getTimePoints() {
        return this.timePoints;
    }
}
