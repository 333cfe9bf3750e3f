/*
 * Shows inspiration fragments in a RecyclerView, picking a layout from each material's head.type:
 * 1 for a sound record, 2 for an image, and anything else for text. Materials are parsed once per
 * normalized path and cached in materialMap, and measured image heights are cached per path in
 * imageSizeMap so rebinding reuses them. One shared MediaPlayer plays records, and curPlayingPath
 * and playingViewHolder tie it to the row that shows it, while a Handler runnable refreshes that
 * row's progress bar during playback. A select mode shows checkboxes, keeps the chosen paths in
 * selectedPathSet and reports each change through onSelectChange.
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
import com.velreno.vfs.utils.VirtualFileUtils
import com.velreno.write.R
import com.velreno.write.common.material.impl.inspiration_fragment.InspirationFragmentMaterial
import com.velreno.write.common.utils.TagManager
import com.velreno.write.common.utils.extensions.getUpdateTimeString
import com.velreno.write.view.project.EmptyView
import org.jetbrains.anko.dip
import ui.widget.setOnCheckedChange
import java.io.File

class AdapterInspirationFragment(context: Context, val mediaPlayer: MediaPlayer) :
    BaseAdapterInspirationFragment(context) {

    /**
     * When true, onItemInflate shows a checkbox on each row, and a row click toggles that checkbox
     * instead of opening the item.
     */
    override var isInSelectMode = false
    /**
     * The holder whose row shows the playing record. It is cleared when that view detaches, so
     * progress and completion updates don't land on a recycled row.
     */
    var playingViewHolder: DLRecyclerAdapter.DLViewHolder? = null
    /**
     * Holds item strings exactly as they appear in list, not normalized paths, because membership
     * is tested against list entries.
     */
    override var selectedPathSet = HashSet<String>()
    /**
     * Holds the extraPath of the last record started, and is compared with each record row's
     * extraPath to restore its playing look on rebind.
     */
    var curPlayingPath = ""
    val playProgressHandler = Handler()
    /**
     * Refreshes the playing row's progress bar, then reschedules itself every 250 ms only while
     * the player reports isPlaying. Once playback stops or is reset, the loop ends by itself.
     */
    val playProgressUpdateRunnable: Runnable = object : Runnable {
        override fun run() {
            playingViewHolder?.itemView?.run {
                updatePlayProgress()
            }
            if (mediaPlayer.isPlaying) {
                playProgressHandler.postDelayed(this, 250L)
            }
        }
    }
    private var onImageClicked: ((recyclerView: RecyclerView, item: String, position: Int) -> Unit) = { _, _, _ -> }
    private var onSelectChange: () -> Unit = {}
    override val materialMap = HashMap<String, InspirationFragmentMaterial>()
    val imageSizeMap = HashMap<String, Size>()

    init {
        showEmptyView = true
    }

    /**
     * Replaces any earlier selection with the given items, then rebinds every row so the
     * checkboxes appear in their correct checked state.
     */
    override fun enterSelectMode(vararg selectItems: String) {
        isInSelectMode = true
        selectedPathSet.clear()
        selectedPathSet.addAll(selectItems)
        notifyDataSetChanged()
        onSelectChange()
    }

    /**
     * The selection set is left as it is. A later enterSelectMode clears it before adding new
     * items.
     */
    override fun exitSelectMode() {
        isInSelectMode = false
        notifyDataSetChanged()
    }

    override fun getEmptyView(): Any {
        return EmptyView(context).apply {
            this.setEmptyTip("灵感锦囊中还没有灵感片段哦~")
        }
    }

    /**
     * With an empty list, the empty view type is returned so that showEmptyView can render the
     * placeholder. Otherwise, the material's head.type chooses the layout in getView.
     */
    override fun getItemViewType(position: Int): Int {
        if (list.isEmpty()) {
            return DLRecyclerAdapter.VIEW_TYPE_EMPTY
        }
        return InspirationFragmentMaterial(get(position)).run { this.head.type }
    }

    /**
     * Scans from the end and returns the last selected index, or -1 when nothing in list is
     * selected.
     */
    val selectedMaxPosition: Int
        get() {
            for (i in list.lastIndex downTo 0) {
                if (selectedPathSet.contains(list[i])) {
                    return i
                }
            }
            return -1
        }

    /**
     * Scans from the start and returns the first selected index, or -1 when nothing is selected.
     */
    val selectedMinPosition: Int
        get() {
            for (i in list.indices) {
                if (selectedPathSet.contains(list[i])) {
                    return i
                }
            }
            return -1
        }

    override fun getView(viewType: Int): Any {
        return when (viewType) {
            1 -> R.layout.item_inspiration_fragment_record
            2 -> R.layout.item_inspiration_fragment_image
            else -> R.layout.item_inspiration_fragment_text
        }
    }

    fun View.inflateImageMaterial(
        position: Int,
        item: InspirationFragmentMaterial,
        viewHolder: DLRecyclerAdapter.DLViewHolder
    ) {
        // Row heights are fixed before Glide loads the bitmap, so the layout doesn't jump once the
        // image arrives.
        findViewById<ImageView>(R.id.imageIv)?.run {
            imageSizeMap[item.path].let { size ->
                if (size == null) {
                    //post = 等待界面 layout 完后执行
                    post {
                        // If the ExifInterface can't be built, exif stays null, the !! below
                        // throws, and the catch falls back to orientation 1.
                        var exif: ExifInterface? = null
                        try {
                            val file = File(item.head.extraPath)
                            exif = ExifInterface(file)
                        } catch (e: Exception) {

                        }
                        val orientation = try {
                            exif!!.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)

                        } catch (e: Exception) {
                            1
                        }
                        // inJustDecodeBounds reads only the pixel dimensions, without allocating
                        // the bitmap.
                        val operator = BitmapFactory.Options()
                        operator.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(item.head.extraPath, operator)
                        val w = operator.outWidth
                        val h = operator.outHeight

                        //原图宽高
                        //因为旋转导致图片为旋转横屏显示
                        //需要宽高调换
                        val width = this.measuredWidth
                        var height: Float = h.toFloat()
                        var fixedWidth: Float = w.toFloat()
                        // EXIF orientations 6 and 8 are quarter-turn rotations, so the stored
                        // width and height are swapped for display.
                        if (orientation == 6 || orientation == 8) {
                            //交换
                            fixedWidth = h.toFloat()
                            height = w.toFloat()
                        }
                        // Example: a 4000x3000 image in a 1080 px wide view gives a ratio of 0.75
                        // and a renderHeight of 810. The cap is 1080 times the screen's
                        // height-to-width ratio plus 48 dp, so the row ends up 810 px tall.
                        val imageRatio = height / fixedWidth
                        val screenRatio =
                            context.resources.displayMetrics.heightPixels.toFloat() / context.resources.displayMetrics.widthPixels
                        var maxImageHeight =
                            width * screenRatio + context.dip(48)
                        val renderHeight = width * imageRatio
                        // The size is only cached once the view has a real width. With width 0,
                        // the next bind measures again.
                        if (width != 0) {
                            maxImageHeight =
                                Math.min(maxImageHeight.toInt(), renderHeight.toInt()).toFloat()
                            val newSize = Size(width, maxImageHeight.toInt())
                            imageSizeMap[item.path] = newSize
                        }
                        this.layoutParams = ConstraintLayout.LayoutParams(this.layoutParams).apply {
                            this.height = Math.min(maxImageHeight.toInt(), renderHeight.toInt())
                        }
                        Glide.with(this@inflateImageMaterial).asBitmap().load(File(item.head.extraPath))
                            .into(this@run)

                    }

                } else {
                    this.layoutParams = ConstraintLayout.LayoutParams(this.layoutParams).apply {
                        height = size.height
                    }
                    Glide.with(this@inflateImageMaterial).asBitmap().load(File(item.head.extraPath)).into(this)
                }
            }
            // In select mode, a tap on the image is passed to the row so that the row's handler
            // toggles the checkbox.
            setOnClickHandler {
                if (!isInSelectMode) {
                    onImageClicked.invoke(recyclerView, item.path, position)
                } else {
                    this@inflateImageMaterial.performClick()
                }
            }
            // Long presses are forwarded to the row, so the image doesn't swallow the row's
            // long-click handling.
            setOnLongClickHandler {
                this@inflateImageMaterial.performLongClick()
                true
            }

            this@inflateImageMaterial.findViewById<TextView>(R.id.imageInfoTv).apply {
                text = item.head.text
                if (item.head.text.isEmpty()) {
                    setGone()
                } else {
                    setVisible()
                }
            }
        }
    }

    fun View.inflateSoundRecord(
        position: Int,
        item: InspirationFragmentMaterial,
        viewHolder: DLRecyclerAdapter.DLViewHolder
    ) {
        //0、时长
        findViewById<ImageView>(R.id.playIv)?.run {
            //查询时间
            val mMediaMetadataRetriever = MediaMetadataRetriever()
            // Reads the duration from the file's metadata and falls back to 0 when it is missing
            // or not numeric. Example: 125400 ms gives 125 s, shown as 02:05.
            try {
                mMediaMetadataRetriever.setDataSource(item.head.extraPath)
                val duration =
                    mMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
                        ?: 0L
                val seconds = duration / 1000
                val min = seconds / 60
                val sec = seconds % 60
                this@inflateSoundRecord.findViewById<TextView>(R.id.totalTimeTv).run {
                    text = "${String.format("%02d", min)}:${String.format("%02d", sec)}"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The retriever is released in finally, so it is freed even when setDataSource
                // throws.
                mMediaMetadataRetriever.release()
            }
            //1、记录播放状态
            if (curPlayingPath == item.head.extraPath && mediaPlayer.isPlaying) {
                //正在播放
                this@inflateSoundRecord.findViewById<ImageView>(R.id.playIv).setImageResource(R.drawable.ic_stop_circle)
                // On rebind of the row that is still playing, the holder is re-linked and the
                // progress loop is posted again, because the old holder may have been detached.
                this@AdapterInspirationFragment.playProgressHandler.post(playProgressUpdateRunnable)
                playingViewHolder = viewHolder
                this@inflateSoundRecord.findViewById<ProgressBar>(R.id.progressBar).alpha = 1F
                this@inflateSoundRecord.findViewById<ProgressBar>(R.id.progressBar).setVisible()
            } else {
                this@inflateSoundRecord.findViewById<ImageView>(R.id.playIv).setImageResource(R.drawable.ic_play_circle)
                this@inflateSoundRecord.findViewById<ProgressBar>(R.id.progressBar).setGone()
            }
            //2、点击侦听
            setOnClickHandler {
                //正在播放同当前一致的，则停止
                if (curPlayingPath == item.head.extraPath && mediaPlayer.isPlaying) {
                    stopPlay()
                } else {
                    //播放
                    curPlayingPath = item.head.extraPath
                    // Before the new record starts, the previous playing row is reset to its idle
                    // icon and hidden progress.
                    playingViewHolder?.itemView?.run {
                        findViewById<ImageView>(R.id.playIv)?.setImageResource(R.drawable.ic_play_circle)
                        findViewById<ProgressBar>(R.id.progressBar)?.alphaToInvisible()
                    }
                    play(curPlayingPath)
                    this@inflateSoundRecord.findViewById<ImageView>(R.id.playIv)
                        .setImageResource(R.drawable.ic_stop_circle)
                    // The tapped row becomes the target for the progress runnable and for the
                    // completion listener set in play.
                    playingViewHolder = viewHolder
                    this@AdapterInspirationFragment.playProgressHandler.post(
                        playProgressUpdateRunnable
                    )
                    this@inflateSoundRecord.findViewById<ProgressBar>(R.id.progressBar).alphaToVisible()
                }
            }
            if (item.head.text.isEmpty()) {
                this@inflateSoundRecord.findViewById<TextView>(R.id.recordInfoTv).setGone()
            } else {
                this@inflateSoundRecord.findViewById<TextView>(R.id.recordInfoTv).run {
                    text = item.head.text
                    setVisible()
                }
            }
        }
    }

    override fun onImageClicked(listener: (recyclerView: RecyclerView, item: String, position: Int) -> Unit) {
        onImageClicked = listener
    }

    override fun onSelectChanged(block: () -> Unit) {
        onSelectChange = block
    }

    fun View.inflateTextMaterial(
        position: Int,
        item: InspirationFragmentMaterial,
        viewHolder: DLRecyclerAdapter.DLViewHolder
    ) {
        findViewById<TextView>(R.id.contentTv)?.run {
            text = item.head.text
            this@inflateTextMaterial.findViewById<TextView>(R.id.timeTv).text =
                File(item.path).lastModified().getUpdateTimeString()
        }
    }

    override fun loadMaterial(path: String): InspirationFragmentMaterial {
        //规范化路径
        val absolutePath = VirtualFileUtils.normalizePath(path)
        // Caches by normalized path, so different spellings of the same file share one material.
        // The material itself is built from the path as given.
        return materialMap[absolutePath] ?: InspirationFragmentMaterial(path).apply {
            materialMap[absolutePath] = this
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        RouteCore.destroyObject(this)
    }

    /**
     * Makes the empty placeholder span every column when a StaggeredGridLayoutManager lays it out.
     */
    override fun View.onEmptyViewInflate() {
        StaggeredGridLayoutManager.LayoutParams(layoutParams).apply {
            this.isFullSpan = true
            this@onEmptyViewInflate.layoutParams = this
        }
    }

    override fun View.onItemInflate(
        position: Int,
        item: String,
        viewHolder: DLRecyclerAdapter.DLViewHolder
    ) {
        val material = loadMaterial(item)
        when (material.head.type) {
            1 -> inflateSoundRecord(position, material, viewHolder)
            2 -> inflateImageMaterial(position, material, viewHolder)
            else -> inflateTextMaterial(position, material, viewHolder)
        }
        // Builds a horizontal tag list per row. Tag taps and long presses are passed to the row,
        // so they act like taps on the item.
        findViewById<RecyclerView>(R.id.tagList)?.apply {
            val tagListAdapter = AdapterInspirationListTag(context)
            tagListAdapter.setItems(material.head.tagList.run { TagManager.getTagListByIds(this) })
            tagListAdapter.onItemClick { _, _, _ ->
                this@onItemInflate.performClick()
            }
            tagListAdapter.onItemLongClick { _, _, _ ->
                this@onItemInflate.performLongClick()
            }
            adapter = tagListAdapter
            layoutManager = LinearLayoutManager(this@onItemInflate.context, RecyclerView.HORIZONTAL, false)
        }
        findViewById<TextView>(R.id.timeTv).run {
            this.text = File(item).lastModified().getUpdateTimeString()
        }
        if (isInSelectMode) {
            findViewById<CheckBox>(R.id.checkbox).setVisible()
            // The listener is removed before isChecked is set, so restoring a recycled checkbox's
            // state doesn't call selectItem for this item.
            findViewById<CheckBox>(R.id.checkbox).setOnCheckedChangeListener(null)
            findViewById<CheckBox>(R.id.checkbox).isChecked = selectedPathSet.contains(item)
            findViewById<CheckBox>(R.id.checkbox).setOnCheckedChange { _, isChecked ->
                selectItem(item, position, isChecked)
            }
            // In select mode, a row tap clicks the checkbox, which then updates selectedPathSet
            // through the listener above.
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

    override fun onViewAttachedToWindow(holder: DLRecyclerAdapter.DLViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: DLRecyclerAdapter.DLViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Dropping the reference stops progress and completion updates from reaching a view that
        // may be rebound to another item.
        if (holder == playingViewHolder) {
            playingViewHolder = null
        }
    }


    /**
     * If reset, setDataSource or prepare throws, the player is reset again and no listeners are
     * set.
     */
    fun play(path: String) {
        try {
            mediaPlayer.reset()
            mediaPlayer.setDataSource(path)
            mediaPlayer.prepare()
        } catch (e: Exception) {
            e.printStackTrace()
            mediaPlayer.reset()
            return
        }
        mediaPlayer.setOnPreparedListener {
            mediaPlayer.start()
        }
        // When playback completes, the playing row goes back to its idle icon and hides the
        // progress bar. playingViewHolder is kept.
        mediaPlayer.setOnCompletionListener {
            playingViewHolder?.itemView?.run {
                findViewById<ImageView>(R.id.playIv)?.setImageResource(R.drawable.ic_play_circle)
                findViewById<ProgressBar>(R.id.progressBar)?.alphaToInvisible()
            }
        }
    }

    /**
     * After reset the player is no longer playing, so the progress runnable stops rescheduling on
     * its next run.
     */
    override fun stopPlay() {
        mediaPlayer.reset()
        playingViewHolder?.itemView?.run {
            findViewById<ImageView>(R.id.playIv).setImageResource(R.drawable.ic_play_circle)
            findViewById<ProgressBar>(R.id.progressBar).alphaToInvisible()
        }
    }

    fun View.updatePlayProgress() {
        if (mediaPlayer.isPlaying) {
            //更新进度
            findViewById<ProgressBar>(R.id.progressBar).run {
                // The bar's max and progress both use the player's millisecond values, so its fill
                // is the played fraction.
                this.max = mediaPlayer.duration
                this.progress = mediaPlayer.currentPosition
            }
        }
    }

    fun selectAll() {
        selectedPathSet.clear()
        select(list)
    }

    fun unSelectAll() {
        selectedPathSet.clear()
        notifyDataSetChanged()
        onSelectChange()
    }

    override fun toggleSelectAll() {
        // Compares only the counts: when every list entry is selected, this clears the selection,
        // and otherwise it selects every entry.
        if (selectedPathSet.size == list.size) unSelectAll() else selectAll()
    }

    fun select(list: List<String>) {
        selectedPathSet.addAll(list)
        notifyDataSetChanged()
        onSelectChange()
    }

    fun unSelect(list: List<String>) {
        selectedPathSet.removeAll(list)
        notifyDataSetChanged()
        onSelectChange()
    }

    /**
     * No rebind happens here, because the checkbox that fired the change already shows the new
     * state.
     */
    fun selectItem(item: String, position: Int, isSelected: Boolean) {
        if (isSelected) {
            selectedPathSet.add(item)
        } else {
            selectedPathSet.remove(item)
        }
        onSelectChange()
    }

    /**
     * Fills every index between the first and last selected items. Example: with selections at 2
     * and 5, indices 3 and 4 are added, and only those two rows are refreshed, starting at 3 with
     * a count of 2, since the end rows are already checked.
     */
    override fun selectRange() {
        val min = selectedMinPosition
        val max = selectedMaxPosition
        if (min >= 0) {
            for (i in min..max) {
                selectedPathSet.add(list[i])
            }
            notifyItemRangeChanged(min + 1, max - min - 1)

            onSelectChange()
        }
    }
}
