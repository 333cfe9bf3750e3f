/*
 * Shows template ids as outlined labels and adds one extra entry after them. setItems puts that
 * entry at the end of the list. onItemInflate draws the last position with a dashed outline and a
 * transparent fill. Every other position shows a name from objectLoader and is tinted with its
 * colorMap color, or with the skin's primary color if it has none.
 */
package com.velreno.write.adapter.material

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectType
import org.jetbrains.anko.withAlpha
import org.jetbrains.anko.dip
import skin.support.content.res.SkinCompatResources

class AdapterMaterialTemplateList(context: Context, val objectLoader: ObjectLoader, var colorMap: HashMap<String,Int>) : DLRecyclerAdapter<String>(context) {

    override fun getView(viewType: Int): Any = R.layout.item_material_template

    override fun View.onItemInflate(position: Int, item: String, viewHolder: DLViewHolder) {
        // The colour is read from the skin on every bind, so rebinding after a skin change picks
        // up the new primary colour.
        val color = SkinCompatResources.getColor(context, R.color.colorPrimary)
        // This relies on setItems having appended the extra entry; otherwise the last real
        // template would be drawn as the dashed entry.
        if (position == list.lastIndex) {
            findViewById<TextView>(R.id.itemMaterialTemplateName).text = item
            (findViewById<TextView>(R.id.itemMaterialTemplateName).background.mutate() as GradientDrawable).apply {
                // Dashed outline for the trailing "add" entry
                setStroke(dip(1), color, dip(4f).toFloat(), dip(4f).toFloat())
                setColor(Color.TRANSPARENT)
            }.also {
                findViewById<TextView>(R.id.itemMaterialTemplateName).setBackgroundResource(0)
                findViewById<TextView>(R.id.itemMaterialTemplateName).background = it
                findViewById<TextView>(R.id.itemMaterialTemplateName).setTextColor(color)
            }
        } else {
            findViewById<TextView>(R.id.itemMaterialTemplateName).text = if (item == ObjectType.Object.name) "空模板" else try {
                // If loading throws, the label falls back to the raw id.
                objectLoader.loadObjectById(item).name
            } catch (e: Exception) {
                item
            }
            (findViewById<TextView>(R.id.itemMaterialTemplateName).background.mutate() as GradientDrawable).apply {
                // The fill uses alpha 30 out of 255, about 12% opacity, so the stroke colour shows
                // as a faint tint.
                colorMap[item]?.let {
                    setStroke(dip(1), it)
                    setColor(it.withAlpha(30))
                } ?: let {
                    setStroke(dip(1), color)
                    setColor(color.withAlpha(30))
                }

            }.also {
                findViewById<TextView>(R.id.itemMaterialTemplateName).setBackgroundResource(0)
                findViewById<TextView>(R.id.itemMaterialTemplateName).background = it
                // The text colour uses the same fallback as the stroke.
                findViewById<TextView>(R.id.itemMaterialTemplateName).setTextColor(colorMap[item] ?: color)
            }
        }
    }

    override fun setItems(items: List<String>) {
        // Append the entry used to add a new template
        val newItems = ArrayList<String>(items)
        newItems.add("添加模板")
        super.setItems(newItems)
    }
}
