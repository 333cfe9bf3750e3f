/*
 * Callers drive the select mode and selection through these methods and hear about changes through
 * the two callback properties.
 */
package com.velreno.write.common.view

/**
 * A list that has a select mode.
 */
interface SelectableListView {
    var onSelectChanged: (selectedNum: Int, totalNum: Int, hasSelectedAll: Boolean) -> Unit
    var onSelectStateChanged: (view: SelectableListView, isEnterSelectMode: Boolean) -> Unit

    fun enterSelectMode(showAnimation: Boolean = true)

    fun exitSelectMode(showAnimation: Boolean = true)

    fun selectAll()

    fun selectRange()
}
