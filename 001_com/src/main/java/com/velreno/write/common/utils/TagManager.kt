/*
 * Keeps inspiration tags in memory, loaded lazily from tagList.json in the settings directory,
 * with lookup maps by id and by name built from that list on first use. addTag and removeTag
 * update the list and both maps together. removeTag writes the file through save, while addTag
 * leaves saving to the caller.
 */
package com.velreno.write.common.utils

import com.google.gson.reflect.TypeToken
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.entity.Tag
import com.velreno.write.common.utils.gson.gson
import java.io.File

/**
 * 灵感标签的存取
 */
object TagManager {
    /**
     * A getter, so the path is resolved from DataPaths.SETTING_DIR on every access.
     */
    private val file get() = File(DataPaths.SETTING_DIR, "tagList.json")

    /**
     * Eight ARGB colour values offered when a tag is created.
     */
    val colorArray = intArrayOf(
        0xFFE57373.toInt(), 0xFFF06292.toInt(), 0xFFBA68C8.toInt(), 0xFF7986CB.toInt(),
        0xFF4FC3F7.toInt(), 0xFF4DB6AC.toInt(), 0xFFAED581.toInt(), 0xFFFFB74D.toInt()
    )

    /**
     * A missing or unreadable file, or JSON that parses to null, gives an empty list.
     */
    val tagList: ArrayList<Tag> by lazy {
        try {
            gson.fromJson<ArrayList<Tag>>(file.readText(), object : TypeToken<ArrayList<Tag>>() {}.type)
        } catch (e: Exception) {
            null
        } ?: arrayListOf()
    }

    /**
     * When several tags share an id, associateBy keeps the last one in list order; tagNameMap does
     * the same for names.
     */
    val tagIdMap: HashMap<String, Tag> by lazy { HashMap(tagList.associateBy { it.id }) }

    val tagNameMap: HashMap<String, Tag> by lazy { HashMap(tagList.associateBy { it.name }) }

    fun addTag(name: String, color: Int): Tag {
        // The id is the current time in milliseconds as a string.
        val tag = Tag(System.currentTimeMillis().toString(), name, color)
        tagList += tag
        tagIdMap[tag.id] = tag
        tagNameMap[tag.name] = tag
        return tag
    }

    fun removeTag(tag: Tag) {
        tagList.remove(tag)
        tagIdMap.remove(tag.id)
        tagNameMap.remove(tag.name)
        save()
    }

    fun save() {
        file.parentFile?.mkdirs()
        file.writeText(gson.toJson(tagList))
    }

    /**
     * Ids without a tag are dropped, and a null collection gives an empty list.
     */
    fun getTagListByIds(ids: Collection<String>?): List<Tag> = ids?.mapNotNull { tagIdMap[it] } ?: emptyList()

    /**
     * Compares as sets, so order and duplicates are ignored and null equals empty: [a, b, a]
     * equals [b, a].
     */
    fun isTagListEqual(list1: Collection<String>?, list2: Collection<String>?): Boolean =
        (list1 ?: emptyList()).toSet() == (list2 ?: emptyList()).toSet()
}
