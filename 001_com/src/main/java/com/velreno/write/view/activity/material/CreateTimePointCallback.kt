/*
 * Forwards each list of created time points to the wrapped callback unchanged.
 */
package com.velreno.write.view.activity.material

import com.velreno.write.material.impl.obj.timeline.TimePoint

class CreateTimePointCallback(private val callback: (List<TimePoint>) -> Unit) : (List<TimePoint>) -> Unit {
    override fun invoke(it: List<TimePoint>) {
        callback(it)
    }

}
