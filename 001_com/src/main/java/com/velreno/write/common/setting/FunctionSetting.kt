/*
 * Keeps four editable lists of editor functions (top bar, bottom-left, bottom-right and right
 * drawer), each a list of NooyFunction entries saved as one JSON file and seeded from built-in
 * defaults. The lazy instance reads that file through gson and detects files written before
 * curFunctionVersion was stored. It then runs update to append entries introduced after the saved
 * version, and falls back to fresh defaults when reading or parsing throws. Callers get the live
 * lists from getFunctionListByType, change them in place and persist them with save.
 */
package com.velreno.write.common.setting

import android.util.Log
import android.util.SparseArray
import com.velreno.write.common.constants.DataPaths
import com.velreno.write.common.constants.TextTemplateScripts
import com.velreno.write.common.entity.NooyFunction
import com.velreno.write.common.utils.gson.gson
import java.io.File

class FunctionSetting {
    /**
     * Must start equal to functionVersion, so a freshly built setting needs no migration. If
     * functionVersion is raised and this is not, a new setting loaded later would have that
     * version's update entries appended on top of defaults that may already hold them.
     */
    var curFunctionVersion = 7
    /**
     * Each list is filled with clones of the companion defaults, so editing an entry or list of
     * one setting leaves the shared default lists untouched; the same holds for the three lists
     * below.
     */
    val editorTopFunctions = arrayListOf<NooyFunction>().apply { addAll(defaultEditorTopFunctions.map { it.clone() }) }
    val editorBottomLeftFunctions =
        arrayListOf<NooyFunction>().apply { addAll(defaultEditorBottomLeftFunction.map { it.clone() }) }
    val editorBottomRightFunctions =
        arrayListOf<NooyFunction>().apply { addAll(defaultEditorBottomRightFunction.map { it.clone() }) }
    val editorRightDrawerFunctions =
        arrayListOf<NooyFunction>().apply { addAll(defaultEditorRightDrawerFunction.map { it.clone() }) }

    companion object {
        /**
         * Keyed by function version: update appends the list stored under key v when a saved
         * setting moves from v-1 to v. A setting at version 4 going to 7 gains the entries of keys
         * 5, 6 and 7, which is four top entries.
         */
        val updateEditorTopFunctionArray = SparseArray<List<NooyFunction>>().apply {
            put(
                2, listOf(
                    NooyFunction(
                        "码字锁定", "ic_lock", "events/editor/showBlackHome",
                        functionSummary = "码字锁定，完成目标后才能停止码字"
                    ),
                )
            )
            put(
                3, listOf(
                    NooyFunction(
                        "分屏", "ic_split_window", "events/editor/openSplitWindow",
                        functionSummary = "切换编辑器分屏显示状态"
                    ),
                )
            )
            put(
                4, listOf(
                    NooyFunction(
                        "阅读本章", "ic_read", "events/editor/openReadMode",
                        functionSummary = "打开阅读器阅读章节"
                    ),
                )
            )
            put(
                5, listOf(
                    NooyFunction(
                        "一键复制", "ic_copy", "events/editor/copyAll",
                        functionSummary = "一键复制本章内容"
                    ),
                    NooyFunction(
                        "新建章节", "ic_add_chapter", "events/editor/addChapter",
                        functionSummary = "新建章节"
                    ),
                )
            )
            put(
                6, listOf(
                    NooyFunction(
                        "快捷输入", "ic_input", "events/editor/switchExtFunBar",
                        functionSummary = "开关书快捷输入栏"
                    ),
                )
            )
            put(
                7, listOf(
                    NooyFunction(
                        "敏感词检测", "ic_sensitive_word", "events/editor/openReviewMode",
                        functionSummary = "打开章节审阅模式，以检查章节内容"
                    ),
                )
            )
        }
        /**
         * Both are empty, so every lookup in update returns null and the bottom bars gain nothing
         * from migrations.
         */
        val updateEditorBottomLeftFunctionArray = SparseArray<List<NooyFunction>>()
        val updateEditorBottomRightFunctionArray = SparseArray<List<NooyFunction>>()
        /**
         * Key 2 and key 3 give the same lock and split-screen entries as the top array, so older
         * settings receive them in the drawer as well.
         */
        val updateRightDrawerFunctionArray = SparseArray<List<NooyFunction>>().apply {
            put(
                2, listOf(
                    NooyFunction(
                        "码字锁定", "ic_lock", "events/editor/showBlackHome",
                        functionSummary = "码字锁定，完成目标后才能停止码字"
                    ),
                )
            )
            put(
                3, listOf(
                    NooyFunction(
                        "分屏", "ic_split_window", "events/editor/openSplitWindow",
                        functionSummary = "切换编辑器分屏显示状态"
                    ),
                )
            )
        }
        /**
         * Already contains every entry listed in updateEditorTopFunctionArray, so a new setting
         * has them without migration. Any entry added here for a new version should also go into
         * the update array under that version's key, or existing users will not receive it.
         */
        val defaultEditorTopFunctions = arrayListOf(
            NooyFunction(
                "抽屉", "ic_drawer", "events/editor/toggleDrawer",
                functionSummary = "开关编辑器抽屉"
            ),
            NooyFunction(
                "查找", "ic_search", "events/editor/showEditorSearch",
                functionSummary = "打开查找对话框",
                params = mapOf(
                    "keyword" to NooyFunction.encodeRouteDataFunctionParam("searchKeyword")
                )
            ),
            NooyFunction(
                "浏览器", "ic_browser", "events/editor/showEditorBrowser",
                functionSummary = "打开内置浏览器"
            ),
            NooyFunction(
                "撤销", "ic_undo", "events/editor/undo",
                functionSummary = "撤销刚刚编辑的内容"
            ),
            NooyFunction(
                "重做", "ic_redo", "events/editor/redo",
                functionSummary = "重做刚刚撤销的内容"
            ),
            NooyFunction(
                "一键排版", "ic_text_indent", "events/editor/textIndent",
                functionSummary = "格式化章节排版"
            ),
            NooyFunction(
                "审阅模式", "ic_read_mode", "events/editor/openReviewMode",
                functionSummary = "打开章节审阅模式，以检查章节内容"
            ),
            NooyFunction(
                "分享本章", "ic_share", "events/editor/share/asText",
                functionSummary = "将本章内容分享给其他人"
            ),
            NooyFunction(
                "章节历史", "ic_chapter_recovery", "events/editor/openChapterHistory",
                functionSummary = "查看章节的历史内容"
            ),
            NooyFunction(
                "码字锁定", "ic_lock", "events/editor/showBlackHome",
                functionSummary = "码字锁定，完成目标后才能停止码字"
            ),
            NooyFunction(
                "分屏", "ic_split_window", "events/editor/openSplitWindow",
                functionSummary = "切换编辑器分屏显示状态"
            ),
            NooyFunction(
                "阅读本章", "ic_read", "events/editor/openReadMode",
                functionSummary = "打开阅读器阅读章节"
            ),
            NooyFunction(
                "一键复制", "ic_copy", "events/editor/copyAll",
                functionSummary = "一键复制本章内容"
            ),
            NooyFunction(
                "新建章节", "ic_add_chapter", "events/editor/addChapter",
                functionSummary = "新建章节"
            ),
            NooyFunction(
                "快捷输入", "ic_input", "events/editor/switchExtFunBar",
                functionSummary = "开关书快捷输入栏"
            ),
            NooyFunction(
                "敏感词检测", "ic_sensitive_word", "events/editor/openReviewMode",
                functionSummary = "打开章节审阅模式，以检查章节内容"
            ),
        )
        /**
         * Punctuation keys with empty name and icon each insert one fixed string. The three
         * bracket pairs carry a literal "${}" marker between the brackets and an extra offset of
         * -1, while the say and quote keys take their text from TextTemplateScripts.
         */
        val defaultEditorBottomLeftFunction = arrayListOf(
            NooyFunction(
                "说", "", "events/editor/insertToSelection",
                functionSummary = "输入说话模板", params = mapOf("text" to TextTemplateScripts.say)
            ),
            NooyFunction("", "", "events/editor/insertToSelection", params = mapOf("text" to "，")),
            NooyFunction("", "", "events/editor/insertToSelection", params = mapOf("text" to "。")),
            NooyFunction("", "", "events/editor/insertToSelection", params = mapOf("text" to "？")),
            NooyFunction("", "", "events/editor/insertToSelection", params = mapOf("text" to "！")),
            NooyFunction("", "", "events/editor/insertToSelection", params = mapOf("text" to "：")),
            NooyFunction(
                "“”",
                "",
                "events/editor/insertToSelection",
                params = mapOf("text" to TextTemplateScripts.smartQuote)
            ),
            NooyFunction("", "", "events/editor/insertToSelection", params = mapOf("text" to "……")),
            NooyFunction("", "", "events/editor/insertToSelection", params = mapOf("text" to "·")),
            NooyFunction("", "", "events/editor/insertToSelection", params = mapOf("text" to "、")),
            NooyFunction("", "", "events/editor/insertToSelection", params = mapOf("text" to "；")),
            NooyFunction("", "", "events/editor/insertToSelection", params = mapOf("text" to "——")),
            NooyFunction(
                "【】", "", "events/editor/insertToSelection",
                params = mapOf("text" to "【\${}】"), extras = mapOf("offset" to -1)
            ),
            NooyFunction(
                "《》", "", "events/editor/insertToSelection",
                params = mapOf("text" to "《\${}》"), extras = mapOf("offset" to -1)
            ),
            NooyFunction(
                "（）", "", "events/editor/insertToSelection",
                params = mapOf("text" to "（\${}）"), extras = mapOf("offset" to -1)
            ),
        )
        /**
         * Only three entries, and the first two have no functionSummary, so it keeps the
         * constructor's default.
         */
        val defaultEditorBottomRightFunction = arrayListOf(
            NooyFunction("撤销", "ic_undo", "events/editor/undo"),
            NooyFunction("重做", "ic_redo", "events/editor/redo"),
            NooyFunction(
                "分屏", "ic_split_window", "events/editor/openSplitWindow",
                functionSummary = "切换编辑器分屏显示状态"
            )
        )

        /**
         * Holds the first twelve top defaults; the lock and split-screen entries here match
         * updateRightDrawerFunctionArray.
         */
        val defaultEditorRightDrawerFunction = arrayListOf(
            NooyFunction(
                "抽屉", "ic_drawer", "events/editor/toggleDrawer",
                functionSummary = "开关编辑器抽屉"
            ),
            NooyFunction(
                "查找", "ic_search", "events/editor/showEditorSearch",
                functionSummary = "打开查找对话框",
                params = mapOf(
                    "keyword" to NooyFunction.encodeRouteDataFunctionParam("searchKeyword")
                )
            ),
            NooyFunction(
                "浏览器", "ic_browser", "events/editor/showEditorBrowser",
                functionSummary = "打开内置浏览器"
            ),
            NooyFunction(
                "撤销", "ic_undo", "events/editor/undo",
                functionSummary = "撤销刚刚编辑的内容"
            ),
            NooyFunction(
                "重做", "ic_redo", "events/editor/redo",
                functionSummary = "重做刚刚撤销的内容"
            ),
            NooyFunction(
                "一键排版", "ic_text_indent", "events/editor/textIndent",
                functionSummary = "格式化章节排版"
            ),
            NooyFunction(
                "审阅模式", "ic_read_mode", "events/editor/openReviewMode",
                functionSummary = "打开章节审阅模式，以检查章节内容"
            ),
            NooyFunction(
                "分享本章", "ic_share", "events/editor/share/asText",
                functionSummary = "将本章内容分享给其他人"
            ),
            NooyFunction(
                "章节历史", "ic_chapter_recovery", "events/editor/openChapterHistory",
                functionSummary = "查看章节的历史内容"
            ),
            NooyFunction(
                "码字锁定", "ic_lock", "events/editor/showBlackHome",
                functionSummary = "码字锁定，完成目标后才能停止码字"
            ),
            NooyFunction(
                "分屏", "ic_split_window", "events/editor/openSplitWindow",
                functionSummary = "切换编辑器分屏显示状态"
            ),
            NooyFunction(
                "阅读本章", "ic_read", "events/editor/openReadMode",
                functionSummary = "打开阅读器阅读章节"
            ),
        )
        /**
         * Built in the same order as the top defaults and adds two entries that no default list
         * has: delete text and new line.
         */
        val functionPool = listOf(
            NooyFunction(
                "抽屉", "ic_drawer", "events/editor/toggleDrawer",
                functionSummary = "开关编辑器抽屉"
            ),
            NooyFunction(
                "查找", "ic_search", "events/editor/showEditorSearch",
                functionSummary = "打开查找对话框",
                params = mapOf(
                    "keyword" to NooyFunction.encodeRouteDataFunctionParam("searchKeyword")
                )
            ),
            NooyFunction(
                "浏览器", "ic_browser", "events/editor/showEditorBrowser",
                functionSummary = "打开内置浏览器"
            ),
            NooyFunction(
                "撤销", "ic_undo", "events/editor/undo",
                functionSummary = "撤销刚刚编辑的内容"
            ),
            NooyFunction(
                "重做", "ic_redo", "events/editor/redo",
                functionSummary = "重做刚刚撤销的内容"
            ),
            NooyFunction(
                "一键排版", "ic_text_indent", "events/editor/textIndent",
                functionSummary = "格式化章节排版"
            ),
            NooyFunction(
                "审阅模式", "ic_read_mode", "events/editor/openReviewMode",
                functionSummary = "打开章节审阅模式，以检查章节内容"
            ),
            NooyFunction(
                "分享本章", "ic_share", "events/editor/share/asText",
                functionSummary = "将本章内容分享给其他人"
            ),
            NooyFunction(
                "章节历史", "ic_chapter_recovery", "events/editor/openChapterHistory",
                functionSummary = "查看章节的历史内容"
            ),
            NooyFunction(
                "码字锁定", "ic_lock", "events/editor/showBlackHome",
                functionSummary = "码字锁定，完成目标后才能停止码字"
            ),
            NooyFunction(
                "分屏", "ic_split_window", "events/editor/openSplitWindow",
                functionSummary = "切换编辑器分屏显示状态"
            ),
            NooyFunction(
                "阅读本章", "ic_read", "events/editor/openReadMode",
                functionSummary = "打开阅读器阅读章节"
            ),
            NooyFunction(
                "一键复制", "ic_copy", "events/editor/copyAll",
                functionSummary = "一键复制本章内容"
            ),
            NooyFunction(
                "新建章节", "ic_add_chapter", "events/editor/addChapter",
                functionSummary = "新建章节"
            ),
            NooyFunction(
                "快捷输入", "ic_input", "events/editor/switchExtFunBar",
                functionSummary = "开关书快捷输入栏"
            ),
            NooyFunction(
                "删除文本", "ic_backspace", "events/editor/delete",
                functionSummary = "删除光标前文本或当前选中文本"
            ),
            NooyFunction(
                "回车换行", "ic_enter", "events/editor/newLine",
                functionSummary = "回车换行"
            ),
        )
        /**
         * Target version for migration; update raises any older saved setting to this value and
         * then saves it.
         */
        const val functionVersion = 7
        /**
         * Function type codes accepted by the two list getters below; any other value gets a new
         * empty list.
         */
        const val FUNCTION_TYPE_EDITOR = 0
        const val FUNCTION_TYPE_EDITOR_BOTTOM_LEFT = 1
        const val FUNCTION_TYPE_EDITOR_BOTTOM_RIGHT = 2
        const val FUNCTION_TYPE_EDITOR_RIGHT_DRAWER = 3
        /**
         * Lazy, so the path is built from DataPaths.SYSTEM_DIR only when first needed.
         */
        val file by lazy {
            File("${DataPaths.SYSTEM_DIR}/config/function_setting.json")
        }
        /**
         * Loaded once, on first access. An existing file is parsed and migrated. A missing file
         * yields defaults that are not written until save is called. A parse or read failure
         * writes fresh defaults over the file.
         */
        val instance: FunctionSetting by lazy {
            if (file.exists()) {
                try {
                    val text = file.readText()
                    val loaded = gson.fromJson(text, FunctionSetting::class.java)
                    // Gson builds the object through the no-argument constructor, so a file
                    // without the curFunctionVersion key still reads as 7. The raw-text check,
                    // together with the absence of the review-mode entry from the top list, marks
                    // such a file as legacy.
                    if (!text.contains("\"curFunctionVersion\"") &&
                        !loaded.editorTopFunctions.any { it.funCode == "events/editor/openReviewMode" }
                    ) {
                        // With version 2 the update loop starts at key 3, so the key-2 lock entry
                        // is not appended to these older lists.
                        loaded.curFunctionVersion = 2
                    }
                    if (loaded.curFunctionVersion < functionVersion) {
                        // The setting is passed in explicitly; the default argument would read
                        // instance while its own lazy initializer is still running and enter it
                        // again.
                        update(loaded)
                    }
                    loaded
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Same reason for passing this to save: on any exception the file is
                    // overwritten with fresh defaults, and the user's saved lists are replaced.
                    FunctionSetting().apply { save(this) }
                }
            } else {
                FunctionSetting()
            }
        }

        /**
         * Returns the companion lists themselves, not copies, so any change a caller makes to them
         * alters the defaults that later FunctionSetting objects clone from.
         */
        fun getDefaultFunctionListByType(functionType: Int): ArrayList<NooyFunction> {
            return when (functionType) {
                FUNCTION_TYPE_EDITOR -> defaultEditorTopFunctions
                FUNCTION_TYPE_EDITOR_BOTTOM_LEFT -> defaultEditorBottomLeftFunction
                FUNCTION_TYPE_EDITOR_BOTTOM_RIGHT -> defaultEditorBottomRightFunction
                FUNCTION_TYPE_EDITOR_RIGHT_DRAWER -> defaultEditorRightDrawerFunction
                else -> arrayListOf()
            }
        }

        /**
         * Triggers the lazy load on first call and returns the live lists of instance, so in-place
         * edits take effect at once but reach disk only through save. For an unknown type, changes
         * to the returned list are not kept anywhere.
         */
        fun getFunctionListByType(functionType: Int): ArrayList<NooyFunction> {
            return when (functionType) {
                FUNCTION_TYPE_EDITOR -> instance.editorTopFunctions
                FUNCTION_TYPE_EDITOR_BOTTOM_LEFT -> instance.editorBottomLeftFunctions
                FUNCTION_TYPE_EDITOR_BOTTOM_RIGHT -> instance.editorBottomRightFunctions
                FUNCTION_TYPE_EDITOR_RIGHT_DRAWER -> instance.editorRightDrawerFunctions
                else -> arrayListOf()
            }
        }

        /**
         * Creates the config folder if needed and overwrites the whole file with the current JSON
         * form of the setting.
         */
        fun save(setting: FunctionSetting = instance) {
            file.parentFile.mkdirs()
            file.writeText(gson.toJson(setting))
        }

        /**
         * Takes the setting to migrate as a parameter so it can run on a freshly loaded object
         * before it becomes instance. When the saved version is already at or above
         * functionVersion, nothing changes and nothing is saved.
         */
        fun update(instance: FunctionSetting = this.instance) {
            var savedVersion = instance.curFunctionVersion
            Log.d("FunctionSetting", "savedVersion:${savedVersion}，functionVersion:${functionVersion}")
            if (functionVersion > savedVersion) {
                // Append the functions introduced in each version after the saved one
                while (savedVersion < functionVersion) {
                    // The version is increased before the lookup, so the entries stored under the
                    // saved version itself are skipped. From 5 to 7, keys 6 and 7 are applied.
                    savedVersion += 1
                    // Entries are appended after the user's current ones with no check for ones
                    // already present, so a list that already holds an entry gains a second copy.
                    instance.editorBottomLeftFunctions.addAll(updateEditorBottomLeftFunctionArray[savedVersion]
                        ?: emptyList())
                    instance.editorBottomRightFunctions.addAll(
                        updateEditorBottomRightFunctionArray[savedVersion]
                            ?: emptyList()
                    )
                    instance.editorTopFunctions.addAll(updateEditorTopFunctionArray[savedVersion] ?: emptyList())
                    instance.editorRightDrawerFunctions.addAll(
                        updateRightDrawerFunctionArray[savedVersion]
                            ?: emptyList()
                    )
                }
                // Recording the target version before saving ensures the next load skips this
                // loop, so the same entries are not appended twice.
                instance.curFunctionVersion = functionVersion
                save(instance)
            }
        }
    }
}
