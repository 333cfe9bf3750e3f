package com.velreno.write.material.impl.obj.timeline;

import kotlin.Metadata;

@Metadata(d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b&\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H&J\b\u0010\u0007\u001a\u00020\0H&\u00a8\u0006\b", d2 = {"Lcom/velreno/write/material/impl/obj/timeline/TimelineBaseOperation;", "", "()V", "apply", "", "timeline", "Lcom/velreno/write/material/impl/obj/timeline/TimelineMaterial;", "reversed", "material_release"}, mv = {1, 5, 1}, xi = 48)
public abstract class TimelineBaseOperation {

    public TimelineBaseOperation() {
        super();
    }

    public abstract void apply(@org.jetbrains.annotations.NotNull()
    com.velreno.write.material.impl.obj.timeline.TimelineMaterial timeline);

    /**
     * Returns the operation that undoes this one.
     */
    @org.jetbrains.annotations.NotNull()
    public abstract com.velreno.write.material.impl.obj.timeline.TimelineBaseOperation reversed();
}
