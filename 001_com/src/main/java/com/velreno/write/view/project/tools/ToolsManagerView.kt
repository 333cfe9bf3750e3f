/*
 * Builds one text row per visible right-drawer function from FunctionSetting, stacked inside a
 * vertical scroll view, and wires each row's click to RightDrawerFunctionClickHandler for that
 * function. Rows are built only in init, so functions hidden or added afterwards show up only in a
 * newly created view.
 */
package com.velreno.write.view.project.tools

import android.content.Context
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.context.findDrawableByName
import app.view.setOnClickHandler
import com.velreno.router.annotation.Route
import com.velreno.write.R
import com.velreno.write.common.setting.FunctionSetting
import com.velreno.write.view.project.write.RightDrawerFunctionClickHandler
import org.jetbrains.anko.dip

/**
 * 抽屉中的更多工具：编辑器的全部功能，点击即执行
 */
@Route(path = "content/toolsManager")
class ToolsManagerView(context: Context) : ScrollView(context) {
    init {
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        addView(list)
        FunctionSetting.getFunctionListByType(FunctionSetting.FUNCTION_TYPE_EDITOR_RIGHT_DRAWER).filter { !it.hidden }.forEach {
            list.addView(TextView(context).apply {
                text = it.title
                textSize = 15f
                compoundDrawablePadding = dip(12)
                setPadding(dip(16), dip(12), dip(16), dip(12))
                setTextColor(context.getColor(R.color.mainTextColor))
                // A function whose icon name finds no drawable gets a row without an icon. Bounds
                // must be set by hand because setCompoundDrawables draws with the drawable's own
                // bounds.
                context.findDrawableByName(it.icon)?.let { icon ->
                    icon.setBounds(0, 0, dip(20), dip(20))
                    setCompoundDrawables(icon, null, null, null)
                }
                setOnClickHandler(RightDrawerFunctionClickHandler(it))
            })
        }
    }
}
