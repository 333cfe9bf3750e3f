/*
 * Holds a tag adapter for a flow layout. It shows the user's template names plus one extra
 * trailing tag and tracks which positions are selected. Every tag, the trailing one included, is
 * built by getView as an outlined rounded TextView.
 */
package com.velreno.write.view.activity.material

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.utils.extensions.colorSkinCompat
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import org.jetbrains.anko.dip

class CreateMaterialActivity : BaseActivity() {

    /**
     * 用户模板标签，最后一个为“添加模板”；selectedSet 为选中标签的位置
     */
    class UserTemplateAdapter(val context: Context, val data: List<String>) : TagAdapter<String>(data + "添加模板") {
        /**
         * Positions are indexes into data plus the trailing tag. If the trailing tag is selected,
         * its position equals data.size. Being a set, selecting the same position twice stores it
         * once.
         */
        val selectedSet = hashSetOf<Int>()

        /**
         * Text and outline both use the skin-aware primary color. Padding is 12dp horizontally and
         * 4dp vertically, the corner radius is 14dp and the stroke is 1dp.
         */
        override fun getView(parent: FlowLayout, position: Int, t: String): View = TextView(context).apply {
            text = t
            textSize = 13f
            setTextColor(context.colorSkinCompat(R.color.colorPrimary))
            setPadding(context.dip(12), context.dip(4), context.dip(12), context.dip(4))
            background = GradientDrawable().apply {
                cornerRadius = context.dip(14).toFloat()
                setStroke(context.dip(1), context.colorSkinCompat(R.color.colorPrimary))
            }
        }

        override fun onSelected(position: Int, view: View) {
            selectedSet += position
        }

        override fun unSelected(position: Int, view: View) {
            selectedSet -= position
        }
    }
}
