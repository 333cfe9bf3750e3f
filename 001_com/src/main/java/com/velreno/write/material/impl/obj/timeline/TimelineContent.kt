/*
 * Content of a timeline material: its time points, kept in a copy-on-write list whose iterators
 * see a snapshot.
 */
package com.velreno.write.material.impl.obj.timeline

import com.velreno.write.material.BaseMaterialContent
import java.util.concurrent.CopyOnWriteArrayList

class TimelineContent : BaseMaterialContent() {
    val timePoints = CopyOnWriteArrayList<TimePoint>()
}
