package com.velreno.write.material.impl.obj.timeline;

import kotlin.Metadata;

@Metadata(d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0010\u000e\n\u0002\b\b\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B)\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005\u0012\f\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005\u00a2\u0006\u0002\u0010\bJ\u0010\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u0011H\u0016J\b\u0010\u0012\u001a\u00020\u0001H\u0016R\u0011\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\nR\u0017\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\u000b\u0010\fR\u0017\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\r\u0010\f\u00a8\u0006\u0013", d2 = {"Lcom/velreno/write/material/impl/obj/timeline/TimelineEventUpdateLinkedMaterialOperation;", "Lcom/velreno/write/material/impl/obj/timeline/TimelineBaseOperation;", "event", "Lcom/velreno/write/material/impl/obj/timeline/TimelineEvent;", "originLinkedMaterials", "", "", "newLinkedMaterials", "(Lcom/velreno/write/material/impl/obj/timeline/TimelineEvent;Ljava/util/List;Ljava/util/List;)V", "getEvent", "()Lcom/velreno/write/material/impl/obj/timeline/TimelineEvent;", "getNewLinkedMaterials", "()Ljava/util/List;", "getOriginLinkedMaterials", "apply", "", "timeline", "Lcom/velreno/write/material/impl/obj/timeline/TimelineMaterial;", "reversed", "material_release"}, mv = {1, 5, 1}, xi = 48)
public final class TimelineEventUpdateLinkedMaterialOperation extends com.velreno.write.material.impl.obj.timeline.TimelineBaseOperation {
    @org.jetbrains.annotations.NotNull()
    public final com.velreno.write.material.impl.obj.timeline.TimelineEvent event;
    @org.jetbrains.annotations.NotNull()
    public final java.util.List<java.lang.String> originLinkedMaterials;
    @org.jetbrains.annotations.NotNull()
    public final java.util.List<java.lang.String> newLinkedMaterials;

    public TimelineEventUpdateLinkedMaterialOperation(@org.jetbrains.annotations.NotNull()
    com.velreno.write.material.impl.obj.timeline.TimelineEvent event, @org.jetbrains.annotations.NotNull()
    java.util.List<java.lang.String> originLinkedMaterials, @org.jetbrains.annotations.NotNull()
    java.util.List<java.lang.String> newLinkedMaterials) {
        super();
        this.event = event;
        this.originLinkedMaterials = originLinkedMaterials;
        this.newLinkedMaterials = newLinkedMaterials;
    }

    @java.lang.Override()
    public void apply(@org.jetbrains.annotations.NotNull()
    com.velreno.write.material.impl.obj.timeline.TimelineMaterial timeline) {
        event.getLinkedMaterials().clear();
        event.getLinkedMaterials().addAll(newLinkedMaterials);
    }

    @org.jetbrains.annotations.NotNull()
    public final com.velreno.write.material.impl.obj.timeline.TimelineEvent getEvent() {
        return event;
    }

    @org.jetbrains.annotations.NotNull()
    public final java.util.List<java.lang.String> getNewLinkedMaterials() {
        return newLinkedMaterials;
    }

    @org.jetbrains.annotations.NotNull()
    public final java.util.List<java.lang.String> getOriginLinkedMaterials() {
        return originLinkedMaterials;
    }

    @java.lang.Override()
    public com.velreno.write.material.impl.obj.timeline.TimelineBaseOperation reversed() {
        return new TimelineEventUpdateLinkedMaterialOperation(event, newLinkedMaterials, originLinkedMaterials);
    }
}
