/*
 * Shows an editable list of NooyFunction entries, one row each, with an icon, a title, an optional
 * description and an enable switch. onItemInflate binds every row. The switch writes the new state
 * back into item.hidden and reports it through onFunctionSwitchChanged. Taps on the visibility and
 * delete icons go out as Router events carrying the position, the item and functionType. A long
 * press starts a drag through itemTouchHelper, so reordering only works once that helper is
 * assigned.
 */
package com.velreno.write.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.ItemTouchHelper

import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.common.entity.NooyFunction
import com.velreno.write.view.project.EmptyView
import com.suke.widget.SwitchButton

import app.context.findDrawableByName
import app.format.find
import app.view.setGone
import app.view.setOnLongClickHandler
import app.view.setOnClickHandler
import app.view.setVisible

/**
 * When itemTouchHelper is null, a long press only shows the toast and no drag begins.
 */
class AdapterFunctionEdit(context: Context, var itemTouchHelper: ItemTouchHelper? = null) :
    DLRecyclerAdapter<NooyFunction>(context) {

    init {
        showEmptyView = true
    }

    /**
     * The event lambdas read functionType when the tap happens, not when the row is bound, so a
     * change made later still reaches new events.
     */
    var functionType = 0

    override fun getEmptyView(): Any? {
        return EmptyView(activity = context).apply {
            hideEmptyButton()
            setEmptyTip("没有快捷输入")
        }
    }

    override fun getView(viewType: Int): Any = R.layout.item_function_edit

    override fun View.onItemInflate(
        position: Int,
        item: NooyFunction,
        viewHolder: DLViewHolder
    ) {
        // Insert-to-selection rows show the title when it is non-empty and otherwise fall back to
        // params["text"]; their description is always visible.
        if (item.funCode == "events/editor/insertToSelection") {
            findViewById<TextView>(R.id.functionText).text =
                if (item.title.isNotEmpty()) item.title else item.params["text"] as CharSequence?
            findViewById<ImageView>(R.id.functionIcon).setImageResource(R.drawable.ic_text_fill)
            val inputText = (item.params["text"] as String?) ?: ""
            // The lazy pattern looks for a ${...} placeholder: "Hi ${name}" gets the template
            // label, while plain "Hi" gets the plain-text label.
            if (inputText.find(Regex("\\$\\{.*?\\}")) != null) {
                findViewById<TextView>(R.id.functionDesc).text = "输入文本模板：$inputText"
            } else {
                findViewById<TextView>(R.id.functionDesc).text = "输入文本：$inputText"
            }
            findViewById<TextView>(R.id.functionDesc).setVisible()
        } else {
            findViewById<ImageView>(R.id.functionIcon).setImageDrawable(
                context.findDrawableByName(
                    item.icon
                )
            )
            findViewById<TextView>(R.id.functionText).text = item.title

            // For other rows, an empty desc hides the description view so the row collapses.
            if (item.desc.isNotEmpty()) {
                findViewById<TextView>(R.id.functionDesc).text = item.desc
                findViewById<TextView>(R.id.functionDesc).setVisible()
            } else {
                findViewById<TextView>(R.id.functionDesc).setGone()
            }
        }

        findViewById<LinearLayout>(R.id.itemFunEnableRoot).setOnClickHandler {
            findViewById<SwitchButton>(R.id.funEnableSwitch).toggle(true)
        }

        // Setting a new listener on each bind replaces the one from the recycled view's previous
        // item, so the switch always updates the item now shown.
        findViewById<SwitchButton>(R.id.funEnableSwitch).setOnCheckedChangeListener(object :
            SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
                item.hidden = !isChecked
                if (item.hidden) {
                    findViewById<TextView>(R.id.funEnableStateTv).text = "已禁用"
                } else {
                    findViewById<TextView>(R.id.funEnableStateTv).text = "已启用"
                }
                // adapterPosition gives the row's current place in the adapter rather than the
                // position captured at binding.
                onFunctionSwitchChanged(viewHolder.adapterPosition, item, isChecked)
            }
        })
        findViewById<SwitchButton>(R.id.funEnableSwitch).apply {
            // The switch is toggled only when its state disagrees with the item; for example,
            // hidden=true while checked turns it off.
            if (isChecked != !item.hidden) toggle(false)
        }

        // The label is set here directly because nothing is toggled when the switch already
        // matches the item.
        if (item.hidden) {
            findViewById<TextView>(R.id.funEnableStateTv).text = "已禁用"
        } else {
            findViewById<TextView>(R.id.funEnableStateTv).text = "已启用"
        }
        findViewById<ImageView>(R.id.functionVisibleIv).setOnClickHandler {
            Router.dispatchEvent(
                "event/functionEdit/toggleVisible",
                data = mapOf("position" to position, "item" to item, "type" to functionType)
            )
        }
        findViewById<ImageView>(R.id.functionDeleteIv).setOnClickHandler {
            Router.dispatchEvent(
                "event/functionEdit/delete",
                data = mapOf("position" to position, "item" to item, "type" to functionType)
            )
        }
        // Returning true consumes the long press so it is not also handled as a click.
        findViewById<LinearLayout>(R.id.itemQuickInputEditRoot).setOnLongClickHandler {
            Toast.makeText(context,"拖动以排序",Toast.LENGTH_SHORT).show()
            itemTouchHelper?.startDrag(viewHolder)
            true
        }

        findViewById<LinearLayout>(R.id.itemQuickInputEditRoot).setOnClickHandler {
            performItemClick(recyclerView, item, position)
        }
    }

    /**
     * The default callback does nothing; the owner assigns it to persist or react to enable
     * changes.
     */
    var onFunctionSwitchChanged: (position: Int, item: NooyFunction, isChecked: Boolean) -> Unit =
        { _, _, _ ->

        }
}
