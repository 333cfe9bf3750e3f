/*
 * Adapts a function-typed callback so each applied batch of mind-map operations is forwarded to
 * the activity.
 */
package com.velreno.write.view.activity.material

import com.velreno.write.view.material.mind_map.BaseMindMapOperation

internal class OnOperationAppliedHandler(private val activity: MindMapEditActivity) :
    (List<BaseMindMapOperation>) -> Unit {
    override fun invoke(p1: List<BaseMindMapOperation>) {
        activity.onOperationApplied(p1)
    }
}
