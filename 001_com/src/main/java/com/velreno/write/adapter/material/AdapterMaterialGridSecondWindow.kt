/*
 * Builds staggered-grid cards for a material list of directories, object materials, text
 * materials, mind maps and timelines, by overriding the per-kind bind methods of
 * AdapterMaterialSecondWindow. onItemInflate splits files from directories, and
 * inflateObjectMaterial hands any object of the Text type to inflateTextMaterial. Nested lists
 * inside the cards draw views from three recycled view pools that all cards of this adapter share.
 * An image preview whose attachment file is missing shows a placeholder and, when WebDAV is
 * configured, starts a cloud download. A tag holding the bound item on the image view decides
 * whether a finished download may still load into that card.
 */
package com.velreno.write.adapter.material

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.gyso.treeview.GysoTreeView
import com.velreno.quill.delta.Delta
import com.velreno.quill.delta.buildDelta
import com.velreno.quill.delta.emptyDelta
import com.velreno.vfs.VirtualFile
import com.velreno.write.R
import com.velreno.write.adapter.material.timeline.AdapterTimelinePreviewInList
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.utils.core.MaterialTimeMachine
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.common.utils.material.AttachmentManager
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.NooyContainer
import com.velreno.write.common.view.NooySeekBar
import com.velreno.write.material.core.ObjectLoader
import com.velreno.write.material.exception.ObjectNotFoundException
import com.velreno.write.material.impl.obj.ObjectMaterial
import com.velreno.write.material.impl.obj.ObjectProperty
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.write.material.impl.obj.mindmap.MindMapMaterial
import com.velreno.write.material.impl.obj.mindmap.MindMapNode
import com.velreno.write.material.impl.obj.timeline.TimelineMaterial
import com.velreno.write.utils.NooyImageSpanLoader
import com.velreno.write.utils.RichTextUtil
import com.velreno.write.utils.TimeUtil
import com.velreno.write.view.dialog.backup.BackupWebDavSettingDialog

import com.gyso.treeview.layout.RightTreeLayoutManager


import skin.support.content.res.SkinCompatResources

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import org.jetbrains.anko.dip
import app.view.loadDrawableRes

/**
 * Passes context, objectLoader and textColor through to the parent. textColor drives every card's
 * main text, its faded text (the same colour at alpha 150) and its container tint (alpha 10).
 */
class AdapterMaterialGridSecondWindow(context: Context, objectLoader: ObjectLoader, textColor: Int) :
    AdapterMaterialSecondWindow(context, objectLoader, textColor) {

    /**
     * Preview caps shared by the bind methods below.
     */
    companion object {
        /**
         * Caps the rows built by getPropertyListToShow and the time points shown on a timeline
         * card; it is also the threshold for a timeline card's moreContentTv.
         */
        const val PROPERTY_PREVIEW_MAX_VIEW_COUNT = 6
        /**
         * Caps how many children a directory card previews in its nested childList.
         */
        const val DIRECTORY_CHILD_PREVIEW_MAX_VIEW_COUNT = 3
    }

    /**
     * Set on every directory card's childList, so child preview views are reused across all
     * directory cards instead of each nested RecyclerView keeping its own scrap.
     */
    val directoryChildRecycledViewPool = RecyclerView.RecycledViewPool()
    /**
     * Shared by the propertyList of every object card.
     */
    val propertyRecycledViewPool = RecyclerView.RecycledViewPool()
    /**
     * Shared by the propertyList of every timeline card, which reuses the same view id as object
     * cards but gets this separate pool.
     */
    val timelinePreviewViewPool = RecyclerView.RecycledViewPool()

    /**
     * Each call raises the scrap limit to the given count only for the single view type id passed.
     * Views of any other type keep RecycledViewPool's default limit of 5.
     */
    init {
        directoryChildRecycledViewPool.setMaxRecycledViews(9088, 50)
        propertyRecycledViewPool.setMaxRecycledViews(4354, 50)
        timelinePreviewViewPool.setMaxRecycledViews(8990, 20)
    }

    /**
     * Builds at most PROPERTY_PREVIEW_MAX_VIEW_COUNT rows. A synthetic alias row comes first when
     * the object has aliases, followed by the object's ordered properties that pass the filters,
     * in their original order.
     */
    private fun getPropertyListToShow(obj: ObjectMaterial): List<ObjectProperty> {
        val properties = obj.orderedProperties
        val propertyList = mutableListOf<ObjectProperty>()
        //别名
        if (obj.alias.isNotEmpty()) {
            // The alias row is a new Text-typed property with id "alias", built on the object's id
            // and loader. It is not part of obj.orderedProperties.
            val prop = ObjectProperty(
                "alias",
                "别名",
                ObjectType.Text,
                obj.id,
                obj.objectLoader
            ).apply {
                // Aliases are joined with "/"; for example ["A", "B"] shows as "A/B".
                setValue(obj.alias.joinToString("/"))
            }
            propertyList.add(prop)
        }
        for (prop in properties) {
            //过滤掉指定不显示的属性
            if (prop.typeObjectId == "relation" || (obj.isAssignableFrom(ObjectType.Enum) && prop.name == "排序规则")) {
                continue
            }
            // A property passes when it is single-valued or has at least one non-empty entry in
            // values. Its own value?.value must also be non-empty; a null value fails. A
            // multi-valued property with values ["", "x"] still fails if its value's value is
            // empty.
            if ((!prop.isMultipleValue || prop.values.any { it.value.isNotEmpty() })
                && (prop.value?.value?.isNotEmpty() == true)
            ) {
                propertyList.add(prop)
                // The alias row counts toward the cap, so with aliases present at most 5 real
                // properties are kept.
                if (propertyList.size >= PROPERTY_PREVIEW_MAX_VIEW_COUNT) return propertyList
            }
        }
        return propertyList
    }

    /**
     * Fills the not-found panel of a card whose attachment file is missing. downloadCallback is
     * handed to the download listener, and callers pass a closure that reloads the image only if
     * the card still shows their item.
     */
    private fun View.inflateDownloadAttachmentView(
        position: Int,
        url: String,
        viewHolder: DLRecyclerAdapter.DLViewHolder,
        downloadCallback: () -> Unit
    ) {
        val view = this
        // Cleared first because a recycled view may still carry the open-WebDAV-settings listener
        // from an earlier bind that took the else branch.
        view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).setOnClickListener(null)
        if (BackupManager.isWebDavConfiged()) {
            // The attachment URL is split into the type and id used for the download request and
            // for the downloading-set lookups.
            val (type, id) = AttachmentManager.getAttachmentTypeAndIdFromUrl(url)
            // The status text depends on whether this id is already in the downloading set.
            view.findViewById<TextView>(R.id.fileNotFoundTv).text =
                if (id in AttachmentManager.getDownloadingFiles()) {
                    "下载中…"
                } else {
                    "等待下载"
                }
            // A max of 100 makes the bar's progress a percentage.
            view.findViewById<NooySeekBar>(R.id.downloadSeekBar).max = 100
            view.findViewById<NooySeekBar>(R.id.downloadSeekBar).visibility =
                if (id in AttachmentManager.getDownloadingFiles()) View.VISIBLE else View.GONE
            // Each bind creates a new listener for this id, view and url, carrying the caller's
            // reload closure.
            val listener = AttachmentDownloadListener(
                id,
                view,
                url,
                downloadCallback
            )
            // The listener of this view's earlier binding is dropped first, so rebinding does not
            // pile up listeners that still write into this recycled view.
            (view.findViewById<NooySeekBar>(R.id.downloadSeekBar).getTag(R.id.tag_attachment_download_listener)
                    as? AttachmentManager.AttachmentCloudResDownloadListener)
                ?.let { AttachmentManager.cloudAttachmentDownloadListeners.remove(it) }
            AttachmentManager.addCloudAttachmentDownloadListener(listener)
            view.findViewById<NooySeekBar>(R.id.downloadSeekBar)
                .setTag(R.id.tag_attachment_download_listener, listener)
            // A download is started only for ids not already in the downloading set, so rebinding
            // the same card does not start a second download. A new listener still replaces the
            // old one on every bind.
            if (id !in AttachmentManager.getDownloadingFiles()) {
                AttachmentManager.downloadCloudAttachment(type, id)
            }
        } else {
            // Without WebDAV no download starts. The panel shows a prompt, and the progress bar is
            // hidden.
            view.findViewById<TextView>(R.id.fileNotFoundTv).text = "附件未找到，点我配置webdav以尝试从网盘中下载附件"
            view.findViewById<NooySeekBar>(R.id.downloadSeekBar).visibility = View.GONE
            // Tapping the panel opens the WebDAV settings dialog.
            view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).setOnClickListener {
                val dialog = BackupWebDavSettingDialog(view.context)
                // On dismiss every item is rebound, so cards with missing attachments run this
                // method again and, if WebDAV is now configured, start their downloads.
                dialog.setOnDismissListener {
                    notifyItemRangeChanged(0, itemCount)
                }
                dialog.show()
            }
        }
    }

    /**
     * Hides the not-found panel and loads the local file path into imageIv. Glide.with on the
     * image view ties the request to that view, and into() on the same view replaces any earlier
     * request for it.
     */
    private fun loadObjectImage(
        view: View,
        file: NooyFile
    ) {
        view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).visibility = View.GONE
        Glide.with(view.findViewById<AppCompatImageView>(R.id.imageIv))
            .load(file.absolutePath)
            .into(view.findViewById<AppCompatImageView>(R.id.imageIv))
    }

    /**
     * Same steps as loadObjectImage; it is called from the text-card path.
     */
    private fun loadTextImage(
        view: View,
        file: NooyFile
    ) {
        view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).visibility = View.GONE
        Glide.with(view.findViewById<AppCompatImageView>(R.id.imageIv))
            .load(file.absolutePath)
            .into(view.findViewById<AppCompatImageView>(R.id.imageIv))
    }

    /**
     * Placeholder with an empty id and a fixed name and description, so a card still renders when
     * its object cannot be loaded or restored.
     */
    private fun createFailedMaterial(): ObjectMaterial {
        return ObjectMaterial("", objectLoader).apply {
            this.name = "该素材加载失败"
            this.desc = "该素材加载失败"
        }
    }

    // View types: 0 file, 1 directory, 1000 mind map; the negative value marks the empty view
    override fun getItemViewType(position: Int): Int {
        // With an empty list, position 0 gets this type. getView sends it to the directory layout
        // through its else branch, and onEmptyViewInflate makes that view span every column.
        if (list.isEmpty()) return -94048245
        // The extension check runs before isFile, so any ".pmmp" entry gets type 1000. Every other
        // entry is 0 for a file and 1 for a directory.
        return if (get(position).extensionName == "pmmp") 1000
        else if (get(position).isFile) 0 else 1
    }

    /**
     * Maps a view type to a layout resource; any unlisted type, including the empty-view type,
     * falls back to the directory layout.
     */
    override fun getView(viewType: Int): Any {
        return when (viewType) {
            1 -> R.layout.item_material_dir_staggered_grid
            0 -> R.layout.item_object_material_staggered_grid
            1000 -> R.layout.item_mindmap_staggered_grid
            else -> R.layout.item_material_dir_staggered_grid
        }
    }

    /**
     * Directory card with a name, item count, update time and up to
     * DIRECTORY_CHILD_PREVIEW_MAX_VIEW_COUNT child previews.
     */
    override fun View.inflateMaterialDirectory(
        position: Int,
        item: NooyFile,
        viewHolder: DLRecyclerAdapter.DLViewHolder
    ) {
        val view = this
        // The directory's own info name is preferred; the folder name is used only when that name
        // is empty.
        val dirInfo = MaterialUtils.getDirInfo(item)
        view.findViewById<TextView>(R.id.nameTv).setTextColor(textColor)
        view.findViewById<TextView>(R.id.materialInfoTv).setTextColor(androidx.core.graphics.ColorUtils.setAlphaComponent(textColor, 150))
        view.findViewById<TextView>(R.id.timeTv).setTextColor(androidx.core.graphics.ColorUtils.setAlphaComponent(textColor, 150))
        view.findViewById<NooyContainer>(R.id.container)
            .setBackgroundColor(androidx.core.graphics.ColorUtils.setAlphaComponent(textColor, 10))
        view.findViewById<NooyContainer>(R.id.container).setCorner(view.context.dip(4))

        val name = dirInfo.name
        view.findViewById<TextView>(R.id.nameTv).text = if (name.isEmpty()) item.name else name
        // The count uses directoryItemCountFilter while the preview uses directoryChildFilter, so
        // the count and the previewed children can differ.
        view.findViewById<TextView>(R.id.materialInfoTv).text =
            "${item.listFiles(false, directoryItemCountFilter).size}项"
        view.findViewById<TextView>(R.id.timeTv).text =
            TimeUtil.getUpdateTimeString(item.lastModified)
        val childList = item.listFiles(false, directoryChildFilter)
        // A directory with no children that pass the filter hides the nested list entirely.
        if (childList.isEmpty()) {
            view.findViewById<RecyclerView>(R.id.childList).visibility =
                View.GONE
        } else {
            view.findViewById<RecyclerView>(R.id.childList).visibility =
                View.VISIBLE
            // The shared pool is attached before the adapter, so the adapter's first views can
            // come from the pool.
            view.findViewById<RecyclerView>(R.id.childList)
                .setRecycledViewPool(directoryChildRecycledViewPool)
            // A new child adapter is built on every bind; only the views are reused through the
            // pool.
            view.findViewById<RecyclerView>(R.id.childList).adapter =
                AdapterMaterialDirectoryChildStaggeredGridSecondWindow(
                    view.context,
                    objectLoader,
                    textColor
                ).apply {
                    // subList keeps at most the first 3 children; for example 5 children show
                    // indices 0 to 2.
                    setItems(childList.subList(0, min(childList.size, DIRECTORY_CHILD_PREVIEW_MAX_VIEW_COUNT)))
                    // A tap or long press on a child preview is reported as a tap on this
                    // directory card at this position, not on the child.
                    onItemClick { v, vh, pos -> performItemClick(v, item, position) }
                    onItemLongClick { v, vh, pos -> performItemLongClick(v, item, position) }
                }
            view.findViewById<RecyclerView>(R.id.childList).layoutManager =
                DirectoryChildLayoutManager(view.context)
        }
    }

    /**
     * Mind-map card with a non-interactive tree preview whose height follows the tree's depth.
     */
    override fun View.inflateMindMapMaterial(
        position: Int,
        item: NooyFile,
        viewHolder: DLRecyclerAdapter.DLViewHolder
    ) {
        val view = this
        // The mind map is read from its path on every bind.
        val mindMap = MindMapMaterial(item.path)
        view.findViewById<TextView>(R.id.titleTv).setTextColor(textColor)
        view.findViewById<TextView>(R.id.nameTv).setTextColor(textColor)
        view.findViewById<TextView>(R.id.timeTv).setTextColor(androidx.core.graphics.ColorUtils.setAlphaComponent(textColor, 150))
        view.findViewById<NooyContainer>(R.id.container)
            .setBackgroundColor(androidx.core.graphics.ColorUtils.setAlphaComponent(textColor, 10))
        view.findViewById<TextView>(R.id.titleTv).visibility = View.VISIBLE
        // titleTv and nameTv both show the head name.
        view.findViewById<TextView>(R.id.titleTv).text = mindMap.head.name
        view.findViewById<TextView>(R.id.nameTv).text = mindMap.head.name
        view.findViewById<TextView>(R.id.timeTv).text =
            TimeUtil.getUpdateTimeString(item.lastModified)
        view.findViewById<AppCompatImageView>(R.id.iconIv)
            .setImageResource(R.drawable.ic_material_mindmap)
        view.findViewById<AppCompatImageView>(R.id.materialTemplateMarker).visibility =
            View.GONE
        // Tree layout with 8dp spacing arguments, using lines drawn in the skin's mainTextColor.
        view.findViewById<GysoTreeView>(R.id.mindMapPreviewer).setTreeLayoutManager(
            RightTreeLayoutManager(
                view.context,
                view.context.dip(8),
                view.context.dip(8),
                com.gyso.treeview.line.SmoothLine(SkinCompatResources.getColor(view.context, R.color.mainTextColor), 2)
            )
        )
        // A stored preview root with non-empty content is used directly. Otherwise run yields
        // null, and the elvis builds a delta from the whole mind map through
        // MindMapTreeModelBuilder and wraps it in a new root node.
        val model = run {
            val ms = mindMap.head.previewRootNode
            if (ms != null && ms.content.isNotEmpty()) {
                MaterialUtils.toMindMapTreeModel(ms)
            } else {
                null
            }
        } ?: MaterialUtils.toMindMapTreeModel(MindMapNode(buildDelta(MindMapTreeModelBuilder(mindMap))))
        view.findViewById<GysoTreeView>(R.id.mindMapPreviewer).apply {
            layoutParams = layoutParams.apply {
                val columns = model.rootNode.deep
                // Height grows with the model's column count, treated as at least 1, and never
                // drops below the view.context.dip(60) value. A count of 0 gives max(1 × the 30
                // value, the 60 value).
                height = max(max(1, columns) * view.context.dip(30), view.context.dip(60))
            }
        }
        // The preview adapter is set after the height is fixed, using the same model that set it.
        view.findViewById<GysoTreeView>(R.id.mindMapPreviewer).adapter =
            AdapterMindMapPreview().apply {
                setTreeModel(model)
            }
        // The preview is disabled after setup.
        view.findViewById<GysoTreeView>(R.id.mindMapPreviewer).isEnabled = false
    }

    /**
     * Object card with its name, description, up to six properties, a type icon, a template marker
     * and an optional first picture.
     */
    override fun View.inflateObjectMaterial(
        position: Int,
        item: NooyFile,
        viewHolder: DLRecyclerAdapter.DLViewHolder
    ) {
        val view = this
        view.findViewById<TextView>(R.id.titleTv).setTextColor(textColor)
        view.findViewById<TextView>(R.id.nameTv).setTextColor(textColor)
        view.findViewById<TextView>(R.id.descTv).setTextColor(androidx.core.graphics.ColorUtils.setAlphaComponent(textColor, 150))
        view.findViewById<TextView>(R.id.timeTv).setTextColor(androidx.core.graphics.ColorUtils.setAlphaComponent(textColor, 150))
        view.findViewById<TextView>(R.id.moreContentTv).setTextColor(textColor)
        view.findViewById<NooyContainer>(R.id.container)
            .setBackgroundColor(androidx.core.graphics.ColorUtils.setAlphaComponent(textColor, 10))
        view.findViewById<NooyContainer>(R.id.container).setCorner(view.context.dip(4))
        // On ObjectNotFoundException, the first entry from MaterialTimeMachine.listHistory is
        // written over the file and loading is retried. The card falls back to
        // createFailedMaterial if there is no history or the retry throws. Other exceptions from
        // the first load are not caught here.
        val obj = try {
            objectLoader.loadObjectByPath(item.path)
        } catch (e: ObjectNotFoundException) {
            val backs = MaterialTimeMachine.listHistory(item.path)
            if (!backs.isEmpty()) {
                VirtualFile(item.path).writeBytes(backs.first().readBytes())
                try {
                    objectLoader.loadObjectByPath(item.path)
                } catch (e: Exception) {
                    createFailedMaterial()
                }
            } else createFailedMaterial()
        }
        // Text objects leave here; the colours and container styling set above stay in place, and
        // inflateTextMaterial does not set them again.
        if (obj.isAssignableFrom(ObjectType.Text)) {
            view.inflateTextMaterial(position, item, viewHolder)
            return
        }
        view.findViewById<TextView>(R.id.titleTv).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.titleTv).text = obj.name
        view.findViewById<TextView>(R.id.nameTv).text = obj.name
        view.findViewById<TextView>(R.id.descTv).text = obj.desc
        // The description row is hidden when empty, so the card shrinks.
        view.findViewById<TextView>(R.id.descTv).visibility =
            if (obj.desc.isNotEmpty()) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.timeTv).text =
            TimeUtil.getUpdateTimeString(item.lastModified)
        val propertyList = getPropertyListToShow(obj)
        if (propertyList.isNotEmpty()) {
            view.findViewById<RecyclerView>(R.id.propertyList).visibility = View.VISIBLE
            // As with directory children, the shared pool is set before a fresh adapter.
            view.findViewById<RecyclerView>(R.id.propertyList)
                .setRecycledViewPool(propertyRecycledViewPool)
            view.findViewById<RecyclerView>(R.id.propertyList).adapter =
                AdapterMaterialPropertyStaggeredGridSecondWindow(
                    view.context,
                    obj,
                    objectLoader,
                    textColor
                ).apply {
                    setItems(propertyList)
                    // Taps on a property row count as taps on this card.
                    onItemClick { v, vh, pos -> performItemClick(v, item, position) }
                    onItemLongClick { v, vh, pos -> performItemLongClick(v, item, position) }
                }
            view.findViewById<RecyclerView>(R.id.propertyList).layoutManager =
                ObjectPropertyLayoutManager(view.context)
            // The indicator shows when the object has more ordered properties than rows shown; for
            // example 8 properties with 6 shown makes it visible.
            view.findViewById<TextView>(R.id.moreContentTv).visibility =
                if (obj.orderedProperties.size > propertyList.size) View.VISIBLE else View.GONE
        } else {
            view.findViewById<RecyclerView>(R.id.propertyList).visibility = View.GONE
            view.findViewById<TextView>(R.id.moreContentTv).visibility = View.GONE
        }
        // The first matching check in this order picks the icon. isTypedMaterial is false only in
        // the template branch.
        val isTypedMaterial = if (obj.isAssignableFrom("笔落核心库.char0000")) {
            view.findViewById<AppCompatImageView>(R.id.iconIv)
                .setImageResource(R.drawable.ic_material_type_role)
            true
        } else if (obj.isAssignableFrom("笔落核心库.world000")) {
            view.findViewById<AppCompatImageView>(R.id.iconIv)
                .setImageResource(R.drawable.ic_material_type_world)
            true
        } else if (obj.isAssignableFrom("笔落核心库.place000")) {
            view.findViewById<AppCompatImageView>(R.id.iconIv)
                .setImageResource(R.drawable.ic_material_type_place)
            true
        } else if (obj.isAssignableFrom(ObjectType.Enum)) {
            view.findViewById<AppCompatImageView>(R.id.iconIv)
                .setImageResource(R.drawable.ic_material_type_list)
            true
        } else if (obj.isAssignableFrom(ObjectType.Text)) {
            view.findViewById<AppCompatImageView>(R.id.iconIv)
                .setImageResource(R.drawable.ic_material_type_text)
            true
        } else if (obj.isTemplate) {
            view.findViewById<AppCompatImageView>(R.id.iconIv)
                .setImageResource(R.drawable.ic_material_type_template)
            false
        } else {
            view.findViewById<AppCompatImageView>(R.id.iconIv)
                .setImageResource(R.drawable.ic_material_type_object)
            true
        }

        // The else branch is reached only when isTemplate is false, so the marker shows only for
        // templates that matched one of the first five typed branches.
        view.findViewById<AppCompatImageView>(R.id.materialTemplateMarker).visibility =
            if (obj.isTemplate && isTypedMaterial) View.VISIBLE else View.GONE
        // Only the first picture is previewed; with none, the image area is hidden.
        val imgInfo = obj.pictures.firstOrNull()
        view.findViewById<FrameLayout>(R.id.imageRoot).visibility =
            if (imgInfo != null) View.VISIBLE else View.GONE
        if (imgInfo != null) {
            // Before the outer list has been laid out its width is 0. In that case the width is
            // estimated as half the screen width minus view.context.dip(12), and a rebind of
            // this position is posted. When the list has a width on a later bind, the measured
            // branch is taken.
            val imgWidth = if (recyclerView.width == 0) {
                // Example of the measured branch: a list 1080px wide with dip(12) = 36px gives
                // (1080 − 36) / 2 = 522.
                view.post { notifyItemChanged(position) }
                (view.resources.displayMetrics.widthPixels - view.context.dip(12)) / 2
            } else {
                (recyclerView.width - view.context.dip(12)) / 2
            }
            // Height keeps the picture's aspect ratio: a width of 522 and a 400×200 picture give
            // 522 × 0.5 = 261. A 0×0 picture gives 0/0 = NaN, which falls back to WRAP_CONTENT.
            val imgHeight = (imgWidth * (imgInfo.height.toDouble() / imgInfo.width)).let { scaledHeight ->
                if (scaledHeight.isNaN()) ViewGroup.LayoutParams.WRAP_CONTENT else scaledHeight.roundToInt()
            }
            view.findViewById<AppCompatImageView>(R.id.imageIv).apply {
                layoutParams = layoutParams.apply {
                    width = imgWidth
                    height = imgHeight
                }
            }
            // A non-attachment URL is loaded directly. The item tag is cleared so a download
            // callback from this view's earlier bind no longer matches and will not load into it.
            if (!AttachmentManager.isAttachmentUrl(imgInfo.url)) {
                view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).visibility = View.GONE
                view.findViewById<AppCompatImageView>(R.id.imageIv)
                    .setTag(R.id.tag_attachment_image_view_item, null)
                Glide.with(view.findViewById<AppCompatImageView>(R.id.imageIv))
                    .load(imgInfo.url)
                    .into(view.findViewById<AppCompatImageView>(R.id.imageIv))
            } else {
                // An attachment URL is mapped to its local file.
                val attachmentFile = AttachmentManager.getAttachmentFileFromUrl(imgInfo.url)
                val color = SkinCompatResources.getColor(view.context, R.color.dividerColor)
                // Placeholder drawing in the skin's divider colour; the !! throws if the default
                // image resource fails to load.
                val drawable = NooyImageSpanLoader.DefaultImageDrawable(
                    color,
                    view.loadDrawableRes(com.velreno.write.R.drawable.default_image)!!
                )
                // The tag is set before loading or downloading, so the download callback can
                // compare it with the item it was created for.
                view.findViewById<AppCompatImageView>(R.id.imageIv).setTag(
                    R.id.tag_attachment_image_view_item,
                    item
                )
                if (attachmentFile.exists()) {
                    loadObjectImage(view, attachmentFile)
                } else {
                    // The not-found panel takes the same size as the image so it covers the
                    // placeholder exactly.
                    view.findViewById<LinearLayout>(R.id.fileNotFoundRoot)
                        .apply {
                            layoutParams = layoutParams.apply {
                                width = imgWidth
                                height = imgHeight
                            }
                        }
                    view.findViewById<AppCompatImageView>(R.id.imageIv).also {
                        it.setImageDrawable(drawable)
                    }
                    view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).visibility =
                        View.VISIBLE
                    view.inflateDownloadAttachmentView(
                        position,
                        url = imgInfo.url,
                        viewHolder = viewHolder
                    ) {
                        // only load when the view still shows this item
                        if (view.findViewById<AppCompatImageView>(R.id.imageIv)
                                .getTag(R.id.tag_attachment_image_view_item) == item
                        ) {
                            loadObjectImage(view, attachmentFile)
                        }
                    }
                }
            }
        }
    }

    /**
     * Text card: the head name, a plain-text summary of up to about 200 characters and an optional
     * first big image. No property list is shown, and titleTv is hidden.
     */
    override fun View.inflateTextMaterial(
        position: Int,
        item: NooyFile,
        viewHolder: DLRecyclerAdapter.DLViewHolder
    ) {
        val view = this
        // Loaded by absolutePath, while the object card loads by path.
        val obj = objectLoader.loadTextByPath(item.absolutePath)
        view.findViewById<TextView>(R.id.titleTv).visibility = View.GONE
        view.findViewById<TextView>(R.id.titleTv).text = obj.head.name
        view.findViewById<TextView>(R.id.nameTv).text = obj.head.name
        view.findViewById<TextView>(R.id.timeTv).text =
            TimeUtil.getUpdateTimeString(item.lastModified)
        view.findViewById<AppCompatImageView>(R.id.materialTemplateMarker).visibility =
            View.GONE
        // Empty JSON makes gson return null, which becomes emptyDelta. A parse failure becomes a
        // delta holding the exception text, which then shows as the summary.
        val delta = try {
            gson.fromJson(obj.text, Delta::class.java) ?: emptyDelta
        } catch (e: Exception) {
            buildDelta { insert(e.toString()) }
        }
        // 有图片的话用图片展示
        val info = RichTextUtil.getFirstBigImageInfo(delta)
        // Without a big image, the image area is hidden.
        if (info == null) {
            view.findViewById<FrameLayout>(R.id.imageRoot).visibility = View.GONE
        } else {
            view.findViewById<FrameLayout>(R.id.imageRoot).visibility = View.VISIBLE
            // Width comes from the screen, not the list: a 1080px screen with dip(36) = 108px
            // gives (1080 − 108) / 2 = 486.
            val imgWidth = (view.resources.displayMetrics.widthPixels - view.context.dip(36)) / 2
            val imgHeight = (imgWidth * (info.height.toDouble() / info.width)).let { scaledHeight ->
                if (scaledHeight.isNaN()) ViewGroup.LayoutParams.WRAP_CONTENT else scaledHeight.roundToInt()
            }
            view.findViewById<AppCompatImageView>(R.id.imageIv).apply {
                layoutParams = layoutParams.apply {
                    width = imgWidth
                    height = imgHeight
                }
            }
            // Same attachment handling as the object card, but loading through loadTextImage.
            if (!AttachmentManager.isAttachmentUrl(info.url)) {
                view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).visibility = View.GONE
                view.findViewById<AppCompatImageView>(R.id.imageIv)
                    .setTag(R.id.tag_attachment_image_view_item, null)
                Glide.with(view.findViewById<AppCompatImageView>(R.id.imageIv))
                    .load(info.url)
                    .into(view.findViewById<AppCompatImageView>(R.id.imageIv))
            } else {
                val attachmentFile = AttachmentManager.getAttachmentFileFromUrl(info.url)
                val color = SkinCompatResources.getColor(view.context, R.color.dividerColor)
                val drawable = NooyImageSpanLoader.DefaultImageDrawable(
                    color,
                    view.loadDrawableRes(com.velreno.write.R.drawable.default_image)!!
                )
                view.findViewById<AppCompatImageView>(R.id.imageIv).setTag(
                    R.id.tag_attachment_image_view_item,
                    item
                )
                if (attachmentFile.exists()) {
                    loadTextImage(view, attachmentFile)
                } else {
                    view.findViewById<LinearLayout>(R.id.fileNotFoundRoot)
                        .apply {
                            layoutParams = layoutParams.apply {
                                width = imgWidth
                                height = imgHeight
                            }
                        }
                    view.findViewById<AppCompatImageView>(R.id.imageIv).also {
                        it.setImageDrawable(drawable)
                    }
                    view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).visibility =
                        View.VISIBLE
                    view.inflateDownloadAttachmentView(
                        position,
                        url = info.url,
                        viewHolder = viewHolder
                    ) {
                        // only load when the view still shows this item
                        if (view.findViewById<AppCompatImageView>(R.id.imageIv)
                                .getTag(R.id.tag_attachment_image_view_item) == item
                        ) {
                            loadTextImage(view, attachmentFile)
                        }
                    }
                }
            }
        }
        // The summary is limited to 200, then the image marker text is removed and whitespace
        // trimmed. If the trimmed text is empty, a fixed placeholder is shown. An ellipsis is
        // added only when the trimmed text is longer than 200 characters.
        val content = RichTextUtil.getSummary(delta, 200).replace("[图片]", "").trim()
        view.findViewById<TextView>(R.id.descTv).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.descTv).text =
            content.ifEmpty { "无内容" } + if (content.length > 200) "..." else ""

        view.findViewById<AppCompatImageView>(R.id.iconIv)
            .setImageResource(R.drawable.ic_material_type_text)
        // The property list is hidden because text cards have none.
        view.findViewById<RecyclerView>(R.id.propertyList).visibility = View.GONE
    }

    /**
     * Timeline card that previews up to PROPERTY_PREVIEW_MAX_VIEW_COUNT time points in the
     * propertyList view, with no image.
     */
    override fun View.inflateTimelineMaterial(
        position: Int,
        item: NooyFile,
        viewHolder: DLRecyclerAdapter.DLViewHolder
    ) {
        val view = this
        view.findViewById<TextView>(R.id.titleTv).setTextColor(textColor)
        view.findViewById<TextView>(R.id.nameTv).setTextColor(textColor)
        view.findViewById<TextView>(R.id.descTv).setTextColor(androidx.core.graphics.ColorUtils.setAlphaComponent(textColor, 150))
        view.findViewById<TextView>(R.id.timeTv).setTextColor(androidx.core.graphics.ColorUtils.setAlphaComponent(textColor, 150))
        view.findViewById<TextView>(R.id.moreContentTv).setTextColor(textColor)
        view.findViewById<NooyContainer>(R.id.container)
            .setBackgroundColor(androidx.core.graphics.ColorUtils.setAlphaComponent(textColor, 10))
        view.findViewById<NooyContainer>(R.id.container).setCorner(view.context.dip(4))
        // The timeline is read from its path on every bind.
        val timeline = TimelineMaterial(item.path)
        view.findViewById<TextView>(R.id.titleTv).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.titleTv).text = timeline.head.name
        view.findViewById<TextView>(R.id.nameTv).text = timeline.head.name
        view.findViewById<TextView>(R.id.descTv).text = timeline.head.desc
        view.findViewById<TextView>(R.id.descTv).visibility =
            if (timeline.head.desc.isNotEmpty()) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.timeTv).text =
            TimeUtil.getUpdateTimeString(item.lastModified)

        view.findViewById<RecyclerView>(R.id.propertyList).visibility = View.VISIBLE
        view.findViewById<AppCompatImageView>(R.id.iconIv)
            .setImageResource(R.drawable.ic_material_timeline)
        view.findViewById<AppCompatImageView>(R.id.materialTemplateMarker).visibility =
            View.GONE
        view.findViewById<FrameLayout>(R.id.imageRoot).visibility =
            View.GONE
        // Shows the first 6 time points; taps on them count as taps on this card.
        view.findViewById<RecyclerView>(R.id.propertyList).adapter =
            AdapterTimelinePreviewInList(view.context).apply {
                setItems(timeline.content.timePoints.take(PROPERTY_PREVIEW_MAX_VIEW_COUNT))
                onItemClick { v, vh, pos -> performItemClick(v, item, position) }
                onItemLongClick { v, vh, pos -> performItemLongClick(v, item, position) }
            }
        // Nested scrolling is off so the inner list does not scroll on its own inside the grid.
        view.findViewById<RecyclerView>(R.id.propertyList).isNestedScrollingEnabled = false
        // Here the adapter is set before the pool, unlike the directory and object cards.
        view.findViewById<RecyclerView>(R.id.propertyList).setRecycledViewPool(timelinePreviewViewPool)
        view.findViewById<RecyclerView>(R.id.propertyList).layoutManager =
            TimelinePropertyLayoutManager(view.context)
        // For example 9 time points shows the indicator; exactly 6 hides it.
        view.findViewById<TextView>(R.id.moreContentTv).visibility =
            if (timeline.content.timePoints.size > PROPERTY_PREVIEW_MAX_VIEW_COUNT) View.VISIBLE else View.GONE
    }

    /**
     * Makes the empty view span all columns of the staggered grid.
     */
    override fun View.onEmptyViewInflate() {
        val view = this
        val layoutParams = view.layoutParams
        // Params that are already staggered-grid params are flagged in place and reassigned so the
        // view requests layout. Other params are copied into new
        // StaggeredGridLayoutManager.LayoutParams, which keep their width and height.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.apply {
                isFullSpan = true
                view.layoutParams = layoutParams
            }
        } else {
            view.layoutParams = (StaggeredGridLayoutManager.LayoutParams(layoutParams)).apply {
                isFullSpan = true
            }
        }
    }

    /**
     * Hides the selection checkbox on every bind, then sends files to inflateMaterialFile and
     * everything else to inflateMaterialDirectory.
     */
    override fun View.onItemInflate(
        position: Int,
        item: NooyFile,
        viewHolder: DLRecyclerAdapter.DLViewHolder
    ) {
        val view = this
        view.findViewById<AppCompatImageView>(R.id.checkBox).visibility = View.GONE
        if (item.isFile)
            view.inflateMaterialFile(position, item, viewHolder)
        else view.inflateMaterialDirectory(position, item, viewHolder)
    }
}
