/*
 * Binds inspiration fragment paths to RecyclerView rows in three layouts (audio record, image and
 * text), picked by the type stored in each material's head. onItemInflate gets a cached material
 * from loadMaterial, hands it to the matching inflate extension, then applies the shared text
 * color, tag list, timestamp and selection checkbox. Audio playback goes through the single
 * MediaPlayer passed in: the clicked row becomes playingViewHolder, and a Handler polls its
 * progress every 250 ms while playback lasts. Selection lives in isInSelectMode and
 * selectedPathSet, and most selection changes report through the onSelectChange callback. The
 * adapter registers with Router on creation and is destroyed through RouteCore when detached from
 * its RecyclerView.
 */
package com.velreno.write.adapter.inspiration

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Handler
import android.util.Size
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.exifinterface.media.ExifInterface
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.view.alphaToInvisible
import app.view.alphaToVisible
import app.view.setGone
import app.view.setOnLongClickHandler
import app.view.setOnClickHandler
import app.view.setVisible
import com.bumptech.glide.Glide
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.router.RouteCore
import com.velreno.router.Router
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.vfs.utils.VirtualFileUtils
import com.velreno.write.R
import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial
import com.velreno.write.common.utils.TagManager
import com.velreno.write.common.utils.extensions.getUpdateTimeString
import com.velreno.write.view.project.EmptyView
import ui.widget.setOnCheckedChange
import org.jetbrains.anko.dip
import java.io.File
import kotlin.math.min

class AdapterInspirationFragmentSecondWindow(context: Context, val mediaPlayer: MediaPlayer, textColor: Int) : BaseAdapterInspirationFragment(context) {
    var textColor: Int = textColor
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    override var isInSelectMode = false
    /**
     * Row whose play button and progress bar reflect the current playback; cleared when that row
     * leaves the window so later callbacks do not touch a recycled view.
     */
    var playingViewHolder: DLViewHolder? = null
    override var selectedPathSet = HashSet<String>()
    /**
     * Path of the last audio started from a row. Together with mediaPlayer.isPlaying it decides
     * whether a bound row shows the stop icon.
     */
    var curPlayingPath = ""
    val playProgressHandler = Handler()
    /**
     * Refreshes the playing row's progress bar and reschedules itself every 250 ms, but only while
     * the player is playing. Once playback stops, the chain ends until a row posts it again.
     */
    val playProgressUpdateRunnable = object : Runnable {
        override fun run() {
            playingViewHolder?.itemView?.updatePlayProgress()
            if (mediaPlayer.isPlaying) {
                playProgressHandler.postDelayed(this, 250)
            }
        }
    }
    /**
     * Defaults are no-op lambdas, so invoking them before a listener is registered does nothing.
     */
    private var onImageClicked: (RecyclerView, String, Int) -> Unit = { _, _, _ -> }
    private var onSelectChange: () -> Unit = {}
    override val materialMap = HashMap<String, InspirationFragmentMaterial>()
    /**
     * Measured display size per material path, so a rebound image row can set its height at once
     * instead of waiting for a layout pass.
     */
    val imageSizeMap = HashMap<String, Size>()

    init {
        showEmptyView = true
        // Registration lets the @OnRouteEvent handler onThemeChanged receive theme events. It is
        // paired with RouteCore.destroyObject in onDetachedFromRecyclerView.
        Router.register(this)
    }

    override fun enterSelectMode(vararg selectItems: String) {
        isInSelectMode = true
        // The given items replace any earlier selection instead of adding to it.
        selectedPathSet.clear()
        selectedPathSet.addAll(selectItems)
        notifyDataSetChanged()
        onSelectChange.invoke()
    }

    override fun exitSelectMode() {
        // The selected set is kept here, so re-entering with no items is what clears it.
        isInSelectMode = false
        notifyDataSetChanged()
    }

    override fun getEmptyView(): Any? {
        return EmptyView(context).apply { setEmptyTip("灵感锦囊中还没有灵感片段哦~") }
    }

    override fun getItemViewType(position: Int): Int {
        return if (list.isEmpty()) {
            // 列表为空时的视图类型
            DLRecyclerAdapter.VIEW_TYPE_EMPTY
        } else {
            // The type value is shared with getView and onItemInflate: 1 means audio record, 2
            // means image, and any other value means text.
            InspirationFragmentMaterial(get(position)).head.type
        }
    }

    val selectedMaxPosition: Int
        get() {
            (list.lastIndex downTo 0).forEach {
                if (selectedPathSet.contains(list[it])) return it
            }
            return -1
        }

    val selectedMinPosition: Int
        get() {
            // Scans from the start, so the first hit is the lowest selected index, or -1 when none
            // is selected.
            list.forEachIndexed { index, s ->
                if (selectedPathSet.contains(s)) return index
            }
            return -1
        }

    override fun getView(viewType: Int): Any {
        return when (viewType) {
            1 -> {
                R.layout.item_inspiration_fragment_record
            }
            2 -> {
                R.layout.item_inspiration_fragment_image
            }
            else -> {
                R.layout.item_inspiration_fragment_text
            }
        }
    }

    fun View.inflateImageMaterial(
        position: Int,
        item: InspirationFragmentMaterial,
        viewHolder: DLViewHolder
    ) {
        // Only the image layout contains imageIv, so rows inflated from another layout are left
        // alone.
        if (findViewById<ImageView>(R.id.imageIv) != null) {
            // 尝试获取图片大小，保证图片按正确比例显示
            val cachedSize = imageSizeMap[item.path]
            if (cachedSize == null) {
                // Posting defers the work until the ImageView has been laid out, because
                // measuredWidth is zero before that.
                findViewById<ImageView>(R.id.imageIv).post {
                    // 此时ImageView已经measure完成，可以获取measuredWidth了
                    val exif = try {
                        ExifInterface(File(item.head.extraPath))
                    } catch (e: Exception) {
                        null
                    }
                    // If the EXIF data could not be read, exif is null, orientation is null and no
                    // rotation swap happens below.
                    val orientation = try {
                        exif?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                    } catch (e: Exception) {
                        ExifInterface.ORIENTATION_NORMAL
                    }
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    // 设置为true,decodeFile速度很快, 避免OOM的产生
                    BitmapFactory.decodeFile(item.head.extraPath, options)
                    var iHeight = options.outHeight
                    var iWidth = options.outWidth

                    val imageWidth = findViewById<ImageView>(R.id.imageIv).measuredWidth

                    // A 90 or 270 degree EXIF rotation means the stored pixels are sideways.
                    // Swapping makes the ratio match the picture as shown; a 4000x3000 (w x h)
                    // file rotated 90 degrees is treated as 3000 wide and 4000 high.
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        iHeight = options.outWidth
                        iWidth = options.outHeight
                    }
                    // Height per unit of width. Continuing the example, 4000/3000 gives about
                    // 1.33, so an ImageView 500 px wide asks for about 666 px of height.
                    val ratio = iHeight.toFloat() / iWidth
                    val screenRatio = context.resources.displayMetrics.heightPixels.toFloat() / context.resources.displayMetrics.widthPixels
                    // 按比例设置imageViewHeight
                    val maxHeight = (imageWidth * screenRatio) + context.dip(48)
                    val imageViewHeight = (imageWidth * ratio)

                    // A zero width means layout had not produced a size yet, so nothing is cached
                    // and the next bind measures again.
                    if (imageWidth != 0) {
                        // 缓存计算好的尺寸
                        imageSizeMap[item.path] = Size(
                            imageWidth, min(maxHeight.toInt(), imageViewHeight.toInt())
                        )
                    }

                    findViewById<ImageView>(R.id.imageIv).layoutParams =
                        ConstraintLayout.LayoutParams(findViewById<ImageView>(R.id.imageIv).layoutParams).apply {
                            height = min(maxHeight.toInt(), imageViewHeight.toInt())
                        }
                    Glide.with(this@inflateImageMaterial).asBitmap().load(File(item.head.extraPath))
                        .into(findViewById<ImageView>(R.id.imageIv))
                }
            } else {
                findViewById<ImageView>(R.id.imageIv).layoutParams =
                    ConstraintLayout.LayoutParams(findViewById<ImageView>(R.id.imageIv).layoutParams).apply {
                        height = cachedSize.height
                    }
                Glide.with(this@inflateImageMaterial).asBitmap().load(File(item.head.extraPath))
                    .into(findViewById<ImageView>(R.id.imageIv))
            }
            findViewById<ImageView>(R.id.imageIv).setOnClickHandler {
                // In select mode a tap on the image acts like a tap on the row, which toggles the
                // checkbox instead of opening the image.
                if (!isInSelectMode) {
                    onImageClicked.invoke(recyclerView, item.path, position)
                } else {
                    this@inflateImageMaterial.performClick()
                }
            }
            findViewById<ImageView>(R.id.imageIv).setOnLongClickHandler {
                this@inflateImageMaterial.performLongClick()
                true
            }
            findViewById<TextView>(R.id.imageInfoTv).text = item.head.text
            // An empty caption hides the caption view entirely instead of leaving a blank line.
            if (item.head.text.isEmpty()) {
                findViewById<TextView>(R.id.imageInfoTv).setGone()
            } else {
                findViewById<TextView>(R.id.imageInfoTv).setVisible()
            }
        }
    }

    fun View.inflateSoundRecord(
        position: Int,
        item: InspirationFragmentMaterial,
        viewHolder: DLViewHolder
    ) {
        // playIv exists only in the record layout, so this block runs only for audio rows.
        if (findViewById<ImageView>(R.id.playIv) != null) {
            val mmr = MediaMetadataRetriever()
            try {
                mmr.setDataSource(item.head.extraPath)
                // Missing or non-numeric duration metadata falls back to 0, which is shown as
                // 00:00. For 125000 ms, minute is 2 and second is 5, giving 02:05.
                val duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0
                val minute = duration / 1000 / 60
                val second = duration / 1000 % 60
                findViewById<TextView>(R.id.totalTimeTv).text =
                        "${"%02d".format(minute)}:${"%02d".format(second)}"
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The retriever is released in every case, including when setDataSource throws.
                mmr.release()
            }
            // A recycled row showing the file that is currently playing gets the stop icon back,
            // becomes playingViewHolder again and restarts the progress polling.
            if (curPlayingPath == item.head.extraPath && mediaPlayer.isPlaying) {
                findViewById<ImageView>(R.id.playIv).setImageResource(R.drawable.ic_stop_circle)
                playProgressHandler.post(playProgressUpdateRunnable)
                playingViewHolder = viewHolder
                findViewById<ProgressBar>(R.id.progressBar).apply {
                    alpha = 1F
                    setVisible()
                }
            } else {
                findViewById<ImageView>(R.id.playIv).setImageResource(R.drawable.ic_play_circle)
                findViewById<ProgressBar>(R.id.progressBar).apply {
                    setGone()
                }
            }
            findViewById<ImageView>(R.id.playIv).setOnClickHandler {
                // Tapping the row that is currently playing stops it. Any other tap switches
                // playback to this row's file.
                if (curPlayingPath == item.head.extraPath && mediaPlayer.isPlaying) {
                    stopPlay()
                } else {
                    curPlayingPath = item.head.extraPath
                    // The previously playing row is reset to the play icon before
                    // playingViewHolder is moved to this row.
                    playingViewHolder?.itemView?.findViewById<ImageView>(R.id.playIv)
                        ?.setImageResource(R.drawable.ic_play_circle)
                    playingViewHolder?.itemView?.findViewById<ProgressBar>(R.id.progressBar)
                        ?.alphaToInvisible()
                    play(curPlayingPath)
                    findViewById<ImageView>(R.id.playIv)
                        .setImageResource(R.drawable.ic_stop_circle)
                    playingViewHolder = viewHolder
                    playProgressHandler.post(playProgressUpdateRunnable)
                    findViewById<ProgressBar>(R.id.progressBar).alphaToVisible()
                }
            }
            if (item.head.text.isEmpty()) {
                findViewById<TextView>(R.id.recordInfoTv).setGone()
            } else {
                findViewById<TextView>(R.id.recordInfoTv).apply {
                    text = item.head.text
                }.setVisible()
            }
        }
    }

    fun View.inflateTextMaterial(
        position: Int,
        item: InspirationFragmentMaterial,
        viewHolder: DLViewHolder
    ) {
        if (findViewById<TextView>(R.id.contentTv) != null) {
            findViewById<TextView>(R.id.contentTv).apply {
                text = item.head.text
            }
            // The text row shows the material file's modification time formatted by
            // getUpdateTimeString.
            findViewById<TextView>(R.id.timeTv).text =
                File(item.path).lastModified().getUpdateTimeString()
        }
    }

    override fun loadMaterial(path: String): InspirationFragmentMaterial {
        // Entries are keyed by the normalized path, so two spellings of the same path share one
        // cached material. The material itself is built from the path as given.
        val sp = VirtualFileUtils.normalizePath(path)
        return materialMap[sp] ?: InspirationFragmentMaterial(path).apply { materialMap[sp] = this }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Releases the registration made in init once the adapter is no longer attached to a
        // RecyclerView.
        RouteCore.destroyObject(this)
    }

    override fun View.onEmptyViewInflate() {
        layoutParams = StaggeredGridLayoutManager.LayoutParams(layoutParams).apply {
            // Makes the empty view span every column of a staggered grid instead of filling a
            // single cell.
            isFullSpan = true
        }
    }

    override fun onImageClicked(listener: (recyclerView: RecyclerView, item: String, position: Int) -> Unit) {
        onImageClicked = listener
    }

    override fun onSelectChanged(block: () -> Unit) {
        onSelectChange = block
    }

    @OnRouteEvent(eventName = "event/theme/onThemeChanged")
    fun onThemeChanged() {
        notifyDataSetChanged()
    }

    fun play(path: String) {
        try {
            // reset clears any earlier source so that setDataSource can be called on a player that
            // was already used.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(path)
            mediaPlayer.prepare()
        } catch (e: Exception) {
            e.printStackTrace()
            // If loading fails, the player is reset and the method returns before any listeners
            // are installed.
            mediaPlayer.reset()
            return
        }
        mediaPlayer.setOnPreparedListener { mediaPlayer.start() }
        // When playback ends, the playing row returns to the play icon and its progress bar fades
        // out. The polling runnable then stops on its next run.
        mediaPlayer.setOnCompletionListener {
            playingViewHolder?.itemView?.findViewById<ImageView>(R.id.playIv)
                ?.setImageResource(R.drawable.ic_play_circle)
            playingViewHolder?.itemView?.findViewById<ProgressBar>(R.id.progressBar)?.alphaToInvisible()
        }
    }

    fun select(list: List<String>) {
        // Adds to the current selection; paths already in the set are not duplicated.
        selectedPathSet.addAll(list)
        notifyDataSetChanged()
        onSelectChange.invoke()
    }

    fun selectAll() {
        // Clears first and then selects the full list, so the set ends up equal to the list
        // contents.
        selectedPathSet.clear()
        select(list)
    }

    /**
     * No rebind is needed here because the call comes from the row's checkbox, which already shows
     * the new state.
     */
    fun selectItem(item: String, position: Int, isSelected: Boolean) {
        if (isSelected) {
            selectedPathSet.add(item)
        } else {
            selectedPathSet.remove(item)
        }
        onSelectChange.invoke()
    }

    override fun selectRange() = selectedMinPosition.let { min ->
        selectedMaxPosition.let { max ->
            if (min >= 0) {
                // Fills every position from the lowest to the highest selected item. For example,
                // with items 2 and 5 selected, items 3 and 4 are added.
                if (min <= max) {
                    (min..max).forEach {
                        selectedPathSet.add(list[it])
                    }
                }
                // Notifies only the positions strictly between min and max; with min 2 and max 5
                // that is positions 3 and 4.
                notifyItemRangeChanged(min + 1, max - min - 1)
                onSelectChange.invoke()
            }
        }
    }

    override fun stopPlay() {
        // reset stops the player, so isPlaying turns false and the progress runnable ends its
        // chain.
        mediaPlayer.reset()
        playingViewHolder?.itemView?.apply {
            findViewById<ImageView>(R.id.playIv).setImageResource(R.drawable.ic_play_circle)
            findViewById<ProgressBar>(R.id.progressBar).alphaToInvisible()
        }
    }

    override fun toggleSelectAll() {
        // Equal sizes are treated as everything being selected, which makes the toggle deselect
        // all.
        if (selectedPathSet.size == list.size) {
            unSelectAll()
        } else {
            selectAll()
        }
    }

    fun unSelect(list: List<String>) {
        selectedPathSet.removeAll(list)
        notifyDataSetChanged()
        onSelectChange.invoke()
    }

    fun unSelectAll() {
        selectedPathSet.clear()
        notifyDataSetChanged()
        onSelectChange.invoke()
    }

    fun View.updatePlayProgress() {
        // Reading duration and position makes sense only while playing, so an idle player leaves
        // the bar as it was.
        if (mediaPlayer.isPlaying) { // only update while the mediaPlayer is playing
            findViewById<ProgressBar>(R.id.progressBar).apply {
                max = mediaPlayer.duration
                progress = mediaPlayer.currentPosition
            }
        }
    }

    public override fun View.onItemInflate(position: Int, item: String, viewHolder: DLViewHolder) {
        val material = loadMaterial(item)
        when (material.head.type) {
            1 -> {
                inflateSoundRecord(position, material, viewHolder)
            }
            2 -> {
                inflateImageMaterial(position, material, viewHolder)
            }
            else -> {
                inflateTextMaterial(position, material, viewHolder)
            }
        }
        // Each layout contains only some of these views, so views that are absent come back null
        // and are skipped.
        listOf(R.id.contentTv, R.id.imageInfoTv, R.id.recordInfoTv, R.id.totalTimeTv, R.id.timeTv).forEach {
            findViewById<TextView>(it)?.setTextColor(textColor)
        }
        // The tag chips forward clicks and long clicks to the row itself, so tapping a tag behaves
        // like tapping the item.
        findViewById<RecyclerView>(R.id.tagList).adapter =
            AdapterInspirationListTag(context).apply {
                setItems(TagManager.getTagListByIds(material.head.tagList))
                onItemClick { v, item, position ->
                    this@onItemInflate.performClick()
                }
                onItemLongClick { v, _, _ ->
                    this@onItemInflate.performLongClick()
                }
            }
        findViewById<RecyclerView>(R.id.tagList).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        findViewById<TextView>(R.id.timeTv).text = File(item).lastModified().getUpdateTimeString()
        if (isInSelectMode) {
            findViewById<CheckBox>(R.id.checkbox).setVisible()
            // The old listener is removed before isChecked is set, so restoring state on a
            // recycled row does not call selectItem for the wrong item.
            findViewById<CheckBox>(R.id.checkbox).setOnCheckedChangeListener(null)
            findViewById<CheckBox>(R.id.checkbox).isChecked = selectedPathSet.contains(item)
            findViewById<CheckBox>(R.id.checkbox).setOnCheckedChange { buttonView, isChecked ->
                selectItem(item, position, isChecked)
            }
            // In select mode a row tap clicks the checkbox, which flips it and reports the change
            // through selectItem.
            setOnClickHandler {
                findViewById<CheckBox>(R.id.checkbox).performClick()
            }
        } else {
            findViewById<CheckBox>(R.id.checkbox).setGone()
            setOnClickHandler {
                performItemClick(recyclerView, item, position)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: DLViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: DLViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Dropping the reference stops the progress runnable and the completion listener from
        // updating a view that may now be reused for another item.
        if (holder == playingViewHolder) {
            playingViewHolder = null
        }
    }
}
