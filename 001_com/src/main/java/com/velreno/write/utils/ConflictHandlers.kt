/*
 * Registers conflict handlers with FileSynchronizer, each matched by a fixed key or a regex on the
 * synced resource key. Each handler takes the conflicting key and settles the conflict in one of
 * these ways: ignoring it, keeping both versions by turning the local file into a renamed copy,
 * merging server content downloaded through a signed URL, or opening a resolution screen. Every
 * handler that settles the conflict itself ends with onConflictHandled. The download handlers
 * report onHandleConflictFailed when an exception is thrown.
 */
package com.velreno.write.utils

import com.velreno.quill.delta.buildDelta
import com.velreno.vfs.VirtualFile
import com.velreno.write.MyApplication
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.material.impl.character.CharacterHead
import com.velreno.write.common.material.impl.character.CharacterMaterial
import com.velreno.write.common.material.impl.inspiration.InspirationHead
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.network.retrofit.syncService
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.extensions.asyncUi
import com.velreno.write.common.utils.extensions.startActivity
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.common.utils.sync.FileSynchronizer
import com.velreno.write.material.impl.obj.mindmap.MindMapMaterial
import com.velreno.write.view.activity.ChapterConflictResolveActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID

object ConflictHandlers {
    /**
     * 同步的文件在虚拟文件系统中，冲突副本在那里改名（保留扩展名）
     */
    private fun File.renameWithoutExtension(newName: String): File =
        File(parentFile, "$newName.$extension").also { VirtualFile(absolutePath).renameTo(VirtualFile(it.absolutePath)) }

    /**
     * 设置文件同步中的一些特殊状况的解决方案
     */
    fun setupFileSyncConflictHandlers() {
        // The book list needs no local work; its key is reported only in the third set.
        FileSynchronizer.addConflictHandler("book/bookList.json") {
            FileSynchronizer.onConflictHandled(it, emptySet(), setOf(it), emptySet())
        }
        // 通过创建副本解决
        FileSynchronizer.addConflictHandler(Regex(".*\\.cha")) {
            // toLocalFile maps the resource key to the file on disk that holds the local version.
            val localFile = FileSynchronizer.toLocalFile(it)
            // 创建副本更新
            CharacterMaterial(localFile.absolutePath).also { m ->
                m.head.name += "（冲突副本）"
                m.save()
            }
            // 重命名
            val newFile = localFile.renameWithoutExtension("${System.currentTimeMillis()}")
            FileSynchronizer.onConflictHandled(it, setOf(FileSynchronizer.getResourceKey(newFile.absolutePath)), setOf(it), emptySet())
        }
        // Same copy-and-rename steps as for .cha, applied to .ins files.
        FileSynchronizer.addConflictHandler(Regex(".*\\.ins")) {
            val localFile = FileSynchronizer.toLocalFile(it)
            // 创建副本更新
            InspirationMaterial(localFile.absolutePath).also { m ->
                m.head.name += "（冲突副本）"
                m.save()
            }
            // 重命名
            val newFile = localFile.renameWithoutExtension("${System.currentTimeMillis()}")
            FileSynchronizer.onConflictHandled(it, setOf(FileSynchronizer.getResourceKey(newFile.absolutePath)), setOf(it), emptySet())
        }
        // Same copy-and-rename steps, for files with the mind map extension.
        FileSynchronizer.addConflictHandler(Regex(".*\\.${MindMapMaterial.EXTENSION_NAME}")) {
            val localFile = FileSynchronizer.toLocalFile(it)
            // 创建副本更新
            MindMapMaterial(localFile.absolutePath).also { m ->
                m.head.name += "（冲突副本）"
                m.save()
            }
            // 重命名
            val newFile = localFile.renameWithoutExtension("${System.currentTimeMillis()}")
            FileSynchronizer.onConflictHandled(it, setOf(FileSynchronizer.getResourceKey(newFile.absolutePath)), setOf(it), emptySet())
        }
        // Here both versions are kept inside the one local file rather than as a separate copy.
        FileSynchronizer.addConflictHandler(Regex(".*\\.out")) {
            val localFile = FileSynchronizer.toLocalFile(it)
            asyncUi {
                try {
                    // The signed URL for the key is read from data.data.
                    val data = syncService.getSignedUrl(it)
                    // A fresh UUID per call keeps concurrent downloads from writing the same cache
                    // file.
                    val tmpFile = File(DataPaths.CACHE_DIR,"online-outline-${UUID.randomUUID()}.out")
                    // The download runs on the IO dispatcher and writes to its own cache file
                    // each time.
                    withContext(Dispatchers.IO) {
                        (URL(data.data).openConnection() as HttpURLConnection).inputStream?.use { input ->
                            tmpFile.outputStream().use { output -> input.copyTo(output) }
                        }
                    }
                    val onlineMaterial = InspirationMaterial(tmpFile.absolutePath, false)
                    val localMaterial = InspirationMaterial(localFile.absolutePath)

                    // The right side is built before the assignment, so localOps still reads the
                    // unmodified local content.
                    localMaterial.content.content = buildDelta {
                        insert("检测到您本地内容与服务器内容存在冲突，两版本内容如下，请手动修改：\n=======本地版本=======\n")
                        // Null content on either side is treated as an empty list of ops.
                        val localOps = localMaterial.content.content?.ops ?: emptyList()
                        append(localOps)
                        insert("\n\n=======线上版本=======\n")
                        append(onlineMaterial.content.content?.ops ?: emptyList())
                    }
                    localMaterial.save()

                    // Unlike the copy handlers, the key is reported in the first set.
                    FileSynchronizer.onConflictHandled(it, setOf(it), emptySet(), emptySet())
                } catch (e: Exception) {
                    // Any failure, such as the signed URL request, the download or the save, marks
                    // the conflict as failed.
                    e.printStackTrace()
                    FileSynchronizer.onHandleConflictFailed(it)
                }
            }
        }
        FileSynchronizer.addConflictHandler(Regex("book/[0-9]+/content/[0-9]+\\.json")) {
            // With no current activity the handler returns without reporting the conflict as
            // handled or failed.
            val activity = MyApplication.instance.curActivity ?: return@addConflictHandler
            // The resource key is passed as the "key" extra; this handler reports nothing itself.
            activity.startActivity(ChapterConflictResolveActivity::class.java, "key" to it)
        }
        FileSynchronizer.addConflictHandler(Regex("book/[0-9]+/${BookUtil.bookFileName}")) {
            // The local book is read and parsed before the coroutine starts, so a parse error here
            // is not caught below.
            val localFile = VirtualFile(FileSynchronizer.toLocalFile(it).absolutePath)
            val localBook = gson.fromJson(localFile.readText(), Book::class.java)
            asyncUi {
                try {
                val data = syncService.getSignedUrl(it)
                // The server copy is read as text on the IO dispatcher.
                val content = withContext(Dispatchers.IO) {
                    val url = URL(data.data)
                    url.readText()
                }
//                    做一些合并操作
                    val newLocalBook = BookUtil.mergeBookInfo(localBook, gson.fromJson(content, Book::class.java))
                    localFile.writeText(gson.toJson(newLocalBook))
                    FileSynchronizer.onConflictHandled(it, setOf(it), emptySet(), emptySet())
                } catch (e: Exception) {
                    e.printStackTrace()
                    // This handler also logs the key before reporting failure.
                    FileSynchronizer.logE("冲突处理失败：$it")
                    FileSynchronizer.onHandleConflictFailed(it)
                }
            }
        }
    }
}
