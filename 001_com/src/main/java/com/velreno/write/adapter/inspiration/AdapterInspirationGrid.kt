/*
 * Binds inspiration files and folders into cells of a two-column staggered grid, building on
 * AdapterInspiration. For a file, onItemInflate reads the material and substitutes a placeholder
 * head or delta when the stored parts have the wrong type. It sizes the image view from the first
 * big image in the content and loads that image with Glide, either straight from its URL or from a
 * local attachment file. When the attachment file is missing, inflateDownloadAttachmentView starts
 * or tracks a WebDAV download through a listener kept on the seek bar's tag, or offers the WebDAV
 * settings dialog. Folder cells show up to three child files in nested lists that share one
 * recycled view pool.
 */
package com.velreno.write.adapter.inspiration

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.quill.delta.buildDelta
import com.velreno.quill.delta.emptyDelta
import com.velreno.write.R
import com.velreno.write.common.entity.Tag
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationContent
import com.velreno.write.common.material.impl.inspiration.InspirationHead
import com.velreno.write.common.utils.TagManager
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.utils.material.AttachmentManager
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.NooySeekBar
import com.velreno.write.utils.NooyImageSpanLoader
import com.velreno.write.utils.RichTextUtil
import com.velreno.write.utils.TimeUtil
import com.velreno.write.view.dialog.backup.BackupWebDavSettingDialog



import skin.support.content.res.SkinCompatResources

import kotlin.math.roundToInt
import app.view.loadDrawableRes
import org.jetbrains.anko.dip

class AdapterInspirationGrid(context: Context) : AdapterInspiration(context) {

    /**
     * Shared by every folder cell's nested child list, so child rows can be reused from one folder
     * cell in another.
     */
    val recycledViewPool = RecyclerView.RecycledViewPool()

    init {
        // Keeps up to 50 spare views of view type 0 in the shared pool.
        recycledViewPool.setMaxRecycledViews(0, 50)
    }

    override fun getView(viewType: Int): Any {
        // View type 0 gets the folder layout; every other view type gets the inspiration item
        // layout.
        return if (viewType == 0) R.layout.item_material_dir_staggered_grid else R.layout.item_inspiration_staggered_grid
    }

    /**
     * Makes the empty view span both grid columns. Existing StaggeredGridLayoutManager params are
     * changed in place and assigned back so the new span is applied; any other params are copied
     * into new staggered params first.
     */
    override fun View.onEmptyViewInflate() {
        val l = layoutParams
        if (l is StaggeredGridLayoutManager.LayoutParams) {
            l.isFullSpan = true
            layoutParams = l
        } else {
            val p = StaggeredGridLayoutManager.LayoutParams(l)
            p.isFullSpan = true
            layoutParams = p
        }
    }

    /**
     * downloadedCallback 在附件下载成功完成后调用
     */
    private fun View.inflateDownloadAttachmentView(
        position: Int,
        attachmentUrl: String,
        viewHolder: DLRecyclerAdapter.DLViewHolder,
        downloadedCallback: () -> Unit
    ) {

        // Clears a click listener left by an earlier binding of this recycled view, which only the
        // not-configured branch sets.
        findViewById<LinearLayout>(R.id.fileNotFoundRoot).setOnClickListener(null)

        val webDavConfiged = BackupManager.isWebDavConfiged()
        if (webDavConfiged) {
            val (attachmentType, attachmentId) = AttachmentManager.getAttachmentTypeAndIdFromUrl(attachmentUrl)
            // An attachment already in downloadingFiles is shown as downloading, and any other as
            // waiting.
            findViewById<TextView>(R.id.fileNotFoundTv).text =
                if (!AttachmentManager.downloadingFiles.contains(attachmentId)) {
                    "等待下载"
                } else {
                    "下载中…"
                }
            // The bar's range is 0..100, so onProgress writes a percentage.
            findViewById<NooySeekBar>(R.id.downloadSeekBar).max = 100
            findViewById<NooySeekBar>(R.id.downloadSeekBar).visibility =
                if (attachmentId in AttachmentManager.downloadingFiles) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // The listener hears events for every attachment, so each callback ignores ids other
            // than this cell's attachmentId.
            val listener = object : AttachmentManager.AttachmentCloudResDownloadListener {
                override fun onProgress(
                    type: String,
                    id1: String,
                    current: Long,
                    total: Long
                ) {
                    if (attachmentId != id1) return
                    findViewById<NooySeekBar>(R.id.downloadSeekBar).visibility = View.VISIBLE
                    // Multiplying before dividing keeps the integer result: current 512 of total
                    // 2048 gives 51200 / 2048 = 25, where dividing first would give 0.
                    findViewById<NooySeekBar>(R.id.downloadSeekBar).progress = (100 * current / total).toInt()
                }

                override fun onStart(type: String, id1: String) {
                    if (attachmentId != id1) return
                    findViewById<TextView>(R.id.fileNotFoundTv).text = "下载中…"
                }

                override fun onFinished(type: String, id1: String, err: String?) {
                    if (attachmentId != id1) return
                    findViewById<NooySeekBar>(R.id.downloadSeekBar).visibility = View.GONE
                    // On failure the cell shows the error and the attachment URL, and
                    // downloadedCallback is not called.
                    if (err != null) {
                        findViewById<TextView>(R.id.fileNotFoundTv)
                            .text = "下载失败: $err\n" + "附件ID: $attachmentUrl"
                        return
                    }
                    downloadedCallback()
                }
            }
            // The listener of this view's earlier binding is dropped first, so rebinding does not
            // pile up listeners that still write into this recycled view.
            (findViewById<NooySeekBar>(R.id.downloadSeekBar).getTag(R.id.tag_attachment_download_listener)
                    as? AttachmentManager.AttachmentCloudResDownloadListener)
                ?.let { AttachmentManager.cloudAttachmentDownloadListeners.remove(it) }
            // Registered after the old listener is removed, so this view has one active listener.
            AttachmentManager.addCloudAttachmentDownloadListener(listener)

            // Stored so the next binding of this view can find this listener and remove it.
            findViewById<NooySeekBar>(R.id.downloadSeekBar).setTag(R.id.tag_attachment_download_listener, listener)

            // A download is started only if none is running for this id, so rebinding does not
            // start the same download twice.
            if (!AttachmentManager.downloadingFiles.contains(attachmentId)) {
                AttachmentManager.downloadCloudAttachment(attachmentType, attachmentId)
            }
        } else {
            findViewById<TextView>(R.id.fileNotFoundTv).text = "附件未找到，点我配置webdav以尝试从网盘中下载附件"
            findViewById<NooySeekBar>(R.id.downloadSeekBar).visibility = View.GONE
            findViewById<LinearLayout>(R.id.fileNotFoundRoot).setOnClickListener {
                val settingsDialog = BackupWebDavSettingDialog(context)
                settingsDialog.setOnDismissListener {
                    // Rebinds every item once the dialog closes, so cells with missing attachments
                    // run this method again and start downloads if WebDAV is now configured.
                    notifyItemRangeChanged(0, itemCount)
                }
                settingsDialog.show()
            }
        }
    }

    /**
     * Hides the not-found overlay and has Glide load the local file path into the image view.
     */
    private fun loadImage(view: View, attachmentFile: NooyFile) {
        view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).visibility = View.GONE
        Glide.with(view.findViewById<AppCompatImageView>(R.id.imageIv)).load(attachmentFile.absolutePath)
            .into(view.findViewById<AppCompatImageView>(R.id.imageIv))
    }

    override fun View.onItemInflate(position: Int, item: NooyFile, viewHolder: DLRecyclerAdapter.DLViewHolder) {
        if (item.isFile()) { // 灵感文件 样式
            // 基础信息
            val material = loadInspiration(item)
            // A head of the wrong type throws ClassCastException here, and the cell then shows a
            // placeholder head whose summary reports a damaged file.
            val head = try {
                material.head as InspirationHead
            } catch (e: Exception) {
                InspirationHead("").also { it.summary = "文件已损坏，请通过历史版本恢复数据" }
            }
            // A null content delta becomes emptyDelta. Content of the wrong type becomes a delta
            // holding the damaged-file message.
            val content = try {
                (material.content as InspirationContent).content ?: emptyDelta
            } catch (e: Exception) {
                buildDelta { insert("文件已损坏，请通过历史版本恢复数据") }
            }

            // 图片信息
            val imageSpanInfo = RichTextUtil.getFirstBigImageInfo(content)
            // With no big image in the content, the image view is hidden and only the text is
            // shown.
            if (imageSpanInfo == null) {
                findViewById<AppCompatImageView>(R.id.imageIv).visibility = View.GONE
            } else {
                findViewById<AppCompatImageView>(R.id.imageIv).visibility = View.VISIBLE

                // Half of the screen width less context.dip(36), which is the width of one
                // column in a two-column grid.
                val layoutWidth = (resources.displayMetrics.widthPixels - context.dip(36)) / 2
                // The height keeps the image's aspect ratio: a column 500 px wide and an 800 by
                // 600 image give 500 * 0.75 = 375. A width and height of 0 give 0/0 = NaN, which
                // falls back to WRAP_CONTENT.
                val resultHeight =
                    (layoutWidth * (imageSpanInfo.run { height.toDouble() / width.toDouble() })).let { scaledHeight ->
                        if (scaledHeight.isNaN()) ViewGroup.LayoutParams.WRAP_CONTENT else scaledHeight.roundToInt()
                    }
                val layoutParams = findViewById<AppCompatImageView>(R.id.imageIv).layoutParams
                layoutParams.width = layoutWidth
                layoutParams.height = resultHeight
                findViewById<AppCompatImageView>(R.id.imageIv).layoutParams = layoutParams

                // URLs that are not attachment URLs are loaded directly by Glide.
                if (!AttachmentManager.isAttachmentUrl(imageSpanInfo.url)) {
                    // 非内置附件，直接加载图片
                    findViewById<LinearLayout>(R.id.fileNotFoundRoot).visibility = View.GONE
                    // Clears the item tag, so a download callback from an earlier binding of this
                    // view does not replace this image.
                    findViewById<AppCompatImageView>(R.id.imageIv).setTag(R.id.tag_attachment_image_view_item, null)
                    Glide.with(findViewById<AppCompatImageView>(R.id.imageIv)).load(imageSpanInfo.url)
                        .into(findViewById<AppCompatImageView>(R.id.imageIv))
                } else {
                    val attachmentFile = AttachmentManager.getAttachmentFileFromUrl(imageSpanInfo.url)
                    val defaultImage = NooyImageSpanLoader.DefaultImageDrawable(
                        SkinCompatResources.getColor(context, R.color.dividerColor),
                        this.loadDrawableRes(R.drawable.default_image)!!
                    )
                    // Tags the image view with this item. The download callback reads the tag back
                    // to confirm the view still shows this item.
                    findViewById<AppCompatImageView>(R.id.imageIv).setTag(R.id.tag_attachment_image_view_item, item)
                    // A local attachment file that exists loads at once; otherwise the default
                    // image and the not-found overlay are shown while the download view is set up.
                    if (attachmentFile.exists()) {
                        loadImage(this, attachmentFile)
                    } else {
                        findViewById<AppCompatImageView>(R.id.imageIv)
                            .setImageDrawable(defaultImage)
                        findViewById<LinearLayout>(R.id.fileNotFoundRoot).visibility = View.VISIBLE
                        inflateDownloadAttachmentView(position, imageSpanInfo.url, viewHolder) {
                            // The view may have been recycled for another item before the download
                            // ends; the tag check stops an image from going into the wrong cell.
                            if (findViewById<AppCompatImageView>(R.id.imageIv)
                                    .getTag(R.id.tag_attachment_image_view_item) != item
                            ) return@inflateDownloadAttachmentView
                            loadImage(this, attachmentFile)
                        }
                    }
                }
            }

            // Takes a summary of up to 200 characters, removes the image markers and trims the
            // result. Empty text becomes "无内容", and an ellipsis is added only when the cleaned
            // text is longer than 200 characters.
            val summary =
                RichTextUtil.getSummary(content, 200).replace("[图片]", "").trim().run {
                    if (isEmpty()) "无内容" else "$this${if (this.length > 200) "..." else ""}"
                }
            findViewById<TextView>(R.id.contentTv).text = summary
            findViewById<TextView>(R.id.timeTv).text = TimeUtil.getUpdateTimeString(item.lastModified)
            // 标签列表
            val tags = mutableListOf<Tag>()
            // Tag ids with no entry in TagManager.tagIdMap are skipped.
            head.tags?.forEach { tagId ->
                val tag = TagManager.tagIdMap[tagId] ?: return@forEach
                tags.add(tag)
            }
            // Each binding creates a new tag adapter. Clicking a tag counts as clicking the whole
            // inspiration item.
            findViewById<RecyclerView>(R.id.tagList).adapter =
                AdapterInspirationListTag(context).apply {
                    setItems(tags)
                    onItemClick { recyclerView, _, _ ->
                        this@AdapterInspirationGrid.performItemClick(recyclerView, item, position)
                    }
                }
            // Tags are laid out in a single horizontal row.
            findViewById<RecyclerView>(R.id.tagList).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        } else { // 灵感文件夹 样式
            val dirInfo = MaterialUtils.getDirInfo(item)
            // The folder's own file name is used when its dir info has an empty name.
            findViewById<TextView>(R.id.nameTv).text = if (dirInfo.name.isEmpty()) item.name else dirInfo.name
            // The count includes both files and subdirectories that pass
            // isMaterialFileOrDirectory.
            val materialCount = item.listFiles { MaterialUtils.isMaterialFileOrDirectory(it) }
            findViewById<TextView>(R.id.materialInfoTv).text = materialCount.size.toString() + "项"
            findViewById<TextView>(R.id.timeTv).text = TimeUtil.getUpdateTimeString(item.lastModified)
            // Only files are used for the preview rows; subdirectories are counted above but not
            // listed.
            val children = item.listFiles { it.isFile() && MaterialUtils.isMaterialFileOrDirectory(it) }
            if (children.isEmpty()) {
                findViewById<RecyclerView>(R.id.childList).visibility = View.GONE
            } else {
                findViewById<RecyclerView>(R.id.childList).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.childList).setRecycledViewPool(recycledViewPool)
                findViewById<RecyclerView>(R.id.childList).adapter =
                    AdapterInspirationDirectoryChildGrid(context).apply {
                        // Shows at most the first three files: five children give three rows, and
                        // two children give two.
                        setItems(children.subList(0, Math.min(children.size, 3)))
                        // Clicking or long-clicking a child row acts on the folder item, not on
                        // the child file.
                        onItemClick { recyclerView, _, _ ->
                            this@AdapterInspirationGrid.performItemClick(recyclerView, item, position)
                        }
                        onItemLongClick { recyclerView, _, _ ->
                            this@AdapterInspirationGrid.performItemLongClick(recyclerView, item, position)
                        }
                    }
                findViewById<RecyclerView>(R.id.childList).layoutManager = LinearLayoutManager(context)
            }
        }
        // The checkbox is shown only in select mode for both files and folders. It shows the
        // checked image only when the item is also in the selected set.
        findViewById<AppCompatImageView>(R.id.checkBox).visibility = if (isInSelectMode()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<AppCompatImageView>(R.id.checkBox).setImageResource(
            if (isInSelectMode() && getSelectedSet().contains(item)) {
                R.drawable.check_box_checked
            } else R.drawable.check_box_unchecked
        )
    }


}
