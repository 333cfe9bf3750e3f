/*
 * Reads and rewrites rich text held as a Quill Delta or spannable text. It pulls out the first
 * image, the linked material ids and plain-text summaries, and converts linked materials to and
 * from an HTML-like string. It also inserts picked image files into a QuillEditText and runs the
 * option menus for an image already there. getHtmlString and parseFromHtml are a pair: the tag one
 * writes is the tag the other turns back into a span. The image menu's size entry opens a second
 * dialog whose chosen position becomes the image's scaleType, so both menus must keep the same
 * order.
 */
package com.velreno.write.utils

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.velreno.quill.core.Quill
import com.velreno.quill.delta.Delta
import com.velreno.quill.format.inline.ImageInfo
import com.velreno.quill.format.inline.ImageSpan
import com.velreno.quill.view.QuillEditText
import com.velreno.write.common.data.curBook
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.loader.getObjectLoader
import com.velreno.write.common.material.loader.globalObjectLoader
import com.velreno.write.common.utils.ImageUtils
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.material.AttachmentManager
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.data_statistics.DataStatisticsHelper
import com.velreno.write.view.material.LinkedMaterialSpan
import com.velreno.write.view.project.inspiration.InspirationImageFragmentOverlayView
import com.stfalcon.imageviewer.StfalconImageViewer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.TextNode
import java.io.File
import app.context.showToastMessage

object RichTextUtil {

    /**
     * Whatever position the user picks is stored as scaleType, so this list's order must match the
     * scaleType labels in showImageSpanOption (for example, position 3 shows as the half-width
     * label). formatText reapplies the "image" attribute over start..end with a copied info and is
     * given the length end - start.
     */
    private fun showChangeImageSpanSizeDialog(
        activity: AppCompatActivity, editText: QuillEditText,
        span: ImageSpan, start: Int, end: Int,
    ) {
        NooyDialog.showListMenu(
            activity, "图片大小", items = listOf(
                "原大小", "同字体大小", "填满编辑器",
                "编辑器宽度的一半", "编辑器宽度的1/3", "编辑器宽度的1/4"
            )
        ) { _, position ->
            val span = span.info.copyWith(scaleType = position)
            editText.formatText(start, end - start, "image", span, "user")
        }
    }

    /**
     * Returns the first image whose width is at least 240 as soon as it is reached. If no image is
     * that wide, it returns the candidate tracked by the comparison below, where an unknown width
     * counts as 0. It returns null when no op carries an image.
     */
    fun getFirstBigImageInfo(content: Delta): ImageInfo? {
        var target: ImageInfo? = null
        content.ops.forEach {
            val any = it.attributes["image"]
            if (any != null) {
                val info = when (any) {
                    is Map<*, *> -> {
                        ImageInfo.fromMap(any)
                    }
                    is ImageInfo -> {
                        any
                    }
                    else -> {
                        null
                    }
                }
                if (target == null || target!!.width > (info?.width ?: 0)) {
                    target = info
                }
                if ((info?.width ?: 0) >= 240) {
                    return info
                }
            }
        }
        return target
    }

    /**
     * An "image" attribute may be a raw Map or an ImageInfo. Any other type is skipped, and the
     * search goes on to the next op.
     */
    fun getFirstImageInfo(content: Delta): ImageInfo? {
        content.ops.forEach {
            val any = it.attributes["image"]
            if (any != null) {
                val info = when (any) {
                    is Map<*, *> -> {
                        ImageInfo.fromMap(any)
                    }
                    is ImageInfo -> {
                        any
                    }
                    else -> {
                        null
                    }
                }
                if (info != null) {
                    return info
                }
            }
        }
        return null
    }

    /**
     * Gives an empty string when no op holds a usable image.
     */
    fun getFirstImageUrl(content: Delta): String {
        return getFirstImageInfo(content)?.url ?: ""
    }

    /**
     * Non-spannable input is returned as is, without escaping. Spannable input is first converted
     * to a Delta, so each op's linkedMaterial attribute can be checked.
     */
    fun getHtmlString(content: CharSequence): String {
        if (content !is Spannable) {
            return content.toString()
        } else {
            val delta = Quill.getContents(content)
            return buildString {
                delta.ops.forEach {
                    val id = it.attributes["linkedMaterial"]?.toString()
                    if (!id.isNullOrEmpty()) {
                        // Writes a linked material as a self-closing tag that parseFromHtml reads
                        // back. Other text is appended HTML-escaped.
                        append("<linkedMaterial id=\"$id\"/>")
                    } else {
                        append(TextUtils.htmlEncode(it.content))
                    }
                }
            }
        }
    }

    /**
     * Keeps ids in the order they appear, including duplicates. Ops whose id text is empty are
     * skipped.
     */
    fun getLinkedMaterials(content: Delta): List<String> {
        val target = ArrayList<String>()
        content.ops.forEach {
            if (it.attributes["linkedMaterial"] != null) {
                it.attributes["linkedMaterial"]?.toString()?.also { s ->
                    if (s.isNotEmpty()) {
                        target.add(s)
                    }
                }
            }
        }
        return target
    }

    /**
     * The object loader is tied to the current book's material folder when there is a book, and
     * otherwise to the global loader. It is used to turn a linked material id into its name.
     */
    fun getSummary(content: Delta, maxCount: Int = 50, addEllipseChar: Boolean = false): String {
        return buildString {
            val objLoader = curBook?.let { getObjectLoader(BookUtil.getMaterialDir(it)) } ?: globalObjectLoader
            content.ops.forEach {
                if (it.attributes["image"] != null) {
                    append("[图片]")
                } else {
                    // If loading fails or finds nothing, the raw id is shown after "@".
                    if (it.attributes["linkedMaterial"] != null) {
                        var name = it.attributes["linkedMaterial"]?.toString() ?: ""
                        try {
                            name = MaterialUtils.loadMaterial(objLoader, name)?.name ?: name
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        append("@$name")
                    } else {
                        // Only text is cut to the remaining room; image and material markers are
                        // appended whole, so the result can run past maxCount. Example: maxCount
                        // 50, 45 chars so far, and a 10-char op gives 5 chars plus the optional
                        // ellipsis.
                        if (it.content.length > maxCount - length) {
                            append(it.content.take(0.coerceAtLeast(maxCount - length)) + if (addEllipseChar) "…" else "")
                        } else {
                            append(it.content)
                        }
                    }
                }
                // This leaves the builder lambda and so ends the loop. At exactly maxCount the
                // loop goes on, and the next text op adds zero chars, plus "…" if addEllipseChar
                // is set.
                if (length > maxCount) {
                    return@buildString
                }
            }
        }
    }

    fun insertImage(activity: AppCompatActivity, editText: QuillEditText, file: File): Job {
        // File decoding and storage run on the IO dispatcher, while dialog and editor calls switch
        // to Main.
        return activity.lifecycleScope.launch(Dispatchers.IO) {
            DataStatisticsHelper.recordClick("insertImage")
            val loadingDialog = withContext(Dispatchers.Main) {
                NooyDialog.showLoadingDialog(activity, "请稍后……")
            }
            val options = BitmapFactory.Options()
            // inJustDecodeBounds reads only the image size into options without decoding pixels,
            // so the width check costs little.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, options)
            val width = options.outWidth

            // Images wider than 1080px are scaled down before being stored
            val curImageFile = if (width > 1080) {
                // A fixed cache file name is used, so each compression overwrites the one before.
                // Example: a 2160px-wide image gets scale 0.5.
                val f = activity.cacheDir.resolve("image_compressed")
                val scale = 1080F / width
                ImageUtils.sizeCompress(file, f, scale, 70)
                f
            } else {
                file
            }

            // also returns the stored attachment when it is non-null, so the elvis branch runs
            // only when putImageAttachment returns null.
            AttachmentManager.putImageAttachment(NooyFile(curImageFile.absolutePath, false))?.also {
                val bitmap = BitmapFactory.decodeFile(curImageFile.absolutePath)
                // The decoded bitmap is cached under the attachment URL, so the editor can draw
                // the new span without loading it again.
                NooyImageSpanLoader.storeDrawableCache(
                    editText,
                    AttachmentManager.getAttachmentUrl(it),
                    BitmapDrawable(bitmap)
                )
                val bmWidth = bitmap.width
                val bmHeight = bitmap.height
                // scaleType 0 matches the first, original-size entry of the size menu.
                val imageInfo = ImageInfo(bmWidth, bmHeight, 0, AttachmentManager.getAttachmentUrl(it))

                withContext(Dispatchers.Main) {
                    // The image is carried by a single space character whose "image" attribute
                    // holds the ImageInfo.
                    editText.insert2Selection(Delta().also { delta ->
                        delta.insert(" ") {
                            put("image", imageInfo)
                        }
                    })
                    editText.insert2Selection(Delta())
                    loadingDialog.dismiss()
                }
            } ?: withContext(Dispatchers.Main) {
                loadingDialog.dismiss()
                activity.showToastMessage("插入图片失败，请重试")
            }
        }
    }

    fun parseFromHtml(html: String): CharSequence {
        val doc = Jsoup.parse(html)
        // Without any linkedMaterial tag, the whole string goes through the platform HTML parser.
        val elements = doc.getElementsByTag("linkedMaterial")
        return if (elements.isEmpty()) {
            Html.fromHtml(html)
        } else {
            SpannableStringBuilder().also { target ->
                val children = doc.body().childNodes()
                // Only the body's top-level nodes are walked. Each linkedMaterial element becomes
                // a one-character "-" placeholder that carries a LinkedMaterialSpan with the tag's
                // id.
                children.forEach {
                    // The check ignores case, so it matches the tag whatever case the parser gives
                    // its name.
                    if (it is Element && it.tagName().equals("linkedMaterial", true)) {
                        target.append("-", LinkedMaterialSpan().apply {
                            materialId = it.attributes()["id"]
                        }, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    } else if (it is TextNode) {
                        // wholeText holds the parsed text, so entities written by
                        // TextUtils.htmlEncode come back as plain characters.
                        target.append(it.wholeText)
                    } else {
                        // Any other element is appended as its raw HTML markup, not rendered.
                        target.append(it.outerHtml())
                    }
                }
            }
        }
    }

    fun showImageSpanOption(activity: AppCompatActivity, editText: QuillEditText, span: ImageSpan, start: Int, end: Int) {
        // Values 1 to 5 follow the size menu's order. Every other value, 0 included, shows the
        // original-size label.
        val scaleType = when (span.info.scaleType) {
            1 -> {
                "同字体大小"
            }
            2 -> {
                "填满编辑器"
            }
            3 -> {
                "编辑器宽度的一半"
            }
            4 -> {
                "编辑器宽度的1/3"
            }
            5 -> {
                "编辑器宽度的1/4"
            }
            else -> {
                "原大小"
            }
        }
        NooyDialog.showListMenu(
            activity, "图片选项", items = listOf(
                "查看图片",
                "删除图片",
                "图片大小: $scaleType"
            )
        ) { _, position ->
            when (position) {
                0 -> {
                    // The overlay is set up for a single image. Its save action copies the
                    // attachment file behind the span's URL to local storage and shows the result
                    // message.
                    val overlayView = InspirationImageFragmentOverlayView(activity).apply {
                        totalNum = 1
                        curPosition = 0
                        onSave = {
                            ImageUtils.saveAttachmentToLocal(activity, AttachmentManager.getAttachmentFileFromUrl(span.info.url).absolutePath) {
                                activity.showToastMessage(it)
                            }
                        }
                    }
                    // The viewer gets a one-item list, and each image is drawn with the drawable
                    // loaded through ImageSpan's shared loader for this editor.
                    val builder = StfalconImageViewer.Builder<ImageInfo>(activity, listOf(span.info)) { view, image ->
                        view.setImageDrawable(ImageSpan.imageLoader.load(editText, image))
                    }
                    // black background
                    builder.withBackgroundColor(-16777216)
                    builder.withStartPosition(0)
                    builder.withOverlayView(overlayView)
                    builder.show()
                }
                1 -> {
                    // Deleting selects the span's own range first, so deleteSelected removes only
                    // the image character.
                    editText.setSelection(start, end)
                    editText.deleteSelected()
                }
                2 -> {
                    showChangeImageSpanSizeDialog(activity, editText, span, start, end)
                }
            }
        }
    }

}
