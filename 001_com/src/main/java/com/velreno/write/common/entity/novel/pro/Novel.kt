/*
 * Novel models one book: its metadata, word-count targets, last edit position, its list of Group
 * volumes and timestamps, and it is stored as novel.json through Gson. The companion object holds
 * the storage roots derived from the SD card and reads a Novel back from disk. getNovelEntity
 * finds novel.json from either a path inside the book directory or the directory itself, then sets
 * novelPath from where it actually found the file. loadOldNovel converts an old Project into a new
 * Novel and writes its JSON. It then copies the old outline's places, items, roles and custom
 * types as entity files under the book's outline directory.
 */
package com.velreno.write.common.entity.novel.pro

import com.google.gson.Gson
import com.velreno.write.common.entity.novel.old.Project
import com.velreno.write.common.entity.novel.old.outline.Outline
import com.velreno.write.common.utils.SDcard
import com.velreno.writtingpro.entity.data.BaseItemEntity
import com.velreno.writtingpro.entity.data.PlaceEntity
import com.velreno.writtingpro.entity.data.RoleEntity
import app.files.getChildFile
import app.files.getChildPath
import app.files.save
import app.format.getTimeString
import java.io.File

@Suppress("UNCHECKED_CAST")
class Novel(
    var name: String,
    var author: String,
    var type: String = "未知",
    var state: String = "连载中",
    var autoCreate: Boolean = true
) {

    var groups: ArrayList<Group> = ArrayList()
    /**
     * getNovelEntity overwrites this on every load, so the value stored in the JSON does not
     * decide where the book lives.
     */
    var novelPath = ""//novel.json 文件的绝对路径
    var url = ""
    var bookNumber = ""
    var description = ""

    var count = 0                                   //全书字数
    var planCount = 0                               //计划字数
    var chapterCountPerDay = 1                      //章节/日
    var countPerChapter = 4000
    var lastEditGroup = 0
    var lastEditChapter = 0

    var data: NovelDataEntity? = null
    var oldData: NovelDataEntity? = null
    var syncStatus = 0                              //同步状态

    /**
     * Recomputed on each access, with both timestamps passed through getTimeString.
     */
    val infoString
        get() = "小说名称：$name\n作者笔名：$author\n分卷数目：${groups.size}\n小说字数：$count\n创建时间：${getTimeString(createTime)}\n更新时间：${getTimeString(refreshTime)}"


    var createTime = 0L
    var refreshTime = 0L

    /**
     * The outline directory is a sibling of novel.json and is created on first request. If
     * novelPath is still empty, parentFile is null and java.io.File resolves a relative "outline"
     * path instead.
     */
    fun getOutlineDir(): File {
        val f = File(File(novelPath).parentFile, "outline")
        if (!f.exists()) {
            f.mkdirs()
        }
        return f
    }

    /**
     * An out-of-range groupPosition throws from the ArrayList before the Group is reached.
     */
    fun getChapter(groupPosition: Int, chapterPosition: Int) =
        groups[groupPosition].getChapter(chapterPosition)

    companion object {

        // These are evaluated once, when the companion is first used. Reassigning dataRoot later
        // does not move projectRoot or globalOutlineRoot.
        var oldDataRoot = "${SDcard.getSDCard()}/.moyu"
        var dataRoot = "${SDcard.getSDCard()}/墨语文稿/.moyu"
        var projectRoot = "$dataRoot/novels"
        var globalOutlineRoot = "$dataRoot/outline"

        var outputRoot = File(SDcard.getSDCard(), "墨语文稿")

        fun getNovelEntity(path: String): Novel? {
            val file = File(path)
            // For example, ".../novels/A/novel.json", ".../novels/A/x.txt" and ".../novels/A" all
            // resolve to ".../novels/A/novel.json". A path that does not exist is not a file, so
            // it is treated as a directory.
            val novelFilePath = if (file.isFile) {
                File(file.parent, "novel.json")
            } else {
                File(file, "novel.json")
            }
            if (novelFilePath.exists()) {
                try {
                    val novel = Gson().fromJson(novelFilePath.readText(), Novel::class.java)
                    novel.novelPath = novelFilePath.absolutePath
                    return novel
                } catch (e: Exception) {
                    return null
                }
            }
            return null
        }

        // 将旧版工程转为新版小说，并把旧版设定（地点、物品、人物及自定义类型）存入设定目录
        fun loadOldNovel(path: String) {
            val key = Project.PROJECT_ROOT_PATH
            val project = Project(File(path))
            var nName = project.name
            val nRoot = File(projectRoot, nName)
            // On a name clash, a time string is appended so the existing book directory is not
            // reused; novelPath below is built from this suffixed name.
            if (nRoot.exists()) {
                nName += getTimeString(System.currentTimeMillis())
            }
            val novel = Novel(nName, project.author)
            novel.createTime = project.createTimeLong
            novel.novelPath = File(File(projectRoot, nName), "novel.json").absolutePath
            novel.groups.clear()
            novel.description = project.summary
            project.groups.forEach {
                val group = Group(novel, it.name)
                group.setSummary(it.summary)
                it.chapters.forEach { ch ->
                    val chapter = Chapter(group, ch.name)
                    chapter.setContent(ch.content)
                    chapter.setSummary(ch.summary)
                    ch.name
                    group.chapters.add(chapter)
                }
                novel.groups.add(group)
            }
            // The chapter tree is saved before any outline entity is written.
            File(novel.novelPath).save(Gson().toJson(novel))
            // The old outline is looked up by the project's creation time.
            val outline = Outline.getOutline(project.createTimeLong)
            val outlineDir = novel.getOutlineDir()
            // Each built-in category gets its own directory only when it has entries. Each entity
            // file is named after the entity plus its type's Data suffix.
            if (outline.places.size > 0) {
                val typeDir = outlineDir.getChildFile("地点")
                typeDir.mkdir()
                for (i in outline.places) {
                    val place = PlaceEntity(i.name)
                    place.description = i.description
                    i.customAttributes.forEach {
                        place.attr.add(BaseItemEntity.Attr(it.key, it.value))
                    }
                    place.save(typeDir.getChildPath(i.name + Data.DATA_PLACE)!!)
                }
            }
            if (outline.items.size > 0) {
                val typeDir = outlineDir.getChildFile("物品")
                typeDir.mkdir()
                for (i in outline.items) {
                    val place = BaseItemEntity(i.name)
                    place.description = i.description
                    i.customAttributes.forEach {
                        place.attr.add(BaseItemEntity.Attr(it.key, it.value))
                    }
                    place.save(typeDir.getChildPath(i.name + Data.DATA_ITEM)!!)
                }
            }
            if (outline.roles.size > 0) {
                val typeDir = outlineDir.getChildFile("人物")
                typeDir.mkdir()
                for (i in outline.roles) {
                    val place = RoleEntity(i.name)
                    // The role's description is kept as an attribute rather than a description
                    // field. The "年龄" and "性别" attributes go to age and gender, and all other keys
                    // stay attributes.
                    place.attr.add(BaseItemEntity.Attr("描述", i.description))
                    i.customAttributes.forEach {
                        when (it.key) {
                            "年龄" -> {
                                place.age = it.value
                            }
                            "性别" -> {
                                place.gender = it.value
                            }
                            else -> place.attr.add(BaseItemEntity.Attr(it.key, it.value))
                        }
                    }
                    place.save(typeDir.getChildPath(i.name + Data.DATA_ROLE)!!)
                }
            }
            // Each custom type becomes a directory named by its map key, and its entries are saved
            // as plain BaseItemEntity files with the item suffix.
            outline.customItem.forEach { (type, items) ->
                val tDir = outlineDir.getChildFile(type)
                items.forEach { i ->
                    val place = BaseItemEntity(i.name)
                    place.description = i.description
                    i.customAttributes.forEach {
                        place.attr.add(BaseItemEntity.Attr(it.key, it.value))
                    }
                    place.save(tDir.getChildPath(i.name + Data.DATA_ITEM)!!)
                }
            }
        }
    }
}
