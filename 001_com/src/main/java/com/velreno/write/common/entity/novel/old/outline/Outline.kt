/*
 * Holds a novel outline's plan targets, texts and item lists, and ties each outline to a JSON file
 * named by its creation time under savePath. save serializes the whole object with Gson, while
 * getOutline reads that file back or creates and saves a blank outline.
 */
package com.velreno.write.common.entity.novel.old.outline

import com.google.gson.Gson
import com.velreno.write.common.utils.SDcard
import java.io.File
import java.util.ArrayList
import java.util.HashMap

/** 大纲 */
class Outline(var name : String,  // 小说类型 参照 TYPE_* 常量 0,1,2,3,4,5
			  var novelType : Int,  // 创建大纲的时间 也是大纲的唯一性命名
			  val createTime : Long) {

	/**构造函数*/
	constructor(name : String, novelType : Int) : this(name, novelType, System.currentTimeMillis())

	/** 大纲计划总字目标 */
	var planCount = 200000

	/** 预计每章字数 */
	var planPerChapterCount = 3000

	/** 预计每天完成章数 */
	var planChaNumPerDay = 2

	/** 小说简介 */
	var novelSummary : String? = null
	/** 世界介绍 */
	var worldDescription : String? = null

	/** 大纲角色 */
	var roles = ArrayList<Role>()

	/** 物品 */
	var items = ArrayList<BaseItem>()

	/** 地点 */
	var places = ArrayList<BaseItem>()

	/** 职业 */
	var occupation = ArrayList<BaseItem>()

	/** 自定义 */
	var customItem = HashMap<String, ArrayList<BaseItem>>()

	/**
	 * Builds a new array from the keys, so later changes to customItem don't alter it; order
	 * follows the HashMap.
	 */
	fun getCustomGroupNames() = customItem.keys.toTypedArray()

	fun save() {
		val gson = Gson()

		// createTime forms the file name, so outlines created in the same millisecond share one
		// path.
		saveFile(gson.toJson(this), "$savePath/$createTime.oln")
	}

	companion object {

		const val TYPE_FANTASY = 0   //幻想
		const val TYPE_ROMANCE = 1   //纯爱
		const val TYPE_HISTORY = 2   //历史
		const val TYPE_URBAN = 3   //都市
		const val TYPE_CAMPUS = 4   //校园
		const val TYPE_GAME = 5   //游戏

		val savePath = "${SDcard.getSDCard()}/Android/data/com.not_only.writing/outline"

		fun getOutline(createTime : Long) : Outline {
			val gson = Gson()

			val f = File("$savePath/$createTime.oln")

			return if (f.exists()) {
				gson.fromJson(readFile(f), Outline::class.java)
			} else {
				// Without a file, the outline gets an empty name and novelType 0 (TYPE_FANTASY)
				// but keeps the requested createTime, so save below targets the same path.
				val o = Outline("", 0, createTime)

				o.save()

				o
			}
		}

		fun saveFile(content : String?, savePath : String?) {
		}

		fun readFile(file : File) : String {
			return file.readText()
		}
	}
}
