/*
 * A chapter-sharing panel built as a FrameLayout: the user picks an export format from a grid,
 * then either shares the chapter through the system chooser or saves it to a local folder or the
 * gallery. The chapter text is read and formatted once, when the view is constructed; every export
 * path works from those two strings. The selected format lives in the adapter, and each selection
 * change re-runs refreshSave2Local and refreshShareTitle so the buttons match it. The last format
 * shared and the include-title checkbox are both kept in default SharedPreferences and restored in
 * init.
 */
package com.velreno.write.view.project.write

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.content.edit
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velreno.write.R
import com.velreno.write.adapter.AdapterChapterShareType
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Node
import com.velreno.write.common.setting.editorSetting
import com.velreno.write.common.utils.FontUtils
import com.velreno.write.common.utils.PermissionUtil
import com.velreno.write.common.utils.ShareUtils
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import com.velreno.write.game.GameManager
import com.velreno.write.view.project.write.painter.ChapterContentImagePainter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import app.files.getChildFile
import app.files.mkdirsOnNotExists
import app.view.setContentLayout
import app.view.setOnClickHandler

/**
 * The book, group and chapter are fixed for the life of the view, so changes to the chapter made
 * after construction are not reflected in what gets exported.
 */
class ChapterShareContentView(
    context: Context,
    val book: Book,
    val group: Node,
    val chapter: Node
) :
    FrameLayout(context) {

    /**
     * Raw chapter text, read once here; the Word export starts from this unformatted copy.
     */
    private val chapterContent = BookUtil.getContentString(book, chapter)
    /**
     * Formatted copy used for plain text, Txt and Image; its length also decides whether image
     * export is allowed.
     */
    private val shareText = BookUtil.formatChapterContent(chapterContent, book)
    /**
     * Lazy, so the painter is only created the first time an image is exported.
     */
    val chapterContentPainter by lazy {
        ChapterContentImagePainter()
    }

    // 是否能导出为图片
    private val canExportImage get() = this.shareText.length <= (0.6 * 1e4).toInt()

    /**
     * Clicks update adapter.selected and then refresh both dependent views. The Image option is
     * refused when canExportImage is false, which happens once the formatted text exceeds (0.6 *
     * 1e4).toInt() = 6000 characters; for example, 6001 characters gives a toast and leaves the
     * selection unchanged.
     */
    private val adapter = AdapterChapterShareType(context).apply {
        setItems(ShareType.values().toList())
        onItemClick { pos, item, _ ->
            if (item == ShareType.Image && !canExportImage) {
                GameManager.toast("章节内容过长，无法分享为图片")
                return@onItemClick
            }
            // The selection is not persisted here; doExport writes it to preferences only after a
            // share actually runs.
            this.selected = item
            refreshSave2Local()
            refreshShareTitle()
        }
    }

    init {
        this.setContentLayout(R.layout.dialog_share_chapter)
        findViewById<RecyclerView>(R.id.shareTypeList).adapter = adapter
        // The stored ordinal indexes ShareType.values(). A stale or out-of-range index throws, is
        // caught here, and falls back to Word.
        val lastShareType = try {
            ShareType.values()[PreferenceManager.getDefaultSharedPreferences(context).getInt("lastShareType", 0)]
        } catch (e: Exception) {
            ShareType.Word
        }
        // A remembered Image choice is downgraded to Word when the current chapter is too long to
        // render as an image.
        adapter.selected = if (lastShareType == ShareType.Image && !canExportImage) ShareType.Word else lastShareType
        refreshSave2Local()
        refreshShareTitle()
        findViewById<CheckBox>(R.id.shareContainTitleCb).isChecked =
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean("includeTitleInShareContent", false)
        // The span count equals the number of share types, so all options sit in a single row.
        findViewById<RecyclerView>(R.id.shareTypeList).layoutManager =
            GridLayoutManager(context, ShareType.values().size, RecyclerView.VERTICAL, false)
        // The save-to-local button runs a different branch for each type. Txt and Word write into
        // BookUtil.multiTxtOutDir, then offer a dialog whose left button shares the files. Image
        // goes to the album path.
        findViewById<TextView>(R.id.saveToLocal).setOnClickHandler() {
            // The PlainText branch does nothing; refreshSave2Local also makes the button invisible
            // for this type.
            if (adapter.selected == ShareType.PlainText) {

            } else if (adapter.selected == ShareType.Txt) {
                val files = listOf(BookUtil.exportChapterTxt(book, group, chapter, File(BookUtil.multiTxtOutDir)))
                val path = files.first().absolutePath
                NooyDialog.showMessage(
                    context,
                    "导出完成",
                    "章节已导出到【$path】",
                    "分享",
                    onLeftClick = {
                        it.dismiss()
                        ShareUtils.shareFiles(context, files)
                    },
                    rightBnTip = "知道了",
                    onRightClick = {
                        it.dismiss()
                    }
                )
            } else if (adapter.selected == ShareType.Word) {
                // exportChapterDoc already returns a list, while the Txt branch wraps its single
                // file in listOf so both branches can pass a list to shareFiles.
                val files = BookUtil.exportChapterDoc(book, group, chapter, File(BookUtil.multiTxtOutDir))
                val path = files.first().absolutePath
                NooyDialog.showMessage(
                    context,
                    "导出完成",
                    "章节已导出到【$path】",
                    "分享",
                    onLeftClick = {
                        it.dismiss()
                        ShareUtils.shareFiles(context, files)
                    },
                    rightBnTip = "知道了",
                    onRightClick = {
                        it.dismiss()
                    }
                )
            } else if (adapter.selected == ShareType.Image) {
                // When the book has a name, both checks append it, producing a nested "name/name"
                // path under chapterImageSaveDir.
                val fileName = buildString {
                    if (!book.name.isNullOrEmpty()) {
                        append(BookUtil.processOutputFileName(book.name!!))
                    }
                    if (!book.name.isNullOrEmpty()) {
                        append("/${BookUtil.processOutputFileName(book.name!!)}")
                    }
                }
                // isSaveToAlbum = true, so the image keeps its title-based file name without a
                // timestamp, and the user is asked before it is shared.
                exportImage(
                    shareText,
                    File(BookUtil.chapterImageSaveDir, fileName),
                    chapter.name ?: "未命名",
                    true
                )
            }
        }
        // Tapping anywhere on the row toggles the checkbox; the listener below then persists the
        // new state.
        findViewById<LinearLayout>(R.id.shareContainTitleRoot).setOnClickHandler() {
            findViewById<CheckBox>(R.id.shareContainTitleCb).isChecked =
                !findViewById<CheckBox>(R.id.shareContainTitleCb).isChecked
        }
        findViewById<CheckBox>(R.id.shareContainTitleCb).setOnCheckedChangeListener { _, isChecked ->
            PreferenceManager.getDefaultSharedPreferences(context).edit {
                putBoolean("includeTitleInShareContent", isChecked)
            }
        }
        // Marks Image as disabled in the adapter for chapters longer than 6000 formatted
        // characters, on top of the click-time check.
        if (canExportImage.not()) {
            adapter.disabledSet.add(ShareType.Image)
        }
    }

    /**
     * @param type 要导出的文件类型
     */
    private fun doExport(type: ShareType) {
        // Three inputs are built here. shareText shadows the field with the raw content, used only
        // for Word; shareTitle falls back to a placeholder when the chapter has no name;
        // formattedText holds the formatted field.
        val shareText = chapterContent
        val shareTitle = chapter.name ?: "无标题"
        val formattedText = this.shareText
        // The share cache folder is wiped and recreated on every share, so only the files from the
        // latest share remain in it.
        val shareTempDir = context.cacheDir.getChildFile("share").apply {
            if (exists()) {
                deleteRecursively()
            }
            mkdirs()
        }
        // PlainText, Txt and Word start the chooser synchronously. Image returns right away,
        // because exportImage does its work in a coroutine.
        when (type) {
            ShareType.PlainText -> {
                val intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, formattedText)
                    this.type = "text/plain"
                }
                context.startActivity(Intent.createChooser(intent, "分享本章"))
            }
            ShareType.Txt -> {
                shareTxt(shareTempDir, shareTitle, formattedText)
            }
            ShareType.Word -> {
                exportWord(shareTempDir, shareTitle, shareText)
            }
            ShareType.Image -> {
                exportImage(formattedText, shareTempDir, shareTitle)
            }
        }
        // Runs after the export has been started, so a failed Txt or Word write that throws never
        // records the format.
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putInt("lastShareType", adapter.selected.ordinal)
        }
    }

    /**
     * Draws the chapter into a bitmap and writes it as JPEG at quality 60. Then it either offers
     * to share the result directly (for a share) or first registers it with the gallery and asks
     * the user (for a save).
     */
    private fun exportImage(shareText: CharSequence, shareTempDir: File, shareTitle: String, isSaveToAlbum: Boolean = false) {
        asyncUi {
            val loadingDialog = NooyDialog.showLoadingDialog(context, "正在生成图片")
            // Needed for the album path, whose nested folder may not exist yet.
            shareTempDir.mkdirs()
            // Shares get a millisecond timestamp suffix; album saves do not, so saving the same
            // chapter again overwrites the earlier image.
            val outputFile = File(
                shareTempDir,
                "${BookUtil.processOutputFileName(shareTitle)}${if (isSaveToAlbum) "" else "_${System.currentTimeMillis()}"}.jpg"
            )
            val stream = FileOutputStream(outputFile)
            val fontFile = File(editorSetting.fontPath)
            // Uses the editor's configured font when that file exists and loads; a missing file, a
            // null result or any exception falls back to Typeface.DEFAULT.
            val typeface = if (fontFile.exists()) {
                try {
                    FontUtils.getFontFromFile(fontFile) ?: Typeface.DEFAULT
                } catch (e: Exception) {
                    Typeface.DEFAULT
                }
            } else {
                Typeface.DEFAULT
            }
            // Rendering and compression run on the IO dispatcher; the dialogs and intents before
            // and after stay on the UI side.
            withContext(Dispatchers.IO) {
                chapterContentPainter.draw(
                    context,
                    book.name ?: "",
                    book.author ?: "",
                    shareTitle,
                    BookUtil.formatChapterContent(shareText.toString(), "\n\u3000\u3000"),
                    wantWidth = resources.displayMetrics.widthPixels,
                    typeface = typeface
                ).compress(Bitmap.CompressFormat.JPEG, 60, stream)
                // Closed only after compress returns, so the file is complete before it is scanned
                // or shared.
                stream.close()
            }
            loadingDialog.dismiss()
            if (isSaveToAlbum) {
                // Makes the saved JPEG visible to gallery apps; the completion callback is
                // ignored.
                MediaScannerConnection.scanFile(
                    context, arrayOf(outputFile.absolutePath), arrayOf("image/jpeg")
                ) { _, _ ->
                }
                // Suspends until a dialog button is pressed. The left "share" button resumes with
                // false, which continues on to sharing; the right button resumes with true, which
                // ends the coroutine.
                val sendIntent = suspendCancellableCoroutine<Boolean> { cont ->
                    NooyDialog.showMessage(
                        context,
                        "保存成功",
                        "图片已保存到${outputFile.absolutePath}",
                        "分享",
                        onLeftClick = {
                            it.dismiss()
                            cont.resume(false)
                        },
                        rightBnTip = "知道了",
                        onRightClick = {
                            it.dismiss()
                            cont.resume(true)
                        }
                    )
                }
                if (sendIntent) return@asyncUi
            }
            val shareUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(context, context.applicationInfo.packageName.toString() + ".FileProvider", outputFile)
            } else {
                Uri.fromFile(outputFile)
            }
            Intent().apply {
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, shareUri) //传输图片或者文件 采用流的方式
                type = "image/jpeg"   //分享图片
                PermissionUtil.grantIntentReadPermission(context, this, shareUri)
            }.also {
                context.startActivity(Intent.createChooser(it, "分享本章"))
            }
        }
    }

    /**
     * The Word file receives the raw chapter content formatted with the book's settings. The
     * chapter title is passed as a heading only while the include-title checkbox is checked;
     * otherwise null is passed.
     */
    private fun exportWord(shareTempDir: File, shareTitle: String, shareText: String) {
        // Any earlier file with the same name is deleted before BookUtil.exportDoc writes the new
        // one.
        val outputFile = File(shareTempDir, "${BookUtil.processOutputFileName(shareTitle)}.docx").apply {
            if (this.parentFile.exists().not()) this.parentFile.mkdirs()
            delete()
        }
        BookUtil.exportDoc(
            BookUtil.formatChapterContent(shareText.toString(), book).toString(),
            outputFile,
            if (findViewById<CheckBox>(R.id.shareContainTitleCb).isChecked) shareTitle else null
        )
        val shareUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, context.applicationInfo.packageName.toString() + ".FileProvider", outputFile)
        } else {
            Uri.fromFile(outputFile)
        }
        Intent().apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, shareUri) //传输图片或者文件 采用流的方式
            type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            PermissionUtil.grantIntentReadPermission(context, this, shareUri)
        }.also {
            context.startActivity(Intent.createChooser(it, "分享本章"))
        }
    }

    /**
     * The button is made invisible rather than gone for PlainText, so the layout keeps its space.
     * Its label switches between save-to-album and export-to-local depending on whether Image is
     * selected.
     */
    private fun refreshSave2Local() {
        if (adapter.selected != ShareType.PlainText) {
            findViewById<TextView>(R.id.saveToLocal).isVisible = true
        } else {
            findViewById<TextView>(R.id.saveToLocal).isInvisible = true
        }
        if (adapter.selected == ShareType.Image) {
            findViewById<TextView>(R.id.saveToLocal).text = "保存到相册"
        } else {
            findViewById<TextView>(R.id.saveToLocal).text = "导出到本地"
        }
    }

    /**
     * The include-title option is hidden for Image, because the painter always receives the title
     * separately.
     */
    private fun refreshShareTitle() {
        if (adapter.selected == ShareType.Image) {
            findViewById<LinearLayout>(R.id.shareContainTitleRoot).isVisible = false
        } else {
            findViewById<LinearLayout>(R.id.shareContainTitleRoot).isVisible = true
        }
    }

    /**
     * Writes the text to a .txt file named after the processed chapter title and shares it as
     * text/plain.
     */
    private fun shareTxt(shareTempDir: File, shareTitle: String, shareText: CharSequence) {
        val outputFile = File(shareTempDir, "${BookUtil.processOutputFileName(shareTitle)}.txt").apply {
            this.parentFile.mkdirsOnNotExists()
            if (this.parentFile.exists().not()) this.parentFile.mkdirs()
        }
        // When the checkbox is checked, the title comes first, then a newline, then the text
        // formatted with formatChapterContent using the book.
        val result = if (findViewById<CheckBox>(R.id.shareContainTitleCb).isChecked) "${shareTitle}\n${
            BookUtil.formatChapterContent(shareText.toString(), book)
        }" else BookUtil.formatChapterContent(shareText.toString(), book).toString()
        outputFile.writeText(result)
        val shareUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, context.applicationInfo.packageName.toString() + ".FileProvider", outputFile)
        } else {
            Uri.fromFile(outputFile)
        }
        Intent().apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, shareUri) //传输图片或者文件 采用流的方式
            type = "text/plain"
            PermissionUtil.grantIntentReadPermission(context, this, shareUri)
        }.also {
            context.startActivity(Intent.createChooser(it, "分享本章"))
        }
    }

    /**
     * Public entry point for the share action; exports using whatever type is currently selected
     * in the adapter.
     */
    fun performShare() {
        doExport(adapter.selected)
    }


}
