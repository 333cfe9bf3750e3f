/*
 * Supplies a mind map view with its node views, a floating edit menu, a selection border and an
 * expand indicator. Each node shows its title, or placeholder text if the title is blank. The
 * menu's actions work on the view's currently selected node and share curClipNode, which copy
 * fills and paste reads, so paste does nothing until something has been copied.
 */
package com.velreno.write.adapter.material

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.context.inflateView
import app.view.showToastMessage
import app.context.showToastMessage
import app.view.loadDrawableRes
import com.sytetix.mindmap.modal.Node
import com.sytetix.mindmap.view.MindMapView
import com.sytetix.mindmap.view.NodeBorderView
import com.sytetix.mindmap.view.NodeExpandIndicatorView
import com.velreno.write.R
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.view.ToolGroup
import org.jetbrains.anko.dip

class AdapterMindMap(context: Context) : MindMapView.Adapter<String>(context) {

    // Node copied by the bubble menu, pasted as a child on demand
    var curClipNode: Node<String>? = null

    override fun getView(node: Node<String>): View {
        // Inflating with a null parent means the layout root's own XML layout params are not
        // applied here.
        return View.inflate(context, R.layout.item_mind_map_node, null)
    }

    override fun View.onItemInflate(node: Node<String>) {
        // ifBlank also catches titles that are only whitespace, not just empty ones.
        findViewById<TextView>(R.id.textView).text = node.title.ifBlank { "未命名" }
    }

    override fun View.onBubbleMenuViewInflate(node: Node<*>) {
    }

    override fun getBubbleMenuView(node: Node<String>): View? {
        // If inflation yields null, null is returned and the selected node gets no menu.
        val view = context.inflateView(R.layout.view_mind_map_bubble_menu)
        view?.findViewById<ToolGroup>(R.id.bubbleMenuToolGroup)?.also { group ->
            group.setTextColor(Color.WHITE)
            group.setIconTint(Color.WHITE)
            group.setMixedMode(true)
            group.setIconPadding(group.context.dip(4))
            // The cap of 999 is far above the five items added, so the count limit never hides any
            // of them.
            group.setMaxShowToolNum(999)
            group.setFillMode(true)
            // Sibling adds to the selected node's parent, so it does nothing on a node without
            // one. Paste clones the clipboard node again, so pasting twice inserts two separate
            // nodes rather than one shared instance. Delete refuses the root node and shows a
            // toast instead.
            group.addItem(
                ToolItem("子节点", group.loadDrawableRes(R.drawable.ic_child_node), onClick = {
                    mindMapView.curSelectedNode?.also { rawNode ->
                        mindMapView.add(rawNode, Node(""))
                    }
                }),
                ToolItem("兄弟节点", group.loadDrawableRes(R.drawable.ic_bro_node), onClick = {
                    mindMapView.curSelectedNode?.also { rawNode ->
                        mindMapView.getParent(rawNode)?.also { p ->
                            mindMapView.add(p, Node(""))
                        }
                    }
                }),
                ToolItem("复制", group.loadDrawableRes(R.drawable.ic_copy), onClick = {
                    mindMapView.curSelectedNode?.also { n ->
                        curClipNode = n.clone() as Node<String>
                    }
                }),
                ToolItem("粘贴", group.loadDrawableRes(R.drawable.ic_paste), onClick = {
                    mindMapView.curSelectedNode?.also { n ->
                        curClipNode?.also { c ->
                            c.clone()?.also { copy ->
                                mindMapView.add(n, copy)
                            }
                        }
                    }
                }),
                ToolItem("删除", group.loadDrawableRes(R.drawable.ic_delete), onClick = {
                    mindMapView.curSelectedNode?.also { n ->
                        if (n != rootNode)
                            mindMapView.remove(n)
                        else group.context.showToastMessage("根节点不能被删除")
                    }
                })
            )
        }
        // The menu view is returned even when the tool group is not found in it.
        return view
    }

    override fun getSelectedItemBorderView(node: Node<String>): View {
        val view = NodeBorderView(context)
        view.setBorderColor(Color.parseColor("#3F51B5"))
        return view
    }

    override fun getExpandIndicator(node: Node<String>, isExpanded: Boolean): View {
        // The indicator has a fixed size in its own layout params, and the container is what the
        // mind map lays out.
        val container = FrameLayout(context)
        val context = container.context
        val scale = context.resources.displayMetrics.density
        val indicator = NodeExpandIndicatorView(container.context).also {
            it.setBorderColor(Color.parseColor("#3F51B5"))
            it.setIndicatorColor(Color.parseColor("#3F51B5"))
            // On a density of 2.0, the indicator is 48 px square with 8 px padding.
            val size = (24 * scale).toInt()
            it.layoutParams = FrameLayout.LayoutParams(size, size)
            it.setPadding((4 * scale).toInt())
            it.setExpanded(isExpanded)
        }
        container.addView(indicator)
        return container
    }

}
