/*
 * Shows material files as cards in a two-column staggered grid, picking a layout for each item and
 * filling it by material kind: directories, objects, text, mind maps, inspirations and timelines.
 * onItemInflate sends files and directories to the inflate methods for their kind. Each of those
 * loads the material by path and sets the name, update time, icon and previews, and the
 * select-mode checkbox is set last. Image previews take half the width of two columns and keep the
 * picture's aspect ratio. An attachment image that is missing locally shows a placeholder and
 * starts a cloud download, tracked by a listener stored on the view. Three shared view pools feed
 * the nested preview lists of all cards.
 */
package com.velreno.write.adapter.material

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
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
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.material.loader.NooyVirtualObjectLoader
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.utils.core.MaterialTimeMachine
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.common.utils.material.AttachmentManager
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.NooySeekBar
import com.velreno.write.material.exception.ObjectNotFoundException
import com.velreno.write.material.impl.obj.ObjectEnumMaterial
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
import kotlin.math.max
import kotlin.math.roundToInt
import skin.support.content.res.SkinCompatResources
import app.view.loadDrawableRes
import org.jetbrains.anko.dip

class AdapterMaterialGrid(context: Context, objectLoader: NooyVirtualObjectLoader) : AdapterMaterial(context, objectLoader) {

    /**
     * Shared by the child lists of every directory card, so scrolling the grid reuses nested item
     * views instead of inflating new ones for each card.
     */
    private val directoryChildRecycledViewPool = RecyclerView.RecycledViewPool()
    /**
     * Shared by the property preview lists of all object cards.
     */
    private val propertyRecycledViewPool = RecyclerView.RecycledViewPool()
    /**
     * Shared by the time-point preview lists of all timeline cards. inflateTimelineMaterial puts
     * timeline previews into the same propertyList view, but gives them this separate pool.
     */
    private val timelinePreviewViewPool = RecyclerView.RecycledViewPool()

    /**
     * 当前展示的属性列表，是否有更多属性
     */
    private fun getPropertyListToShow(material: ObjectMaterial): Pair<List<ObjectProperty>, Boolean> {
        if (material.isAssignableFrom(ObjectType.Enum)) {
            val elementList = ObjectEnumMaterial.fromObject(material).elementList
            // The flag is true only when the enum has more elements than fit. For example, 8
            // elements give the first 6 and true, and 6 elements give all 6 and false.
            return elementList.take(PROPERTY_PREVIEW_MAX_VIEW_COUNT).map { it.property } to (elementList.size > PROPERTY_PREVIEW_MAX_VIEW_COUNT)
        }
        val orderedProperties = material.orderedProperties
        val list = mutableListOf<ObjectProperty>()
        /**
         * 别名
         */
        if (material.alias.isNotEmpty()) {
            // The aliases are joined into one text value, so aliases A and B show as "A/B". This
            // entry counts toward the preview limit like any real property.
            list.add(ObjectProperty("alias", "别名", ObjectType.Text, material.id, material.objectLoader).apply {
                setValue(material.alias.joinToString("/"))
            })
        }
        for (property in orderedProperties) {
            if (property.typeObjectId == "relation"
                || (material.isAssignableFrom(ObjectType.Enum) && property.name == "排序规则")
            ) continue
            // A multi-valued property is dropped when every one of its values is null or empty.
            if (property.isMultipleValue) {
                if (property.values.all { it.value.isNullOrEmpty() }) continue
            }
            if (property.value?.value.isNullOrEmpty()) continue
            list.add(property)
            // When the list fills up, the flag is true whenever the property just added is not the
            // last one in order, even if every later property would have been skipped as empty.
            if (list.size >= PROPERTY_PREVIEW_MAX_VIEW_COUNT) {
                return list to (property != orderedProperties.last())
            }
        }
        return list to false
    }

    /**
     * Sets up the "file not found" overlay for an attachment image that is not on disk. With
     * WebDav configured, it shows the download state and registers a progress listener, and it
     * starts a download unless one is already running for this id. Without WebDav, it turns the
     * overlay into a button that opens the WebDav settings.
     */
    private fun View.inflateDownloadAttachmentView(
        position: Int,
        attachmentUrl: String,
        viewHolder: DLRecyclerAdapter.DLViewHolder,
        downloadedCallback: () -> Unit
    ) {
        val view = this
        // The click listener is cleared first, so a recycled view that was bound earlier in the
        // unconfigured state does not keep opening the settings dialog once WebDav is configured.
        view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).setOnClickListener(null)
        if (BackupManager.isWebDavConfiged()) {
            val (attachmentType, attachmentId) = AttachmentManager.getAttachmentTypeAndIdFromUrl(attachmentUrl)
            view.findViewById<TextView>(R.id.fileNotFoundTv).text =
                if (AttachmentManager.downloadingFiles.contains(attachmentId)) "下载中…" else "等待下载"
            view.findViewById<NooySeekBar>(R.id.downloadSeekBar).max = 100
            view.findViewById<NooySeekBar>(R.id.downloadSeekBar).visibility =
                if (AttachmentManager.downloadingFiles.contains(attachmentId)) View.VISIBLE else View.GONE

            val listener = NewAttachmentDownloadListener(attachmentId, view, attachmentUrl) {
                downloadedCallback.invoke()
            }
            // The listener of this view's earlier binding is dropped first, so rebinding does not
            // pile up listeners that still write into this recycled view.
            (view.findViewById<NooySeekBar>(R.id.downloadSeekBar).getTag(R.id.tag_attachment_download_listener)
                    as? AttachmentManager.AttachmentCloudResDownloadListener)
                ?.let { AttachmentManager.cloudAttachmentDownloadListeners.remove(it) }
            AttachmentManager.addCloudAttachmentDownloadListener(listener)
            view.findViewById<NooySeekBar>(R.id.downloadSeekBar).setTag(R.id.tag_attachment_download_listener, listener)
            // Only one download is started per id. A card that is bound again while the download
            // runs only adds a listener.
            if (!AttachmentManager.downloadingFiles.contains(attachmentId)) {
                AttachmentManager.downloadCloudAttachment(attachmentType, attachmentId)
            }
        } else {
            view.findViewById<TextView>(R.id.fileNotFoundTv).text = "附件未找到，点我配置webdav以尝试从网盘中下载附件"
            view.findViewById<NooySeekBar>(R.id.downloadSeekBar).visibility = View.GONE
            // After the settings dialog closes, every item is redrawn, so that missing attachments
            // are checked again under the new configuration.
            view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).setOnClickListener {
                BackupWebDavSettingDialog(view.context).apply {
                    setOnDismissListener {
                        notifyItemRangeChanged(0, itemCount)
                    }
                }.show()
            }
        }
    }

    /**
     * Hides the missing-file overlay and loads the local image file into imageIv. The Glide
     * request is tied to the image view, so a request that is still pending for a recycled view is
     * replaced by the new load.
     */
    private fun loadObjectImage(view: View, file: NooyFile) {
        view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).visibility = View.GONE
        Glide
            .with(view.findViewById<AppCompatImageView>(R.id.imageIv))
            .load(file.absolutePath)
            .into(view.findViewById<AppCompatImageView>(R.id.imageIv))
    }

    /**
     * Fills a card for a text material that is stored as a rich-text delta: its name, update time,
     * the first large image if there is one, and a plain-text summary. Object materials of text
     * type are also sent here from inflateObjectMaterial.
     */
    private fun View.inflateTextMaterial(position: Int, file: NooyFile, viewHolder: DLRecyclerAdapter.DLViewHolder) {
        val view = this
        val material = objectLoader.loadTextByPath(file.absolutePath)
        view.findViewById<TextView>(R.id.titleTv).visibility = View.GONE
        view.findViewById<TextView>(R.id.titleTv).text = material.head.name
        view.findViewById<TextView>(R.id.nameTv).text = material.head.name

        view.findViewById<TextView>(R.id.timeTv).text = TimeUtil.getUpdateTimeString(file.lastModified)

        view.findViewById<AppCompatImageView>(R.id.materialTemplateMarker).visibility = View.GONE

        // A text that cannot be parsed still renders: the exception becomes a delta holding an
        // error item, and a null parse result falls back to emptyDelta.
        val delta = (try {
            gson.fromJson(material.text, Delta::class.java)
        } catch (e: Exception) {
            buildDelta { insert(ErrorDeltaContent(e)) }
        }) ?: emptyDelta

        /**
         * 查找第一张大图
         */
        val firstBigImageInfo = RichTextUtil.getFirstBigImageInfo(delta)
        if (firstBigImageInfo == null) {
            view.findViewById<FrameLayout>(R.id.imageRoot).visibility = View.GONE
        }
        firstBigImageInfo?.let {
            view.findViewById<FrameLayout>(R.id.imageRoot).visibility = View.VISIBLE
            // Half of the screen width after 36 dp of margins. For example, a 1080 px screen at
            // density 3 gives (1080 − 108) / 2 = 486 px. A 1000×500 image then gets a height of
            // 486 × 0.5 = 243 px.
            val imageWidth = (view.resources.displayMetrics.widthPixels - view.context.dip(36)) / 2
            val imageHeight = (imageWidth * (it.height.toDouble() / it.width)).let { scaledHeight ->
                if (scaledHeight.isNaN()) ViewGroup.LayoutParams.WRAP_CONTENT else scaledHeight.roundToInt()
            }
            val lp = view.findViewById<ImageView>(R.id.imageIv).layoutParams
            lp.width = imageWidth
            lp.height = imageHeight
            view.findViewById<ImageView>(R.id.imageIv).layoutParams = lp

            // Plain URLs are loaded directly, and the attachment tag is cleared so the recycled
            // view no longer points to an earlier item. Attachment URLs are resolved to a local
            // file first.
            if (!AttachmentManager.isAttachmentUrl(it.url)) {
                view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).visibility = View.GONE
                view.findViewById<AppCompatImageView>(R.id.imageIv).setTag(R.id.tag_attachment_image_view_item, null)
                Glide.with(view.findViewById<AppCompatImageView>(R.id.imageIv))
                    .load(it.url)
                    .into(view.findViewById<AppCompatImageView>(R.id.imageIv))
            } else {
                val imageFile = AttachmentManager.getAttachmentFileFromUrl(it.url)
                val color = SkinCompatResources.getColor(view.context, R.color.dividerColor)
                val drawable = view.loadDrawableRes(R.drawable.default_image)!!
                val imageDrawable = NooyImageSpanLoader.DefaultImageDrawable(color, drawable)

                view.findViewById<AppCompatImageView>(R.id.imageIv).setTag(R.id.tag_attachment_image_view_item, file)
                if (imageFile.exists()) {
                    loadTextImage(view, imageFile)
                } else {
                    // The overlay gets the same size as the image area, so the card keeps its
                    // final height while the download is pending and does not jump when the
                    // picture arrives.
                    val fileNotFoundLp = view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).layoutParams
                    fileNotFoundLp.width = imageWidth
                    fileNotFoundLp.height = imageHeight
                    view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).layoutParams = fileNotFoundLp
                    view.findViewById<AppCompatImageView>(R.id.imageIv).setImageDrawable(imageDrawable)
                    view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).visibility = View.VISIBLE
                    view.inflateDownloadAttachmentView(position, it.url, viewHolder, TextMaterialDownloadCallback(view, file, imageFile))
                }
            }
        }
        // "[图片]" markers are removed from the summary, so a text that holds only images shows
        // "无内容".
        val summary = RichTextUtil.getSummary(delta, 200)
            .replace("[图片]", "").trim()
        view.findViewById<TextView>(R.id.descTv).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.descTv).text = summary.let {
            // The ellipsis is added only when the cleaned summary is still longer than 200
            // characters.
            if (it.isEmpty()) "无内容" else (it + if (it.length > 200) "..." else "")
        }
        view.findViewById<TextView>(R.id.moreContentTv).visibility = View.GONE
        view.findViewById<AppCompatImageView>(R.id.iconIv).setImageResource(R.drawable.ic_material_type_text)
        view.findViewById<RecyclerView>(R.id.propertyList).visibility = View.GONE
    }

    /**
     * Loads a downloaded or local attachment image into imageIv and hides the missing-file
     * overlay.
     */
    private fun loadTextImage(view: View, imageFile: NooyFile) {
        view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).visibility = View.GONE
        Glide
            .with(view.findViewById<AppCompatImageView>(R.id.imageIv))
            .load(imageFile.absolutePath)
            .into(view.findViewById<AppCompatImageView>(R.id.imageIv))
    }

    /**
     * Files with the "pmmp" extension get view type 1000, which getView maps to the mind-map
     * layout. The empty check comes before get(position), so the empty-state item never looks up a
     * list element.
     */
    override fun getItemViewType(position: Int): Int {
        if (list.isEmpty()) {
            return super.getItemViewType(position)
        }
        val data = get(position)
        return if (data.extensionName == "pmmp") {
            1000
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * Maps view types to layouts. 0 and 1000 have their own layouts, and every other type uses the
     * directory layout.
     */
    override fun getView(viewType: Int): Any {
        return when (viewType) {
            0 -> R.layout.item_object_material_staggered_grid
            1000 -> R.layout.item_mindmap_staggered_grid
            else -> R.layout.item_material_dir_staggered_grid
        }
    }

    /**
     * Inspiration cards show only the head name, summary and update time, with the text icon and
     * no property list.
     */
    override fun View.inflateInsprationMaterial(position: Int, item: NooyFile, viewHolder: DLRecyclerAdapter.DLViewHolder) {
        val view = this
        val material = InspirationMaterial(item.path)

        view.findViewById<TextView>(R.id.titleTv).text = material.head.name
        view.findViewById<TextView>(R.id.descTv).text = material.head.summary

        view.findViewById<TextView>(R.id.nameTv).text = material.head.name
        view.findViewById<TextView>(R.id.timeTv).text = TimeUtil.getUpdateTimeString(item.lastModified)

        view.findViewById<AppCompatImageView>(R.id.iconIv).setImageResource(R.drawable.ic_material_type_text)
        view.findViewById<RecyclerView>(R.id.propertyList).visibility = View.GONE
    }


    /**
     * Fills a directory card with its display name (the folder name when the stored name is
     * empty), an item count, the update time and up to three nested child previews.
     */
    override fun View.inflateMaterialDirectory(position: Int, item: NooyFile, viewHolder: DLRecyclerAdapter.DLViewHolder) {
        val view = this
        val dirInfo = MaterialUtils.getDirInfo(item)
        view.findViewById<TextView>(R.id.nameTv).text = dirInfo.name.ifEmpty { item.name }
        // The count uses a different filter from the child previews, so the number shown can
        // differ from the number of files listed in the preview.
        view.findViewById<TextView>(R.id.materialInfoTv).text = "${item.listFiles(false, DirectoryCountFilter).size}项"
        view.findViewById<TextView>(R.id.timeTv).text = TimeUtil.getUpdateTimeString(item.lastModified)

        // 子文件嵌套
        val children = item.listFiles(false, DirectoryChildrenFilter)
        if (children.isEmpty()) {
            // 隐藏嵌套
            view.findViewById<RecyclerView>(R.id.childList).visibility = View.GONE
        } else {
            view.findViewById<RecyclerView>(R.id.childList).visibility = View.VISIBLE
            view.findViewById<RecyclerView>(R.id.childList).setRecycledViewPool(directoryChildRecycledViewPool)
            val adapter = AdapterMaterialDirectoryChildStaggeredGrid(view.context, objectLoader).apply {
                // subList with coerceAtMost keeps at most DIRECTORY_CHILD_PREVIEW_MAX_VIEW_COUNT
                // children. For example, 5 children give indices 0 to 2.
                setItems(children.subList(0, children.size.coerceAtMost(DIRECTORY_CHILD_PREVIEW_MAX_VIEW_COUNT)))
                // A tap or long press on a child preview counts as a tap on the directory card
                // itself, at this card's position.
                onItemClick { recyclerView, _, _ ->
                    this@AdapterMaterialGrid.performItemClick(recyclerView, item, position)
                }
                onItemLongClick { recyclerView, _, _ ->
                    this@AdapterMaterialGrid.performItemLongClick(recyclerView, item, position)
                }
            }
            view.findViewById<RecyclerView>(R.id.childList).adapter = adapter
            view.findViewById<RecyclerView>(R.id.childList).layoutManager = DirectoryChildLayoutManager(view.context)
        }
    }

    /**
     * Fills a mind-map card with a small, non-interactive tree preview that is laid out from left
     * to right. The tree is built from the stored preview root, or from the material itself when
     * that root has no content.
     */
    override fun View.inflateMindMapMaterial(position: Int, item: NooyFile, viewHolder: DLRecyclerAdapter.DLViewHolder) {
        val view = this
        val material = MindMapMaterial(item.path)
        view.findViewById<TextView>(R.id.titleTv).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.titleTv).text = material.head.name

        view.findViewById<TextView>(R.id.nameTv).text = material.head.name
        view.findViewById<TextView>(R.id.timeTv).text = TimeUtil.getUpdateTimeString(item.lastModified)

        view.findViewById<AppCompatImageView>(R.id.iconIv).setImageResource(R.drawable.ic_material_mindmap)

        /**
         * 思维导图 标记模板
         */
        view.findViewById<AppCompatImageView>(R.id.materialTemplateMarker).visibility = View.GONE

        // 设置树布局
        view.findViewById<GysoTreeView>(R.id.mindMapPreviewer).apply {
            setTreeLayoutManager(
                com.gyso.treeview.layout.RightTreeLayoutManager(
                    view.context,
                    view.context.dip(8),
                    view.context.dip(8), com.gyso.treeview.line.SmoothLine(
                        SkinCompatResources.getColor(view.context, R.color.mainTextColor), 2
                    )
                )
            )
        }

        /**
         * 构建预览树
         */
        val treeModel = (if (material.head.previewRootNode?.content.isNullOrEmpty()) {
            null
        } else {
            MaterialUtils.toMindMapTreeModel(material.head.previewRootNode!!)
        }) ?: MaterialUtils.toMindMapTreeModel(MindMapNode(buildDelta { insert(MindMapDeltaContent(material)) }))

        view.findViewById<FrameLayout>(R.id.mindMapPreviewer).apply {
            val lp = view.findViewById<GysoTreeView>(R.id.mindMapPreviewer).layoutParams
            // The height grows with tree depth at 30 dp per level, with a minimum of 60 dp. At
            // density 1, depth 4 gives 120 px, and depth 0 or 1 gives 60 px.
            lp.height =
                (max(max(1, treeModel.rootNode.deep) * view.context.dip(30), view.context.dip(60)))
            view.findViewById<GysoTreeView>(R.id.mindMapPreviewer).layoutParams = lp
        }

        view.findViewById<GysoTreeView>(R.id.mindMapPreviewer).apply {
            setAdapter(AdapterMindMapPreview().apply {
                setTreeModel(treeModel)
            })
        }

        view.findViewById<GysoTreeView>(R.id.mindMapPreviewer).apply {
            isEnabled = false // 禁止一切滑动
        }
    }

    /**
     * Fills an object material card. Text-type objects are sent on to inflateTextMaterial. Other
     * objects get their name, description, property preview, a type icon, a template marker and
     * the first picture.
     */
    override fun View.inflateObjectMaterial(position: Int, item: NooyFile, viewHolder: DLRecyclerAdapter.DLViewHolder) {
        val view = this
        // If the object file cannot be found, the first entry from MaterialTimeMachine history is
        // written back to the item's path and loaded again. If there is no history or the reload
        // throws, a placeholder object with an empty id and a failure message is shown instead.
        val material = try {
            objectLoader.loadObjectByPath(item.path)
        } catch (e: ObjectNotFoundException) {
            // 尝试从历史版本恢复
            val versionList = MaterialTimeMachine.listHistory(item.path)
            (if (versionList.isNotEmpty()) {
                val lastVersionObj = versionList[0]
                VirtualFile(item.path).writeBytes(lastVersionObj.readBytes())
                try {
                    objectLoader.loadObjectByPath(item.path)
                } catch (e1: Exception) {
                    null
                }
            } else null)
                ?: ObjectMaterial("", objectLoader).apply {
                    name = "该素材加载失败"
                    desc = "该素材加载失败"
                }
        }
        // inflateTextMaterial loads the file again as text by its own path and returns, so none of
        // the object fields below are set for this card.
        if (material.isAssignableFrom(ObjectType.Text)) {
            view.inflateTextMaterial(position, item, viewHolder)
            return
        }
        view.findViewById<TextView>(R.id.titleTv).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.titleTv).text = material.name
        view.findViewById<TextView>(R.id.nameTv).text = material.name
        view.findViewById<TextView>(R.id.descTv).text = material.desc
        view.findViewById<TextView>(R.id.descTv).visibility = if (material.desc.isNotEmpty()) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.timeTv).text = TimeUtil.getUpdateTimeString(item.lastModified)

        val (list, hasMore) = getPropertyListToShow(material)
        if (list.isNotEmpty()) {
            view.findViewById<RecyclerView>(R.id.propertyList).visibility = View.VISIBLE
            view.findViewById<RecyclerView>(R.id.propertyList).setRecycledViewPool(propertyRecycledViewPool)
            val adapter = AdapterMaterialPropertyStaggeredGrid(view.context, material, objectLoader).apply {
                setItems(list)
                onItemClick { recyclerView, _, _ ->
                    this@AdapterMaterialGrid.performItemClick(recyclerView, item, position)
                }
                onItemLongClick { recyclerView, _, _ ->
                    this@AdapterMaterialGrid.performItemLongClick(recyclerView, item, position)
                }
            }
            view.findViewById<RecyclerView>(R.id.propertyList).adapter = adapter
            view.findViewById<RecyclerView>(R.id.propertyList).layoutManager = ObjectPropertyLayoutManager(view.context)
            // The "more" hint follows the flag from getPropertyListToShow, and it is also hidden
            // whenever no properties are shown.
            view.findViewById<TextView>(R.id.moreContentTv).visibility = if (hasMore) View.VISIBLE else View.GONE
        } else {
            view.findViewById<RecyclerView>(R.id.propertyList).visibility = View.GONE
            view.findViewById<TextView>(R.id.moreContentTv).visibility = View.GONE
        }

        // Records whether the template icon was chosen. The branches are tested in order, so a
        // template that matches an earlier type gets that type's icon instead.
        var useTemplateIcon = false
        when {
            // The first three branches compare the material with fixed type ids and choose the
            // role, world and place icons.
            material.isAssignableFrom("笔落核心库.char0000") -> {
                view.findViewById<AppCompatImageView>(R.id.iconIv).setImageResource(R.drawable.ic_material_type_role)
            }

            material.isAssignableFrom("笔落核心库.world000") -> {
                view.findViewById<AppCompatImageView>(R.id.iconIv).setImageResource(R.drawable.ic_material_type_world)
            }

            material.isAssignableFrom("笔落核心库.place000") -> {
                view.findViewById<AppCompatImageView>(R.id.iconIv).setImageResource(R.drawable.ic_material_type_place)
            }

            material.isAssignableFrom(ObjectType.Enum) -> {
                view.findViewById<AppCompatImageView>(R.id.iconIv).setImageResource(R.drawable.ic_material_type_list)
            }

            material.isAssignableFrom(ObjectType.Text) -> {
                view.findViewById<AppCompatImageView>(R.id.iconIv).setImageResource(R.drawable.ic_material_type_text)
            }

            material.isTemplate -> {
                useTemplateIcon = true
                view.findViewById<AppCompatImageView>(R.id.iconIv).setImageResource(R.drawable.ic_material_type_template)
            }

            else -> {
                view.findViewById<AppCompatImageView>(R.id.iconIv).setImageResource(R.drawable.ic_material_type_object)
            }
        }

        /**
         * 标记模板
         */
        view.findViewById<AppCompatImageView>(R.id.materialTemplateMarker).visibility = if (material.isTemplate
            && !useTemplateIcon
        ) View.VISIBLE else View.GONE

        /**
         * 第一张图片
         */
        val firstPicture = material.pictures.firstOrNull()
        view.findViewById<FrameLayout>(R.id.imageRoot).visibility = if (firstPicture != null) View.VISIBLE else View.GONE
        firstPicture?.let {
            // Before the grid has been measured, its width is 0. In that case the screen width is
            // used as an estimate, and the item is redrawn after layout so that it uses the grid's
            // real width.
            val imageWidth = if (recyclerView.width == 0) {
                view.post { // 列表尚未测量完成，测量后刷新该项
                    notifyItemChanged(position)
                }
                (view.resources.displayMetrics.widthPixels - view.context.dip(36)) / 2
            } else {
                (recyclerView.width - view.context.dip(36)) / 2
            }
            // The height keeps the image's aspect ratio. For example, a 500 px column and an
            // 800×1200 picture give 500 × 1.5 = 750 px. If the width is 0 the ratio is infinite or
            // NaN, and a NaN height falls back to wrap content.
            val imageHeight = (imageWidth * (it.height.toDouble() / it.width)).let { scaledHeight ->
                if (scaledHeight.isNaN()) ViewGroup.LayoutParams.WRAP_CONTENT else scaledHeight.roundToInt()
            }
            val lp = view.findViewById<ImageView>(R.id.imageIv).layoutParams
            lp.width = imageWidth
            lp.height = imageHeight
            view.findViewById<ImageView>(R.id.imageIv).layoutParams = lp

            if (!AttachmentManager.isAttachmentUrl(it.url)) {
                view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).visibility = View.GONE
                view.findViewById<AppCompatImageView>(R.id.imageIv).setTag(R.id.tag_attachment_image_view_item, null)
                Glide.with(view.findViewById<AppCompatImageView>(R.id.imageIv))
                    .load(it.url)
                    .into(view.findViewById<AppCompatImageView>(R.id.imageIv))
            } else {
                val imageFile = AttachmentManager.getAttachmentFileFromUrl(it.url)
                val color = SkinCompatResources.getColor(view.context, R.color.dividerColor)
                val drawable = view.loadDrawableRes(R.drawable.default_image)!!
                val imageDrawable = NooyImageSpanLoader.DefaultImageDrawable(color, drawable)

                // Attachment images tag imageIv with this card's file. Plain URLs clear the tag in
                // the other branch.
                view.findViewById<AppCompatImageView>(R.id.imageIv).setTag(R.id.tag_attachment_image_view_item, item)
                if (imageFile.exists()) {
                    loadObjectImage(view, imageFile)
                } else {
                    val fileNotFoundLp = view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).layoutParams
                    fileNotFoundLp.width = imageWidth
                    fileNotFoundLp.height = imageHeight
                    view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).layoutParams = fileNotFoundLp
                    view.findViewById<AppCompatImageView>(R.id.imageIv).setImageDrawable(imageDrawable)
                    view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).visibility = View.VISIBLE
                    view.inflateDownloadAttachmentView(
                        position,
                        it.url,
                        viewHolder,
                        ObjectMaterialDownloadCallback(view, item, imageFile)
                    )
                }
            }
        }
    }

    /**
     * Fills a timeline card with its head name and description and a preview of up to six time
     * points in the property list. Timelines never show an image or a template marker.
     */
    override fun View.inflateTimelineMaterial(position: Int, item: NooyFile, viewHolder: DLRecyclerAdapter.DLViewHolder) {
        val view = this
        val material = TimelineMaterial(item.path)

        view.findViewById<TextView>(R.id.titleTv).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.titleTv).text = material.head.name

        view.findViewById<TextView>(R.id.nameTv).text = material.head.name
        view.findViewById<TextView>(R.id.descTv).text = material.head.desc
        view.findViewById<TextView>(R.id.descTv).visibility = if (material.head.desc.isNotEmpty()) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.timeTv).text = TimeUtil.getUpdateTimeString(item.lastModified)

        view.findViewById<RecyclerView>(R.id.propertyList).visibility = View.VISIBLE
        view.findViewById<AppCompatImageView>(R.id.iconIv).setImageResource(R.drawable.ic_material_timeline)

        /**
         * 标记模板
         */
        view.findViewById<AppCompatImageView>(R.id.materialTemplateMarker).visibility = View.GONE

        // 没有图片
        view.findViewById<FrameLayout>(R.id.imageRoot).visibility = View.GONE

        // 时间线
        view.findViewById<RecyclerView>(R.id.propertyList).apply {
            // A tap or long press on a time point is treated as a tap on the timeline card itself.
            adapter = AdapterTimelinePreviewInList(view.context).apply {
                setItems(material.content.timePoints.take(PROPERTY_PREVIEW_MAX_VIEW_COUNT))
                onItemClick { recyclerView, _, _ ->
                    this@AdapterMaterialGrid.performItemClick(recyclerView, item, position)
                }
                onItemLongClick { recyclerView, _, _ ->
                    this@AdapterMaterialGrid.performItemLongClick(recyclerView, item, position)
                }
            }
            isNestedScrollingEnabled = false
        }
        view.findViewById<RecyclerView>(R.id.propertyList).setRecycledViewPool(timelinePreviewViewPool)
        view.findViewById<RecyclerView>(R.id.propertyList).layoutManager = TimelinePropertyLayoutManager(view.context)
        // The "more" hint appears only when there are more than six time points. For example, 7
        // points show 6 rows plus the hint.
        view.findViewById<TextView>(R.id.moreContentTv).visibility = if (material.content.timePoints.size <= PROPERTY_PREVIEW_MAX_VIEW_COUNT) View.GONE else View.VISIBLE

    }

    /**
     * The empty-state view spans all columns of the staggered grid. If its layout params are not
     * staggered-grid params, they are wrapped in new ones so that the full-span flag can be set.
     */
    override fun View.onEmptyViewInflate() {
        val view = this
        val lp = view.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.setFullSpan(true)
            view.layoutParams = lp
        } else {
            val newLp = StaggeredGridLayoutManager.LayoutParams(lp)
            newLp.setFullSpan(true)
            view.layoutParams = newLp
        }
    }

    /**
     * Directories and files take different paths. The checkbox shows only in select mode, and it
     * is checked only when this item is in selectedSet.
     */
    override fun View.onItemInflate(position: Int, item: NooyFile, viewHolder: DLRecyclerAdapter.DLViewHolder) {
        val view = this
        if (item.isFile) {
            view.inflateMaterialFile(position, item, viewHolder)
        } else {
            view.inflateMaterialDirectory(position, item, viewHolder)
        }
        view.findViewById<AppCompatImageView>(R.id.checkBox).visibility = if (isInSelectMode) View.VISIBLE else View.GONE
        view.findViewById<AppCompatImageView>(R.id.checkBox).apply {
            setImageResource(
                if (isInSelectMode && selectedSet.contains(item)) {
                    R.drawable.check_box_checked
                } else {
                    R.drawable.check_box_unchecked
                }
            )
        }
    }


    companion object {

        /**
         * 目录预览子项，仅预览3个
         */
        const val DIRECTORY_CHILD_PREVIEW_MAX_VIEW_COUNT = 3

        /**
         * 预览属性最大 6个
         */
        const val PROPERTY_PREVIEW_MAX_VIEW_COUNT = 6

    }


    /**
     * Raises the recycled-view cap for one view type in each shared pool to 50, 50 and 20.
     * RecyclerView keeps only five views per type by default, which would make the many nested
     * lists inflate views again.
     */
    init {
        directoryChildRecycledViewPool.setMaxRecycledViews(9088, 50)
        propertyRecycledViewPool.setMaxRecycledViews(4354, 50)
        timelinePreviewViewPool.setMaxRecycledViews(8990, 20)
    }
}
