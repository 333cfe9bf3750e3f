/*
 * A timeline event with a rich-text title and content, a completion flag and a copy-on-write list
 * of linked material strings.
 */
package com.velreno.write.material.impl.obj.timeline

import com.velreno.quill.delta.Delta
import java.util.concurrent.CopyOnWriteArrayList

class TimelineEvent(var title: Delta, var content: Delta, var isCompleted: Boolean = false) {
    val linkedMaterials = CopyOnWriteArrayList<String>()
}
