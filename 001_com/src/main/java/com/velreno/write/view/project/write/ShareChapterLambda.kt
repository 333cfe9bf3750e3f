/*
 * Shares the current chapter in the format chosen by commonSetting.shareType, always through an
 * ACTION_SEND chooser. Word mode rewrites word/document.xml inside a docx template folder under
 * BookUtil.workDir, zips that folder and renames the archive to a .docx. Image mode renders the
 * chapter to a JPEG off the main thread, but falls back to a .txt file above 10,000 non-space
 * characters. Any other mode sends short text inline and saves longer text to a .txt file. Every
 * path clears the "share" cache directory first, and all files are exposed to other apps through
 * the app's FileProvider.
 */
package com.velreno.write.view.project.write

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.files.deleteAll
import app.files.getChildFile
import app.files.save
import app.format.getCountWithoutSpace
import app.format.getTimeString
import com.velreno.write.common.setting.CommonSetting
import com.velreno.write.common.setting.commonSetting
import com.velreno.write.common.utils.ZipUtils
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.core.Paragraph
import com.velreno.write.common.utils.core.document
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.view.dialog.NooyDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Keeps only the editor, so each call reads the book and chapter currently open in it.
 */
internal class ShareChapterLambda(private val editor: NooyQuillEditorViewNew) : (String) -> Unit {
    /**
     * The argument goes only to getFormattedContent; the Word branch ignores that result and reads
     * the chapter text again through BookUtil.
     */
    override fun invoke(it: String) {
        // Returns without any message when no book or chapter is loaded.
        val book = editor.chapterEditorView.book ?: return
        val node = editor.chapterEditorView.chapter ?: return
        BookUtil.getBookSetting(book)
        val content = editor.getFormattedContent(book, it)
        val cache = editor.context.cacheDir.getChildFile("share")
        // Wiping and recreating the share directory on each call stops old exported files from
        // piling up.
        cache.deleteRecursively()
        cache.mkdirs()
        when (commonSetting.shareType) {
            CommonSetting.SHARE_TYPE_WORD -> {
                // 将文档分享为docx文件
                val file = File(cache, editor.chapterEditorView.chapter?.name + ".docx")
                file.parentFile!!.mkdirs()
                // A .docx is a zip archive, so the archive is built under a .zip name next to the
                // target and then renamed onto it.
                val docxZipFile = File(file.parentFile, "${file.nameWithoutExtension}.zip")
                file.delete()
                val template = File(BookUtil.workDir, "docx/word/document.xml")
                // Truncates document.xml so the append-mode stream below starts from an empty
                // file.
                with(template) { save("") }
                FileOutputStream(template, true).apply {
                    // An empty document builder supplies only the XML head and end that wrap the
                    // paragraphs written between them.
                    val doc = document { }
                    write(doc.head.toByteArray())
                    val titleParagraph = Paragraph()
                    titleParagraph.bigTitle = true
                    // The title paragraph falls back to a fixed placeholder when the chapter has
                    // no name.
                    titleParagraph.content = node.name ?: "无标题"
                    write(titleParagraph.toString().toByteArray())
                    // Each newline-separated line becomes its own paragraph, so empty lines are
                    // kept; for example "a\n\nb" gives three paragraphs.
                    BookUtil.getChapterFormattedContent(book, node).split("\n").forEach { line ->
                        val lineParagraph = Paragraph()
                        lineParagraph.content = line
                        write(lineParagraph.toString().toByteArray())
                    }
                    write(doc.end.toByteArray())
                    // The stream must be closed before zipping so that all bytes are on disk.
                    close()
                }
                // Zips every top-level entry of the docx folder, so everything else in the
                // template goes into the archive unchanged.
                ZipUtils.zipFile(
                    docxZipFile.absolutePath,
                    File(BookUtil.workDir).getChildFile("docx").listFiles().toList()
                )
                docxZipFile.renameTo(file)
                val intent = Intent()
                val uri = if (Build.VERSION.SDK_INT >= 24) FileProvider.getUriForFile(
                    editor.context,
                    editor.context.applicationInfo.packageName + ".FileProvider",
                    file
                ) else Uri.fromFile(file)
                // Lets the receiving app read the content URI without holding storage permission.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_STREAM, uri)
                intent.type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                editor.context.startActivity(Intent.createChooser(intent, "分享本章"))
            }
            CommonSetting.SHARE_TYPE_IMAGE -> {
                // This limit counts characters without whitespace; above 10,000 the long image is
                // skipped and the same text is shared as a .txt file.
                if (content.getCountWithoutSpace() > 10000) {
                    editor.toast("章节字数超过了1万字，无法分享为长图，已转换为文本文件分享")
                    val file = File(cache, editor.chapterEditorView.chapter?.name + ".txt")
                    // The parent is the share directory recreated above, so it is emptied and made
                    // again before writing.
                    file.parentFile!!.deleteAll()
                    file.parentFile!!.mkdirs()
                    file.writeText(content)
                    val intent = Intent()
                    val uri = if (Build.VERSION.SDK_INT >= 24) FileProvider.getUriForFile(
                        editor.context,
                        editor.context.applicationInfo.packageName + ".FileProvider",
                        file
                    ) else Uri.fromFile(file)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    intent.type = "text/plain"
                    editor.context.startActivity(Intent.createChooser(intent, "分享本章"))
                    // Returning here keeps the image rendering below from running.
                    return
                }
                // Drawing and JPEG compression run on Dispatchers.IO inside this coroutine, while
                // the loading dialog and the chooser are handled outside that block.
                editor.asyncUi {
                    val progressDialog = NooyDialog.showLoadingDialog(editor.context, "正在生成图片")
                    val file = File(editor.context.cacheDir, "sharePic")
                    // Image output goes to its own sharePic directory, which is cleared first so
                    // that only the newest picture remains.
                    file.deleteRecursively()
                    file.mkdirs()
                    // The file name pairs the chapter name with the current time.
                    val picName = "${node.name} - ${System.currentTimeMillis().getTimeString()}.jpg"
                    val picFile = File(file, picName)
                    val fileOutputStream = FileOutputStream(picFile)
                    withContext(Dispatchers.IO) {
                        editor.chapterContentPainter.draw(
                            editor.context,
                            bookName = book.name ?: "",
                            authorName = book.author ?: "",
                            title = editor.chapterEditorView.titleEditor.text.toString(),
                            content = BookUtil.formatChapterContent(content, "\n\u3000\u3000"),
                            typeface = editor.chapterEditorView.contentEditor.typeface
                        ).compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream)
                        fileOutputStream.close()
                    }
                    val intent = Intent()
                    val picUri = if (Build.VERSION.SDK_INT >= 24) FileProvider.getUriForFile(
                        editor.context,
                        editor.context.applicationInfo.packageName + ".FileProvider",
                        picFile
                    ) else Uri.fromFile(picFile)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_STREAM, picUri)
                    intent.type = "image/jpeg"
                    editor.context.startActivity(Intent.createChooser(intent, "分享本章"))
                    // The dialog is dismissed only after the chooser has been started.
                    progressDialog.dismiss()
                }
            }
            else -> {
                // Unlike the image limit, this check uses the raw length including spaces: over
                // 2,000 characters the text is sent as a file attachment, otherwise inline.
                if (content.length > 2000) {
                    try {
                        editor.toast("字数过多，已保存为文本文件分享分享！")
                        val file = File(cache, editor.chapterEditorView.chapter?.name + ".txt")
                        file.parentFile!!.deleteAll()
                        file.parentFile!!.mkdirs()
                        file.writeText(content)
                        val intent = Intent()
                        val uri = if (Build.VERSION.SDK_INT >= 24) FileProvider.getUriForFile(
                            editor.context,
                            editor.context.applicationInfo.packageName + ".FileProvider",
                            file
                        ) else Uri.fromFile(file)
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.action = Intent.ACTION_SEND
                        intent.putExtra(Intent.EXTRA_STREAM, uri)
                        intent.type = "text/plain"
                        editor.context.startActivity(Intent.createChooser(intent, "分享本章"))
                    } catch (e: IOException) {
                        e.printStackTrace()
                        editor.toast("分享失败！")
                    }
                } else {
                    // Short text is sent directly as EXTRA_TEXT, with no file and no URI grant.
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_TEXT, content)
                    intent.type = "text/plain"
                    editor.context.startActivity(Intent.createChooser(intent, "分享本章"))
                }
            }
        }
    }
}
