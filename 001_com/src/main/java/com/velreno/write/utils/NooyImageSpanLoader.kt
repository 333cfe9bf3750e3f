/*
 * Serves drawables to QuillEditText image spans from a per-editor cache or from attachment files.
 * An attachment missing on disk starts one cloud download per id, and the editors that asked for
 * it are invalidated when any download finishes, so they call load again. Until then, and for
 * non-attachment URLs, a placeholder is returned.
 */
package com.velreno.write.utils

import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.context.loadDrawable
import com.velreno.quill.format.inline.ImageInfo
import com.velreno.quill.format.inline.ImageLoader
import com.velreno.quill.view.QuillEditText
import com.velreno.write.R
import com.velreno.write.common.utils.material.AttachmentManager
import skin.support.content.res.SkinCompatResources
import java.util.Collections
import java.util.WeakHashMap

/**
 * 富文本中图片的加载器：附件图片从附件目录读取，本地没有时从网盘下载，下好后重绘等待它的编辑框；
 * 读到的图片按编辑框缓存
 */
object NooyImageSpanLoader : ImageLoader, AttachmentManager.AttachmentCloudResDownloadListener {
    /**
     * Weak keys let a discarded editor's cache go with it; the inner map is keyed by image URL.
     */
    private val drawableCache = WeakHashMap<QuillEditText, HashMap<String, Drawable>>()
    /**
     * Editors waiting on some download, held weakly; the set does not record which id each editor
     * waits for.
     */
    private val waitingEditors = Collections.newSetFromMap(WeakHashMap<QuillEditText, Boolean>())
    /**
     * Ids with a download in flight, so repeated loads of one image request it only once.
     */
    private val requestedIds = Collections.synchronizedSet(HashSet<String>())

    init {
        // Registered when the object is first used, so that onFinished can wake waiting editors.
        AttachmentManager.addCloudAttachmentDownloadListener(this)
    }

    fun storeDrawableCache(editText: QuillEditText, url: String, drawable: Drawable) {
        synchronized(drawableCache) { drawableCache.getOrPut(editText) { HashMap() }[url] = drawable }
    }

    override fun load(editText: QuillEditText, imageInfo: ImageInfo): Drawable {
        synchronized(drawableCache) { drawableCache[editText]?.get(imageInfo.url) }?.let { return it }
        if (AttachmentManager.isAttachmentUrl(imageInfo.url)) {
            val file = AttachmentManager.getAttachmentFileFromUrl(imageInfo.url)
            if (file.exists()) {
                // A file that cannot be decoded yields null and falls through to the placeholder
                // without being cached.
                BitmapFactory.decodeFile(file.absolutePath)?.let {
                    return BitmapDrawable(editText.resources, it).also { d -> storeDrawableCache(editText, imageInfo.url, d) }
                }
            } else {
                val (type, id) = AttachmentManager.getAttachmentTypeAndIdFromUrl(imageInfo.url)
                synchronized(waitingEditors) { waitingEditors += editText }
                // add returns false while the id is still pending, which skips a second request.
                if (requestedIds.add(id)) AttachmentManager.downloadCloudAttachment(type, id)
            }
        }
        return DefaultImageDrawable(
            SkinCompatResources.getColor(editText.context, R.color.dividerColor),
            editText.context.loadDrawable(R.drawable.default_image)
        )
    }

    override fun onStart(type: String, attachmentId: String) {
    }

    override fun onProgress(type: String, attachmentId: String, current: Long, total: Long) {
    }

    override fun onFinished(type: String, attachmentId: String, err: String?) {
        requestedIds -= attachmentId
        if (err != null) return
        // The set is copied and cleared under the lock, and the editors are invalidated outside
        // it. Every waiting editor redraws, and any editor still missing an image registers again
        // on its next load.
        synchronized(waitingEditors) { waitingEditors.toList().also { waitingEditors.clear() } }.forEach { it.invalidate() }
    }

    /**
     * 图片还没有时的占位：底色铺满，图标居中，边长为短边的一半
     */
    class DefaultImageDrawable(val color: Int, val drawable: Drawable) : Drawable() {
        private val paint = Paint().also { it.color = color }

        override fun draw(canvas: Canvas) {
            canvas.drawRect(bounds, paint)
            // For bounds of 200 by 100, size is 50 and the icon covers 50 by 50 around the center.
            val size = minOf(bounds.width(), bounds.height()) / 2
            val left = bounds.centerX() - size / 2
            val top = bounds.centerY() - size / 2
            drawable.setBounds(left, top, left + size, top + size)
            drawable.draw(canvas)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
            drawable.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
            drawable.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
