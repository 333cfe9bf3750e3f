/*
 * Supplies the function editor content view by inflating the edit-function dialog layout and
 * hiding its function-type row. The !! throws if inflation returns null.
 */
package com.velreno.write.view.project

import android.view.View
import android.widget.LinearLayout
import app.view.inflateViewFromRes
import app.view.setGone
import com.velreno.write.R

class FunctionEditorViewProvider(private val listView: ExtFunctionListView) : (() -> View) {
    override fun invoke(): View {
        val view = listView.inflateViewFromRes(R.layout.dialog_edit_function)!!
        val funTypeRoot = view.findViewById<LinearLayout>(R.id.funTypeRoot)
        funTypeRoot.setGone()
        return view
    }
}
