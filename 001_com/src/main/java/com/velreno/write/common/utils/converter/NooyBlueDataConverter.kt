/*
 * Converts an old-format project file into the newer Book structure and moves its outline material
 * into the book's material folder. migrateBook reads the Project and its Outline and copies the
 * book-level fields. It then walks the groups and their chapters in order, creating each group,
 * each chapter with its content, and an outline object for either one when it has a summary. Only
 * after saveBook has run does migrateMaterial create one material object per outline item, place,
 * role and custom entry, with one folder per category. A project whose book info file already
 * exists is skipped, so a repeated run returns null without writing anything.
 */
package com.velreno.write.common.utils.converter

import app.format.limitIndex
import app.format.checkOutInt
import com.velreno.quill.delta.buildDelta
import com.velreno.write.common.entity.novel.old.Project
import com.velreno.write.common.entity.novel.old.outline.Outline
import com.velreno.write.common.entity.novel.plus.Book
import com.velreno.write.common.entity.novel.plus.Content
import com.velreno.write.common.io.NooyFile
import com.velreno.write.common.material.impl.inspiration.InspirationContent
import com.velreno.write.common.material.impl.inspiration.InspirationHead
import com.velreno.write.common.material.loader.getObjectLoader
import com.velreno.write.common.utils.core.BookUtil
import com.velreno.write.common.utils.material.MaterialUtils
import com.velreno.write.material.impl.obj.ObjectType

object NooyBlueDataConverter {

    fun getName(name: String): String {
        // Material object names are cut at the index limitIndex(40) returns, so an overlong
        // name is shortened instead of passed through whole.
        return name.substring(0, name.limitIndex(40))
    }

    fun migrateBook(file: NooyFile): Book? {
        val rootPath = Project.PROJECT_ROOT_PATH
        // realFile must be non-null here, or the !! throws before any check or write happens.
        val project = Project(file.realFile!!)
        // The check uses the same createTimeLong that is later passed to Book, so a project that
        // was already converted is recognised by its info file.
        if (!BookUtil.getBookInfoFile(project.createTimeLong).notExists()) {
            return null // 已经转换过，不要再次转换。
        }
        val outline = Outline.getOutline(project.createTimeLong)
        // 基本信息变换
        val book = Book(project.createTimeLong)
        book.name = project.name
        book.author = project.author
        book.planCount = outline.planCount
        book.countPerChapter = outline.planPerChapterCount
        book.chapterNumPerDay = outline.planChaNumPerDay
        // novelSummary may be null; the empty string keeps the book summary non-null.
        book.summary = outline.novelSummary ?: ""
        book.totalCount = project.count
        // 处理分组
        project.groups.forEach { group ->
            val gp = BookUtil.addGroup(book, group.name)
            gp.createTime = group.createTimeLong
            gp.totalCount = group.count
            // 转化分组大纲
            if (group.summary.isNotBlank()){
                val obj = BookUtil.getOutlineObject(book, gp)
                (obj.content as InspirationContent).content = buildDelta { insert(group.summary) }
                (obj.head as InspirationHead).summary = group.summary.substring(0, group.summary.limitIndex(20))
                obj.save()
            }
            // 处理章节
            group.chapters.forEach { chapter ->
                val ch = BookUtil.addChapter(book, book.children.lastIndex, chapter.name, false)
                ch.createTime = chapter.createTimeLong
                val content = Content()
                content.content = BookUtil.formatChapterContent(chapter.content)
                ch.content = content
                // 转化章节大纲
                if (chapter.summary.isNotBlank()){
                    val obj = BookUtil.getOutlineObject(book, ch)
                    (obj.content as InspirationContent).content = buildDelta { insert(chapter.summary) }
                    (obj.head as InspirationHead).summary = chapter.summary.substring(0, chapter.summary.limitIndex(20))
                    obj.save()
                }
            }
        }
        // Material migration runs only after this save, so an exception thrown while migrating
        // material comes after the book has been saved.
        BookUtil.saveBook(book)
        // 变换素材
        migrateMaterial(outline, book)
        return book
    }

    /**
     * Each outline list that is non-empty gets its own folder; an empty list creates no folder.
     * Every object is named through getName, given its description, and saved after its properties
     * are added. An IllegalArgumentException from addProperty on a custom attribute is swallowed,
     * so one rejected key does not stop the remaining attributes.
     */
    fun migrateMaterial(outline: Outline, book: Book) {
        val materialDir = NooyFile(BookUtil.getMaterialDir(book).absolutePath)
        val loader = getObjectLoader(materialDir)
        if (outline.items.isNotEmpty()) {
            val dir = MaterialUtils.mkdir(materialDir, "物品")
            outline.items.forEach { item ->
                val obj = loader.createObject(dir.absolutePath, name = getName(item.name))
                obj.desc = item.description
                // Items and places add every custom attribute, blank values included, whereas
                // roles and custom categories skip blank values.
                item.customAttributes.forEach {
                    try {
                        obj.addProperty(it.key, ObjectType.Text, it.value, false)
                    } catch (e: IllegalArgumentException) {
                        // ignore
                    }
                }
                obj.save()
            }
        }
        if (outline.places.isNotEmpty()) {
            val dir = MaterialUtils.mkdir(materialDir, "地点")
            outline.places.forEach { item ->
                val obj =
                    loader.createObject(dir.absolutePath, name = getName(item.name), template = "笔落核心库.place000")
                obj.desc = item.description
                item.customAttributes.forEach {
                    try {
                        obj.addProperty(it.key, ObjectType.Text, it.value, false)
                    } catch (e: IllegalArgumentException) {
                        // ignore
                    }
                }
                obj.save()
            }
        }
        if (outline.roles.isNotEmpty()) {
            val dir = MaterialUtils.mkdir(materialDir, "角色")
            outline.roles.forEach { item ->
                val obj =
                    loader.createObject(dir.absolutePath, name = getName(item.name), template = "笔落核心库.char0000")
                obj.desc = item.description
                // A null age becomes 0, and a null sex is replaced by the fallback string before
                // being mapped to a gender value.
                obj.setPropertyValueByName("年龄", item.age?.checkOutInt() ?: 0)
                obj.setPropertyValueByName("性别", NooyProDataConverter.getGenderValue(item.sex ?: "未知"))
                // Optional role fields become extra properties only when non-blank. These
                // addProperty calls sit outside any try, so an IllegalArgumentException here
                // leaves migrateMaterial.
                if (item.petParse.isNotBlank()) {
                    obj.addProperty("口头禅", ObjectType.Text, item.petParse ?: "", false)
                }
                if (item.character.isNotBlank()) {
                    obj.addProperty("性格", ObjectType.Text, item.character ?: "", false)
                }
                if (item.height.isNotBlank()) {
                    // Height is stored as a Number property parsed with checkOutInt, unlike the
                    // text fields above.
                    obj.addProperty("身高(cm)", ObjectType.Number, item.height?.checkOutInt() ?: 0, false)
                }
                item.customAttributes.forEach {
                    if (it.value.isNotBlank()) {
                        try {
                            obj.addProperty(it.key, ObjectType.Text, it.value, false)
                        } catch (e: IllegalArgumentException) {
                            // ignore
                        }
                    }
                }
                obj.save()
            }
        }
        if (outline.customItem.isNotEmpty()) {
            // Each category key becomes a folder name of its own, and a category with no items
            // creates no folder.
            outline.customItem.entries.forEach { (category, items) ->
                if (items.isNotEmpty()) {
                    val dir = MaterialUtils.mkdir(materialDir, category)
                    items.forEach { item ->
                        val obj = loader.createObject(dir.absolutePath, name = getName(item.name))
                        obj.desc = item.description
                        item.customAttributes.forEach { (key, value) ->
                            if (value.isNotBlank()) {
                                try {
                                    obj.addProperty(key, ObjectType.Text, value, false)
                                } catch (e: IllegalArgumentException) {
                                    // ignore
                                }
                            }
                        }
                        obj.save()
                    }
                }
            }
        }
    }


}
