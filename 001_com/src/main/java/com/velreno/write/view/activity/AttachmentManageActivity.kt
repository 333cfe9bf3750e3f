/*
 * Lists the stored image and audio attachments as two pages of a ViewPager. The user can select
 * files, delete them locally and in the cloud, copy them to external storage, and play audio in a
 * sliding player panel. Both lists use the shared BaseAdapter, and its selectedFiles set drives
 * selection mode: the first selection calls enterSelectMode, which records selectingType and
 * re-anchors constraints to slide the select bar and bottom tool group into view, while clearing
 * the selection or changing page calls exitSelectMode. Delete, save, range and select-all act only
 * on the adapter named by selectingType. The one mediaPlayer field is shared by playAudio, the
 * progress runnable, exitPlayAudioMode and onDestroy, which each release or replace it.
 */
package com.velreno.write.view.activity

import android.content.Context
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Environment
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager

import app.context.loadDrawable
import app.context.showToastMessage
import app.format.getTimeString
import app.view.setGone
import app.view.setOnClickHandler
import app.view.setVisible
import ui.constraint.bottomAnchor
import ui.constraint.editLayout
import ui.constraint.topAnchor

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sytetix.ankin.adapter.DLRecyclerAdapter
import com.velreno.router.annotation.OnRouteEvent
import com.velreno.write.R
import com.velreno.write.common.activity.BaseActivity
import com.velreno.write.common.adapter.AdapterAnyViewPager
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.modal.ToolItem
import com.velreno.write.common.utils.ImageUtils
import com.velreno.write.common.utils.core.BackupManager
import com.velreno.write.common.utils.material.AttachmentManager
import com.velreno.write.common.view.NooySeekBar
import com.velreno.write.common.view.SelectBarView
import com.velreno.write.common.view.ToolGroup
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.common.view.dialog.NooyProgressDialog
import com.velreno.write.view.project.EmptyView
import com.velreno.write.view.project.inspiration.InspirationImageFragmentOverlayView
import com.velreno.write.view.toolbar.SimpleToolbar
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.loader.ImageLoader
import com.thegrizzlylabs.sardineandroid.DavResource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import org.jetbrains.anko.dip
import org.jetbrains.anko.find

import skin.support.content.res.SkinCompatResources

import java.io.File
import kotlin.coroutines.resume

class AttachmentManageActivity : BaseActivity() {
    /**
     * Pages are added in onCreate with images at index 0 and audio at index 1, and saveToLocal
     * relies on that order through currentItem == 0.
     */
    val adapterViewPager by lazy {
        AdapterAnyViewPager()
    }

    private val imageRecyclerView by lazy { RecyclerView(this) }
    private val audioRecyclerView by lazy { RecyclerView(this) }

    /**
     * The only player. It is null when nothing is loaded, replaced by playAudio, and released by
     * exitPlayAudioMode and onDestroy. progressUpdateRunnable stops rescheduling once this is null
     * or not playing.
     */
    private var mediaPlayer: MediaPlayer? = null

    private val imageAdapter by lazy {
        ImageAdapter(this)
    }

    private val audioAdapter by lazy {
        AudioAdapter(this)
    }

    /**
     * When WebDAV is not configured it only warns. Otherwise a long toast points to the current
     * tab's right-hand button, naming the tab from selectingType, with a generic word when
     * selectingType is still empty.
     */
    private val cloudBackupToolItem by lazy {
        ToolItem("云备份", loadDrawable(R.drawable.ic_cloud)) {
            if (!BackupManager.isWebDavConfiged()) {
                showToastMessage("【WebDAV】尚未配置！")
            } else {
                Toast.makeText(
                    this@AttachmentManageActivity,
                    "到“${
                        when (selectingType) {
                            "image" -> "图片"
                            "audio" -> "音频"
                            else -> "任意"
                        }
                    }”选项卡的右侧按钮\n即可快速上传云端",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
    /**
     * Calls deleteSelected, which does nothing unless the current adapter has a selection.
     */
    private val deleteAttachment by lazy {
        ToolItem("删除", loadDrawable(R.drawable.ic_delete)) {
            deleteSelected()
        }
    }
    /**
     * Calls saveToLocal, which also returns early on an empty selection.
     */
    private val saveAttachment by lazy {
        ToolItem("保存到本地", loadDrawable(R.drawable.ic_download)) {
            saveToLocal()
        }
    }

    /**
     * Holds "image", "audio" or the initial empty string. Only enterSelectMode sets it, and
     * exitSelectMode does not reset it, so after leaving select mode it still names the last
     * adapter used.
     */
    var selectingType: String = ""

    /**
     * Any value other than the two known types, including the initial empty string, gives null.
     * Every selection action therefore returns early before the first selection is made.
     */
    private fun getSelectingAdapter(): BaseAdapter? {
        return when (selectingType) {
            "image" -> imageAdapter
            "audio" -> audioAdapter
            else -> null
        }
    }

    /**
     * The toolbar holds only the cloud item. Badge 1 flags unconfigured WebDAV and 0 clears it.
     * This runs only from onCreate, so the badge reflects the state at creation time.
     */
    fun initToolGroup() {
        val items = arrayListOf(cloudBackupToolItem)
        if (!BackupManager.isWebDavConfiged()) {
            cloudBackupToolItem.badgeNum = 1
        } else {
            cloudBackupToolItem.badgeNum = 0
        }
        findViewById<SimpleToolbar>(R.id.toolbar).setToolItems(items)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attachment_manage)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapterViewPager
        findViewById<SimpleToolbar>(R.id.toolbar).setTitle("附件箱")
        adapterViewPager.addView("图片", imageRecyclerView)
        adapterViewPager.addView("音频", audioRecyclerView)
        // Only the image list gets full-size layout params and 8dp side padding; the audio list
        // gets bottom padding below instead.
        arrayOf(imageRecyclerView).map {
            it.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setPadding(it.context.dip(8), 0, it.context.dip(8), 0)
        }
        // With clipToPadding off, the last audio rows can scroll 100dp up past the bottom edge
        // while rows still draw into the padded area.
        audioRecyclerView.setPadding(0, 0, 0, dip(100))
        audioRecyclerView.clipToPadding = false
        imageRecyclerView.adapter = imageAdapter
        imageRecyclerView.layoutManager = GridLayoutManager(this, 3).apply {
            // When the image list is empty, the single empty-view item spans all 3 columns.
            // Otherwise each image takes one column, so 7 images fill rows of 3, 3 and 1.
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (imageAdapter.list.isEmpty()) {
                        3
                    } else {
                        1
                    }
                }
            }
        }
        audioRecyclerView.adapter = audioAdapter
        audioRecyclerView.layoutManager = LinearLayoutManager(this)
        // The code calls notifyItemRangeChanged often to refresh checkboxes. With no animators,
        // those rows rebind in place without change animations.
        imageRecyclerView.itemAnimator = null
        audioRecyclerView.itemAnimator = null
        // Each list is filled once from its attachment directory, keeping plain files and skipping
        // subdirectories. Later deletions update the list through removeItem, not by rereading the
        // directory.
        audioAdapter.setItems(NooyFile(DataPaths.ATTACHMENT_AUDIO_DIR, false).listFiles {
            it.isFile
        })
        imageAdapter.setItems(NooyFile(DataPaths.ATTACHMENT_IMAGE_DIR, false).listFiles {
            it.isFile
        })
        findViewById<SmartTabLayout>(R.id.tabLayout).setViewPager(findViewById<ViewPager>(R.id.viewPager))
        initToolGroup()
        // Runs after both adapters are filled, so the route-event handlers below can find items by
        // name.
        AttachmentManager.syncAttachment()
        // The bottom group holds save and delete. exitSelectMode anchors its top to the parent
        // bottom, and enterSelectMode anchors its bottom there.
        findViewById<ToolGroup>(R.id.bottomToolGroup).setFillMode(true)
        findViewById<ToolGroup>(R.id.bottomToolGroup).setMixedMode(true)
        findViewById<ToolGroup>(R.id.bottomToolGroup).setMaxShowToolNum(6)
        findViewById<ToolGroup>(R.id.bottomToolGroup).addItem(saveAttachment, deleteAttachment)
        findViewById<SelectBarView>(R.id.selectBarView).onCancelSelectClick = {
            exitSelectMode()
        }
        findViewById<SelectBarView>(R.id.selectBarView).onSelectRangeClick = {
            selectRange()
        }
        findViewById<SelectBarView>(R.id.selectBarView).onSelectAllClick = {
            toggleSelectAll()
        }
        findViewById<SmartTabLayout>(R.id.tabLayout).setBackgroundColor(SkinCompatResources.getColor(this, R.color.panelBackground))
        // The tip bar stays hidden once the user has closed it, because the "tipClosed" flag is
        // kept in default shared preferences.
        findViewById<LinearLayout>(R.id.attachmentManageTipBar).apply {
            val pref = PreferenceManager.getDefaultSharedPreferences(this@AttachmentManageActivity)
            visibility = if (pref.getBoolean("tipClosed", false)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        findViewById<AppCompatImageView>(R.id.closeIv).setOnClickListener {
            PreferenceManager.getDefaultSharedPreferences(this).edit {
                putBoolean("tipClosed", true)
            }
            findViewById<LinearLayout>(R.id.attachmentManageTipBar).visibility = View.GONE
        }
        // 音频退出播放按钮点击：退出音频播放模式
        findViewById<AppCompatImageView>(R.id.audioPlayCloseIv).setOnClickListener {
            exitPlayAudioMode()
        }
        // Any page change leaves select mode, so a selection never spans both lists.
        findViewById<ViewPager>(R.id.viewPager).setOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                exitSelectMode()
            }
        })
    }

    /**
     * Back first clears an active selection in the current adapter. When getSelectingAdapter is
     * null, isNullOrEmpty is true and back proceeds normally.
     */
    override fun onBackPressed() {
        if (!getSelectingAdapter()?.selectedFiles.isNullOrEmpty()) {
            exitSelectMode()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Queued progress ticks are removed before the player is released, so none runs against
        // this activity after destroy.
        findViewById<LinearLayout>(R.id.audioPlayRoot).removeCallbacks(progressUpdateRunnable)
        try {
            mediaPlayer?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mediaPlayer = null
        super.onDestroy()
    }

    /**
     * The confirm dialog shows the count, for example "3", and adds a cloud-deletion note when
     * WebDAV is configured. toList snapshots the set, so the deletion loop does not depend on
     * later changes to selectedFiles.
     */
    fun deleteSelected() {
        val adapter = getSelectingAdapter() ?: return
        val files = adapter.selectedFiles
        if (files.isEmpty()) return
        NooyDialog.showMessage(
            this,
            "删除附件",
            StringBuilder("附件被删除后无法恢复，使用了附件的文本设定、灵感和灵感片段中的这些附件将不可用，确定要删除选中的${files.size}个附件吗？").append(if (BackupManager.isWebDavConfiged()) "\n注意：云端的附件也会被删除" else ""),
            "取消",
            {},
            "确定",
            {
                doDelete(files.toList())
            }
        )
    }

    /**
     * Files are deleted one at a time. On the IO dispatcher, the cloud copy goes first when the
     * file is not local-only, then the local file. Back on main, the row is removed and the
     * percentage updated; with 3 files that is 1*100/3 = 33, then 66, then 100. An exception
     * dismisses the dialog, is passed to BackupManager.handleDavException, and the loop moves on
     * to the next file.
     */
    fun doDelete(files: List<NooyFile>) {
        val adapter = getSelectingAdapter() ?: return
        lifecycleScope.launch(Dispatchers.Main) {
            val progress = NooyProgressDialog(this@AttachmentManageActivity, "正在删除附件").apply {
                show()
                progress = 0
            }
            var deletedCount = 0
            files.forEach { nooyFile ->
                try {
                    withContext(Dispatchers.IO) {
                        if (!AttachmentManager.isLocalOnly(adapter.attachmentType, nooyFile.name)) {
                            // Because this comes before deleteAttachmentInBackground in the same
                            // block, an exception here also skips the local delete for that file.
                            CloudAttachmentDeleteTask(adapter, nooyFile)()
                        }
                        deleteAttachmentInBackground(nooyFile)
                    }
                    deletedCount++
                    adapter.removeItem(nooyFile)
                    progress.progress = deletedCount * 100 / files.size
                } catch (e: Exception) {
                    progress.dismiss()
                    BackupManager.handleDavException(e)
                }
            }
            // This is reached after the whole loop; exitSelectMode then clears both selection sets
            // and rebinds the rows.
            showToastMessage("删除完成")
            progress.dismiss()
            exitSelectMode()
        }
    }

    /**
     * Removing the name from uploadingFiles stops the upload spinner from showing for that name
     * during binding.
     */
    private fun deleteAttachmentInBackground(nooyFile: NooyFile) {
        nooyFile.delete()
        AttachmentManager.uploadingFiles.remove(nooyFile.name)
    }

    /**
     * Rebinds every row of the matching list so the sync icons pick up the loaded cloud state; any
     * other type value is ignored.
     */
    @OnRouteEvent(eventName = "event/attachment/loadCloudResFinished")
    fun onLoadCloudResFinished(type: String) {
        if (type == "audio") {
            audioAdapter.notifyItemRangeChanged(0, audioAdapter.list.size)
        } else if (type == "image") {
            imageAdapter.notifyItemRangeChanged(0, imageAdapter.list.size)
        }
    }

    /**
     * Both upload events only rebind the row. The spinner and icon are worked out at bind time
     * from uploadingFiles and isLocalOnly.
     */
    @OnRouteEvent(eventName = "event/attachment/localFileUploadStart")
    fun onLocalFileStartUpload(type: String, file: NooyFile) {
        refreshItemStatus(type, file)
    }

    @OnRouteEvent(eventName = "event/attachment/localFileUploadComplete")
    fun onLocalFileUploadFinished(type: String, file: NooyFile, res: DavResource) {
        refreshItemStatus(type, file)
    }

    /**
     * Rows are matched by file name, not path, and the first match wins. An unknown type returns
     * early, and a missing name (index -1) changes nothing.
     */
    private fun refreshItemStatus(type: String, file: NooyFile) {
        val index = if (type == "image") {
            imageAdapter.list.indexOfFirst {
                it.name == file.name
            }
        } else if (type == "audio") {
            audioAdapter.list.indexOfFirst {
                it.name == file.name
            }
        } else {
            return
        }
        if (index >= 0) {
            if (type == "image") {
                imageAdapter.notifyItemChanged(index)
            } else if (type == "audio") {
                audioAdapter.notifyItemChanged(index)
            }
        }
    }

    private fun refreshSelectInfo() {
        val adapter = getSelectingAdapter() ?: return
        // Shows selected over total, for example "2/5".
        findViewById<SelectBarView>(R.id.selectBarView).setSelectionInfo("${adapter.selectedFiles.size}/${adapter.list.size}")
        // An empty list with nothing selected also counts as all selected (0 == 0), so the title
        // then reads as cancel-all.
        val isSelectedAll = adapter.selectedFiles.size == adapter.list.size
        findViewById<SelectBarView>(R.id.selectBarView).getSelectAllToolItem().title = if (isSelectedAll) {
            "取消全选"
        } else {
            "全选"
        }
    }

    /**
     * Images, recognised by "attachment/image" in the path, go through
     * ImageUtils.saveAttachmentToLocal. Other files are copied on the IO dispatcher. A failed copy
     * dismisses the loading dialog, shows the error, and abandons the remaining files without
     * leaving select mode.
     */
    fun saveToLocal() {
        val adapter = getSelectingAdapter() ?: return
        val files = adapter.selectedFiles
        if (files.isEmpty()) {
            return
        }
        lifecycleScope.launch(Dispatchers.Main) {
            val dialog = NooyDialog.showLoadingDialog(this@AttachmentManageActivity, "正在保存")
            files.forEach { file ->
                if (file.absolutePath.contains("attachment/image")) {
                    // Suspends until the save callback resumes it, so images are saved one after
                    // another and the loading dialog stays up until the last one. If the callback
                    // never fires, the loop waits.
                    suspendCancellableCoroutine<Unit> { continuation ->
                        ImageUtils.saveAttachmentToLocal(
                            this@AttachmentManageActivity,
                            file.absolutePath
                        ) {
                            continuation.resume(Unit)
                        }
                    }
                } else {
                    try {
                        withContext(Dispatchers.IO) {
                            saveAttachmentInBackground(file)
                        }
                    } catch (e: Exception) {
                        dialog.dismiss()
                        showToastMessage("保存失败：${e.message}")
                        return@launch
                    }
                }
            }
            dialog.dismiss()
            // The message is chosen by the visible page: page 0 is the image tab, and any other
            // page names the music-directory folder used by saveAttachmentInBackground.
            if (findViewById<ViewPager>(R.id.viewPager).currentItem == 0) {
                showToastMessage("附件已保存到: 【${Environment.getExternalStorageDirectory().resolve("笔落写作/附件")}】")
            } else {
                showToastMessage("附件已保存到：【${File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC).resolve("笔落写作/附件")}】")
            }
            exitSelectMode()
        }
    }

    /**
     * Copies into a folder under the public Music directory, creating it first. overwrite = true
     * replaces a file with the same name.
     */
    private fun saveAttachmentInBackground(file: NooyFile) {
        val targetDir = File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MUSIC).resolve("笔落写作/附件")
        targetDir.mkdirs()
        File(file.absolutePath).copyTo(targetDir.resolve(file.name), true)
    }

    /**
     * Ticks every 25 ms. It reposts itself only while the player is playing, so pause or
     * completion ends the chain, and the prepared listener or the play button posts it again.
     */
    private val progressUpdateRunnable = object : Runnable {
        override fun run() {
            updateProgress()
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                findViewById<LinearLayout>(R.id.audioPlayRoot).postDelayed(this, 25)
            }
        }
    }

    /**
     * Records the type and updates the count, then animates. The select bar's bottom is pinned to
     * the toolbar's bottom and the tool group's bottom to the parent's bottom, which
     * exitSelectMode reverses.
     */
    fun enterSelectMode(attachmentType: String) {
        selectingType = attachmentType
        refreshSelectInfo()
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.constraintLayout))
        findViewById<ConstraintLayout>(R.id.constraintLayout).editLayout {
            clear(findViewById<SelectBarView>(R.id.selectBarView).bottomAnchor)
            clear(findViewById<SelectBarView>(R.id.selectBarView).topAnchor)
            connectSides(
                findViewById<SelectBarView>(R.id.selectBarView).bottomAnchor,
                findViewById<SimpleToolbar>(R.id.toolbar).bottomAnchor
            )
            clear(findViewById<ToolGroup>(R.id.bottomToolGroup).topAnchor)
            connectSides(findViewById<ToolGroup>(R.id.bottomToolGroup).bottomAnchor, getBottomSide())
        }
        // Starting a selection closes the player panel and releases any playing audio.
        exitPlayAudioMode()
    }

    /**
     * The panel move is posted to the layout, but the player is released at once. The next
     * progress tick then sees null and stops.
     */
    fun exitPlayAudioMode() {
        findViewById<ConstraintLayout>(R.id.constraintLayout).post {
            TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.constraintLayout))
            findViewById<ConstraintLayout>(R.id.constraintLayout).editLayout {
                clear(findViewById<LinearLayout>(R.id.audioPlayRoot).bottomAnchor)
                // Pinning the panel's top to the parent's bottom places it just below the visible
                // area.
                connectSides(findViewById<LinearLayout>(R.id.audioPlayRoot).topAnchor, getBottomSide())
            }
        }
        try {
            mediaPlayer?.release()
            mediaPlayer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun exitSelectMode() {
        // Both sets are cleared before the notifications. Rows then bind with nothing selected,
        // and because bind detaches the checkbox listener first, unchecking does not re-enter
        // setFileSelectStatus.
        audioAdapter.selectedFiles.clear()
        imageAdapter.selectedFiles.clear()
        audioAdapter.notifyItemRangeChanged(0, audioAdapter.list.size)
        imageAdapter.notifyItemRangeChanged(0, imageAdapter.list.size)
        findViewById<ConstraintLayout>(R.id.constraintLayout).post {
            TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.constraintLayout))
            findViewById<ConstraintLayout>(R.id.constraintLayout).editLayout {
                clear(findViewById<SelectBarView>(R.id.selectBarView).bottomAnchor)
                connectSides(
                    findViewById<SelectBarView>(R.id.selectBarView).bottomAnchor,
                    findViewById<SimpleToolbar>(R.id.toolbar).topAnchor
                )
                clear(findViewById<ToolGroup>(R.id.bottomToolGroup).bottomAnchor)
                connectSides(findViewById<ToolGroup>(R.id.bottomToolGroup).topAnchor, getBottomSide())
            }
        }
    }

    /**
     * Slides the panel in by pinning its bottom to the parent's bottom and labels it with the
     * file's creation time. The duration is read from metadata, for example 125000 ms → 125 s →
     * "02:05". The old player is released, and a new one is prepared asynchronously and started in
     * its prepared listener.
     */
    fun playAudio(file: NooyFile) {
        findViewById<TextView>(R.id.audioNameTv).text = file.createTime.getTimeString("yyyy年MM月dd日 HH:mm")
        TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.constraintLayout))
        findViewById<ConstraintLayout>(R.id.constraintLayout).editLayout {
            clear(findViewById<LinearLayout>(R.id.audioPlayRoot).topAnchor)
            connectSides(findViewById<LinearLayout>(R.id.audioPlayRoot).bottomAnchor, getBottomSide())
        }
        // 获取音频时长
        try {
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(file.absolutePath)
            val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // A missing or non-numeric duration becomes 0 and shows "00:00".
            val duration = durationStr?.toLongOrNull() ?: 0
            val sec = duration / 1000
            val min = sec / 60
            val leftSec = sec % 60
            findViewById<TextView>(R.id.audioTotalTimeTv).text =
                "${String.format("%02d", min)}:${String.format("%02d", leftSec)}"
        } catch (e: Exception) {
            e.printStackTrace()
            showToastMessage("播放失败：${e.message}")
            findViewById<TextView>(R.id.audioTotalTimeTv).text = "00:00"
            findViewById<TextView>(R.id.audioCurrentTimeTv).text = "00:00"
        }

        // 先释放之前的播放器
        try {
            mediaPlayer?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            mediaPlayer = MediaPlayer()
            mediaPlayer?.setDataSource(file.absolutePath)
            mediaPlayer?.prepareAsync()
            mediaPlayer?.setOnPreparedListener {
                it.start()
                // remove 后重新 post
                findViewById<LinearLayout>(R.id.audioPlayRoot).removeCallbacks(progressUpdateRunnable)
                findViewById<LinearLayout>(R.id.audioPlayRoot).post(progressUpdateRunnable)
                findViewById<AppCompatImageView>(R.id.playIv).setImageResource(R.drawable.ic_pause_circle)
            }
            // On completion the seek bar and current time reset and the icon returns to play. The
            // runnable stops on its own because isPlaying is false.
            mediaPlayer?.setOnCompletionListener {
                findViewById<NooySeekBar>(R.id.audioPlaySeekBar).progress = 0
                findViewById<TextView>(R.id.audioCurrentTimeTv).text = "00:00"
                findViewById<AppCompatImageView>(R.id.playIv).setImageResource(R.drawable.ic_play_circle)
            }
        } catch (e: Exception) {
            showToastMessage("播放失败: ${e.message}")
            return
        }
        // The handler is reassigned on each call and reads mediaPlayer at click time, so it always
        // acts on the current player. With no player it only swaps the icon, and the posted tick
        // stops at once.
        findViewById<AppCompatImageView>(R.id.playIv).setOnClickListener {
            try {
                if (mediaPlayer?.isPlaying == true) {
                    mediaPlayer?.pause()
                    findViewById<AppCompatImageView>(R.id.playIv).setImageResource(R.drawable.ic_play_circle)
                } else {
                    mediaPlayer?.start()
                    findViewById<AppCompatImageView>(R.id.playIv).setImageResource(R.drawable.ic_pause_circle)
                    // 重新 post progressUpdateRunnable
                    findViewById<LinearLayout>(R.id.audioPlayRoot).removeCallbacks(progressUpdateRunnable)
                    findViewById<LinearLayout>(R.id.audioPlayRoot).post(progressUpdateRunnable)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Does nothing unless audio is playing. Position and duration are shown as mm:ss, for example
     * 61500 ms → 61 s → "01:01", and the seek bar works in milliseconds from 0 to the duration.
     */
    private fun updateProgress() {
        if (mediaPlayer == null) return
        if (!mediaPlayer!!.isPlaying) return
        val cur = mediaPlayer?.currentPosition ?: 0
        if (cur == 0) {
            findViewById<TextView>(R.id.audioCurrentTimeTv).text = "00:00"
        } else {
            val sec = cur / 1000
            val min = sec / 60
            val leftSec = sec % 60
            findViewById<TextView>(R.id.audioCurrentTimeTv).text =
                "${String.format("%02d", min)}:${String.format("%02d", leftSec)}"
        }
        val duration = mediaPlayer?.duration ?: 0
        if (duration == 0) {
            findViewById<TextView>(R.id.audioTotalTimeTv).text = "00:00"
        } else {
            val sec = duration / 1000
            val min = sec / 60
            val leftSec = sec % 60
            findViewById<TextView>(R.id.audioTotalTimeTv).text =
                "${String.format("%02d", min)}:${String.format("%02d", leftSec)}"
        }
        findViewById<NooySeekBar>(R.id.audioPlaySeekBar).max = mediaPlayer?.duration ?: 1
        findViewById<NooySeekBar>(R.id.audioPlaySeekBar).progress = mediaPlayer?.currentPosition ?: 0

    }

    fun selectRange() {
        val adapter = getSelectingAdapter() ?: return
        // 找到第一个选中的位置与最后一个选中的位置，把期间的部分包括未选中的全部选中
        val first = adapter.list.indexOfFirst {
            adapter.selectedFiles.contains(it)
        }
        val last = adapter.list.indexOfLast {
            adapter.selectedFiles.contains(it)
        }
        // With nothing selected, first is -1 and nothing happens. A single selection gives first
        // == last, a range of one.
        if (first >= 0) {
            adapter.selectedFiles.addAll(adapter.list.subList(first, last + 1))
            adapter.notifyItemRangeChanged(first, last - first + 1)
            refreshSelectInfo()
        }
    }

    /**
     * Clears everything when all are selected, otherwise adds all. It does not call
     * exitSelectMode, so after clearing, the bar stays visible showing "0/n".
     */
    fun toggleSelectAll() {
        val adapter = getSelectingAdapter() ?: return
        if (adapter.selectedFiles.size == adapter.list.size) {
            adapter.selectedFiles.clear()
        } else {
            adapter.selectedFiles.addAll(adapter.list)
        }
        adapter.notifyItemRangeChanged(0, adapter.list.size)
        refreshSelectInfo()
    }

    /**
     * It is an inner class so that selection changes can call the activity's enterSelectMode,
     * exitSelectMode and refreshSelectInfo. selectedFiles membership uses NooyFile's equals and
     * hashCode.
     */
    abstract inner class BaseAdapter(context: Context) : DLRecyclerAdapter<NooyFile>(context) {
        val selectedFiles = hashSetOf<NooyFile>()

        init {
            showEmptyView = true
        }

        /**
         * With showEmptyView set, this view replaces the list when it has no items. Its button is
         * hidden, and its click handler hides it again.
         */
        override fun getEmptyView(): Any {
            return EmptyView(context).apply {
                setEmptyTip("没有附件")
                hideEmptyButton()
                findViewById<TextView>(R.id.emptyButton).setOnClickHandler {
                    hideEmptyButton()
                }
            }
        }

        /**
         * Compares emptiness before and after the change. Going from empty to non-empty enters
         * select mode with this adapter's type, going from non-empty to empty exits it, and
         * anything else only refreshes the count. Adding a file already present, or removing one
         * that is absent, falls into the refresh case.
         */
        fun setFileSelectStatus(file: NooyFile, isSelect: Boolean) {
            val zeroSelection = selectedFiles.isEmpty()
            if (isSelect) {
                selectedFiles.add(file)
            } else {
                selectedFiles.remove(file)
            }
            if (zeroSelection && selectedFiles.isNotEmpty()) {
                enterSelectMode(attachmentType)
            } else if (!zeroSelection && selectedFiles.isEmpty()) {
                exitSelectMode()
            } else {
                refreshSelectInfo()
            }
        }

        abstract val attachmentType: String
    }

    inner class ImageAdapter(context: Context) : BaseAdapter(context) {
        override val attachmentType = "image"

        override fun getView(viewType: Int): Any {
            return R.layout.item_attachment_image
        }

        override fun View.onItemInflate(
            position: Int,
            item: NooyFile,
            viewHolder: DLRecyclerAdapter.DLViewHolder
        ) {
            // Each tile is a square a third of the screen width wide, for example 1080 px →
            // 360×360.
            val root = find<ConstraintLayout>(R.id.root)
            val layoutParams = root.layoutParams
            layoutParams.height = resources.displayMetrics.widthPixels / 3
            layoutParams.width = layoutParams.height
            root.layoutParams = layoutParams
            Glide.with(find<AppCompatImageView>(R.id.imageView))
                .load(item.absolutePath)
                .transform(
                    CenterCrop(),
                    RoundedCorners(context.dip(8))
                )
                .into(find<AppCompatImageView>(R.id.imageView))
            // The listener is detached while the checkbox state is restored from selectedFiles, so
            // binding a recycled row does not count as a user selection. It is attached again
            // afterwards.
            find<CheckBox>(R.id.checkbox).setOnCheckedChangeListener(null)
            find<CheckBox>(R.id.checkbox).isChecked = selectedFiles.contains(item)
            find<CheckBox>(R.id.checkbox).setOnCheckedChangeListener { _, selected: Boolean ->
                setFileSelectStatus(item, selected)
            }

            // An uploading file shows the spinner, a local-only file shows neither view, and any
            // other file shows the sync icon.
            if (AttachmentManager.uploadingFiles.contains(item.name)) {
                find<ProgressBar>(R.id.uploadProgressView).setVisible()
                find<AppCompatImageView>(R.id.syncStatusIv).setGone()
            } else if (AttachmentManager.isLocalOnly(
                    "image",
                    item.name
                )
            ) {
                find<ProgressBar>(R.id.uploadProgressView).setGone()
                find<AppCompatImageView>(R.id.syncStatusIv).setGone()
            } else {
                find<ProgressBar>(R.id.uploadProgressView).setGone()
                find<AppCompatImageView>(R.id.syncStatusIv).setVisible()
            }
            // In select mode a tap flips the checkbox, which fires its listener. Otherwise it
            // opens a full-screen viewer over the whole list at this position, with an overlay
            // given the position and total.
            find<AppCompatImageView>(R.id.imageView).setOnClickListener {
                if (selectedFiles.isNotEmpty()) {
                    find<CheckBox>(R.id.checkbox).isChecked = !find<CheckBox>(R.id.checkbox).isChecked
                } else {
                    val layout = InspirationImageFragmentOverlayView(context)
                    layout.setTotalNum(itemCount)
                    layout.setCurPosition(position)
                    layout.onSave = {
                    }
                    StfalconImageViewer.Builder(
                        context,
                        this@ImageAdapter.list,
                        ImageLoader<NooyFile> { iv: ImageView, imageItem: NooyFile ->
                            Glide.with(iv).load(imageItem.absolutePath).into(iv)
                        })
                        .withBackgroundColor(Color.BLACK)
                        .withStartPosition(position)
                        .withTransitionFrom(find<AppCompatImageView>(R.id.imageView))
                        .withOverlayView(layout)
                        .show()
                }
            }
        }
    }

    inner class AudioAdapter(context: Context): BaseAdapter(context) {
        override val attachmentType = "audio"
        /**
         * Caches the duration in seconds per absolute path, so metadata is read only once per file
         * for this adapter.
         */
        private val durationMap = hashMapOf<String, Long>()

        override fun getView(viewType: Int): Any {
            return R.layout.item_attachment_audio
        }

        override fun View.onItemInflate(position: Int, item: NooyFile, viewHolder: DLRecyclerAdapter.DLViewHolder) {
            // On a cache miss the milliseconds are converted to seconds, for example 95000 ms → 95
            // → "01:35". If reading throws, duration stays 0 and nothing is cached, so the next
            // bind tries again.
            var duration = durationMap[item.absolutePath]
            if (duration == null) {
                duration = 0L
                try {
                    val retriever = MediaMetadataRetriever()
                    retriever.setDataSource(item.absolutePath)
                    val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    duration = durationStr?.toLongOrNull() ?: 0
                    durationMap[item.absolutePath] = duration / 1000
                    duration /= 1000
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val sec = duration!!
            val min = sec / 60
            val leftSec = sec % 60
            find<TextView>(R.id.durationTv).text = "${String.format("%02d", min)}:${String.format("%02d", leftSec)}"
            find<TextView>(R.id.timeTv).text = item.createTime.getTimeString("yyyy年MM月dd日 HH:mm")
            // Uses the same three upload states as the image tiles.
            if (AttachmentManager.uploadingFiles.contains(item.name)) {
                find<ProgressBar>(R.id.uploadProgressView).setVisible()
                find<AppCompatImageView>(R.id.syncStatusIv).setGone()
            } else if (AttachmentManager.isLocalOnly(
                    "audio",
                    item.name
                )
            ) {
                find<ProgressBar>(R.id.uploadProgressView).setGone()
                find<AppCompatImageView>(R.id.syncStatusIv).setGone()
            } else {
                find<ProgressBar>(R.id.uploadProgressView).setGone()
                find<AppCompatImageView>(R.id.syncStatusIv).setVisible()
            }
            find<CheckBox>(R.id.checkbox).setOnCheckedChangeListener(null)
            find<CheckBox>(R.id.checkbox).isChecked = selectedFiles.contains(item)
            find<CheckBox>(R.id.checkbox).setOnCheckedChangeListener { _, selected: Boolean ->
                setFileSelectStatus(item, selected)
            }
            // In select mode a row tap flips its checkbox. Otherwise it starts playback through
            // the activity's playAudio.
            setOnClickListener {
                if (selectedFiles.isNotEmpty()) {
                    find<CheckBox>(R.id.checkbox).isChecked = !find<CheckBox>(R.id.checkbox).isChecked
                } else {
                    this@AttachmentManageActivity.playAudio(item)
                }
            }
        }
    }
}
