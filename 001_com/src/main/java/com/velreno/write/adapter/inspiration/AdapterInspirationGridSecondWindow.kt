/*
 * Binds each row of a staggered two-column grid, showing a file as an inspiration card and a
 * directory as a folder card with up to three child previews. onItemInflate does the work: for a
 * file it gets the material through loadInspiration, which keeps parsed materials in an LRU cache
 * keyed by file and drops an entry once the file changes after it was cached, then takes the first
 * big image from the rich-text content as a cover. An attachment image is loaded from local
 * storage when present; otherwise inflateDownloadAttachmentView registers a download listener, and
 * a tag on the image view makes a recycled row ignore a finished download meant for an earlier
 * item. Every nested child list shares one view pool.
 */
package com.velreno.write.adapter.inspiration

import android.content.Context
import android.util.LruCache
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.quill.delta.Delta
import com.velreno.quill.delta.buildDelta
import com.velreno.quill.delta.emptyDelta
import com.velreno.write.R
import com.velreno.write.common.entity.Tag
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationContent
import com.velreno.write.common.material.impl.inspiration.InspirationHead
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.utils.TagManager
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.utils.material.AttachmentManager
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.NooyContainer
import com.velreno.write.common.view.NooySeekBar
import com.velreno.write.material.impl.MaterialDirInfo
import com.velreno.write.utils.NooyImageSpanLoader
import com.velreno.write.utils.RichTextUtil
import com.velreno.write.utils.TimeUtil
import com.velreno.write.view.dialog.backup.BackupWebDavSettingDialog

import org.jetbrains.anko.dip

import skin.support.content.res.SkinCompatResources

import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Uses textColor, select mode, the selected set and click dispatch from
 * AdapterInspirationSecondWindow; this class supplies the grid layouts and the row binding.
 */
class AdapterInspirationGridSecondWindow(context: Context, textColor: Int) :
        AdapterInspirationSecondWindow(context, textColor) {

    private var onCreateInspirationClick: () -> Unit = {}

    /**
     * One pool shared by the nested child list of every folder card, so child item views can be
     * reused across rows instead of each nested list keeping its own.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    init {
        // Keeps up to 50 recycled views of view type 0 in the shared pool; other view types keep
        // the pool's default limit.
        recycledViewPool.setMaxRecycledViews(0, 50)
    }

    /**
     * With WebDAV configured, it shows whether this attachment id is already downloading, swaps
     * the row's listener for one bound to this id, and starts a download unless one is running;
     * downloadedCallback runs only when the download ends without an error. Without WebDAV the
     * message area opens the settings dialog instead.
     */
    private fun inflateDownloadAttachmentView(
            view: View,
            position: Int,
            attachmentUrl: String,
            viewHolder: DLRecyclerAdapter.DLViewHolder,
            downloadedCallback: () -> Unit
    ) {
        // Clears a click handler left from an earlier binding of this recycled view; only the
        // branch without WebDAV sets one again.
        view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).setOnClickListener(null)
        if (BackupManager.isWebDavConfiged()) {
            // Pair of attachment type and id parsed from the url; the id is what the downloading
            // set and every listener callback are matched against.
            val item = AttachmentManager.getAttachmentTypeAndIdFromUrl(attachmentUrl)
            val attachmentType = item.first
            val attachmentId = item.second

            view.findViewById<TextView>(R.id.fileNotFoundTv).text =
                if (AttachmentManager.downloadingFiles.contains(attachmentId)) "下载中…" else "等待下载"
            view.findViewById<NooySeekBar>(R.id.downloadSeekBar).max = 100
            view.findViewById<NooySeekBar>(R.id.downloadSeekBar).visibility =
                if (AttachmentManager.downloadingFiles.contains(attachmentId)) View.VISIBLE else View.GONE
            val newListener = object : AttachmentManager.AttachmentCloudResDownloadListener {
                override fun onStart(attachmentType: String, attachmentId: String) {
                    // Callbacks arrive for every attachment download, so each one acts only when
                    // the id matches the one captured when this row was bound.
                    if (item.second == attachmentId) {
                        view.findViewById<TextView>(R.id.fileNotFoundTv).text = "下载中…"
                    }
                }

                override fun onProgress(
                    attachmentType: String,
                    attachmentId: String,
                    downloaded: Long,
                    total: Long
                ) {
                    if (item.second == attachmentId) {
                        view.findViewById<NooySeekBar>(R.id.downloadSeekBar).visibility =
                            View.VISIBLE
                        // Percent from bytes; for example 3,000 of 12,000 bytes gives 3000 * 100 /
                        // 12000 = 25. The multiply is done in Long before the division, so the
                        // result is not truncated to zero early.
                        view.findViewById<NooySeekBar>(R.id.downloadSeekBar).progress =
                            (downloaded * 100 / total).toInt()
                    }
                }

                override fun onFinished(attachmentType: String, attachmentId: String, error: String?) {
                    if (item.second == attachmentId) {
                        view.findViewById<NooySeekBar>(R.id.downloadSeekBar).visibility = View.GONE
                        // On failure the seek bar stays hidden and the message shows the error and
                        // the attachment url, while the image keeps the placeholder the caller
                        // set.
                        if (error != null) {
                            view.findViewById<TextView>(R.id.fileNotFoundTv).text =
                                "下载失败: $error\n附件ID: $attachmentUrl"
                        } else {
                            downloadedCallback()
                        }
                    }
                }
            }
            // The listener of this view's earlier binding is dropped first, so rebinding does not
            // pile up listeners that still write into this recycled view.
            (view.findViewById<NooySeekBar>(R.id.downloadSeekBar).getTag(R.id.tag_attachment_download_listener)
                    as? AttachmentManager.AttachmentCloudResDownloadListener)
                ?.let { AttachmentManager.cloudAttachmentDownloadListeners.remove(it) }
            AttachmentManager.addCloudAttachmentDownloadListener(newListener)
            view.findViewById<NooySeekBar>(R.id.downloadSeekBar)
                .setTag(R.id.tag_attachment_download_listener, newListener)

            // A download already in progress is not started again, so rebinding the same item only
            // replaces its listener.
            if (!AttachmentManager.downloadingFiles.contains(attachmentId)) {
                AttachmentManager.downloadCloudAttachment(attachmentType, attachmentId)
            }
        } else {
            view.findViewById<TextView>(R.id.fileNotFoundTv).text = "附件未找到，点我配置webdav以尝试从网盘中下载附件"
            view.findViewById<NooySeekBar>(R.id.downloadSeekBar).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).setOnClickListener {
                BackupWebDavSettingDialog(view.context).apply {
                    setOnDismissListener {
                        // Rebinds every row once the dialog closes, so each missing image checks
                        // the WebDAV setting again and can start its download.
                        notifyItemRangeChanged(0, itemCount)
                    }
                }.show()
            }
        }
    }

    /**
     * Parsed materials keyed by file, holding at most 1000 entries with least-recently-used
     * eviction; it is public, so callers outside this class can read or clear it.
     */
    val inspirationCacheMap = LruCache<NooyFile, InspirationMaterial>(1000)

    /**
     * Time each file was parsed into the cache, compared with the file's lastModified to detect
     * stale entries.
     */
    private val fileSyncMap = HashMap<NooyFile, Long>()

    /**
     * Returns the cached material or parses a new one from the file's path and caches it. An entry
     * is dropped first when the file was modified after it was parsed; for example parsed at 1000
     * and lastModified 1500 forces a reload, while lastModified 900 keeps the cached one.
     */
    fun loadInspiration(item: NooyFile): InspirationMaterial {
        if (fileSyncMap.containsKey(item) && item.lastModified > (fileSyncMap[item] ?: 0L)) {
            inspirationCacheMap.remove(item)
        }
        return inspirationCacheMap[item] ?: InspirationMaterial(item.path)
            .apply {
                // Stores the current time rather than the file's lastModified, so any later write
                // moves lastModified past it and invalidates the entry.
                fileSyncMap[item] = System.currentTimeMillis()
                inspirationCacheMap.put(item, this)
            }
    }

    /**
     * Hides the not-found panel and has Glide load the local file into the image view, with the
     * request tied to that view.
     */
    private fun loadImage(view: View, file: NooyFile) {
        view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).visibility = View.GONE
        Glide.with(view.findViewById<AppCompatImageView>(R.id.imageIv))
            .load(file.absolutePath)
            .into(view.findViewById(R.id.imageIv))
    }

    /**
     * Makes the empty view span every column of the staggered grid; params of another type are
     * first copied into StaggeredGridLayoutManager params.
     */
    override fun onEmptyViewInflate(view: View) {
        val layoutParams = view.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
            view.layoutParams = layoutParams
        } else {
            val stagLayoutParam = StaggeredGridLayoutManager.LayoutParams(layoutParams)
            stagLayoutParam.isFullSpan = true
            view.layoutParams = stagLayoutParam
        }
    }

    /**
     * View type 0 gets the directory layout and every other type the inspiration layout; the value
     * returned is the layout resource id.
     */
    override fun getView(viewType: Int): Any {
        return if (viewType == 0) {
            R.layout.item_material_dir_staggered_grid
        } else {
            R.layout.item_inspiration_staggered_grid
        }
    }

    /**
     * Files become inspiration cards with an optional cover, summary, time and tags; directories
     * become folder cards with name, item count, time and child previews. The checkbox is hidden
     * first and set again at the end from select mode, so both branches leave it in the same
     * state.
     */
    override fun onItemInflate(view: View, position: Int, item: NooyFile, viewHolder: DLRecyclerAdapter.DLViewHolder) {
        view.findViewById<AppCompatImageView>(R.id.checkBox).visibility = View.GONE
        view.findViewById<NooyContainer>(R.id.container)
            .setCorner(view.context.dip(4))
        view.findViewById<NooyContainer>(R.id.container)
            .setBackgroundColor(ColorUtils.setAlphaComponent(textColor, 10))
        if (item.isFile()) { //是单个灵感
            view.findViewById<TextView>(R.id.contentTv).setTextColor(textColor)
            view.findViewById<TextView>(R.id.timeTv).setTextColor(ColorUtils.setAlphaComponent(textColor, 150))
            val material = loadInspiration(item)
            var head: InspirationHead
            // A head or content that does not cast to the inspiration types is shown as a
            // damaged-file card instead of failing the bind.
            try {
                head = material.head as InspirationHead
            } catch (e: Exception) {
                head = InspirationHead("").apply {
                    summary = "文件已损坏，请通过历史版本恢复数据"
                }
            }
            var content: Delta = try {
                (material.content as InspirationContent).content ?: emptyDelta
            } catch (e: Exception) {
                buildDelta {
                    insert("文件已损坏，请通过历史版本恢复数据")
                }
            }

            // Only the first big image becomes the cover; null means none, and the image view is
            // hidden.
            val firstBigImage = RichTextUtil.getFirstBigImageInfo(content)
            val imageView = view.findViewById<AppCompatImageView>(R.id.imageIv)
            if (firstBigImage == null) {
                imageView.visibility = View.GONE
            } else {
                imageView.visibility = View.VISIBLE
                // Width of one of two columns: screen width minus 36dp, halved; for example 1080px
                // at 3x density gives (1080 - 108) / 2 = 486.
                val imageWidth = (view.resources.displayMetrics.widthPixels - view.context.dip(36)) / 2
                // Keeps the image's aspect ratio; an image 800 wide and 600 high at width 486
                // gives 486 * 0.75 = 364.5, rounded to 365. A 0 by 0 size gives NaN and falls back
                // to wrap content.
                val imageHeight = (imageWidth * (firstBigImage.height.toDouble() / firstBigImage.width)).let { scaledHeight ->
                    if (scaledHeight.isNaN()) ViewGroup.LayoutParams.WRAP_CONTENT else scaledHeight.roundToInt()
                }
                val layoutParams = imageView.layoutParams
                layoutParams.width = imageWidth
                layoutParams.height = imageHeight
                imageView.layoutParams = layoutParams
                if (!AttachmentManager.isAttachmentUrl(firstBigImage.url)) {
                    view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).visibility = View.GONE
                    // A plain url clears the item tag, so a pending download callback from an
                    // earlier binding of this view no longer matches.
                    view.findViewById<AppCompatImageView>(R.id.imageIv)
                        .setTag(R.id.tag_attachment_image_view_item, null)
                    Glide.with(view.findViewById<AppCompatImageView>(R.id.imageIv))
                        .load(firstBigImage.url)
                        .into(view.findViewById(R.id.imageIv))
                } else {
                    val attachmentFile = AttachmentManager.getAttachmentFileFromUrl(firstBigImage.url)
                    val backgroundColor = SkinCompatResources.getColor(view.context, R.color.dividerColor)
                    val placeholderDrawable = NooyImageSpanLoader.DefaultImageDrawable(
                        backgroundColor,
                        ContextCompat.getDrawable(view.context, R.drawable.default_image)!!
                    )
                    // Tags the image view with the item being bound; the download callback
                    // compares this tag so a recycled view shows only its current item's image.
                    view.findViewById<AppCompatImageView>(R.id.imageIv)
                        .setTag(R.id.tag_attachment_image_view_item, item)
                    if (attachmentFile.exists()) {
                        loadImage(view, attachmentFile)
                    } else {
                        view.findViewById<AppCompatImageView>(R.id.imageIv).setImageDrawable(placeholderDrawable)
                        view.findViewById<LinearLayout>(R.id.fileNotFoundRoot).visibility = View.VISIBLE
                        inflateDownloadAttachmentView(view, position, firstBigImage.url, viewHolder) {
                            if (view.findViewById<AppCompatImageView>(R.id.imageIv)
                                    .getTag(R.id.tag_attachment_image_view_item) == item
                            ) {
                                loadImage(view, attachmentFile)
                            }
                        }
                    }
                }
            }

            // Summary is cut at 200 characters, the image marker text removed and trimmed; blank
            // text shows a no-content label, and text still longer than 200 gets an ellipsis.
            val summary =
                RichTextUtil.getSummary(content, 200).replace("[图片]", "").trim().let {
                    if (it.isEmpty()) "无内容" else it + if (it.length > 200) "..." else ""
                }
            view.findViewById<TextView>(R.id.contentTv).text = summary
            view.findViewById<TextView>(R.id.timeTv).text = TimeUtil.getUpdateTimeString(item.lastModified)
            // Tag ids with no entry in TagManager.tagIdMap are skipped, and a null tag set gives
            // an empty list.
            val tagList = ArrayList<Tag>().apply {
                for (tagId in head.tags ?: setOf<String>()) {
                    add(TagManager.tagIdMap[tagId] ?: continue)
                }
            }
            // A new tag adapter on each bind; a tap on a tag counts as a tap on the whole card at
            // this position.
            view.findViewById<RecyclerView>(R.id.tagList).adapter = AdapterInspirationListTag(view.context)
                .apply {
                    setItems(tagList)
                    onItemClick { view1, _, _ ->
                        this@AdapterInspirationGridSecondWindow.performItemClick(view1, item, position)
                    }
                }
            view.findViewById<RecyclerView>(R.id.tagList).layoutManager = LinearLayoutManager(
                view.context,
                RecyclerView.HORIZONTAL,
                false
            )
        } else {
            view.findViewById<TextView>(R.id.nameTv).setTextColor(textColor)
            view.findViewById<TextView>(R.id.materialInfoTv).setTextColor(ColorUtils.setAlphaComponent(textColor, 150))
            view.findViewById<TextView>(R.id.timeTv).setTextColor(ColorUtils.setAlphaComponent(textColor, 150))

            // Name falls back to the file's name when the directory info has an empty one.
            val dirInfo: MaterialDirInfo = MaterialUtils.getDirInfo(item)
            view.findViewById<TextView>(R.id.nameTv).text = if (dirInfo.name.isEmpty()) item.name else dirInfo.name
            // The count covers material files and directories, while the preview list below takes
            // files only.
            view.findViewById<TextView>(R.id.materialInfoTv).text =
                item.listFiles { MaterialUtils.isMaterialFileOrDirectory(it) }.size.toString() + "项"
            view.findViewById<TextView>(R.id.timeTv).text = TimeUtil.getUpdateTimeString(item.lastModified)
            val children = item.listFiles { it.isFile() && MaterialUtils.isMaterialFileOrDirectory(it) }
            if (children.isEmpty()) {
                view.findViewById<RecyclerView>(R.id.childList).visibility = View.GONE
            } else {
                view.findViewById<RecyclerView>(R.id.childList).visibility = View.VISIBLE
                // 添加子项目
                view.findViewById<RecyclerView>(R.id.childList)
                    .apply {
                        recycledViewPool = this@AdapterInspirationGridSecondWindow.recycledViewPool
                        adapter = AdapterInspirationDirectoryChildGridSecondWindow(view.context, textColor).apply {
                            // Previews at most the first three child files.
                            setItems(children.subList(0, min(children.size, 3)))
                            // Taps and long presses in the preview act on the folder itself, at
                            // this row's position.
                            onItemClick { view, _, _ ->
                                this@AdapterInspirationGridSecondWindow.performItemClick(view, item, position)
                            }
                            onItemLongClick { view, _, _ ->
                                this@AdapterInspirationGridSecondWindow.performItemLongClick(view, item, position)
                            }
                        }
                        layoutManager = LinearLayoutManager(view.context)
                    }
            }
        }
        // Shown only in select mode, checked when the item is in the selected set.
        view.findViewById<AppCompatImageView>(R.id.checkBox).visibility =
            if (isInSelectMode()) View.VISIBLE else View.GONE
        view.findViewById<AppCompatImageView>(R.id.checkBox)
            .setImageResource(
                if (isInSelectMode())
                    if (getSelectedSet().contains(item)) R.drawable.check_box_checked else R.drawable.check_box_unchecked
                else R.drawable.check_box_unchecked
            )
    }
}
