/*
 * Shows an editable list of object properties in a RecyclerView, with a blank placeholder property
 * kept at index 0 of the list so that position 0 is always bound to the supplied header view. Each
 * later row shows the property name, its source template, a marker for specific properties, a
 * coloured type badge, and a value area filled by the first entry in valueAdapterList that accepts
 * the position. Clicks on the value area go to the listeners set through onPropertyValueClick and
 * onPropertyValueLongClick. When only the placeholder is left, the item count is 2 and position 1
 * shows the empty view.
 */
package com.velreno.write.adapter.material.edit

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.ItemTouchHelper
import app.view.setContentView
import app.view.setGone
import app.view.setOnLongClickHandler
import app.view.setOnClickHandler
import app.view.setVisible
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.sytetix.ankin.adapter.DLRecyclerAdapter.DLViewHolder
import com.velreno.router.Router
import com.velreno.write.R
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.view.project.EmptyView
import org.jetbrains.anko.dip
import skin.support.content.res.SkinCompatResources

/**
 * colorMap is keyed by the template object id; a template without an entry falls back to the
 * skin's primary colour when its marker is tinted.
 */
class AdapterMaterialPropEdit(
    context: Context,
    var colorMap: Map<String, Int>,
    val itemTouchHelper: ItemTouchHelper,
    val headerView: View,
    val objectLoader: ObjectLoader
) : DLRecyclerAdapter<ObjectProperty>(context) {
    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_ITEM = 1
    }

    /**
     * Hex colours for each value type, parsed at bind time and used for the badge stroke, its text
     * and a translucent fill.
     */
    var valueTypeColorMap =
        mapOf(
            ObjectType.Text to "#1CD500",
            ObjectType.LinkedText to "#7025F2",
            ObjectType.Number to "#099FFA",
            ObjectType.Expression to "#FA0909",
            ObjectType.Enum to "#FA09A2",
            ObjectType.Object to "#FF913D",
            ObjectType.Array to "#99EB09"
        )

    /**
     * The default does nothing, so value-area clicks are ignored until a listener is set.
     */
    private var onPropertyValueClickListener: (position: Int, item: ObjectProperty, viewHolder: DLViewHolder) -> Unit =
        { _, _, _ -> }
    /**
     * The default returns false, so the long click is reported as not consumed.
     */
    private var onPropertyValueLongClickListener: (position: Int, item: ObjectProperty, viewHolder: DLViewHolder) -> Boolean =
        { _, _, _ -> false }

    /**
     * Order matters: inflatePropValue uses the first adapter whose canHandle returns true, so
     * earlier entries take precedence over later ones.
     */
    val valueAdapterList = ArrayList<IMaterialPropValueAdapter>()

    // 占据头部位置的空属性
    val placeHolderProperty = ObjectProperty("", "", ObjectType.Unspecified, "", objectLoader)

    init {
        // The list is filled after this, so it starts as just the placeholder; the empty view
        // shows at position 1 until a real property is added.
        showEmptyView = true
        // 添加各种属性值的适配器
        valueAdapterList.add(
            AdapterMaterialRelationValue(
                context
            )
        )
        valueAdapterList.add(AdapterMaterialTextValue())
        valueAdapterList.add(
            AdapterMaterialNumberValue()
        )
        valueAdapterList.add(
            AdapterMaterialObjectValue()
        )
        valueAdapterList.add(AdapterMaterialEnumValue())
        valueAdapterList.add(
            AdapterMaterialLinkTextValue()
        )
        valueAdapterList.add(
            AdapterMaterialArrayValue()
        )

        // 将空元素添加到开头
        this.list.add(placeHolderProperty)
    }

    /**
     * 在指定位置插入属性
     */
    override fun addItem(item: ObjectProperty, position: Int) {
        // A size of 2 after the insert means the list went from placeholder only to one real
        // property. Position 1 was then the empty view type and is now the item type, so the whole
        // set is refreshed instead of notifying a single insertion.
        this.list.add(position, item)
        if (this.list.size == 2) {
            notifyDataSetChanged()
        } else {
            notifyItemInserted(position)
        }
    }

    override fun getEmptyView(): View {
        val emptyView = EmptyView(context)
        // The empty view's button dispatches a router event instead of adding a property here.
        emptyView.setEmptyTip("当前设定没有属性")
        emptyView.showEmptyButton()
        val addBtn = emptyView.findViewById<TextView>(R.id.emptyButton)
        addBtn.setOnClickHandler {
            Router.dispatchEvent("event/material/addProperty")
        }
        return emptyView
    }

    /**
     * The placeholder is always present. A size of 1 gives 2 (header plus empty view), and a size
     * of 3 gives 3 (header plus two properties).
     */
    override fun getItemCount(): Int {
        // 因为会插入一个作为头部，所以不为空时至少有两个元素
        return if (list.size > 1) list.size else (list.size + 1)
    }

    /**
     * Position 0 is always the header, even when the list is empty.
     */
    override fun getItemViewType(position: Int) = when (position) {
        0 -> VIEW_TYPE_HEADER
        // 列表为空时使用空视图类型
        else -> if (list.size > 1) VIEW_TYPE_ITEM else DLRecyclerAdapter.VIEW_TYPE_EMPTY
    }

    override fun getView(viewType: Int) = when (viewType) {
        // Every header item reuses the same headerView instance passed in.
        VIEW_TYPE_HEADER -> headerView
        else -> R.layout.item_material_prop_edit
    }

    /**
     * 在指定位置使用对应数据填充属性值内容，接收者为 item 对应的视图
     */
    fun View.inflatePropValue(
        position: Int,
        item: ObjectProperty,
        viewHolder: DLViewHolder
    ) {
        for (adapter in valueAdapterList) {
            // The first adapter that can handle the position replaces the contents of the value
            // container with its own view and fills it, then returns.
            if (adapter.canHandle(this@AdapterMaterialPropEdit, position)) {
                findViewById<FrameLayout>(R.id.itemMaterialPropValueRoot).setContentView(
                    adapter.getView(context)
                )
                val view = this
                with(adapter) { view.onItemInflate(
                    this@AdapterMaterialPropEdit,
                    position,
                    item,
                    viewHolder,
                    objectLoader
                ) }
                return
            }
        }
        // No adapter matched, so a plain text notice is shown in the value area instead.
        findViewById<FrameLayout>(R.id.itemMaterialPropValueRoot).setContentView(
            TextView(context).apply {
                text = "该类型的属性值未设置相关的适配器"
            }
        )
    }

    /**
     * 在空列表的情况下，显示空视图时的一些附加处理，接收者为空视图
     */
    override fun View.onEmptyViewInflate() {
        // 因为会插入一个作为头部，所以不为空时都一直会有头部
        val emptyViewHeight =
            recyclerView.height - headerView.bottom - 3 * context.dip(8)
        // Width -1 is MATCH_PARENT. The height fills the space under the header minus 24dp. For
        // example, a 1000px RecyclerView, a header bottom of 300px and a density of 2 (8dp = 16px)
        // give 1000 - 300 - 48 = 652px.
        layoutParams = ViewGroup.LayoutParams(-1, emptyViewHeight)
        setPadding(0, context.dip(8), 0, 0)
    }

    /**
     * 在指定位置使用对应数据填充内容，接收者为每个 item 对应的视图
     * @param position 当前视图被放置的位置
     * @param item 当前视图对应的数据
     * @param viewHolder 当前视图的 viewHolder 对象
     */
    override fun View.onItemInflate(
        position: Int,
        item: ObjectProperty,
        viewHolder: DLViewHolder
    ) {
        // 头部的空元素，不作处理
        if (position == 0) {
            // Position 0 is bound to headerView, which has none of the row's child views.
            return
        }

        // 设置属性名称
        findViewById<TextView>(R.id.propertyName).text = item.name

        // 如果是继承自模板
        if (item.isExtendFromTemplate) {
            // 设置颜色和标记
            val color =
                colorMap[item.objectId] ?: SkinCompatResources.getColor(context, R.color.colorPrimary)
            findViewById<LinearLayout>(R.id.propertyFromTemplateRoot).setVisible()
            // The template is loaded by the property's objectId, and its name is shown as the
            // source label.
            val template = item.objectLoader.loadObjectById(item.objectId)
            findViewById<TextView>(R.id.propertyFromTemplate).text = template.name
            findViewById<ImageView>(R.id.propertyFromTemplateMarker)
                .setColorFilter(color)
        } else {
            findViewById<LinearLayout>(R.id.propertyFromTemplateRoot).setGone()
        }

        // 如果属性已经被配置实例化
        if (item.isSpecific) {
            findViewById<ImageView>(R.id.propertyValueDependsHostIv).setVisible()
        } else {
            findViewById<ImageView>(R.id.propertyValueDependsHostIv).setGone()
        }

        // 更新属性值类型UI
        val metaType = item.metaType
        // The metaType is looked up in valueTypeColorMap and the hex string is parsed into the
        // badge colour.
        val color = Color.parseColor(valueTypeColorMap[metaType])
        // Object and Enum types with a target id show the referenced object's name. Other types
        // use TYPE_NAME_MAP and fall back to loading the object by typeObjectId. Any exception
        // from these lookups gives a fixed fallback label.
        val desc = try {
            if ((metaType == ObjectType.Object || metaType == ObjectType.Enum) && item.typeObjectId.isNotEmpty()) {
                val targetObj =
                    item.objectLoader.loadObjectById(item.typeObjectId)
                targetObj.name
            } else ObjectType.TYPE_NAME_MAP[metaType]
                ?: item.objectLoader.loadObjectById(item.typeObjectId).name
        } catch (e: Exception) {
            "其他设定"
        }
        val typeView = findViewById<TextView>(R.id.itemMaterialTemplateName)
        // mutate() gives this row its own drawable state, so setting the stroke and fill does not
        // change other views that share the same background. An alpha of 30 out of 255 makes the
        // fill a faint version of the stroke colour.
        val background = (typeView.background.mutate() as GradientDrawable).apply {
            setStroke(context.dip(1), color)
            setColor(ColorUtils.setAlphaComponent(color, 30))
        }
        typeView.setTextColor(color)
        // 先将原来设置的背景去掉
        typeView.setBackgroundResource(0)
        typeView.background = background
        // 设置描述文字
        typeView.text = desc

        // 给每个属性值部件设置监听
        findViewById<FrameLayout>(R.id.itemMaterialPropValueRoot).setOnClickHandler {
            // The position, item and holder passed on are the values captured when this row was
            // bound.
            performPropertyValueClick(position, item, viewHolder)
        }
        findViewById<FrameLayout>(R.id.itemMaterialPropValueRoot).setOnLongClickHandler {
            performPropertyValueLongClick(position, item, viewHolder)
        }
        // 在各种属性值中填充内容
        inflatePropValue(position, item, viewHolder)

        // 给移动和菜单按钮设置监听
        findViewById<ImageView>(R.id.propertyMoveIv).setOnLongClickHandler {
            // Dragging starts only on a long press of the move icon, and returning true consumes
            // the press.
            itemTouchHelper.startDrag(viewHolder)
            true
        }
        findViewById<ImageView>(R.id.propertyMenuIv).setOnClickHandler {
            // The menu icon reuses the adapter's item long-click handling.
            performItemLongClick(recyclerView, item, position)
        }
    }

    // 属性值部分的点击事件绑定
    fun onPropertyValueClick(block: (position: Int, item: ObjectProperty, viewHolder: DLViewHolder) -> Unit) {
        // Only one listener is kept, so each call replaces the previous one.
        this.onPropertyValueClickListener = block
    }

    fun onPropertyValueLongClick(block: (position: Int, item: ObjectProperty, viewHolder: DLViewHolder) -> Boolean) {
        this.onPropertyValueLongClickListener = block
    }

    fun performPropertyValueClick(
        position: Int,
        item: ObjectProperty,
        viewHolder: DLViewHolder
    ) {
        onPropertyValueClickListener(position, item, viewHolder)
    }

    fun performPropertyValueLongClick(
        position: Int,
        item: ObjectProperty,
        viewHolder: DLViewHolder
    ): Boolean {
        return onPropertyValueLongClickListener(position, item, viewHolder)
    }

    override fun setItems(items: List<ObjectProperty>) {
        // The items are copied so the caller's list is not changed when the placeholder is put at
        // index 0 to keep positions aligned with the header.
        val newList = ArrayList(items)
        // 将空元素添加到开头
        newList.add(0, placeHolderProperty)
        super.setItems(newList)
    }
}
