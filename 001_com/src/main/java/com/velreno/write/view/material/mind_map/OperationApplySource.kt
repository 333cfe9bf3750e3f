/*
 * Marks whether an operation is being applied the first time or replayed by undo or redo.
 */
package com.velreno.write.view.material.mind_map

/**
 * 操作是新做的、撤销的还是重做的
 */
enum class OperationApplySource {
    Apply, Undo, Redo
}
