/*
 * Converts data from the older Pro format into the current material and book model.
 * migrateMaterial walks a Pro directory tree and rebuilds each recognised file as an enum, object
 * or text through the object loader of the destination. When no destination is given, it asks
 * getMaterialDestDir, which finds the novel.json that owns the directory. migrateBook copies a
 * Novel's fields, cover, groups and chapters into a new Book and saves it. It then hands the
 * outline directory to migrateMaterial, so it reuses the same file conversion.
 */
package com.velreno.write.common.utils.converter

import app.format.checkOutInt
import app.format.limitIndex
import com.velreno.quill.delta.buildDelta
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Content
import com.velreno.write.common.entity.novel.pro.Novel
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationContent
import com.velreno.write.common.material.impl.inspiration.InspirationHead
import com.velreno.write.common.material.loader.bootstrapObjectLoader
import com.velreno.write.common.material.loader.getObjectLoader
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.gson.gson
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.material.impl.obj.ObjectEnumElement
import com.velreno.write.material.impl.obj.ObjectEnumMaterial
import com.velreno.write.material.impl.obj.ObjectType
import com.velreno.writtingpro.entity.data.BaseItemEntity
import com.velreno.writtingpro.entity.data.ListEntity
import com.velreno.writtingpro.entity.data.PlaceEntity
import com.velreno.writtingpro.entity.data.RoleEntity
import java.util.Locale

object NooyProDataConverter {
    /**
     * Maps a path from one root to another by string replacement and keeps the virtual flag of
     * dest; for example /a/x/b.lst with from /a/x and dest /m gives /m/b.lst.
     */
    fun convertFrom2Dest(source: NooyFile, from: NooyFile, dest: NooyFile): NooyFile {
        return NooyFile(source.absolutePath.replace(from.absolutePath, dest.absolutePath), dest.isVirtual)
    }

    /**
     * These are loaded once when the object is first used, and each !! throws if the enum has no
     * element of that name.
     */
    val genderList = bootstrapObjectLoader.loadEnumById("笔落核心库.gender00")
    val genderMale = genderList.valueOf("男")!!
    val genderFemale = genderList.valueOf("女")!!
    val genderUnknown = genderList.valueOf("未知")!!
    /**
     * Matching is by substring and the male value is tested first, so a string containing both
     * characters gives genderMale and any other string gives genderUnknown.
     */
    fun getGenderValue(genderString: String): ObjectEnumElement {
        return when {
            "男" in genderString -> genderMale
            "女" in genderString -> genderFemale
            else -> genderUnknown
        }
    }

    /**
     * 将来自笔落Pro版本的素材数据迁移到素材目录
     * 数据在这个迁移过程中不会被销毁
     */
    fun migrateMaterial(
        from: NooyFile,
        destDir: NooyFile? = null
    ) {
        // If no destination is passed and none can be derived, the method returns without
        // migrating anything.
        val to = destDir ?: getMaterialDestDir(from)
        if (to == null) {
            return
        }
        // The loader is bound to the destination so that name lookups and creation happen there.
        val loader = to.getObjectLoader()
        // 自顶向下 递归 迁移
        from.listFiles(true).forEach { file ->
            if (file.isDirectory && file.listFiles().isEmpty()) {
                // 新建新的文件夹
                convertFrom2Dest(file, from, to).let {
                    // Only empty directories are created explicitly; any other entry, including a
                    // non-empty directory, takes the else branch and produces output only if its
                    // extension matches a case below.
                    MaterialUtils.mkdir(it.parentFile, file.name)
                }
            } else {
                // 在父文件夹中新建文件
                var destFile = convertFrom2Dest(file.parentFile, from, to)
                var fileName = file.nameWithoutExtension.let {
                    // Names are cut using limitIndex(40) before they are used as material names.
                    it.substring(0, it.limitIndex(40))
                }
                // 重名时追加序号
                var num = 1
                // On a clash the loop tries name(1), name(2) and so on until the loader finds no
                // material with that name in the target folder.
                while (loader.findMaterialWithNameInDir(fileName, destFile.absolutePath) != null) {
                    fileName = "${file.nameWithoutExtension}($num)"
                    ++num
                }
                // Extensions are compared in lower case, so .LST and .lst are treated the same;
                // files with other extensions are skipped.
                when (file.extensionName.lowercase(Locale.CHINA)) {
                    // 文件转化
                    "lst" -> {
                        // A list that fails to load is skipped; each item becomes a Text element
                        // of an enum whose order rule is DISORDERED.
                        ListEntity.loadListEntity(file.absolutePath)?.let { entity ->
                            val enum = loader.createEnum(destFile.absolutePath, fileName)
                            enum.orderRule = ObjectEnumMaterial.OrderRule.DISORDERED
                            entity.items.forEach {
                                enum.addElement(ObjectType.Text, it.content)
                            }
                            enum.save()
                        }
                    }
                    "nim" -> {
                        BaseItemEntity.loadEntity(file.absolutePath)?.let { entity ->
                            val obj = loader.createObject(destFile.absolutePath, fileName)
                            // A missing description is stored as an empty string.
                            obj.desc = entity.description ?: ""
                            entity.attr.forEach { prop ->
                                try {
                                    // A property that the object rejects with
                                    // IllegalArgumentException is dropped, and the remaining
                                    // properties are still added.
                                    obj.addProperty(prop.name, ObjectType.Text, prop.content, false)
                                } catch (ignore: IllegalArgumentException) {
                                }
                            }
                            obj.save()
                        }
                    }
                    "npc" -> {
                        PlaceEntity.loadPlaceEntity(file.absolutePath)?.let { entity ->
                            val obj =
                                loader.createObject(destFile.absolutePath, fileName, "笔落核心库.place000")
                            obj.desc = entity.description
                            entity.attr.forEach { prop ->
                                try {
                                    obj.addProperty(prop.name, ObjectType.Text, prop.content, false)
                                } catch (ignore: IllegalArgumentException) {
                                }
                            }
                            obj.save()
                        }
                    }
                    "nrl" -> {
                        RoleEntity.loadRole(file.absolutePath)?.let { entity ->
                            val obj =
                                loader.createObject(destFile.absolutePath, fileName, "笔落核心库.char0000")
                            obj.desc = entity.description
                            obj.setPropertyValueByName("年龄", entity.age.checkOutInt())
                            obj.setPropertyValueByName("性别", getGenderValue(entity.gender))
                            obj.addProperty("出身", ObjectType.Text, entity.character, false)
                            entity.attr.forEach { prop ->
                                try {
                                    obj.addProperty(prop.name, ObjectType.Text, prop.content, false)
                                } catch (ignore: IllegalArgumentException) {
                                }
                            }
                            obj.save()
                        }
                    }
                    "txt" -> {
                        // When the name was longer than 40 characters and was therefore cut, the
                        // full name is kept as the first line of the text.
                        var content = if (file.nameWithoutExtension.length > 40) {
                            "${file.nameWithoutExtension}\n"
                        } else {
                            ""
                        }
                        val text = loader.createText(destFile.absolutePath, fileName)
                        content = BookUtil.formatChapterContent("$content${file.readText()}")
                        // The formatted text is stored as a JSON delta with one insert, and the
                        // head description takes the first part cut by limitIndex(30).
                        text.text = gson.toJson(buildDelta { insert(content) })
                        text.head.desc = content.substring(0, content.limitIndex(30))
                        text.save()
                    }
                }
            }
        }
    }

    /**
     * 对应进入某一个记录的Novel对象获得其物料的文件夹
     */
    fun getMaterialDestDir(from: NooyFile): NooyFile? {
        var file = from
        // The global outline root maps straight to the shared material directory.
        if (file == NooyFile(Novel.globalOutlineRoot, false)) {
            return NooyFile(DataPaths.MATERIAL_DIR)
        }
        // 目录旁存在 novel.json
        if ((file.isDirectory) && file.parentFile.getChildFile("novel.json").exists()) {
            // 切换到同级的 novel.json 下
            file = file.parentFile.getChildFile("novel.json")
        } else if (file.isDirectory) {
            file = NooyFile(file, "novel.json", false)
        } else if (file.name != "novel.json") {
            return null
        }
        if (file.notExists()) {
            return null
        }
        // The material directory is keyed by the novel's createTime, and null is returned if the
        // entity cannot be read.
        val novel = Novel.getNovelEntity(file.absolutePath)
        if (novel != null) {
            return NooyFile(BookUtil.getMaterialDir(novel.createTime).absolutePath, true)
        }
        return null
    }

    /**
     * 将Pro版本视角下的Book对象迁移到Plus版本视角下的Book对象中去。
     */
    fun migrateBook(novel: Novel): Book? {
        val file = NooyFile(novel.novelPath, false)
        // The Pro createTime becomes the book id, so one novel always maps to the same book.
        val bookUUID = novel.createTime
        // 不能重复迁移
        if (!BookUtil.getBookInfoFile(bookUUID).notExists()) {
            return null
        }
        val book = Book(bookUUID)
        book.name = novel.name
        book.author = novel.author
        book.summary = novel.description
        book.chapterNumPerDay = novel.chapterCountPerDay
        book.countPerChapter = novel.countPerChapter
        book.planCount = novel.planCount
        book.type = novel.type
        book.totalCount = novel.count

        // 读取封面数据
        val localCover = file.parentFile.getChildFile("cover.png")
        val cover = BookUtil.getBookLocalCoverFile(book)
        if (localCover.exists()) {
            localCover.inputStream().use { input ->
                cover.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
        }

        novel.groups.forEach { group_ ->
            val group = BookUtil.addGroup(book, group_.name)
            group.totalCount = group_.count
            group.createTime = group_.createTime
            // The same summary variable is reused later for each chapter.
            var summary = group_.summary ?: ""
            // 卷的摘要可能不存在
            if (summary.isNotBlank()) {
                val outline = BookUtil.getOutlineObject(book, group)
                (outline.content as InspirationContent).content = buildDelta {
                    insert(summary)
                }
                val head = outline.head as InspirationHead
                // The head summary keeps only the part cut by limitIndex(30), while the outline
                // content keeps the full text.
                summary = summary.substring(0, summary.limitIndex(30))
                head.summary = summary
                outline.save()
            }

            group_.chapters.forEach { chapter_ ->
                val chapter = BookUtil.addChapter(book, book.children.last(), chapter_.name, false)
                chapter.createTime = chapter_.createTime
                chapter.content = Content().also {
                    it.content = BookUtil.formatChapterContent(chapter_.content)
                }
                val outline = BookUtil.getOutlineObject(book, chapter)

                summary = chapter_.summary ?: ""
                if (summary.isNotBlank()) {
                    (outline.content as InspirationContent).content = buildDelta {
                        insert(summary)
                    }
                    val head = outline.head as InspirationHead
                    summary = summary.substring(0, summary.limitIndex(30))
                    // Chapter head summaries are trimmed after cutting, which group summaries are
                    // not.
                    head.summary = summary.trim()
                    outline.save()
                }
            }
        }
        // The book is saved before the materials are migrated, so book data persists even if the
        // material migration stops partway.
        BookUtil.saveBook(book)

        novel.outlineDir.listFiles().let { outlineFiles ->
            if (outlineFiles.isNotEmpty()) {
                // The outline directory is migrated only when it has entries, and it goes into
                // this book's material directory.
                migrateMaterial(NooyFile(novel.outlineDir.absolutePath, false), NooyFile(BookUtil.getMaterialDir(book).absolutePath))
            }
        }
        return book
    }
}
