/*
 * On a toolbar click, runs the function and then records that it was executed from the toolbar.
 */
package com.velreno.write.view.project.write

import android.view.View
import com.velreno.write.common.entity.NooyFunction

class ToolbarFunctionClick(
    private val function: NooyFunction,
    private val editor: NooyQuillEditorViewNew,
) : (View) -> Unit {
    override fun invoke(p1: View) {
        function.dispatchEvent()
        editor.recordFuncExecute("toolbar", function)
    }
}
