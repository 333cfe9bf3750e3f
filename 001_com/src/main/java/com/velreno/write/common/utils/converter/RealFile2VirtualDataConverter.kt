/*
 * Copies a user's books and materials from real on-disk files into the virtual file system, once
 * per install. checkNeedMigrate reports whether old book entries exist and the marker file is
 * absent. migrate then does four things in order: it copies each local book's info file, cover and
 * chapter-item contents; it converts each book's material directory through migrateMaterial; it
 * converts the shared material library; and it writes the marker with setMigrateStatus. While
 * migrate runs, VfsProxy file-tree and ref-map saving is switched off.
 */
package com.velreno.write.common.utils.converter

import app.files.forEach
import app.files.getChildFile
import app.format.checkOutInt
import app.format.toFile
import com.velreno.vfs.VfsProxy
import com.velreno.vfs.VirtualFile
import com.velreno.vfs.utils.VirtualFileUtils
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.character.CharacterMaterial
import com.velreno.write.common.material.impl.inspiration.InspirationMaterial
import com.velreno.write.common.material.loader.getObjectLoader
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.core.BookUtilOrigin
import com.velreno.write.common.utils.extensions.logDebug
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.material.impl.obj.ObjectType
import java.io.File

object RealFile2VirtualDataConverter {
    /**
     * Marker whose mere existence means migration finished; setMigrateStatus writes the current
     * time in milliseconds into it.
     */
    val migrateFile = File(DataPaths.SYSTEM_DIR).getChildFile("migrate")

    /**
     * Gives true only when the old book directory lists at least one entry and the marker is
     * absent; a null listing, as for a missing directory, gives false.
     */
    fun checkNeedMigrate(): Boolean {
        val bookFiles = File(BookUtilOrigin.bookDir).listFiles()
        if (bookFiles.isNullOrEmpty()) {
            return false
        } else if (migrateFile.exists()) {
            return false
        }
        return true
    }

    private fun getBookListNeedMigrate() {

    }

    /**
     * Streams the real file's bytes into the virtual file. A missing source is skipped without
     * error and no target is written, as for a book with no local cover.
     */
    fun File.copyTo(virtualFile: VirtualFile) {
        if (exists()) {
            inputStream().use { input ->
                virtualFile.outputStream().use {
                    input.copyTo(it)
                }
            }
        }
    }

    fun migrate() {
        // Saving is turned back on both after success and in the catch block before the exception
        // is rethrown.
        VfsProxy.disableFileTreeAndRefMapSave()
        try {
            // 先迁移本地书籍
            val list = BookUtilOrigin.localBookList
            logDebug("需要迁移的书籍有${list.size}本")
            list.forEach { wrapper ->
                // bookInfo
                val target = BookUtil.getBookInfoFile(wrapper)
                // A book whose info file already exists in the virtual tree is skipped entirely,
                // including its cover, contents and materials.
                if (!target.exists()) {
                    BookUtilOrigin.getBookInfoFile(wrapper).copyTo(target)
                    // cover
                    val book = BookUtilOrigin.loadBookFromWrapper(wrapper)
                    BookUtilOrigin.getBookLocalCoverFile(wrapper).copyTo(BookUtil.getBookLocalCoverFile(wrapper))
                    // item content
                    val aimBook = Book(book.createTime).apply {
                        this.children.addAll(book.children)
                    }
                    book.children.forEach { chapter ->
                        chapter.children.forEach { item ->
                            val file = BookUtilOrigin.getContentFile(book, item)
                            file.copyTo(BookUtil.getContentFile(aimBook, item))
                        }
                    }
                    // material
                    migrateMaterial(BookUtilOrigin.getMaterialDir(aimBook), BookUtil.getMaterialDir(aimBook))
                }
            }
            // 迁移工作库
            migrateMaterial("sdcard/诺伊写作plus/system/material".toFile(), VirtualFile(DataPaths.MATERIAL_DIR))
            logDebug("迁移完成")
            VfsProxy.enableFileTreeAndRefMapSave()
            // Runs only after every book and the shared library have been converted; any exception
            // leaves the marker unwritten, so checkNeedMigrate keeps returning true.
            setMigrateStatus()
        } catch (e: Exception) {
            VfsProxy.enableFileTreeAndRefMapSave()
            throw e
        }
    }

    /**
     * Walks fromDir recursively. Directories are recreated under aimDir with their directory info,
     * .cha files become character objects and .ins files become text objects, and all other files
     * are ignored. The gender enum is looked up once per call.
     */
    fun migrateMaterial(fromDir: File, aimDir: VirtualFile) {
        val loader = getObjectLoader(aimDir)
        val genderEnum = loader.loadEnumById("笔落核心库.gender00")
        val sourceRootStr = VirtualFileUtils.normalizePath(fromDir.absolutePath)
        val targetRootStr = VirtualFileUtils.normalizePath(aimDir.absolutePath)
        fromDir.forEach(true) {
            // Same relative location under aimDir as the parent directory has under fromDir
            val target = VirtualFileUtils.normalizePath(it.parentFile.absolutePath).replace(sourceRootStr, targetRootStr)
            if (it.isDirectory) {
                NooyFile(target, it.name).mkdirs()
                val oldInfo = MaterialUtils.getDirInfo(it)
                // Only a directory named "灵感" is renamed, to "文本"; other names are kept.
                if (oldInfo.name == "灵感") {
                    oldInfo.name = "文本"
                }
                MaterialUtils.saveDirInfo(NooyFile(target, it.name), oldInfo)
            } else {
                if (it.extension == "cha") {
                    val oldChar = CharacterMaterial(it.absolutePath)
                    try {
                        val newChar =
                            loader.createObject(target, oldChar.head.name, "笔落核心库.char0000")
                        newChar.setPropertyValueByName("性别",
                            when (oldChar.head.sex) {
                                1 -> genderEnum.valueOf("男")
                                2 -> genderEnum.valueOf("女")
                                else -> genderEnum.valueOf("未知")
                            }!!
                            , loader = loader)
                        newChar.setPropertyValueByName("年龄", oldChar.head.age.checkOutInt(0), loader = loader)
                        newChar.head.desc = oldChar.head.desc
                        // Each free-form property of the old character becomes a Text property
                        // with the same name and value.
                        oldChar.content.propMap.forEach { (propName, propValue) ->
                            newChar.addProperty(propName, ObjectType.Text, propValue)
                        }
                        newChar.save()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        // Rethrowing aborts the whole walk and reaches migrate's catch block.
                        throw ex
                    }
                } else if (it.extension == "ins") {
                    try {
                        val oldInspiration = InspirationMaterial(it.absolutePath, false)
                        val newText = loader.createText(target, oldInspiration.head.name)
                        // The old content is stored as its gson JSON serialization, and the
                        // summary becomes the description.
                        newText.text = gson.toJson(oldInspiration.content.content)
                        newText.head.desc = oldInspiration.head.summary
                        newText.save()
                    } catch (ex: Exception) {
                        throw ex
                    }
                }
            }
        }
    }

    fun setMigrateStatus() {
        migrateFile.parentFile.mkdirs()
        migrateFile.writeText(System.currentTimeMillis().toString())
    }
}
