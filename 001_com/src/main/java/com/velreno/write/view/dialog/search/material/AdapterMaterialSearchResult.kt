package com.velreno.write.view.dialog.search.material

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.write.R
import com.velreno.write.common.entity.search.material.MaterialFileContentSearchResult
import com.velreno.write.common.entity.search.material.MaterialFileSearchResult
import com.velreno.write.common.entity.search.material.MaterialType
import com.velreno.write.common.utils.extensions.colorSkinCompat

/**
 * 设定搜索结果：每个设定一行（可展开、收起），其下每处匹配一行；替换模式下可勾选要替换的匹配
 */
class AdapterMaterialSearchResult(context: Context) :
    DLRecyclerAdapter<AdapterMaterialSearchResult.BaseMaterialSearchResultEntity>(context) {

    abstract class BaseMaterialSearchResultEntity {
        abstract val path: String
    }

    class MaterialSearchResultFileEntity(
        val searchResult: MaterialFileSearchResult,
        val children: List<MaterialSearchResultContentEntity>
    ) : BaseMaterialSearchResultEntity() {
        override val path: String get() = searchResult.path
        var isExpand = true

        fun isAllSelected() = children.isNotEmpty() && children.all { it.isSelected() }
        fun isPartSelected() = children.any { it.isSelected() } && !isAllSelected()
    }

    class MaterialSearchResultContentEntity(
        val parent: MaterialSearchResultFileEntity,
        val searchResult: MaterialFileContentSearchResult
    ) : BaseMaterialSearchResultEntity() {
        override val path: String get() = searchResult.path
        val materialType: MaterialType get() = searchResult.materialType
        val contentIndex: Int get() = searchResult.contentIndex
        val contentEnd: Int get() = searchResult.contentEnd
        val locateInfo: Any? get() = searchResult.locateInfo
        var isChecked = false

        fun isSelected() = isChecked
    }

    init {
        showEmptyView = true
    }

    var hasSearched = false
    var isReplaceMode = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var onExpandStatusChanged: (entity: MaterialSearchResultFileEntity, isExpand: Boolean) -> Unit = { _, _ -> }
    var onSelectChanged: (entity: BaseMaterialSearchResultEntity, isSelected: Boolean) -> Unit = { _, _ -> }

    private val fileEntities = arrayListOf<MaterialSearchResultFileEntity>()

    val checkSet: Set<MaterialSearchResultContentEntity>
        get() = fileEntities.flatMap { it.children }.filter { it.isChecked }.toSet()

    /**
     * 设定行后跟着其展开的匹配行
     */
    private fun flatten(items: List<BaseMaterialSearchResultEntity>) = items.flatMap {
        if (it is MaterialSearchResultFileEntity && it.isExpand) listOf(it) + it.children else listOf(it)
    }

    override fun setItems(items: List<BaseMaterialSearchResultEntity>) {
        fileEntities.clear()
        fileEntities += items.filterIsInstance<MaterialSearchResultFileEntity>()
        super.setItems(flatten(items))
    }

    override fun addItems(items: List<BaseMaterialSearchResultEntity>, position: Int) {
        fileEntities += items.filterIsInstance<MaterialSearchResultFileEntity>()
        super.addItems(flatten(items), position)
    }

    override fun clear() {
        fileEntities.clear()
        super.clear()
    }

    override fun getItemViewType(position: Int): Int {
        if (list.isEmpty()) return VIEW_TYPE_EMPTY
        return if (get(position) is MaterialSearchResultFileEntity) 0 else 1
    }

    override fun getView(viewType: Int): Any =
        if (viewType == 0) R.layout.item_material_search_result_file else R.layout.item_material_search_result_content

    override fun getEmptyView(): Any? = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(context.colorSkinCompat(R.color.subTextColor))
        text = if (hasSearched) "没有找到相关的设定" else "搜索设定的名称、描述、属性和内容"
    }

    /**
     * 该位置所属设定行的位置，没有时为 -1
     */
    fun getOwnGroupIndex(position: Int): Int {
        for (i in minOf(position, list.lastIndex) downTo 0) {
            if (list[i] is MaterialSearchResultFileEntity) return i
        }
        return -1
    }

    fun isAllSelected() = fileEntities.isNotEmpty() && fileEntities.all { it.isAllSelected() }

    fun isPartSelected() = fileEntities.any { it.children.any { c -> c.isChecked } } && !isAllSelected()

    fun checkAll() = setAllChecked(true)

    fun unCheckAll() = setAllChecked(false)

    private fun setAllChecked(checked: Boolean) {
        fileEntities.forEach { file -> file.children.forEach { it.isChecked = checked } }
        notifyDataSetChanged()
        fileEntities.firstOrNull()?.let { onSelectChanged(it, checked) }
    }

    private fun toggleExpand(entity: MaterialSearchResultFileEntity) {
        val index = list.indexOf(entity)
        if (index < 0) return
        entity.isExpand = !entity.isExpand
        if (entity.isExpand) {
            list.addAll(index + 1, entity.children)
            notifyItemRangeInserted(index + 1, entity.children.size)
        } else {
            list.subList(index + 1, index + 1 + entity.children.size).clear()
            notifyItemRangeRemoved(index + 1, entity.children.size)
        }
        notifyItemChanged(index)
        onExpandStatusChanged(entity, entity.isExpand)
    }

    private fun checkBoxImage(all: Boolean, part: Boolean) = when {
        part -> R.drawable.ic_checked_parts
        all -> R.drawable.check_box_checked
        else -> R.drawable.check_box_unchecked
    }

    /**
     * 绑定设定行；也用于绑定搜索面板顶部固定的当前设定行
     */
    fun doRefreshFileItem(view: View, position: Int, entity: MaterialSearchResultFileEntity, viewHolder: DLViewHolder) {
        view.findViewById<AppCompatImageView>(R.id.searchResultTypeIv).setImageResource(
            when (entity.searchResult.materialType) {
                MaterialType.Enum -> R.drawable.ic_material_type_list
                MaterialType.Text -> R.drawable.ic_material_type_text
                MaterialType.Object -> R.drawable.ic_material_type_object
            }
        )
        view.findViewById<TextView>(R.id.searchResultPreviewTv).text =
            "${entity.searchResult.name.ifEmpty { "未命名" }}（${entity.children.size}）"
        view.findViewById<AppCompatImageView>(R.id.expandIv).apply {
            rotation = if (entity.isExpand) 90f else 0f
            setOnClickListener { toggleExpand(entity) }
        }
        view.findViewById<AppCompatImageView>(R.id.cb).apply {
            isVisible = isReplaceMode
            setImageResource(checkBoxImage(entity.isAllSelected(), entity.isPartSelected()))
            setOnClickListener {
                val checked = !entity.isAllSelected()
                entity.children.forEach { it.isChecked = checked }
                notifyDataSetChanged()
                onSelectChanged(entity, checked)
            }
        }
        view.setOnClickListener { performItemClick(recyclerView, entity, list.indexOf(entity)) }
    }

    override fun View.onItemInflate(position: Int, item: BaseMaterialSearchResultEntity, viewHolder: DLViewHolder) {
        if (item is MaterialSearchResultFileEntity) {
            doRefreshFileItem(this, position, item, viewHolder)
            return
        }
        item as MaterialSearchResultContentEntity
        findViewById<TextView>(R.id.searchResultPreviewTv).text = item.searchResult.previewText
        findViewById<TextView>(R.id.searchFromInfoTv).text = item.searchResult.searchFromInfo
        findViewById<AppCompatImageView>(R.id.cb).apply {
            isVisible = isReplaceMode
            setImageResource(checkBoxImage(item.isChecked, false))
            setOnClickListener {
                item.isChecked = !item.isChecked
                notifyItemChanged(viewHolder.adapterPosition)
                list.indexOf(item.parent).takeIf { it >= 0 }?.let { notifyItemChanged(it) }
                onSelectChanged(item, item.isChecked)
            }
        }
    }
}
